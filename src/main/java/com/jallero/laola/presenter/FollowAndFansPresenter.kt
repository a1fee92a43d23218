/*
 * Handles the follow and fan lists and the follow toggle for a user. findFollow and findFans fetch
 * pages of UserInfoData and split them between showHomeData and showEmptyPage. doFollow and
 * cancelFollow change one relationship and report onSuccess or onFail, and readedFans reports
 * onReadSuccess. Every method returns without doing anything when checkNetWork is false, and none
 * of them shows a loading indicator. Each request runs through execute with lifecycleProvider, and
 * mainService must be injected first.
 */
package com.jallero.laola.presenter

import cn.teltenor.common.data.protocol.Think
import cn.teltenor.common.ext.execute
import cn.teltenor.common.presenter.AppPresenter
import cn.teltenor.common.rx.BaseSubscriber

import com.google.gson.Gson
import com.jallero.laola.data.protocol.Request
import com.jallero.laola.presenter.view.FollowAndFansView
import com.jallero.laola.service.MainService

import java.util.ArrayList

import javax.inject.Inject

import retrofit2.HttpException

class FollowAndFansPresenter @Inject constructor() :
    AppPresenter<FollowAndFansView>() {

    @Inject
    lateinit var mainService: MainService

    fun findFollow(userid: String, page: Int) {
        if (!checkNetWork()) return
        // The page goes out as a string with "20" in the fourth slot, against "10" in
        // DynamicPresenter's feed request.
        val request = Request.FollowRequest(userid, null, page.toString(), "20")
        execute(mainService.findFollow(request), object : BaseSubscriber<ArrayList<Request.UserInfoData>>(mView) {
            override fun onNext(t: ArrayList<Request.UserInfoData>) {
                // An empty page at any page number goes to showEmptyPage; both lists share the
                // view's showHomeData.
                if (t.size > 0) {
                    mView.showHomeData(t)
                } else {
                    mView.showEmptyPage()
                }
            }
        }, lifecycleProvider)
    }

    /**
     * This takes page before userid, the reverse of findFollow, so callers passing arguments by
     * position must keep the order straight. Otherwise the body mirrors findFollow, calling
     * mainService.findFans.
     */
    fun findFans(page: Int, userid: String) {
        if (!checkNetWork()) return
        val request = Request.FollowRequest(userid, null, page.toString(), "20")
        execute(mainService.findFans(request), object : BaseSubscriber<ArrayList<Request.UserInfoData>>(mView) {
            override fun onNext(t: ArrayList<Request.UserInfoData>) {
                if (t.size > 0) {
                    mView.showHomeData(t)
                } else {
                    mView.showEmptyPage()
                }
            }
        }, lifecycleProvider)
    }

    fun doFollow(homeid: String) {
        if (!checkNetWork()) return

        // The two-argument form is used, with only the id and a null second argument and no page
        // values.
        val request = Request.FollowRequest(homeid, null)

        execute(mainService.doFollow(request), object : BaseSubscriber<Request.HttpResult>(mView) {
            override fun onNext(httpResult: Request.HttpResult) {
                // Unlike in DynamicPresenter, no position is passed back; the view receives a bare
                // onSuccess.
                mView.onSuccess()

            }

            // An HttpException is reported via the message in its JSON body. Other errors, and
            // bodies that cannot be read or parsed, reach onFail with the base message.
            override fun onError(e: Throwable?) {
                if (e is HttpException) {
                    val errorBody = e.response().errorBody()
                    try {
                        val gson = Gson()
                        val think = gson.fromJson(errorBody!!.string(), Think::class.java)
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

    /**
     * Same request shape and error handling as doFollow, calling mainService.cancelFollow instead.
     */
    fun cancelFollow(homeid: String) {
        if (!checkNetWork()) return
        val request = Request.FollowRequest(homeid, null)

        execute(mainService.cancelFollow(request), object : BaseSubscriber<Request.HttpResult>(mView) {
            override fun onNext(httpResult: Request.HttpResult) {
                mView.onSuccess()
            }

            override fun onError(e: Throwable?) {
                if (e is HttpException) {
                    val errorBody = e.response().errorBody()
                    try {
                        val gson = Gson()
                        val think = gson.fromJson(errorBody!!.string(), Think::class.java)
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

    /**
     * Takes no arguments and ignores the HttpResult contents, so any emitted result counts as
     * success. Errors fall to BaseSubscriber's own handling.
     */
    fun readedFans() {
        if (!checkNetWork()) return
        execute(mainService.getReadedByFans(), object : BaseSubscriber<Request.HttpResult>(mView) {
            override fun onNext(httpResult: Request.HttpResult) {
                mView.onReadSuccess()
            }
        }, lifecycleProvider)
    }

}
