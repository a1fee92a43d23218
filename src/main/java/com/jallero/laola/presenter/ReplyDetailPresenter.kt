/*
 * Drives the reply-detail screen. Each public method first calls checkNetWork and, only if it
 * passes, sends one request through the injected MainService. It subscribes with a BaseSubscriber
 * tied to mView and lifecycleProvider. Results come back through ReplyDetailView callbacks: list
 * or single-reply data, an empty page, onSuccess or onFail. The two reviewComment overloads share
 * the reviewReply endpoint and differ only in whether a uid goes into the request. favReview,
 * unFavReview and delReview each override onError with the same pattern, reading the HTTP error
 * body for a server message before falling back to messageOf.
 */
package com.jallero.laola.presenter

import cn.teltenor.common.data.protocol.Think
import cn.teltenor.common.ext.execute
import cn.teltenor.common.presenter.AppPresenter
import cn.teltenor.common.rx.BaseSubscriber
import com.google.gson.Gson
import com.jallero.laola.data.protocol.Request
import com.jallero.laola.presenter.view.ReplyDetailView
import com.jallero.laola.service.MainService
import com.zyao89.view.zloading.Z_TYPE
import java.io.IOException
import javax.inject.Inject
import retrofit2.HttpException

/**
 * Built by constructor injection, after which mainService is filled by field injection, so the
 * methods may only run once injection has completed.
 */
class ReplyDetailPresenter @Inject constructor() : AppPresenter<ReplyDetailView>() {

    /**
     * Being lateinit, reading this before injection throws UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var mainService: MainService

    /***
     * 获取一级评论列表
     */
    fun findReviewListById(pid: String, review_id: Int, page: Int) {
        // When checkNetWork returns false, nothing is sent and this call produces no view
        // callback.
        if (checkNetWork()) {
            // The page is sent as a string next to the fixed value "20"; for page 3 the request
            // carries "3" and "20".
            val request = Request.ReviewRequest(pid, review_id, page.toString(), "20")
            mainService.findReviewListById(request).execute(object : BaseSubscriber<ArrayList<Request.Reply2Data>>(mView) {
                override fun onNext(httpResult: ArrayList<Request.Reply2Data>) {

                    // An empty result switches the view to its empty page instead of an empty
                    // list; for example, page 2 returning zero entries calls showEmptyPage.
                    if (httpResult.size > 0) {

                        mView.showReplyList(httpResult)
                    } else {

                        mView.showEmptyPage()
                    }
                }

            }, lifecycleProvider)
        }


    }

    /**
     * 获取二级评论列表
     */
    fun getReviewView(review_id: String, pid: String) {

        if (checkNetWork()) {
            // review_id comes before pid here, the reverse of the findReviewListById parameter
            // order.
            val request = Request.ReviewViewRequest(review_id, pid)
            mainService.getReviewView(request)
                    .execute(object : BaseSubscriber<Request.Reply2Data>(mView) {
                        override fun onNext(httpResult: Request.Reply2Data) {
                            // The single Reply2Data is handed over without any emptiness check.
                            mView.showReviewView(httpResult)
                        }
                    }, lifecycleProvider)

        }
    }

    /**
     * 对二级评论回复
     */
    fun reviewComment(content: String, info_id: String, pid: String, uid: String, lst_user: ArrayList<Request.TextTagUserBean>) {

        if (checkNetWork()) {

            // The loading indicator is shown before the request is built, so it appears only when
            // the network check passed.
            mView.showLoading(Z_TYPE.SNAKE_CIRCLE)

            // uid fills the third slot of ReplyRequest; the other overload passes null there.
            val request = Request.ReplyRequest(info_id, content, uid, pid, lst_user)
            mainService.reviewReply(request)
                    .execute(object : BaseSubscriber<Request.HttpResult>(mView) {
                        override fun onNext(httpResult: Request.HttpResult) {
                            // Any result other than "ok" leaves onNext without a view callback.
                            if (httpResult.result == "ok") {

                                mView.onSuccess()
                            }
                        }
                    }, lifecycleProvider)
        }
    }

