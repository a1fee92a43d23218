package cn.teltenor.common.utils

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager

import cn.teltenor.common.App

import java.util.TimeZone

/**
 * Desc : keyboard, sizes, time zone and count formatting
 */
object CommonUtils {

    fun closeKeyBoard(activity: Activity) {
        val imm = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager? ?: return
        val token = activity.currentFocus?.windowToken ?: activity.window.decorView.windowToken
        imm.hideSoftInputFromWindow(token, 0)
    }

    /**
     * Focuses the view and shows the keyboard; posted, so it also works before the window has
     * focus (from onCreate).
     */
    fun openKeyBoard(view: View) {
        view.isFocusable = true
        view.isFocusableInTouchMode = true
        view.requestFocus()
        view.post {
            val imm = view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
            imm?.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
        }
    }

    fun dip2px(dpValue: Float): Int {
        return (dpValue * App.context.resources.displayMetrics.density + 0.5f).toInt()
    }

    fun getSystemStatusBarHeight(): Int {
        val res = App.context.resources
        val id = res.getIdentifier("status_bar_height", "dimen", "android")
        return if (id > 0) res.getDimensionPixelSize(id) else 0
    }

    /**
     * The device's current zone as a TimeZone ID.
     */
    fun getCurrentTimeZone(): String = TimeZone.getDefault().id

    /**
     * Counts from 10000 up in 万 with one decimal ("12345" gives "1.2万"); smaller or non-numeric
     * values are returned as they are.
     */
    fun toWan(n: String): String {
        val value = n.toLongOrNull() ?: return n
        if (value < 10000) return n
        return String.format("%.1f万", value / 10000.0)
    }
}
