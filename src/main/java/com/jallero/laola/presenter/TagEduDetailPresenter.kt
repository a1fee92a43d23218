/*
 * Backs a detail screen for one education tag given by an eid string. getEduInfo fetches its
 * CollegeBean and shows it, while dofollow and cancelfollow send a follow or unfollow request for
 * the same eid. All three wrap the eid in a CollegeRequest and stop before any request when
 * checkNetWork is false. The follow calls answer the view only through onSuccess or onFail.
 */
package com.jallero.laola.presenter

import cn.teltenor.common.data.protocol.Think
import cn.teltenor.common.ext.execute
import cn.teltenor.common.presenter.AppPresenter
import cn.teltenor.common.rx.BaseSubscriber
import com.google.gson.Gson
import com.jallero.laola.data.protocol.Request.CollegeBean
import com.jallero.laola.data.protocol.Request.CollegeRequest
import com.jallero.laola.data.protocol.Request.HttpResult
import com.jallero.laola.presenter.view.TagEduDetailView
import com.jallero.laola.service.MainService
import javax.inject.Inject
import retrofit2.HttpException

class TagEduDetailPresenter @Inject constructor() :
    AppPresenter<TagEduDetailView>() {

    @Inject
    lateinit var mainService: MainService


    /**
     * No loading indicator is shown and no empty check is made; the CollegeBean goes to
     * showEduDetail as it arrives.
     */
    fun getEduInfo(eid: String) {
        if (!checkNetWork()) {
            return
        }

        val request = CollegeRequest(eid)

        mainService.getInfoByedu(request).execute(object :
            BaseSubscriber<CollegeBean>(mView) {
            override fun onNext(tag_edu: CollegeBean) {
                mView.showEduDetail(tag_edu)
            }
        }, lifecycleProvider)
    }

    fun dofollow(eid: String) {
        if (!checkNetWork()) {
            return
        }

        var request = CollegeRequest(eid)

        mainService.doFollowEdu(request)
            .execute(object : BaseSubscriber<HttpResult>(mView) {
                override fun onNext(httpResult: HttpResult) {
                    mView.onSuccess()
                }

                // An HttpException's error body is parsed as Think JSON and the message goes to
                // onFail; any other error reaches onFail with the subscriber's message for it.
                override fun onError(e: Throwable?) {
                    if (e is HttpException) {
                        val body = e.response().errorBody()
                        try {
                            val gson = Gson()
                            // A null error body makes body!! throw inside the try, and text that
                            // is not valid Think JSON throws from fromJson; both land in the catch
                            // and fall back to messageOf(e).
                            val think = gson.fromJson(body!!.string(), Think::class.java)
                            mView.onFail(think.message)
                        } catch (ex: Exception) {
                            ex.printStackTrace()
                            // The HTTP exception e, not the parse failure ex, is passed to
                            // messageOf, so the fallback text describes the request error.
                            mView.onFail(messageOf(e))
                        }
                    } else {
                        mView.onFail(messageOf(e))
                    }
                }
            }, lifecycleProvider)
    }

    /**
     * Same flow as dofollow against the cancel endpoint; success calls the same argument-less
     * onSuccess, so the callback alone does not say which of the two finished.
     */
    fun cancelfollow(eid: String) {
        if (!checkNetWork()) {
            return
        }
        var request = CollegeRequest(eid)
        mainService.cancelFollowEdu(request)
            .execute(object : BaseSubscriber<HttpResult>(mView) {
                override fun onNext(httpResult: HttpResult) {
                    mView.onSuccess()
                }

                // Same error handling as dofollow, also without calling super, so each branch ends
                // in an onFail call.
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
