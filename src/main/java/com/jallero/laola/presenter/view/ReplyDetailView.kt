/*
 * Shows a Request.Reply2Data list, and showReviewView receives a single Request.Reply2Data, with
 * success, failure-with-message and empty-page callbacks.
 */
package com.jallero.laola.presenter.view

import cn.teltenor.common.presenter.view.AppView

import com.jallero.laola.data.protocol.Request

import java.util.ArrayList

interface ReplyDetailView : AppView {
    fun showReplyList(data: ArrayList<Request.Reply2Data>)
    fun showReviewView(httpResult: Request.Reply2Data)
    fun onSuccess()
    fun onFail(str: String)
    fun showEmptyPage()
}
