/*
 * Shows a list of Request.TopicBean entries, with empty-page callbacks, a success callback and a
 * failure callback that carries a message.
 */
package com.jallero.laola.presenter.view

import cn.teltenor.common.presenter.view.AppView

import com.jallero.laola.data.protocol.Request

import java.util.ArrayList

interface FollowTopicView : AppView {
    fun showTopicList(data: ArrayList<Request.TopicBean>)
    fun onSuccess()
    fun onFail(str: String)
    fun showEmptyPage()
}
