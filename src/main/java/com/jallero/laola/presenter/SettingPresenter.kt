/*
 * Handles third-party account binding from the settings screen. unBind removes a binding by id,
 * and thirdLogin exchanges a code for a ThirdLoginJumpBean. Both skip the request when
 * checkNetWork() is false, show a loading indicator before calling MainService, and pass name to
 * the view callback unchanged.
 */
package com.jallero.laola.presenter

import cn.teltenor.common.ext.execute
import cn.teltenor.common.presenter.AppPresenter
import cn.teltenor.common.rx.BaseSubscriber

import com.jallero.laola.data.protocol.Request
import com.jallero.laola.presenter.view.SettingView
import com.jallero.laola.service.MainService
import com.zyao89.view.zloading.Z_TYPE

import javax.inject.Inject

class SettingPresenter @Inject
constructor() : AppPresenter<SettingView>() {
    @Inject
    lateinit var mainService: MainService

    // name is not sent to the server; only id goes into UnBindThirdLogin, and name is returned to
    // the view through unbindSuccess.
    fun unBind(id: Int, name: String) {
        if (!checkNetWork()) {
            return
        }
        mView.showLoading(Z_TYPE.STAIRS_PATH)
        val un = Request.UnBindThirdLogin(id)
        val observable = mainService.unbindThirdLogin(un)
        execute(observable, object : BaseSubscriber<Request.HttpResult>(mView) {
            override fun onNext(t: Request.HttpResult) {
                // Only a result of exactly "ok" counts as success; any other value still reaches
                // onNext but makes no view call.
                if (t.result == "ok") {
                    mView.unbindSuccess(name)
                }
            }
        }, lifecycleProvider)
    }

    // name is sent along with code in ThirdLoginRequest and is also passed back with tl to
    // toLoginOrBind.
    fun thirdLogin(code: String, name: String) {
        if (!checkNetWork()) {
            return
        }
        mView.showLoading(Z_TYPE.SNAKE_CIRCLE)
        val thirdLoginRequest = Request.ThirdLoginRequest(code, name)
        val observable = mainService.thirdLogin(thirdLoginRequest)
        execute(observable, object : BaseSubscriber<Request.ThirdLoginJumpBean>(mView) {
            override fun onNext(tl: Request.ThirdLoginJumpBean) {
                mView.toLoginOrBind(tl, name)
            }
        }, lifecycleProvider)
    }
}
