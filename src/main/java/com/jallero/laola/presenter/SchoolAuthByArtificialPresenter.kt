/*
 * Requests an upload token and submits image-based education authentication for
 * SchoolAuthByArtificialView. Each method returns without making a request when checkNetWork() is
 * false. Otherwise it builds a MainService observable and passes it to execute with
 * lifecycleProvider, and onNext forwards the server's reply to the view.
 */
package com.jallero.laola.presenter

import cn.teltenor.common.ext.execute
import cn.teltenor.common.presenter.AppPresenter
import cn.teltenor.common.rx.BaseSubscriber

import com.jallero.laola.data.protocol.Request
import com.jallero.laola.presenter.view.SchoolAuthByArtificialView
import com.jallero.laola.service.MainService

import java.util.ArrayList

import javax.inject.Inject

class SchoolAuthByArtificialPresenter @Inject
constructor() : AppPresenter<SchoolAuthByArtificialView>() {

    @Inject
    lateinit var mainService: MainService

    // The token goes only to mView.initOSS; this presenter does not keep it.
    fun getOssToken() {
        if (!checkNetWork()) {
            return
        }
        val observable = mainService.getOssToken()
        execute(observable, object : BaseSubscriber<Request.OssToken>(mView) {
            override fun onNext(s: Request.OssToken) {
                mView.initOSS(s)
            }
        }, lifecycleProvider)
    }

    // eid and imgs are wrapped unchanged in one AuthEduByImgRequest, and an empty imgs list is
    // still sent.
    fun authByImg(eid: String, imgs: ArrayList<Request.ImgRequest>) {
        if (!checkNetWork()) {
            return
        }
        val authEduByImgRequest = Request.AuthEduByImgRequest(eid, imgs)
        val observable = mainService.authEduByImg(authEduByImgRequest)
        execute(observable, object : BaseSubscriber<Request.AuthModel>(mView) {
            override fun onNext(auth: Request.AuthModel) {
                mView.toResult(auth)
            }
        }, lifecycleProvider)
    }
}
