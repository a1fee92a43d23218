/*
 * Turns a request's outcome into view calls: messageOf picks a text for each kind of failure, and
 * onError either routes a 401 to login or shows that text. The shared App.isNeedLogin flag makes a
 * run of 401s lead to one toLogin until the flag is cleared.
 */
package cn.teltenor.common.rx

import cn.teltenor.common.App
import cn.teltenor.common.data.protocol.Think
import cn.teltenor.common.presenter.view.AppView

import com.google.gson.Gson
import com.kotlin.common.utils.AppPrefsUtils

import java.io.IOException

import retrofit2.HttpException

import rx.Subscriber

/**
 * Desc : the subscriber of every request. Completion and failure hide the loading dialog; a 401
 * sends the user to login once; any other failure shows its message through onError(String).
 */
open class BaseSubscriber<T>(val baseView: AppView) : Subscriber<T>() {

    override fun onCompleted() {
        baseView.hideLoading()
    }

    override fun onNext(t: T) {
    }

    override fun onError(e: Throwable?) {
        baseView.hideLoading()
        if (e is HttpException && e.code() == 401) {
            if (!App.isNeedLogin) {
                App.isNeedLogin = true
                // Clearing the token also makes RetrofitFactory stop sending the token header on
                // later requests.
                AppPrefsUtils.putString("token", "")
                baseView.toLogin()
            }
            return
        }
        baseView.onError(messageOf(e))
    }

    protected fun messageOf(e: Throwable?): String {
        return when (e) {
            is BaseException -> e.msg
            is HttpException -> {
                val message: String? = try {
                    // A missing body fails on !! and bad JSON fails in Gson; both land in the
                    // catch and give null.
                    Gson().fromJson(e.response().errorBody()!!.string(), Think::class.java)?.message
                } catch (ex: Exception) {
                    null
                }
                // For a 500 with no usable message, the text is the fixed prefix followed by
                // "(500)".
                if (message.isNullOrBlank()) "请求失败 (" + e.code() + ")" else message
            }
            is IOException -> "网络异常，请检查网络连接"
            else -> e?.message ?: "请求失败"
        }
    }
}
