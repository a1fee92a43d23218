/*
 * The clear icon is the right compound drawable, checked again on each focus change and text edit;
 * the left, top and bottom drawables are kept. A touch released over the right padding area while
 * the icon shows clears the text.
 */
package com.jallero.laola.ui.view

import android.content.Context
import android.graphics.drawable.Drawable
import android.support.v4.content.ContextCompat
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.widget.EditText
import android.view.MotionEvent

/**
 * An EditText with a clear icon at its right end, shown while it has focus and text; tapping the
 * icon empties the field.
 */
class ClearEditText @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null,
                                              defStyleAttr: Int = android.R.attr.editTextStyle)
    : EditText(context, attrs, defStyleAttr) {

    private val clearIcon: Drawable? = ContextCompat.getDrawable(context, android.R.drawable.ic_menu_close_clear_cancel)?.also {
        // For example, a text size of 40 pixels gives a 48-pixel square; the bounds are needed
        // because setCompoundDrawables draws each drawable at its set bounds.
        val size = (textSize * 1.2f).toInt()
        it.setBounds(0, 0, size, size)
    }

    init {
        setOnFocusChangeListener { _, _ -> updateIcon() }
        addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) = updateIcon()
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })
        updateIcon()
    }

    private fun updateIcon() {
        val show = hasFocus() && length() > 0
        val d = compoundDrawables
        setCompoundDrawables(d[0], d[1], if (show) clearIcon else null, d[3])
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        val icon = compoundDrawables[2]
        // The hit area runs from the icon's left edge (width minus the total right padding) to
        // where the view's own right padding begins.
        if (icon != null && event.action == MotionEvent.ACTION_UP &&
                event.x >= width - totalPaddingRight && event.x <= width - paddingRight) {
            setText("")
            return true
        }
        return super.onTouchEvent(event)
    }
}
