/*
 * Runs a two-step phone number change. sendSmsByChangeTel asks for a code for a region and phone,
 * then changeTel submits the region, phone and code. Both show a spinner and override onError to
 * hide it themselves. For an HttpException, the error body is parsed with Gson into Think and its
 * message is shown; for any other error, messageOf(e) is shown. Results reach MobileChangeView
 * through the send or change success and fail callbacks.
 */
package com.jallero.laola.presenter

import cn.teltenor.common.data.protocol.Think
import cn.teltenor.common.ext.execute
import cn.teltenor.common.presenter.AppPresenter
import cn.teltenor.common.rx.BaseSubscriber

import com.google.gson.Gson
import com.jallero.laola.data.protocol.Request
import com.jallero.laola.presenter.view.MobileChangeView
import com.jallero.laola.service.MainService
import com.zyao89.view.zloading.Z_TYPE


import javax.inject.Inject

import retrofit2.HttpException

class MobileChangePresenter @Inject constructor() : AppPresenter<MobileChangeView>() {
    @Inject
    lateinit var mainService: MainService

    fun sendSmsByChangeTel(region: String,phone: String){
        if (!checkNetWork()) return
        mView.showLoading(Z_TYPE.SNAKE_CIRCLE)
        // No code exists yet at this step, so the code and the fourth field are both null.
        val request = Request.ChangeRequest(region,phone,null,null)
        mainService.sendSmsByChangeTel(request).execute(object : BaseSubscriber<Request.HttpResult>(mView) {
            override fun onNext(t: Request.HttpResult) {
                mView.onSendSuccess()
            }

            // Replaces the inherited error handling, so hideLoading must be called here. An
            // HttpException body is read as Think and its message shown. Any other error, or a
            // body that cannot be read, shows the base message.
            override fun onError(e: Throwable?) {
                mView.hideLoading()
                if (e is HttpException) {
                    // If errorBody is null, the `!!` below throws inside the try, and the fallback
                    // message is shown.
                    var body= e.response().errorBody()
                    try {
                        val gson = Gson()
                        // string() reads the body stream, so the body can be read only once here.
                        val message = gson.fromJson(body!!.string(), Think::class.java)
                        mView.onSendFail(message.message)
                    } catch (ex: Exception) {
                        ex.printStackTrace()
                        mView.onSendFail(messageOf(e))
                    }
                } else {
                    mView.onSendFail(messageOf(e))
                }
            }
        }, lifecycleProvider)
    }

    fun changeTel(region: String,phone: String,code: String?){
        if (!checkNetWork()) return
        mView.showLoading(Z_TYPE.SNAKE_CIRCLE)
        // The three-argument form is used here. The code is passed as given, even when it is null.
        val request = Request.ChangeRequest(region,phone,code)
        mainService.changeTel(request).execute(object : BaseSubscriber<Request.HttpResult>(mView) {
            override fun onNext(t: Request.HttpResult) {
                mView.onChangeSuccess()
            }

            // Same handling as the sms send, through onChangeFail.
            override fun onError(e: Throwable?) {
                mView.hideLoading()
                if (e is HttpException) {
                    // Same body parsing and fallback as the SMS send.
                    var body= e.response().errorBody()
                    try {
                        val gson = Gson()
                        val message = gson.fromJson(body!!.string(), Think::class.java)
                        mView.onChangeFail(message.message)
                    } catch (ex: Exception) {
                        ex.printStackTrace()
                        mView.onChangeFail(messageOf(e))
                    }
                } else {
                    mView.onChangeFail(messageOf(e))
                }
            }
        }, lifecycleProvider)
    }
}
