/*
 * Drives the two steps of a password change: sendSmsByChangePwd asks the server for a verification
 * code using only the region and phone, and changePwd then submits the same fields plus that code
 * and the new password. Each call returns early when checkNetWork fails. Otherwise it shows a
 * loading indicator and runs the MainService call through execute, tied to lifecycleProvider.
 * Success goes to onSendSuccess or onChangeSuccess. On any failure the indicator is hidden and an
 * error text goes to onSendFail.
 */
package com.jallero.laola.presenter

import cn.teltenor.common.data.protocol.Think
import cn.teltenor.common.ext.execute
import cn.teltenor.common.presenter.AppPresenter
import cn.teltenor.common.rx.BaseSubscriber

import com.google.gson.Gson
import com.jallero.laola.data.protocol.Request
import com.jallero.laola.presenter.view.PwdChangeView
import com.jallero.laola.service.MainService
import com.zyao89.view.zloading.Z_TYPE


import javax.inject.Inject

import retrofit2.HttpException

class PwdChangePresenter @Inject constructor() : AppPresenter<PwdChangeView>() {
    @Inject
    lateinit var mainService: MainService

    fun sendSmsByChangePwd(region: String, phone: String) {
        if (!checkNetWork()) {
            return
        }
        mView.showLoading(Z_TYPE.SNAKE_CIRCLE)
        // Code and password are null here because this request only triggers the SMS; the same
        // ChangeRequest type carries the full data in changePwd.
        val request = Request.ChangeRequest(region, phone, null, null)
        mainService.sendSmsByChangePwd(request).execute(object : BaseSubscriber<Request.HttpResult>(mView) {
            override fun onNext(httpResult: Request.HttpResult) {
                mView.onSendSuccess()
            }

            override fun onError(e: Throwable?) {
                mView.hideLoading()
                // An HTTP error status has a JSON body that Gson parses into Think, and its
                // message is shown. If the body or message is missing or unparsable, the catch
                // shows the text from messageOf instead.
                if (e is HttpException) {
                    val body = e.response().errorBody()
                    try {
                        val gson = Gson()
                        val think = gson.fromJson(body!!.string(), Think::class.java)
                        mView.onSendFail(think.message!!)
                    } catch (e1: Exception) {
                        e1.printStackTrace()
                        mView.onSendFail(messageOf(e))
                    }

                } else {
                    mView.onSendFail(messageOf(e))
                }
            }
        }, lifecycleProvider)
    }

    fun changePwd(region: String, phone: String, code: String, password: String) {
        if (!checkNetWork()) {
            return
        }
        mView.showLoading(Z_TYPE.SNAKE_CIRCLE)
        val request = Request.ChangeRequest(region, phone, code, password)
        mainService.changePwd(request).execute(object : BaseSubscriber<Request.HttpResult>(mView) {
            override fun onNext(httpResult: Request.HttpResult) {
                mView.onChangeSuccess()
            }

            override fun onError(e: Throwable?) {
                mView.hideLoading()
                if (e is HttpException) {
                    val body = e.response().errorBody()
                    try {
                        val gson = Gson()
                        val think = gson.fromJson(body!!.string(), Think::class.java)
                        // Change failures also go through onSendFail, with the same order: server
                        // message first, messageOf as the fallback.
                        mView.onSendFail(think.message!!)
                    } catch (e1: Exception) {
                        e1.printStackTrace()
                        mView.onSendFail(messageOf(e))
                    }

                } else {
                    mView.onSendFail(messageOf(e))
                }
            }
        }, lifecycleProvider)
    }
}
