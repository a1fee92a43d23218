/*
 * Declares the registration and login endpoints as a Retrofit service. These cover checking
 * whether an account exists, sending and checking SMS codes, registering, logging in by code or
 * password, region codes, the OSS token, and third-party login with binding. Each call is a POST
 * whose @Body is serialized by the Retrofit converter, and the reply arrives as an RxJava 1
 * Observable of Think.
 */
package com.jallero.laola.data.api

import cn.teltenor.common.data.protocol.Think
import com.jallero.laola.data.protocol.Request.BindThirdLoginRequest
import com.jallero.laola.data.protocol.Request.CountryPhone
import com.jallero.laola.data.protocol.Request.ExistedRequest
import com.jallero.laola.data.protocol.Request.HttpResult
import com.jallero.laola.data.protocol.Request.OssToken
import com.jallero.laola.data.protocol.Request.RegistBackData
import com.jallero.laola.data.protocol.Request.RegisterRequest
import com.jallero.laola.data.protocol.Request.ThirdLoginJumpBean
import com.jallero.laola.data.protocol.Request.ThirdLoginRequest
import com.jallero.laola.data.protocol.Request.UserInfo
import retrofit2.http.Body
import retrofit2.http.POST
import rx.Observable

/**
 * sendSms, checkSms, registerUser, loginByCode, loginByPwd and sendSmsByLogin all take
 * RegisterRequest as their body, so the type alone does not show which fields each call needs
 * filled. getOssToken and thirdLogin post the same paths as their namesakes in MainApi. thirdLogin
 * and thirdLoginBind start with "/", so they resolve from the host root rather than below the base
 * URL's path.
 */
interface UserApi {

    /**
     * 注册是否存在
     */
    @POST("reg/user-existed")
    fun iSRegister(@Body req: ExistedRequest): Observable<Think<HttpResult>>
    /**
     * 发送短信
     */
    @POST("reg/send-sms")
    fun sendSms(@Body req: RegisterRequest): Observable<Think<HttpResult>>

    /**
     * 校验验证码
     */
    @POST("reg/check-sms")
    fun checkSms(@Body req: RegisterRequest): Observable<Think<HttpResult>>


    /**
     * 注册用户
     */
    @POST("reg/do")
    fun registerUser(@Body req: RegisterRequest): Observable<Think<RegistBackData>>

    /**
     * 获取区号
     */
    @POST("common/region-code")
    fun findCountryPhone(): Observable<Think<List<CountryPhone>>>

    /**
     * 获取OSS
     */
    @POST("common/oss-sts-token")
    fun getOssToken(): Observable<Think<OssToken>>

    /**
     * 验证码登录获取信息
     */
    @POST("login/with-code")
    fun loginByCode(@Body req: RegisterRequest): Observable<Think<UserInfo>>


    /**
     * 密码登录
     */
    @POST("login/with-password")
    fun loginByPwd(@Body req: RegisterRequest): Observable<Think<UserInfo>>

    /**
     * 登录短信
     */
    @POST("login/send-sms")
    fun sendSmsByLogin(@Body req: RegisterRequest): Observable<Think<HttpResult>>


    /**
     * 第三方登录
     */
    @POST("/user/sns-user-info")
    fun thirdLogin(@Body req: ThirdLoginRequest): Observable<Think<ThirdLoginJumpBean>>


    /**
     * 第三方登录绑定
     */
    @POST("/login/with-code-and-bind-sns")
    fun thirdLoginBind(@Body req: BindThirdLoginRequest): Observable<Think<UserInfo>>

}
