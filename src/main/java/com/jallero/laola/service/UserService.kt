/*
 * Declares the phone-based account calls as RxJava Observables: country codes, a registration
 * check, SMS send and check, registration, login by password or code, and third-party login with
 * binding to an existing account. Region and phone travel as separate strings. Logins emit
 * Request.UserInfo, and registration emits Request.RegistBackData.
 */
package com.jallero.laola.service

import com.jallero.laola.data.protocol.Request

import rx.Observable

/**
 * getOssToken and thirdLogin have the same signatures as in MainService.
 */
interface UserService {

    /**
     * 获取oss上传凭证
     */
    fun getOssToken(): Observable<Request.OssToken>

    /**
     * 获取国家区号
     */
    fun findCountryPhone(): Observable<List<Request.CountryPhone>>

    /**
     * 是否注册
     */
    fun iSRegister(phone: String): Observable<Request.HttpResult>

    /**
     * 发送短信
     */
    fun sendSms(region: String, phone: String): Observable<Request.HttpResult>

    /**
     * 验证码check
     */
    fun checkSms(region: String, phone: String, code: String): Observable<Request.HttpResult>

    /**
     * 注册
     */
    fun registerUser(region: String, phone: String, code: String, username: String, password: String, gender: String, avatar: String, sns_token: String): Observable<Request.RegistBackData>

    /**
     * 密码登录
     */
    fun loginByPwd(region: String, phone: String, password: String): Observable<Request.UserInfo>

    /**
     * 发送登录验证码
     */
    fun sendSmsByLogin(region: String, phone: String): Observable<Request.HttpResult>

    /**
     * 验证码登录
     */
    fun loginByCode(region: String, phone: String, code: String): Observable<Request.UserInfo>

    /**
     * 第三方登录（成功直接进入）
     */
    fun thirdLogin(r: Request.ThirdLoginRequest): Observable<Request.ThirdLoginJumpBean>

    /**
     *已有账户 登录绑定
     */
    fun thirdLoginBind(r: Request.BindThirdLoginRequest): Observable<Request.UserInfo>

}
