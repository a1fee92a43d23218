/*
 * Shows a list of Request.MsgModel entries, or an empty-page state in their place.
 */
package com.jallero.laola.presenter.view

import cn.teltenor.common.presenter.view.AppView

import com.jallero.laola.data.protocol.Request

import java.util.ArrayList

interface MessageView : AppView {
    fun showMsgList(msgs: ArrayList<Request.MsgModel>)
    fun showEmptyPage()
}
