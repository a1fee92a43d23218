/*
 * Sends an education authentication request built from an education id and an email, and passes
 * the returned AuthModel to SchoolAuthView.authSuccess. No request is made when checkNetWork() is
 * false.
 */
package com.jallero.laola.presenter

import cn.teltenor.common.ext.execute
import cn.teltenor.common.presenter.AppPresenter
import cn.teltenor.common.rx.BaseSubscriber

import com.jallero.laola.data.protocol.Request
import com.jallero.laola.presenter.view.SchoolAuthView
import com.jallero.laola.service.MainService

import javax.inject.Inject

class SchoolAuthPresenter @Inject
constructor() : AppPresenter<SchoolAuthView>() {

    @Inject
    lateinit var mainService : MainService
    // Both arguments go into EduAuthRequest exactly as given, and the email format is not checked
    // here.
    fun authEdu(education_id : String, email : String){
        if (!checkNetWork()) {
            return
        }
        val authEdu = Request.EduAuthRequest(education_id, email)
        val observable = mainService.authEdu(authEdu)
        execute(observable,object : BaseSubscriber<Request.AuthModel>(mView){
            override fun onNext(httpResult: Request.AuthModel) {
                mView.authSuccess(httpResult)
            }
        },lifecycleProvider)
    }
}
