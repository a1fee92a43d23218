package cn.teltenor.common.presenter

import android.content.Context
import android.net.ConnectivityManager

import cn.teltenor.common.presenter.view.AppView

import com.trello.rxlifecycle.LifecycleProvider

import javax.inject.Inject

/**
 * Desc : the base presenter; lifecycleProvider and context are injected after construction.
 */
open class AppPresenter<T : AppView> {

    lateinit var mView: T

    @Inject
    lateinit var lifecycleProvider: LifecycleProvider<*>

    @Inject
    lateinit var context: Context

    /**
     * The same as `mView = view`, for callers that write the setter.
     */
    @JvmName("setMViewExplicit")
    fun setMView(view: T) {
        mView = view
    }

    /**
     * True when a network connection is up. Makes no view call.
     */
    fun checkNetWork(): Boolean {
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
        val info = manager?.activeNetworkInfo
        return info != null && info.isConnected
    }
}
