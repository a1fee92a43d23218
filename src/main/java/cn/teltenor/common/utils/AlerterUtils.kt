/*
 * Shows a red text banner over the activity's whole window, removed on tap or after three seconds.
 */
package cn.teltenor.common.utils

import android.app.Activity
import android.graphics.Color
import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView

/**
 * Desc : a banner at the top of the activity that goes away by itself
 */
object AlerterUtils {

    fun error(activity: Activity, title: String, text: String) {
        val root = activity.window.decorView as? ViewGroup ?: return
        val pad = CommonUtils.dip2px(16f)
        val banner = TextView(activity)
        banner.text = title + "\n" + text
        banner.setTextColor(Color.WHITE)
        banner.setBackgroundColor(Color.parseColor("#E53935"))
        // The top padding adds the status bar height so the text starts below it; at density 3 the
        // pad is 48 px.
        banner.setPadding(pad, pad + CommonUtils.getSystemStatusBarHeight(), pad, pad)
        banner.setOnClickListener { root.removeView(banner) }
        root.addView(banner, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP))
        // The timed removal still runs after a tap has already removed the banner.
        banner.postDelayed({ root.removeView(banner) }, 3000)
    }
}
