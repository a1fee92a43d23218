/*
 * Splits the padded height into 27 equal cells, one per letter, and draws each letter centred in
 * its cell. A touch or drag maps its y to a cell; only a change of cell repaints the highlight and
 * calls the listener, and lifting or cancelling clears the highlight.
 */
package cn.teltenor.common.widgets.azlist

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.util.TypedValue
import android.view.MotionEvent
import android.view.View

/**
 * Desc : the vertical letter bar "A".."Z", "#" beside a lettered list; touching or dragging over a
 * letter reports it
 */
class AZSideBarView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
        View(context, attrs, defStyleAttr) {

    /**
     * 27 entries: index 0 to 25 are "A" to "Z", index 26 is "#".
     */
    private val letters = ('A'..'Z').map { it.toString() } + "#"
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private var listener: ((String) -> Unit)? = null
    /**
     * -1 means no letter is highlighted; it holds a real index only between a down and an up or
     * cancel.
     */
    private var selected = -1

    init {
        paint.textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 11f, resources.displayMetrics)
        paint.textAlign = Paint.Align.CENTER
    }

    fun setOnLetterChangeListener(listener: (String) -> Unit) {
        this.listener = listener
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val cell = (height - paddingTop - paddingBottom) / letters.size.toFloat()
        val fm = paint.fontMetrics
        for ((i, letter) in letters.withIndex()) {
            paint.color = if (i == selected) Color.parseColor("#3F8CFF") else Color.parseColor("#666666")
            // The cell's middle minus half of (ascent + descent); ascent is negative, so the
            // baseline moves down and the glyph sits centred in the cell.
            val y = paddingTop + cell * i + cell / 2 - (fm.ascent + fm.descent) / 2
            canvas.drawText(letter, width / 2f, y, paint)
        }
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE -> {
                val cell = (height - paddingTop - paddingBottom) / letters.size.toFloat()
                // A view with no usable height would divide by zero; the touch is still consumed.
                if (cell <= 0) return true
                // Example: padded height 540 gives cells of 20; y 95 below the top padding gives
                // index 4, "E". Touches above or below the bar are held to "A" or "#".
                val index = ((event.y - paddingTop) / cell).toInt().coerceIn(0, letters.size - 1)
                if (index != selected) {
                    selected = index
                    invalidate()
                    listener?.invoke(letters[index])
                }
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                selected = -1
                invalidate()
            }
        }
        // Consuming every event keeps the moves coming after ACTION_DOWN.
        return true
    }
}
