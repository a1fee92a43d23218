/*
 * Gravity is set after the superclass has read the XML attributes, so a gravity given in the
 * layout is overridden, while a later setGravity call still takes effect.
 */
package com.jallero.laola.ui.view

import android.content.Context
import android.support.v7.widget.AppCompatTextView
import android.util.AttributeSet
import android.view.Gravity

/**
 * A TextView whose lines are centred horizontally.
 */
class CenterTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = android.R.attr.textViewStyle)
    : AppCompatTextView(context, attrs, defStyleAttr) {

    init {
        gravity = Gravity.CENTER
    }
}
