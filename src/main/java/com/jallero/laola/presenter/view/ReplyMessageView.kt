/*
 * Shows a Request.MsgInfosModel list or an empty page, where clearRed takes one infoId string and
 * clearAllRed takes none.
 */
package com.jallero.laola.presenter.view

import cn.teltenor.common.presenter.view.AppView

import com.jallero.laola.data.protocol.Request

import java.util.ArrayList

interface ReplyMessageView : AppView {
    fun showMsgList(msgs: ArrayList<Request.MsgInfosModel>)
    fun showEmptyPage()
    fun clearRed(infoId: String)
    fun clearAllRed()
}
