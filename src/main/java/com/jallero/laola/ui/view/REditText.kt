package com.jallero.laola.ui.view

import android.content.Context
import android.util.AttributeSet
import android.widget.EditText
import com.jallero.laola.data.protocol.Request

/**
 * The post/comment editor. It keeps the @user and school tags inserted into its text, in the
 * order they were inserted; the screens insert and colour the tag text themselves.
 */
class REditText @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null,
                                          defStyleAttr: Int = android.R.attr.editTextStyle)
    : EditText(context, attrs, defStyleAttr) {

    val objects = ArrayList<Request.TextTagBean>()

    fun setObject(obj: Request.TextTagBean) {
        objects.add(obj)
    }
}
