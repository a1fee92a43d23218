/*
 * Drives the topic tag picker. search looks up topics by name and page and shows them or an empty
 * search page, and findTopicDefault loads the default TagTopicModel for display. Both return early
 * when checkNetWork is false.
 */
package com.jallero.laola.presenter

import cn.teltenor.common.ext.execute
import cn.teltenor.common.presenter.AppPresenter
import cn.teltenor.common.rx.BaseSubscriber
import com.jallero.laola.data.protocol.Request.TagSerachRequest
import com.jallero.laola.data.protocol.Request.TagTopicModel
import com.jallero.laola.data.protocol.Request.TopicBean
import com.jallero.laola.presenter.view.TagTopicView
import com.jallero.laola.service.MainService
import com.zyao89.view.zloading.Z_TYPE
import javax.inject.Inject

class TagTopicPresenter @Inject constructor() :
    AppPresenter<TagTopicView>() {

    @Inject
    lateinit var mainService: MainService

    fun search(name: String, page: Int) {
        if (!checkNetWork()) {
            return
        }
        // An empty name shows the empty search page without a request or loading indicator; this
        // check comes after the network check.
        if ("" == name) {
            mView.showEmptyPageBySearch()
            return
        }

        mView.showLoading(Z_TYPE.SNAKE_CIRCLE)

        // The page goes out as text, page 2 as "2", followed by a fixed "20" that the education
        // search does not send.
        var request = TagSerachRequest(name, page.toString(), "20")
        mainService.searchTopicTag(request).execute(object :
            BaseSubscriber<ArrayList<TopicBean>>(mView) {
            override fun onNext(topics: ArrayList<TopicBean>) {
                // A reply of size 0 falls through to the same empty page as an empty name.
                if (topics.size > 0) {
                    mView.showSearchTopics(topics)
                } else mView.showEmptyPageBySearch()
            }
        }, lifecycleProvider)
    }

    fun findTopicDefault() {
        if (!checkNetWork()) {
            return
        }

        mainService.findTopicDefault().execute(object : BaseSubscriber<TagTopicModel>(mView) {
            override fun onNext(tag_topic: TagTopicModel) {
                mView.showTopicDefault(tag_topic)
            }
        }, lifecycleProvider)
    }

}
