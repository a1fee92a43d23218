/*
 * Keeps the parent from taking touches while the EditText has text it can still scroll in either
 * direction.
 */
package com.jallero.laola.utlis

import android.view.MotionEvent
import android.view.View
import android.widget.EditText

/**
 * Lets a multi-line EditText inside a scrolling parent scroll its own text first.
 */
class SolveEditTextScrollClash(private val editText: EditText) : View.OnTouchListener {

    override fun onTouch(v: View, event: MotionEvent): Boolean {
        if (v === editText && (editText.canScrollVertically(1) || editText.canScrollVertically(-1))) {
            v.parent.requestDisallowInterceptTouchEvent(true)
            // The gesture ends here, so the parent may intercept again.
            if (event.action == MotionEvent.ACTION_UP || event.action == MotionEvent.ACTION_CANCEL) {
                v.parent.requestDisallowInterceptTouchEvent(false)
            }
        }
        // Returning false leaves the EditText to handle the touch itself.
        return false
    }
}
