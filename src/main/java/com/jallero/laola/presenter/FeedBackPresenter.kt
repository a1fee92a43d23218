/*
 * Submits feedback text. Once checkNetWork passes, it shows a loading indicator and sends the
 * content through MainService, with execute tying the call to lifecycleProvider.
 */
package com.jallero.laola.presenter

import cn.teltenor.common.ext.execute
import cn.teltenor.common.presenter.AppPresenter
import cn.teltenor.common.rx.BaseSubscriber

import com.jallero.laola.data.protocol.Request
import com.jallero.laola.presenter.view.FeedBackView
import com.jallero.laola.service.MainService
import com.zyao89.view.zloading.Z_TYPE

import javax.inject.Inject

class FeedBackPresenter @Inject constructor() :
    AppPresenter<FeedBackView>() {
    @Inject
    lateinit var mainService: MainService

    fun feedback(content: String?) {
        if (!checkNetWork()) return
        mView.showLoading(Z_TYPE.SNAKE_CIRCLE)
        val request = Request.ContentRequest(content!!)
        execute(mainService.feedback(request), object : BaseSubscriber<Request.HttpResult>(mView) {
            override fun onNext(httpResult: Request.HttpResult) {
                // Only a result of exactly "ok" triggers feedBcakSuccess, and any other value gets
                // no callback here. Errors keep BaseSubscriber's own onError, since it is not
                // overridden.
                if (httpResult.result == "ok") {
                    mView.feedBcakSuccess()
                }

            }
        }, lifecycleProvider)
    }
}
