/*
 * Wraps the UserApi Retrofit service so callers can make user and login requests with plain
 * arguments. Each method asks the RetrofitFactory singleton for a UserApi implementation, builds
 * the request body, and returns whatever the UserApi method returns, with no caching or state kept
 * here. Several endpoints share RegisterRequest, whose eight positional fields follow
 * registerUser's order: region, phone, code, username, password, gender, avatar, sns_token. Each
 * method fills only the slots it needs and passes an empty string in every other slot.
 */
package com.jallero.laola.data.repository

import cn.teltenor.common.data.net.RetrofitFactory
import com.jallero.laola.data.api.UserApi
import com.jallero.laola.data.protocol.Request.BindThirdLoginRequest
import com.jallero.laola.data.protocol.Request.ExistedRequest
import com.jallero.laola.data.protocol.Request.RegisterRequest
import com.jallero.laola.data.protocol.Request.ThirdLoginRequest
import javax.inject.Inject

class UserRepository @Inject constructor() {
    /**
     * create is called again on each method call, so no service instance is held between requests.
     */
    fun getOssToken() = RetrofitFactory.getInstance().create(UserApi::class.java).getOssToken()

    fun findCountryPhone() = RetrofitFactory.getInstance().create(UserApi::class.java).findCountryPhone()

    /**
     * Only the phone is sent; the second ExistedRequest field is always an empty string.
     */
    fun iSRegister(phone: String) =
            RetrofitFactory.getInstance().create(UserApi::class.java).iSRegister(ExistedRequest(phone, ""))

    /**
     * Only the first two slots (region and phone) are filled; the other six are empty strings.
     */
    fun sendSms(region: String, phone: String) =
            RetrofitFactory.getInstance().create(UserApi::class.java).sendSms(RegisterRequest(region, phone, "", "", "", "", "", ""))

    /**
     * Adds the verification code in the third slot and leaves the five later slots empty.
     */
    fun checkSms(region: String, phone: String, code: String) =
            RetrofitFactory.getInstance().create(UserApi::class.java).checkSms(RegisterRequest(region, phone, code, "", "", "", "", ""))


    /**
     * Only this method fills all eight RegisterRequest slots from its arguments.
     */
    fun registerUser(region: String, phone: String, code: String, username: String, password: String, gender: String, avatar: String, sns_token: String) =
            RetrofitFactory.getInstance().create(UserApi::class.java).registerUser(RegisterRequest(region, phone, code, username, password, gender, avatar, sns_token))

    /**
     * The password goes in the fifth slot, the same position registerUser uses, and code, username
     * and the last three slots stay empty.
     */
    fun loginByPwd(region: String, phone: String, password: String) =
            RetrofitFactory.getInstance().create(UserApi::class.java).loginByPwd(RegisterRequest(region, phone, "", "", password, "", "", ""))


    /**
     * Builds the same body as sendSms but calls the login-side endpoint.
     */
    fun sendSmsByLogin(region: String, phone: String) =
            RetrofitFactory.getInstance().create(UserApi::class.java).sendSmsByLogin(RegisterRequest(region, phone, "", "", "", "", "", ""))


    /**
     * Fills the same three slots as checkSms but sends them to the login endpoint.
     */
    fun loginByCode(region: String, phone: String, code: String) =
            RetrofitFactory.getInstance().create(UserApi::class.java).loginByCode(RegisterRequest(region, phone, code, "", "", "", "", ""))


    /**
     * Third-party login requests are built by the caller and passed through unchanged.
     */
    fun thirdLogin(r: ThirdLoginRequest) =
            RetrofitFactory.getInstance().create(UserApi::class.java).thirdLogin(r)

    fun thirdLoginBind(r: BindThirdLoginRequest) =
            RetrofitFactory.getInstance().create(UserApi::class.java).thirdLoginBind(r)


}
