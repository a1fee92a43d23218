/*
 * Drives a phone-binding flow for a BindPhoneView. Each public method returns early when
 * checkNetWork fails, shows a loading animation, then calls UserService and subscribes through
 * execute, tied to the presenter's lifecycleProvider. Replies become navigation on the view:
 * registration status picks third-party login or registration, and an accepted SMS code leads to
 * password setup. A successful bind stores the user id and tokens in AppPrefsUtils before opening
 * the main screen. The two SMS-sending methods ignore the reply body.
 */
package com.jallero.laola.presenter

import cn.teltenor.common.ext.execute
import cn.teltenor.common.presenter.AppPresenter
import cn.teltenor.common.rx.BaseSubscriber
import com.kotlin.common.utils.AppPrefsUtils
import com.jallero.laola.data.protocol.Request
import com.jallero.laola.presenter.view.BindPhoneView
import com.jallero.laola.service.UserService
import com.zyao89.view.zloading.Z_TYPE
import javax.inject.Inject

/**
 * @describe 绑定手机Presenter
 */
class BindPhonePresenter @Inject constructor() : AppPresenter<BindPhoneView>() {

    @Inject
    lateinit var userService: UserService

    fun iSRegister(phone: String) {
        if (!checkNetWork()) {
            return
        }

        mView.showLoading(Z_TYPE.STAIRS_PATH)

        userService.iSRegister(phone).execute(object : BaseSubscriber<Request.HttpResult>(mView) {
            override fun onNext(t: Request.HttpResult) {
                // Only the exact result "existed" counts as registered; any other value, including
                // an unexpected one, takes the registration path.
                if (t.result == "existed") {
                    mView.toThridLogin()
                } else {
                    mView.toBindRegist()
                }
            }
        }, lifecycleProvider)
    }

    fun sendSmsByLogin(region: String, phone: String) {
        if (!checkNetWork()) {
            return
        }

        mView.showLoading(Z_TYPE.SNAKE_CIRCLE)

        userService.sendSmsByLogin(region, phone).execute(object : BaseSubscriber<Request.HttpResult>(mView) {
            // Nothing is done with the reply here; the request only triggers the SMS.
            override fun onNext(t: Request.HttpResult) {
            }
        }, lifecycleProvider)
    }

    fun loginByOther(region: String, phone: String, code: String, sns_token: String) {
        if (!checkNetWork()) {
            return
        }

        mView.showLoading(Z_TYPE.SNAKE_CIRCLE)
        val request = Request.BindThirdLoginRequest(region, phone, code, sns_token)
        userService.thirdLoginBind(request).execute(object : BaseSubscriber<Request.UserInfo>(mView) {
            override fun onNext(t: Request.UserInfo) {
                // An empty token means the bind gave no session, so nothing is stored and the view
                // does not move on. The same three preference keys are later read and rewritten by
                // CommonPresenter.refreshToken.
                if (t.token != "") {
                    AppPrefsUtils.putString("sp_user_id", t.user_id.toString())
                    AppPrefsUtils.putString("token", t.token)
                    AppPrefsUtils.putString("token_refresh", t.refresh_token)
                    mView.goMain(t)
                }
            }
        }, lifecycleProvider)
    }

    fun sendSmsByRegist(region: String, phone: String) {
        if (!checkNetWork()) {
            return
        }

        mView.showLoading(Z_TYPE.SNAKE_CIRCLE)

        userService.sendSms(region, phone).execute(object : BaseSubscriber<Request.HttpResult>(mView) {
            override fun onNext(t: Request.HttpResult) {}
        }, lifecycleProvider)
    }

    fun checkSms(region: String, phone: String, code: String) {
        if (!checkNetWork()) {
            return
        }

        mView.showLoading(Z_TYPE.STAIRS_PATH)

        userService.checkSms(region, phone, code).execute(object : BaseSubscriber<Request.HttpResult>(mView) {
            override fun onNext(t: Request.HttpResult) {
                // Only the result "wrong" is reported as an error; every other result, not just a
                // confirmed success, proceeds to password setup.
                if (t.result == "wrong") {
                    mView.onError("验证码有误")
                } else {
                    mView.toSetPwd()
                }
            }
        }, lifecycleProvider)
    }
}
