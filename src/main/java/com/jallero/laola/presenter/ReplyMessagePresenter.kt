/*
 * Backs the message screen. It loads pages of user notifications and marks one message or all of
 * them as read. Each call is gated by checkNetWork and subscribed through BaseSubscriber with
 * lifecycleProvider. Marking read only tells the view to clear its red marks after the server
 * answers "ok".
 */
package com.jallero.laola.presenter

import cn.teltenor.common.ext.execute
import cn.teltenor.common.presenter.AppPresenter
import cn.teltenor.common.rx.BaseSubscriber
import com.jallero.laola.data.protocol.Request
import com.jallero.laola.presenter.view.ReplyMessageView
import com.jallero.laola.service.MainService
import com.zyao89.view.zloading.Z_TYPE
import javax.inject.Inject

class ReplyMessagePresenter @Inject constructor() : AppPresenter<ReplyMessageView>() {

    @Inject
    lateinit var mainService: MainService

    /**
     * 获取用户消息列表
     */
    fun findMessage(page: Int) {

        if (checkNetWork()) {

            // Loading shows only after the network check passes, just before the page request goes
            // out.
            mView.showLoading(Z_TYPE.SNAKE_CIRCLE)
            val request = Request.PageUserRequest(page.toString())
            mainService.findNotifyList(request).execute(object : BaseSubscriber<ArrayList<Request.MsgInfosModel>>(mView) {
                override fun onNext(msgs: ArrayList<Request.MsgInfosModel>) {

                    // Zero messages switch the view to its empty page; one or more go to
                    // showMsgList.
                    if (msgs.size > 0) {

                        mView.showMsgList(msgs)

                    } else {

                        mView.showEmptyPage()
                    }
                }
            }, lifecycleProvider)
        }
    }

    /**
     * 读取某个消息
     *
     */
    fun readMsgById(id: String, info: String) {

        if (checkNetWork()) {

            // Only id goes to the server; info stays in the subscriber and is handed to clearRed
            // on success.
            val request = Request.MsgRequest(id)
            mainService.readNotifyMsg(request)
                    .execute(object : BaseSubscriber<Request.HttpResult>(mView) {
                        override fun onNext(result: Request.HttpResult) {

                            if (result.result == "ok") {

                                mView.clearRed(info)
                            }
                        }
                    }, lifecycleProvider)
        }
    }

    /**
     * 读取所有消息
     */
    fun readMsgAll() {

        if (checkNetWork()) {

            // Sends no request object; an "ok" result clears all red marks at once.
            mainService.readAllNotifyMsg()
                    .execute(object :BaseSubscriber<Request.HttpResult>(mView){
                        override fun onNext(result: Request.HttpResult) {

                            if (result.result == "ok") {

                                mView.clearAllRed()
                            }
                        }
                    }, lifecycleProvider)
        }

    }
}
