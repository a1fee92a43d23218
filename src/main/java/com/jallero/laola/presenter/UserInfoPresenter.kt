/*
 * Loads one user's profile and runs follow, unfollow, block and unblock actions against
 * MainService for a UserInfoView. Each method returns early when checkNetWork() fails. The four
 * actions share one pattern. Their onNext ignores the result and calls onSuccess. Their own
 * onError overrides report failure through onFail and prefer the message found in an HTTP error
 * body.
 */
package com.jallero.laola.presenter

import cn.teltenor.common.data.protocol.Think
import cn.teltenor.common.ext.execute
import cn.teltenor.common.presenter.AppPresenter
import cn.teltenor.common.rx.BaseSubscriber
import com.google.gson.Gson
import com.jallero.laola.data.protocol.Request
import com.jallero.laola.presenter.view.UserInfoView
import com.jallero.laola.service.MainService
import com.zyao89.view.zloading.Z_TYPE
import javax.inject.Inject
import retrofit2.HttpException

class UserInfoPresenter @Inject constructor() : AppPresenter<UserInfoView>() {
    @Inject
    lateinit var mainService: MainService

    /**
     * Only this method shows a loading indicator. The four action methods below send their
     * requests without one.
     */
    fun getUserInfo(id: String) {
        if (!checkNetWork()) return

        mView.showLoading(Z_TYPE.SNAKE_CIRCLE)
        val request = Request.UserInfoRequest(id)
        mainService.getUserInfoById(request).execute(object : BaseSubscriber<Request.UserInfoData>(mView) {
            override fun onNext(u: Request.UserInfoData) {
                mView.setUserInfo(u)
            }
        }, lifecycleProvider)
    }

    fun doFollow(userId: String) {
        if (!checkNetWork()) return

        // The second argument is left null. cancelFollow builds the same request and differs only
        // in the service call it makes.
        val request = Request.FollowRequest(userId, null)
        mainService.doFollow(request).execute(object : BaseSubscriber<Request.HttpResult>(mView) {
            override fun onNext(httpResult: Request.HttpResult) {
                mView.onSuccess()
            }

            // This override replaces the subscriber's error handling. An HttpException reaches
            // onFail with its body's message; other errors with the subscriber's message.
            override fun onError(e: Throwable?) {
                if(e is HttpException){
                    val body=e.response().errorBody()
                    // Reading or parsing the body can fail. That case is logged and onFail gets the
                    // subscriber's message.
                    try {
                        // errorBody() can be null, and !! then throws inside the try, so that case
                        // also lands in the catch. string() reads the whole body as text before
                        // Gson maps it onto Think to take its message.
                        val res:Think<*> =Gson().fromJson(body!!.string(),Think::class.java)
                        mView.onFail(res.message)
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

    fun cancelFollow(userId: String) {
        if (!checkNetWork()) return

        val request = Request.FollowRequest(userId, null)
        mainService.cancelFollow(request).execute(object : BaseSubscriber<Request.HttpResult>(mView) {
            override fun onNext(httpResult: Request.HttpResult) {
                mView.onSuccess()
            }

            // This handles errors the same way as doFollow. An HttpException passes the message
            // from its error body to onFail. Any other error, or a body that cannot be read or
            // parsed, falls back to messageOf(e).
            override fun onError(e: Throwable?) {
                if(e is HttpException){
                    val body=e.response().errorBody()
                    try {
                        val res:Think<*> =Gson().fromJson(body!!.string(),Think::class.java)
                        mView.onFail(res.message)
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

    /**
     * Blocking and unblocking build a UsersRequest from the id alone, while the follow calls use
     * FollowRequest.
     */
    fun blockUser(userId: String) {
        if (!checkNetWork()) return

        val request = Request.UsersRequest(userId)
        mainService.blockUser(request).execute(object : BaseSubscriber<Request.HttpResult>(mView) {
            override fun onNext(httpResult: Request.HttpResult) {
                mView.onSuccess()
            }

            // This mirrors the follow calls: the view gets onFail with the server's message when
            // the body parses, and messageOf(e) otherwise.
            override fun onError(e: Throwable?) {
                if(e is HttpException){
                    val body=e.response().errorBody()
                    try {
                        val res:Think<*> =Gson().fromJson(body!!.string(),Think::class.java)
                        mView.onFail(res.message)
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

    fun unblockUser(userId: String) {
        if (!checkNetWork()) return

        val request = Request.UsersRequest(userId)
        mainService.unblockUser(request).execute(object : BaseSubscriber<Request.HttpResult>(mView) {
            override fun onNext(httpResult: Request.HttpResult) {
                mView.onSuccess()
            }

            // As in blockUser, a parse failure is only printed with printStackTrace and is never
            // rethrown. Every branch of this handler calls onFail.
            override fun onError(e: Throwable?) {
                if(e is HttpException){
                    val body=e.response().errorBody()
                    try {
                        val res:Think<*> =Gson().fromJson(body!!.string(),Think::class.java)
                        mView.onFail(res.message)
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
