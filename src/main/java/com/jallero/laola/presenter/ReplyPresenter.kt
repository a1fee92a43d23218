/*
 * Sends reports on posts or on comments. Each method checks the network, builds a request from id,
 * type and text, and calls replySuccess on the view when the server result is "ok". The two
 * methods differ only in request class and MainService endpoint.
 */
package com.jallero.laola.presenter

import cn.teltenor.common.ext.execute
import cn.teltenor.common.presenter.AppPresenter
import cn.teltenor.common.rx.BaseSubscriber
import com.jallero.laola.data.protocol.Request
import com.jallero.laola.presenter.view.ReplyView
import com.jallero.laola.service.MainService
import javax.inject.Inject

/**
 * 举报评论
 */
class ReplyPresenter @Inject constructor() : AppPresenter<ReplyView>() {

    @Inject
    lateinit var mainService: MainService

    /**
     * 举报信息
     */
    fun reportInfo(id: String, type: String, text: String) {
        if (checkNetWork()) {
            // Arguments enter the request in the order they were received.
            val request = Request.ReportInfoRequest(id, type, text)
            mainService.reportInfo(request)
                    .execute(object : BaseSubscriber<Request.HttpResult>(mView) {
                        override fun onNext(httpResult: Request.HttpResult) {
                            if (httpResult.result == "ok") {

                                mView.replySuccess()
                            }

                        }
                    }, lifecycleProvider)
        }
    }

    /**
     * 举报评论
     */
    fun reportInfoByReview(id: String, type: String, text: String) {

        if (checkNetWork()) {
            val request = Request.ReportReviewRequest(id, type, text)
            mainService.reportInfoByReview(request)
                    .execute(object : BaseSubscriber<Request.HttpResult>(mView) {
                        override fun onNext(httpResult: Request.HttpResult) {

                            // Any other result leaves the view without a callback from this
                            // subscriber.
                            if (httpResult.result == "ok") {

                                mView.replySuccess()
                            }
                        }
                    }, lifecycleProvider)
        }
    }
}
