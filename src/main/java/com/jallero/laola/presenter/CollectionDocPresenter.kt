/*
 * Loads and edits a user's document collection for a CollectionDocView through MainService. Each
 * method returns early without network, then subscribes via execute, tied to lifecycleProvider;
 * unlike BindPhonePresenter, none shows a loading animation. Adding and cancelling report success
 * to the view only when the result is "ok"; any other result leads to no view call from onNext.
 */
package com.jallero.laola.presenter

import cn.teltenor.common.ext.execute
import cn.teltenor.common.presenter.AppPresenter
import cn.teltenor.common.rx.BaseSubscriber
import com.jallero.laola.data.protocol.Request
import com.jallero.laola.presenter.view.CollectionDocView
import com.jallero.laola.service.MainService
import javax.inject.Inject

/**
 * @describe 文档收藏Presenter
 */
class CollectionDocPresenter @Inject constructor() : AppPresenter<CollectionDocView>() {

    @Inject
    lateinit var mainService: MainService

    fun findCollectionDoc(page: Int) {
        if (!checkNetWork()) {
            return
        }
        // The page number and a fixed page size of 10 are sent as strings, with null as the first
        // field; for page 2 the request carries "2" and "10".
        val request = Request.UserRequest(null, page.toString(), "10")
        mainService.findDocumentCollection(request).execute(object : BaseSubscriber<ArrayList<Request.DocumentColModel>>(mView) {
            override fun onNext(data: ArrayList<Request.DocumentColModel>) {
                // An empty list, for example a page past the last one, shows the empty state
                // instead of the list.
                if (data.size > 0) {
                    mView.showCollectionDoc(data)
                } else {
                    mView.showEmptyPage()
                }
            }
        }, lifecycleProvider)
    }

    fun collectionDocument(homeid: String) {
        if (!checkNetWork()) {
            return
        }
        val request = Request.DocumentRequest(homeid)
        mainService.collectionDocument(request).execute(object : BaseSubscriber<Request.HttpResult>(mView) {
            override fun onNext(share: Request.HttpResult) {
                if (share.result == "ok") {
                    mView.collectionDocumentSuccess()
                }
            }
        }, lifecycleProvider)
    }

    fun cancelCollectionDocument(homeid: String) {
        if (!checkNetWork()) {
            return
        }
        val request = Request.DocumentRequest(homeid)
        mainService.cancelCollectionDocument(request).execute(object : BaseSubscriber<Request.HttpResult>(mView) {
            override fun onNext(share: Request.HttpResult) {
                if (share.result == "ok") {
                    mView.cancelCollectionDocumentSuccess()
                }
            }
        }, lifecycleProvider)
    }
}
