/*
 * Shows one Request.TopicBean, plus a success callback and a failure callback that carries a
 * message.
 */
package com.jallero.laola.presenter.view

import cn.teltenor.common.presenter.view.AppView

import com.jallero.laola.data.protocol.Request

interface TagTopicDetailView : AppView {
    fun showTopicDetail(tag: Request.TopicBean)
    fun onSuccess()
    fun onFail(str: String)
}
