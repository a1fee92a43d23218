/*
 * Loads home data for SearchBookView and adds or removes favourites by home id. findHomeData shows
 * a loading indicator and passes the list to showHomeData. doFav and cancelFav work the same way:
 * on success they return the caller's position through onSuccess, and they override onError to
 * turn an HTTP error body into a message for onFail. Every method returns without a request when
 * checkNetWork() is false.
 */
package com.jallero.laola.presenter

import cn.teltenor.common.data.protocol.Think
import cn.teltenor.common.ext.execute
import cn.teltenor.common.presenter.AppPresenter
import cn.teltenor.common.rx.BaseSubscriber

import com.google.gson.Gson
import com.jallero.laola.data.protocol.Request
import com.jallero.laola.presenter.view.SearchBookView
import com.jallero.laola.service.MainService
import com.zyao89.view.zloading.Z_TYPE

import java.util.ArrayList

import javax.inject.Inject

import okhttp3.ResponseBody

import retrofit2.HttpException

class SearchBookPresenter @Inject
constructor() : AppPresenter<SearchBookView>() {

    @Inject
    lateinit var mainService: MainService
    fun findHomeData() {

        if (!checkNetWork()) {
            return
        }

        // The indicator is shown only after the network check passes, so an offline call never
        // shows it.
        mView.showLoading(Z_TYPE.SNAKE_CIRCLE)
        val observable = mainService.findHomeData()
        execute(observable, object : BaseSubscriber<ArrayList<Request.HomeData>>(mView) {
            override fun onNext(data: ArrayList<Request.HomeData>) {
                mView.showHomeData(data)
            }
        }, lifecycleProvider)
    }

    // position is not sent to the server; it is only captured by the subscriber and returned
    // through onSuccess.
    fun doFav(homeid: String,position:Int) {
        if (!checkNetWork()) {
            return
        }
        val observable = mainService.doFav(homeid)

        // The HttpResult content is not inspected, so any onNext counts as success.
        execute(observable, object : BaseSubscriber<Request.HttpResult>(mView) {
            override fun onNext(httpResult: Request.HttpResult) {
                mView.onSuccess(position)
            }

            // An HttpException with a readable error body reaches the view via onFail, carrying
            // the message parsed from the error body as Think. Any other error reaches onFail
            // with the base message.
            override fun onError(e: Throwable?) {
                if(e is HttpException){
                    // response() may be null, which makes errorBody null; the !! below then throws
                    // inside the try, and the catch reports messageOf(e) instead.
                    val errorBody: ResponseBody? = e.response()?.errorBody()
                     try {
                         var gson=Gson()
                         val msg: String = errorBody!!.string()
                         // If the body is not JSON that Gson can read, fromJson throws and the
                         // catch falls back to messageOf(e).
                         var think=gson.fromJson(msg,Think::class.java)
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
    // Matches doFav but calls mainService.cancelFav, with the same position pass-through and the
    // same error-body handling.
    fun cancelFav(homeid: String,position: Int) {
        if (!checkNetWork()) {
            return
        }

        val observable = mainService.cancelFav(homeid)

        execute(observable, object : BaseSubscriber<Request.HttpResult>(mView) {
            override fun onNext(httpResult: Request.HttpResult) {
                mView.onSuccess(position)
            }

            // A Think.message is shown when the HTTP error body can be parsed; otherwise onFail
            // gets messageOf(e).
            override fun onError(e: Throwable?) {
                if(e is HttpException){
                    val errorBody: ResponseBody? = e.response()?.errorBody()
                    try {
                        var gson=Gson()
                        val msg: String = errorBody!!.string()
                        var think=gson.fromJson(msg,Think::class.java)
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
