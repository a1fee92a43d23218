/*
 * Reports the keyboard showing and hiding by comparing the visible window height at each global
 * layout against a stored baseline. The first layout sets the baseline. A drop or rise of more
 * than 200 px fires the callback with the difference and moves the baseline. Smaller changes are
 * ignored and leave the baseline as it is. Callers go through setListener, which builds an
 * instance for the activity and attaches the callback.
 */
package com.jallero.laola.utlis

import android.app.Activity
import android.graphics.Rect
import android.view.View
import android.view.ViewTreeObserver

/**
 * Watches the visible height of an activity's window: a drop of more than 200 px means the soft
 * keyboard came up, a rise of more than 200 px that it went away.
 */
class SoftKeyBoardListener(activity: Activity) {

    interface OnSoftKeyBoardChangeListener {
        fun keyBoardShow(height: Int)
        fun keyBoardHide(height: Int)
    }

    private val rootView: View = activity.window.decorView
    private var rootViewVisibleHeight = 0
    private var listener: OnSoftKeyBoardChangeListener? = null

    init {
        rootView.viewTreeObserver.addOnGlobalLayoutListener(ViewTreeObserver.OnGlobalLayoutListener {
            val r = Rect()
            rootView.getWindowVisibleDisplayFrame(r)
            val visibleHeight = r.height()
            if (rootViewVisibleHeight == 0) {
                rootViewVisibleHeight = visibleHeight
                return@OnGlobalLayoutListener
            }
            if (rootViewVisibleHeight == visibleHeight) return@OnGlobalLayoutListener
            // Example: with a baseline of 1920, a keyboard leaving 1100 visible calls
            // keyBoardShow(820) and the baseline becomes 1100. Closing the keyboard then calls
            // keyBoardHide(820).
            if (rootViewVisibleHeight - visibleHeight > 200) {
                listener?.keyBoardShow(rootViewVisibleHeight - visibleHeight)
                rootViewVisibleHeight = visibleHeight
            } else if (visibleHeight - rootViewVisibleHeight > 200) {
                listener?.keyBoardHide(visibleHeight - rootViewVisibleHeight)
                rootViewVisibleHeight = visibleHeight
            }
        })
    }

    companion object {
        fun setListener(activity: Activity, listener: OnSoftKeyBoardChangeListener) {
            SoftKeyBoardListener(activity).listener = listener
        }
    }
}
