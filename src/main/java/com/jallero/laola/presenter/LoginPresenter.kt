/*
 * Drives the login screen through four requests to UserService: password login, SMS code request,
 * code login and third-party login. Each one first checks the network and shows a spinner. It then
 * runs the call through a BaseSubscriber bound to lifecycleProvider, and hands the result to
 * LoginView. When a password or code login returns a non-empty token, the user id, token and
 * refresh token are written to AppPrefsUtils before goMain is called.
 */
package com.jallero.laola.presenter

import cn.teltenor.common.ext.execute
import cn.teltenor.common.presenter.AppPresenter
import cn.teltenor.common.rx.BaseSubscriber

import com.kotlin.common.utils.AppPrefsUtils
import com.jallero.laola.data.protocol.Request
import com.jallero.laola.presenter.view.LoginView
import com.jallero.laola.service.UserService
import com.zyao89.view.zloading.Z_TYPE

import javax.inject.Inject

class LoginPresenter @Inject constructor() :AppPresenter<LoginView>() {
    /**
     * Filled by field injection. Reading it before injection throws
     * UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var userService: UserService

    fun loginByPwd(region: String, phone: String, password: String) {
        // With no network, nothing is shown or sent, and the view gets no callback from this call.
        if (!checkNetWork()) return
        mView.showLoading(Z_TYPE.SNAKE_CIRCLE)
        userService.loginByPwd(region,phone,password).execute(object : BaseSubscriber<Request.UserInfo>(mView) {
            override fun onNext(t: Request.UserInfo) {
                // An empty token stores nothing and skips goMain, so the view hears nothing more
                // from this call.
                if (t.token != ""){
                    // loginByCode writes the same three keys, so both paths must be changed
                    // together. user_id is stored as its string form.
                    AppPrefsUtils.putString("sp_user_id",t.user_id.toString())
                    AppPrefsUtils.putString("token",t.token)
                    AppPrefsUtils.putString("token_refresh",t.refresh_token)
                    mView.goMain(t)
                }
            }
        }, lifecycleProvider)
    }

    fun sendSmsByLogin(region: String,phone: String){
        if (!checkNetWork()) return
        mView.showLoading(Z_TYPE.SNAKE_CIRCLE)
        // The reply's content is not read; any successful response moves the view to its SMS step.
        userService.sendSmsByLogin(region,phone).execute(object : BaseSubscriber<Request.HttpResult>(mView) {
            override fun onNext(t: Request.HttpResult) {
                mView.toSendSms()
            }
        }, lifecycleProvider)
    }

    fun loginByCode(region: String,phone: String,code: String){
        if (!checkNetWork()) return
        mView.showLoading(Z_TYPE.SNAKE_CIRCLE)
        userService.loginByCode(region,phone,code).execute(object : BaseSubscriber<Request.UserInfo>(mView) {
            override fun onNext(t: Request.UserInfo) {

                // Same token check and stored keys as loginByPwd.
                if (t.token != ""){
                    AppPrefsUtils.putString("sp_user_id",t.user_id.toString())
                    AppPrefsUtils.putString("token",t.token)
                    AppPrefsUtils.putString("token_refresh",t.refresh_token)
                    mView.goMain(t)
                }
            }
        }, lifecycleProvider)
    }

    /**第三方登录
     */
    fun thirdLogin(code: String,name: String){
        if (!checkNetWork()) return
        mView.showLoading(Z_TYPE.SNAKE_CIRCLE)
        val request = Request.ThirdLoginRequest(code,name)
        // The reply goes to the view unchanged, and the view decides between logging in and
        // binding.
        userService.thirdLogin(request).execute(object : BaseSubscriber<Request.ThirdLoginJumpBean>(mView) {
            override fun onNext(tl: Request.ThirdLoginJumpBean) {
                mView.toLoginOrBind(tl)
            }
        }, lifecycleProvider)
    }

}
