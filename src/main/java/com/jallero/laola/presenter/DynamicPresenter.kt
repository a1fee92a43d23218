/*
 * Drives the feed screen's network calls. Each public method first asks checkNetWork and returns
 * silently when it is false. Otherwise it hands a MainService observable and a BaseSubscriber
 * built on mView to execute, together with lifecycleProvider. findHomeDataByUser fetches one page
 * and routes it to showHomeData or showEmptyPage. doFav, cancelFav and delHomeData act on one item
 * and pass its list position back through onSuccess. These three also replace the base error
 * handling, so a readable JSON error message from the server reaches onFail.
 */
package com.jallero.laola.presenter

import cn.teltenor.common.data.protocol.Think
import cn.teltenor.common.ext.execute
import cn.teltenor.common.presenter.AppPresenter
import cn.teltenor.common.rx.BaseSubscriber

import com.google.gson.Gson
import com.jallero.laola.data.protocol.Request
import com.jallero.laola.presenter.view.DynamicView
import com.jallero.laola.service.MainService
import com.zyao89.view.zloading.Z_TYPE

import java.util.ArrayList

import javax.inject.Inject

import retrofit2.HttpException

class DynamicPresenter @Inject constructor() :
    AppPresenter<DynamicView>() {

    /**
     * Field injection fills this after construction, so none of the methods may run before
     * injection; reading an unset lateinit throws UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var mainService: MainService

    fun findHomeDataByUser(userId: String, page: Int) {

        if (!checkNetWork()) return

        // The loading indicator is shown only after the network check passes, so an offline call
        // leaves the view untouched.
        mView.showLoading(Z_TYPE.SNAKE_CIRCLE)

        // The page goes out as its decimal string (page 2 becomes "2"), with a fixed "10" in the
        // fourth slot and null as the second argument.
        val request = Request.FollowRequest(userId, null, page.toString(), "10")

        execute(mainService.findHomeDataByUser(request), object : BaseSubscriber<ArrayList<Request.HomeData>>(mView) {
            override fun onNext(data: ArrayList<Request.HomeData>) {
                // Any empty list goes to showEmptyPage rather than to showHomeData with nothing in
                // it, on a later page as well as on the first.
                if (data.size > 0) {
                    mView.showHomeData(data)
                } else {
                    mView.showEmptyPage()
                }
            }
        }, lifecycleProvider)
    }

    /**
     * position is never sent to the server; it is only carried into onSuccess so the view knows
     * which row the result belongs to.
     */
    fun doFav(homeid: String, position: Int) {

        if (!checkNetWork()) return

        execute(mainService.doFav(homeid), object : BaseSubscriber<Request.HttpResult>(mView) {
            override fun onNext(httpResult: Request.HttpResult) {
                mView.onSuccess(position)
            }

            // This overrides the base error handling without calling super. An HttpException
            // reaches the view as the message parsed from its JSON error body into Think. Other
            // errors, and error bodies that cannot be read or parsed, reach onFail with the base
            // message.
            override fun onError(e: Throwable?) {
                if (e is HttpException) {
                    val errorBody = e.response().errorBody()
                    try {
                        val gson = Gson()
                        // A null body fails the !! with a NullPointerException inside the try,
                        // which is how a missing body reaches the catch.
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
     * Same flow and error handling as doFav, calling mainService.cancelFav instead; only that
     * service call differs.
     */
    fun cancelFav(homeid: String, position: Int) {
        if (!checkNetWork()) return

        execute(mainService.cancelFav(homeid), object : BaseSubscriber<Request.HttpResult>(mView) {
            override fun onNext(httpResult: Request.HttpResult) {
                mView.onSuccess(position)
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
     * Identical to doFav apart from calling mainService.delHomeData; position again only reaches
     * onSuccess.
     */
    fun delHomeData(homeid: String, position: Int) {
        if (!checkNetWork()) return

        execute(mainService.delHomeData(homeid), object : BaseSubscriber<Request.HttpResult>(mView) {
            override fun onNext(httpResult: Request.HttpResult) {
                mView.onSuccess(position)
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

}
