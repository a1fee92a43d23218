/*
 * Sends share and document-collection requests and reads a document's share state for a JSView
 * through the injected MainService. Each method returns early when checkNetWork() is false.
 * Otherwise it wraps homeid in a request object and subscribes a BaseSubscriber built on mView,
 * passing lifecycleProvider. Only successful results are passed on to the view.
 */
package com.jallero.laola.presenter

import cn.teltenor.common.ext.execute
import cn.teltenor.common.presenter.AppPresenter
import cn.teltenor.common.rx.BaseSubscriber
import com.jallero.laola.data.protocol.Request
import com.jallero.laola.presenter.view.JSView
import com.jallero.laola.service.MainService
import javax.inject.Inject

class JSPresenter @Inject
constructor() : AppPresenter<JSView>() {

    @Inject
    lateinit var mainService: MainService


    // type is sent with homeid in the ShareRequest; the returned ShareModel goes to mView.share
    // unchanged.
    fun share(homeid: String, type: String) {
        if (!checkNetWork())
            return
        val request = Request.ShareRequest(homeid, type)
        mainService.share(request).execute(object : BaseSubscriber<Request.ShareModel>(mView) {
            override fun onNext(model: Request.ShareModel) {
                mView.share(model)
            }
        }, lifecycleProvider)
    }

    //收藏文档

    fun collectionDocument(homeid: String) {
        if (!checkNetWork())
            return
        val request = Request.DocumentRequest(homeid)
        mainService.collectionDocument(request).execute(object : BaseSubscriber<Request.HttpResult>(mView) {
            // The HttpResult body is not inspected; any successful emission counts as success, as
            // in cancelCollectionDocument.
            override fun onNext(result: Request.HttpResult) {
                mView.collectionDocumentSuccess()
            }

        }, lifecycleProvider)
    }


    //取消收藏

    fun cancelCollectionDocument(homeid: String) {
        if (!checkNetWork())
            return
        val request = Request.DocumentRequest(homeid)
        mainService.cancelCollectionDocument(request).execute(object : BaseSubscriber<Request.HttpResult>(mView) {
            override fun onNext(result: Request.HttpResult) {
                mView.cancelCollectionDocumentSuccess()
            }

        }, lifecycleProvider)
    }

    //文档详情

    fun getDocumentDetail(homeid: String) {
        if (!checkNetWork()) return
        val request = Request.DocumentRequest(homeid)
        mainService.getDocumentDetail(request).execute(object : BaseSubscriber<Request.DocumentColModel>(mView) {

            override fun onNext(model: Request.DocumentColModel) {

                // col_status must be non-null; otherwise the !! throws NullPointerException and
                // showShareState is not called.
                mView.showShareState(model.col_status!!)
            }
        }, lifecycleProvider)
    }
}
