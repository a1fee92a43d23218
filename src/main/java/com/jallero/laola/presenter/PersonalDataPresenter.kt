/*
 * Backs the personal data screen. getUserInfo loads the profile with a spinner, doEdit submits
 * changes for an id, and getOssToken fetches a token that is handed to initOSS. All three return
 * silently when checkNetWork fails, and only getUserInfo shows a spinner.
 */
package com.jallero.laola.presenter

import cn.teltenor.common.ext.execute
import cn.teltenor.common.presenter.AppPresenter
import cn.teltenor.common.rx.BaseSubscriber

import com.jallero.laola.data.protocol.Request
import com.jallero.laola.presenter.view.PersonalDataView
import com.jallero.laola.service.MainService
import com.zyao89.view.zloading.Z_TYPE

import javax.inject.Inject

class PersonalDataPresenter @Inject constructor() : AppPresenter<PersonalDataView>() {
    /**
     * Field-injected lateinit shared by all three methods.
     */
    @Inject
    lateinit var mainService: MainService

    fun getUserInfo(){
        if (!checkNetWork()) return
        mView.showLoading(Z_TYPE.SNAKE_CIRCLE)
        mainService.getUserInfo().execute(object :
            BaseSubscriber<Request.UserInfoData>(mView) {
            override fun onNext(u: Request.UserInfoData) {
                mView.setUserInfo(u)
            }
        }, lifecycleProvider)
    }

    fun doEdit(id: String,c: Request.changeData){
        if (!checkNetWork()) return
        // No spinner for the edit. The returned user data is not used; only onSubmitSuccess or,
        // after the base error handling, onSubmitFail is signalled.
        mainService.doEditUserInfo(Request.editRequest(id,c)).execute(object :
            BaseSubscriber<Request.UserInfoData>(mView) {
            override fun onNext(s: Request.UserInfoData) {
                mView.onSubmitSuccess()
            }

            override fun onError(e: Throwable?) {
                // The base error handling runs first, and only then is the view told the submit
                // failed. The view therefore receives both signals.
                super.onError(e)
                mView.onSubmitFail()
            }
        }, lifecycleProvider)
    }

    /**
     * The token is passed unchanged to initOSS. On failure, only the inherited error handling
     * runs.
     */
    fun getOssToken(){
        if (!checkNetWork()) return
        mainService.getOssToken().execute(object :
            BaseSubscriber<Request.OssToken>(mView) {
            override fun onNext(s: Request.OssToken) {
                mView.initOSS(s)
            }
        }, lifecycleProvider)
    }
}
