/*
 * Loads message categories for the given id, after the network check and a spinner. The server's
 * grouped reply is turned into a flat list of MsgModel entries for MessageView.
 */
package com.jallero.laola.presenter

import cn.teltenor.common.ext.execute
import cn.teltenor.common.presenter.AppPresenter
import cn.teltenor.common.rx.BaseSubscriber

import com.jallero.laola.data.protocol.Request
import com.jallero.laola.presenter.view.MessageView
import com.jallero.laola.service.MainService
import com.zyao89.view.zloading.Z_TYPE

import javax.inject.Inject

class MessagePresenter @Inject constructor() : AppPresenter<MessageView>() {
    @Inject
    lateinit var mainService: MainService

    fun findMsgList(id: String) {
        if (!checkNetWork()) return
        mView.showLoading(Z_TYPE.SNAKE_CIRCLE)
        val request = Request.UserRequest(id)
        mainService.findMsgList(request).execute(object : BaseSubscriber<Request.MsgAllModel>(mView) {
            override fun onNext(ma: Request.MsgAllModel) {
                // The list always holds three entries in a fixed order (notify, system, activity).
                // Each entry copies its group's icon, count and data and is tagged with the
                // category name as its last argument.
                val list =  arrayListOf<Request.MsgModel>()
                list.add(Request.MsgModel(ma.notify.icon,ma.notify.count,ma.notify.data,"notify"))
                list.add(Request.MsgModel(ma.system.icon,ma.system.count,ma.system.data,"system"))
                list.add(Request.MsgModel(ma.activity.icon,ma.activity.count,ma.activity.data,"activity"))
                mView.showMsgList(list)
            }
        }, lifecycleProvider)
    }

}
