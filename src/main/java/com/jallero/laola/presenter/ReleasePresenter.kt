/*
 * Handles publishing: getOssToken fetches an OSS credential that the view receives through
 * initOSS, and doRelease posts the release request. doRelease reports success only for an "ok"
 * result and sends the user to login on HTTP 401. Other failures show the server's error message
 * or a generic failure text.
 */
package com.jallero.laola.presenter

import cn.teltenor.common.App
import cn.teltenor.common.data.protocol.Think
import cn.teltenor.common.ext.execute
import cn.teltenor.common.presenter.AppPresenter
import cn.teltenor.common.rx.BaseSubscriber
import cn.teltenor.common.utils.LogUtils

import com.google.gson.Gson
import com.kotlin.common.utils.AppPrefsUtils
import com.jallero.laola.data.protocol.Request
import com.jallero.laola.presenter.view.ReleaseView
import com.jallero.laola.service.MainService

import javax.inject.Inject

import retrofit2.HttpException

class ReleasePresenter @Inject constructor() : AppPresenter<ReleaseView>() {
    @Inject
    lateinit var mainService: MainService
    fun getOssToken() {
        if (!checkNetWork()) {
            return
        }
        mainService.getOssToken().execute(object : BaseSubscriber<Request.OssToken>(mView) {
            override fun onNext(s: Request.OssToken) {
                mView.initOSS(s)
            }
        }, lifecycleProvider)
    }

    fun doRelease(r: Request.releaseRequest) {
        if (!checkNetWork()) {
            return
        }
        mainService.doRelease(r).execute(object : BaseSubscriber<Request.HttpResult>(mView) {
            override fun onNext(t: Request.HttpResult) {
                if (t.result.equals("ok")) {
                    mView.onSucess()
                }
            }

            override fun onError(e: Throwable?) {
                if (e is HttpException) {
                    // On a 401, the shared App.isNeedLogin flag lets only the first such response
                    // clear the saved token and open login. Later 401s do nothing while the flag
                    // stays set, so parallel calls don't open login repeatedly.
                    if (e.response().code() == 401) {
                        if (!App.isNeedLogin) {
                            App.isNeedLogin = true
                            AppPrefsUtils.putString("token", "")
                            mView.toLogin()
                        }
                    } else {
                        // Other HTTP statuses try to show the message from the JSON error body
                        // parsed into Think; a missing body or message falls to the catch and the
                        // generic failure text.
                        LogUtils.e("release test", "responseBody>>>" + e.response().errorBody())
                        try {
                            val body = e.response().errorBody()

                            val gson = Gson()
                            val think = gson.fromJson(body!!.string(), Think::class.java)
                            mView.onFail(think.message!!)
                        } catch (e1: Exception) {
                            mView.onFail("发送失败")
                            e1.printStackTrace()
                        }
                    }
                } else {
                    mView.onFail("发送失败")
                }
            }
        }, lifecycleProvider)
    }
}
