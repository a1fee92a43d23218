/*
 * Loads sport messages for a screen and reports read state to the server through MainService.
 * findMessage requests one page and routes the reply to showMsgList or showEmpty, while
 * readSportMsg sends its request and drops the reply. Both return without a request or view call
 * when checkNetWork is false, and both pass lifecycleProvider to execute with a subscriber built
 * on mView.
 */
package com.jallero.laola.presenter

import cn.teltenor.common.ext.execute
import cn.teltenor.common.presenter.AppPresenter
import cn.teltenor.common.rx.BaseSubscriber
import com.jallero.laola.data.protocol.Request.HttpResult
import com.jallero.laola.data.protocol.Request.PageUserRequest
import com.jallero.laola.data.protocol.Request.SportMsgModel
import com.jallero.laola.presenter.view.SportMessageView
import com.jallero.laola.service.MainService
import com.zyao89.view.zloading.Z_TYPE
import javax.inject.Inject

class SportMessagePresenter @Inject constructor() :
    AppPresenter<SportMessageView>() {

    @Inject
    lateinit var mainService: MainService

    fun findMessage(page: Int) {
        if (!checkNetWork()) {
            return
        }

        mView.showLoading(Z_TYPE.SNAKE_CIRCLE)

        // The page number is sent as text, so page 3 becomes "3".
        var request = PageUserRequest(page.toString())
        mainService.findSportMsgList(request).execute(object :
            BaseSubscriber<ArrayList<SportMsgModel>>(mView) {
            override fun onNext(msgs: ArrayList<SportMsgModel>) {
                // A reply of size 0 calls showEmpty, so showMsgList here only receives a non-empty
                // list.
                if (msgs.size > 0) {
                    mView.showMsgList(msgs)
                } else {
                    mView.showEmpty()
                }
            }
        }, lifecycleProvider)
    }

    fun readSportMsg() {
        if (!checkNetWork()) {
            return
        }
        mainService.readSportMsg()
            .execute(object : BaseSubscriber<HttpResult>(mView) {
                override fun onNext(result: HttpResult) {
                    // the result is not used
                }
            }, lifecycleProvider)
    }
}
