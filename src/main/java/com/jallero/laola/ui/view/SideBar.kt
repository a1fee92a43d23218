package com.jallero.laola.ui.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.util.TypedValue
import android.view.MotionEvent
import android.view.View

/**
 * A vertical A-Z index. Touching or sliding over a letter reports it; lifting the finger resets.
 */
class SideBar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : View(context, attrs, defStyleAttr) {

    interface OnLetterChangeListener {
        fun onLetterChange(letter: String)
        fun onReset()
    }

    val indexes: MutableList<String> = ('A'..'Z').map { it.toString() }.toMutableList()

    private var listener: OnLetterChangeListener? = null
    private var touched = -1
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        textAlign = Paint.Align.CENTER
        textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12f, resources.displayMetrics)
    }

    fun addIndex(indexStr: String, position: Int) {
        indexes.add(position, indexStr)
        invalidate()
    }

    fun setOnLetterChangeListener(listener: OnLetterChangeListener) {
        this.listener = listener
    }

    private fun itemHeight(): Float = if (indexes.isEmpty()) 0f else height.toFloat() / indexes.size

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val h = itemHeight()
        val fm = paint.fontMetrics
        for (i in indexes.indices) {
            paint.color = if (i == touched) Color.parseColor("#66A3FF") else Color.parseColor("#666666")
            val y = h * i + h / 2 - (fm.ascent + fm.descent) / 2
            canvas.drawText(indexes[i], width / 2f, y, paint)
        }
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE -> {
                val h = itemHeight()
                if (h > 0) {
                    val i = (event.y / h).toInt().coerceIn(0, indexes.size - 1)
                    if (i != touched) {
                        touched = i
                        listener?.onLetterChange(indexes[i])
                        invalidate()
                    }
                }
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                touched = -1
                listener?.onReset()
                invalidate()
            }
        }
        return true
    }
}
