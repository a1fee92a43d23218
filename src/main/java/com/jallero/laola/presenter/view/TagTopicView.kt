/*
 * Shows a default Request.TagTopicModel or a Request.TopicBean list through showSearchTopics, and
 * it has showEmptyPageBySearch for an empty result.
 */
package com.jallero.laola.presenter.view

import cn.teltenor.common.presenter.view.AppView

import com.jallero.laola.data.protocol.Request

import java.util.ArrayList

interface TagTopicView : AppView {
    fun showTopicDefault(tag: Request.TagTopicModel)
    fun showSearchTopics(topics: ArrayList<Request.TopicBean>)
    fun showEmptyPageBySearch()
}