    /**
     * 对一级评论回复
     */
    fun reviewComment(content: String, info_id: String, pid: String, lst_user: ArrayList<Request.TextTagUserBean>) {

        if (checkNetWork()) {
            mView.showLoading(Z_TYPE.SNAKE_CIRCLE)

            // Passes null where the other overload passes uid; otherwise the request is built the
            // same way.
            val request = Request.ReplyRequest(info_id, content, null, pid, lst_user)
            mainService.reviewReply(request)
                    .execute(object : BaseSubscriber<Request.HttpResult>(mView) {
                        override fun onNext(httpResult: Request.HttpResult) {
                            if (httpResult.result == "ok") {

                                mView.onSuccess()
                            }
                        }
                    }, lifecycleProvider)
        }
    }

    /**
     * 点赞一级评论
     */
    fun favReview(uid: String) {
        if (checkNetWork()) {

            // The single uid value goes into ReviewSRequest, the same request type that
            // unFavReview and delReview use.
            val request = Request.ReviewSRequest(uid)
            mainService.favReview(request)
                    .execute(object : BaseSubscriber<Request.HttpResult>(mView) {
                        override fun onNext(httpResult: Request.HttpResult) {

                            // onSuccess follows any HttpResult here, without comparing result to
                            // "ok" as the reviewComment methods do.
                            mView.onSuccess()
                        }

                        // This override replaces the inherited error handling. An HttpException
                        // ends in onFail with its body's message; any other error ends in onFail
                        // with the inherited message for it.
                        override fun onError(e: Throwable?) {

                            // Of the three onError overrides in this class, only this one hides
                            // loading before reporting.
                            mView.hideLoading()
                            if (e is HttpException) {
                                val body = e.response().errorBody()
                                try {
                                    // The error body is parsed as Think just to get its message.
                                    // string() consumes the body, so it can be read only once. A
                                    // body that cannot be read or parsed is logged and onFail gets
                                    // the inherited message.
                                    val think = Gson().fromJson(body!!.string(), Think::class.java)
                                    mView.onFail(think.message)
                                } catch (e1: Exception) {
                                    e1.printStackTrace()
                                    // messageOf receives the original HttpException e, not the
                                    // parsing failure e1.
                                    mView.onFail(messageOf(e))
                                }

                            } else {
                                mView.onFail(messageOf(e))
                            }
                        }
                    }, lifecycleProvider)
        }

    }

    /**
     * 取消点赞一级评论
     */
    fun unFavReview(uid: String) {

        if (checkNetWork()) {

            val request = Request.ReviewSRequest(uid)
            mainService.unFavReview(request)
                    .execute(object : BaseSubscriber<Request.HttpResult>(mView) {
                        override fun onNext(httpResult: Request.HttpResult) {

                            mView.onSuccess()
                        }

                        // Same handling as favReview's onError, minus the hideLoading call.
                        override fun onError(e: Throwable?) {
                            if (e is HttpException) {
                                val body = e.response().errorBody()
                                try {
                                    val think = Gson().fromJson(body!!.string(), Think::class.java)
                                    mView.onFail(think.message)
                                } catch (e1: Exception) {
                                    e1.printStackTrace()
                                    mView.onFail(messageOf(e))
                                }

                            } else {
                                mView.onFail(messageOf(e))
                            }
                        }
                    }, lifecycleProvider)
        }

    }

    /**
     * 删除一级评论
     */
    fun delReview(rid: String) {

        if (checkNetWork()) {

            // rid goes into the same ReviewSRequest type that favReview fills with a uid.
            val request = Request.ReviewSRequest(rid)
            mainService.delReview(request)
                    .execute(object : BaseSubscriber<Request.HttpResult>(mView) {
                        override fun onNext(httpResult: Request.HttpResult) {

                            // As in favReview, any HttpResult counts as success.
                            mView.onSuccess()
                        }

                        override fun onError(e: Throwable?) {
                            if (e is HttpException) {
                                val body = e.response().errorBody()
                                try {
                                    val think = Gson().fromJson(body!!.string(), Think::class.java)
                                    mView.onFail(think.message)
                                } catch (e1: Exception) {
                                    e1.printStackTrace()
                                    mView.onFail(messageOf(e))
                                }

                            } else {
                                mView.onFail(messageOf(e))
                            }
                        }
                    }, lifecycleProvider)
        }

    }

}
