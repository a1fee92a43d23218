/*
 * Loads system messages for a screen and reports read state to the server through MainService.
 * findMeaasge requests one page and passes a non-empty reply to showMsgList or an empty one to
 * showEmptyPage, while readSystemMsg sends its request and drops the reply. Either method returns
 * without a request or view call when checkNetWork is false.
 */
package com.jallero.laola.presenter

import cn.teltenor.common.ext.execute
import cn.teltenor.common.presenter.AppPresenter
import cn.teltenor.common.rx.BaseSubscriber
import com.jallero.laola.data.protocol.Request.HttpResult
import com.jallero.laola.data.protocol.Request.PageUserRequest
import com.jallero.laola.data.protocol.Request.SystemMsgModel
import com.jallero.laola.presenter.view.SystemMessageView
import com.jallero.laola.service.MainService
import com.zyao89.view.zloading.Z_TYPE
import javax.inject.Inject

class SystemMessagePresenter @Inject constructor() :
    AppPresenter<SystemMessageView>() {

    @Inject
    lateinit var mainService: MainService

    fun findMeaasge(page: Int) {
        if (!checkNetWork()) {
            return
        }

        mView.showLoading(Z_TYPE.SNAKE_CIRCLE)

        // The page travels as a string, so page 1 is sent as "1".
        var request = PageUserRequest(page.toString())
        mainService.findSystemList(request).execute(object :
            BaseSubscriber<ArrayList<SystemMsgModel>>(mView) {
            override fun onNext(msgs: ArrayList<SystemMsgModel>) {
                if (msgs.size > 0) {
                    mView.showMsgList(msgs)
                } else {
                    mView.showEmptyPage()
                }
            }
        }, lifecycleProvider)
    }

    /**
     * No loading indicator is shown for this request, unlike findMeaasge.
     */
    fun readSystemMsg(){
        if(!checkNetWork()){
            return
        }
        mainService.readSystemMsg().execute(object : BaseSubscriber<HttpResult>(mView){
            override fun onNext(result: HttpResult) {
                // the result is not used
            }

        },lifecycleProvider)
    }
}
