/*
 * Supports the form that completes registration. getOssToken fetches an OSS token and passes it to
 * the view's initOSS. registerUser submits the filled form through UserService. On success, the
 * returned user id and tokens are saved with AppPrefsUtils before the view moves on through
 * goMain. Both calls show a loading indicator first and return early when checkNetWork() fails.
 */
package com.jallero.laola.presenter

import cn.teltenor.common.ext.execute
import cn.teltenor.common.presenter.AppPresenter
import cn.teltenor.common.rx.BaseSubscriber
import com.kotlin.common.utils.AppPrefsUtils
import com.jallero.laola.data.protocol.Request
import com.jallero.laola.presenter.view.UserInfoFillView
import com.jallero.laola.service.UserService
import com.zyao89.view.zloading.Z_TYPE
import javax.inject.Inject

class UserInfoFillPresenter @Inject constructor() : AppPresenter<UserInfoFillView>() {
    @Inject
    lateinit var userService: UserService

    fun registerUser(region: String, phone: String, code: String, username: String, password: String, gender: String, avatar: String,sns_token:String) {
        if (!checkNetWork()) return

        mView.showLoading(Z_TYPE.STAIRS_PATH)
        userService.registerUser(region, phone, code, username, password, gender, avatar,sns_token).execute(
                object : BaseSubscriber<Request.RegistBackData>(mView) {
                    override fun onNext(t: Request.RegistBackData) {
                        // The user id, access token and refresh token are stored under
                        // "sp_user_id", "token" and "token_refresh" before goMain is called, so
                        // they are already saved when the view acts. A null token or refresh_token
                        // throws at !! before anything after it runs.
                        val token=t.token
                        AppPrefsUtils.putString("sp_user_id", token.user_id.toString())
                        AppPrefsUtils.putString("token", token.token!!)
                        AppPrefsUtils.putString("token_refresh", token.refresh_token!!)
                        mView.goMain(token)
                    }
                }, lifecycleProvider)
    }

    fun getOssToken() {
        if (!checkNetWork()) return

        mView.showLoading(Z_TYPE.SNAKE_CIRCLE)
        userService.getOssToken().execute(
                object : BaseSubscriber<Request.OssToken>(mView) {
                    override fun onNext(s: Request.OssToken) {
                        mView.initOSS(s)
                    }

                }, lifecycleProvider)
    }

}
