/*
 * Backs a detail screen for one topic tag. getTopicInfo fetches its TopicBean and shows it, while
 * dofollow and cancelfollow send a follow or unfollow request for a tid. Each wraps its string in
 * a TopicRequest and stops before any request when checkNetWork is false. The follow calls answer
 * the view only through onSuccess or onFail, reading the server's message from the HTTP error body
 * where it can be parsed.
 */
package com.jallero.laola.presenter

import cn.teltenor.common.data.protocol.Think
import cn.teltenor.common.ext.execute
import cn.teltenor.common.presenter.AppPresenter
import cn.teltenor.common.rx.BaseSubscriber
import com.google.gson.Gson
import com.jallero.laola.data.protocol.Request.HttpResult
import com.jallero.laola.data.protocol.Request.TopicBean
import com.jallero.laola.data.protocol.Request.TopicRequest
import com.jallero.laola.presenter.view.TagTopicDetailView
import com.jallero.laola.service.MainService
import javax.inject.Inject
import retrofit2.HttpException

class TagTopicDetailPresenter @Inject constructor() :
    AppPresenter<TagTopicDetailView>() {

    @Inject
    lateinit var mainService: MainService


    /**
     * No loading indicator or empty check here; the TopicBean reply goes straight to
     * showTopicDetail.
     */
    fun getTopicInfo(topic: String) {
        if (!checkNetWork()) {
            return
        }

        // The same TopicRequest type carries the topic string here and the tid in the follow
        // calls.
        val request = TopicRequest(topic)

        mainService.getInfoByTopic(request).execute(object :
            BaseSubscriber<TopicBean>(mView) {
            override fun onNext(tag_edu: TopicBean) {
                mView.showTopicDetail(tag_edu)
            }
        }, lifecycleProvider)
    }

    fun dofollow(tid: String) {
        if (!checkNetWork()) {
            return
        }

        var request = TopicRequest(tid)

        mainService.doFollowTopic(request)
            .execute(object : BaseSubscriber<HttpResult>(mView) {
                override fun onNext(httpResult: HttpResult) {
                    mView.onSuccess()
                }

                // This replaces the subscriber's error handling without calling super. An
                // HttpException's error body is parsed as Think JSON and the message goes to
                // onFail; any other error, or a body that cannot be read, reaches onFail with the
                // subscriber's message for it.
                override fun onError(e: Throwable?) {

                    if (e is HttpException) {
                        val body = e.response().errorBody()
                        try {
                            val gson = Gson()
                            // A null error body makes body!! throw inside the try, so it takes the
                            // catch path just like malformed JSON.
                            val think = gson.fromJson(body!!.string(), Think::class.java)
                            mView.onFail(think.message)
                        } catch (ex: Exception) {
                            ex.printStackTrace()
                            // messageOf receives the HTTP exception e, not the parse failure ex,
                            // so the fallback text describes the request error.
                            mView.onFail(messageOf(e))
                        }
                    } else {
                        mView.onFail(messageOf(e))
                    }
                }
            }, lifecycleProvider)
    }


    /**
     * Mirrors dofollow against the cancel endpoint; both call the same argument-less onSuccess, so
     * the callback alone does not say which finished.
     */
    fun cancelfollow(tid: String) {
        if (!checkNetWork()) {
            return
        }

        var request = TopicRequest(tid)

        mainService.cancelFollowTopic(request)
            .execute(object : BaseSubscriber<HttpResult>(mView) {
                override fun onNext(httpResult: HttpResult) {
                    mView.onSuccess()
                }

                // Same handling as dofollow's onError, also without calling super, so the
                // subscriber's own onError is skipped here too and the view learns of failure
                // through onFail.
                override fun onError(e: Throwable?) {

                    if (e is HttpException) {
                        val body = e.response().errorBody()
                        try {
                            val gson = Gson()
                            val think = gson.fromJson(body!!.string(), Think::class.java)
                            mView.onFail(think.message)
                        } catch (ex: Exception) {
                            ex.printStackTrace()
                            mView.onFail(messageOf(e))
                        }
                    } else {
                        mView.onFail(messageOf(e))
                    }
                }
            }, lifecycleProvider)
    }

}
