/*
 * Shows one Request.HomeData item and its Request.ReplyData list, with success, failure, empty,
 * error and share callbacks.
 */
package com.jallero.laola.presenter.view

import cn.teltenor.common.presenter.view.AppView

import com.jallero.laola.data.protocol.Request

import java.util.ArrayList

interface HomeDetailView : AppView {
    fun showData(data: Request.HomeData)
    fun onSuccess()
    fun onFail(str: String)
    /**页面加载错误显示界面*/
    fun showError()
    /**
     * Kept separate from showError, so an empty result and a load error can show different pages.
     */
    fun showEmptyPage()
    fun showReplyList(data: ArrayList<Request.ReplyData>)
    fun share(share: Request.ShareModel)
}
