/*
 * Renews the session: it reads the stored token and refresh token and sends both to MainService.
 * If the reply has a non-empty token, it overwrites the user id, token and refresh token under the
 * keys BindPhonePresenter writes. It shows no loading animation and makes no view call on success.
 */
package com.jallero.laola.presenter

import cn.teltenor.common.ext.execute
import cn.teltenor.common.presenter.AppPresenter
import cn.teltenor.common.rx.BaseSubscriber
import com.kotlin.common.utils.AppPrefsUtils
import com.jallero.laola.data.protocol.Request
import com.jallero.laola.presenter.view.CommonView
import com.jallero.laola.service.MainService
import javax.inject.Inject

/**
 * @describe 通用Presenter，刷新token
 */
class CommonPresenter @Inject constructor() : AppPresenter<CommonView>() {

    @Inject
    lateinit var mainService: MainService

    fun refreshToken() {
        if (!checkNetWork()) {
            return
        }
        val token = AppPrefsUtils.getString("token")
        val tokenRefresh = AppPrefsUtils.getString("token_refresh")
        val request = Request.TokenRequest(token, tokenRefresh)
        mainService.refreshToken(request).execute(object : BaseSubscriber<Request.UserInfo>(mView) {
            override fun onNext(user: Request.UserInfo) {
                // An empty token leaves all three stored values untouched, so the old pair stays
                // in place.
                if (user.token != "") {
                    AppPrefsUtils.putString("sp_user_id", user.user_id.toString())
                    AppPrefsUtils.putString("token", user.token)
                    AppPrefsUtils.putString("token_refresh", user.refresh_token)
                }
            }
        }, lifecycleProvider)
    }
}
