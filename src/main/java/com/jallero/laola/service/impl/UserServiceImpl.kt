/*
 * Implements UserService by forwarding each call, with its arguments unchanged, to the injected
 * UserRepository. Each method then applies the convert extension to the repository's Observable
 * and returns the result. No method adds logic of its own.
 */
package com.jallero.laola.service.impl

import cn.teltenor.common.ext.convert

import com.jallero.laola.data.protocol.Request
import com.jallero.laola.data.repository.UserRepository
import com.jallero.laola.service.UserService

import javax.inject.Inject

import rx.Observable

/**
 * The constructor takes no parameters, so the injector can build the class and fill the repository
 * field afterwards.
 */
class UserServiceImpl @Inject constructor() : UserService {

    /**
     * Field-injected after construction; reading it before injection makes Kotlin throw
     * UninitializedPropertyAccessException.
     */
    @Inject lateinit var repository: UserRepository

    override fun getOssToken(): Observable<Request.OssToken> = repository.getOssToken().convert()

    override fun findCountryPhone(): Observable<List<Request.CountryPhone>> = repository.findCountryPhone().convert()

    override fun iSRegister(phone: String): Observable<Request.HttpResult> = repository.iSRegister(phone).convert()

    override fun sendSms(region: String, phone: String): Observable<Request.HttpResult> = repository.sendSms(region, phone).convert()

    override fun checkSms(region: String, phone: String, code: String): Observable<Request.HttpResult> = repository.checkSms(region, phone, code).convert()

    /**
     * All eight arguments are Strings passed by position, so swapping two of them here or in the
     * repository call would still compile.
     */
    override fun registerUser(region: String, phone: String, code: String, username: String, password: String, gender: String, avatar: String, sns_token: String): Observable<Request.RegistBackData> = repository.registerUser(region, phone, code, username, password, gender, avatar, sns_token).convert()

    override fun loginByPwd(region: String, phone: String, password: String): Observable<Request.UserInfo> = repository.loginByPwd(region, phone, password).convert()

    override fun sendSmsByLogin(region: String, phone: String): Observable<Request.HttpResult> = repository.sendSmsByLogin(region, phone).convert()

    override fun loginByCode(region: String, phone: String, code: String): Observable<Request.UserInfo> = repository.loginByCode(region, phone, code).convert()

    override fun thirdLogin(r: Request.ThirdLoginRequest): Observable<Request.ThirdLoginJumpBean> = repository.thirdLogin(r).convert()

    /**
     * Binding emits UserInfo, the same type as loginByPwd and loginByCode.
     */
    override fun thirdLoginBind(r: Request.BindThirdLoginRequest): Observable<Request.UserInfo> = repository.thirdLoginBind(r).convert()
}
