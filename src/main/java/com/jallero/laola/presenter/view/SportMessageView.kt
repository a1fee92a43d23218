/*
 * Shows a Request.SportMsgModel list, and its empty callback is named showEmpty, not
 * showEmptyPage.
 */
package com.jallero.laola.presenter.view

import cn.teltenor.common.presenter.view.AppView

import com.jallero.laola.data.protocol.Request

import java.util.ArrayList

interface SportMessageView : AppView {
    fun showEmpty()
    fun showMsgList(msgs: ArrayList<Request.SportMsgModel>)
}
