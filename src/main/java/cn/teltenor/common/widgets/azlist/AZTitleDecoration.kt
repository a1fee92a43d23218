/*
 * Asks the adapter, when it is an AZBaseAdapter, for each row's letter. A row whose letter differs
 * from the row before it is given a gap of itemHeight above it by getItemOffsets; onDraw paints
 * the title into that gap, and onDrawOver paints the first visible row's letter at the top, over
 * the rows. Rows of any other adapter get no titles.
 */
package cn.teltenor.common.widgets.azlist

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.support.v7.widget.RecyclerView
import android.util.TypedValue
import android.view.View

/**
 * Desc : draws the letter title above the first row of each letter, and keeps the current letter
 * pinned at the top of the list
 */
class AZTitleDecoration(private val attributes: TitleAttributes) : RecyclerView.ItemDecoration() {

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)

    class TitleAttributes(context: Context) {
        private val metrics = context.resources.displayMetrics
        var itemHeight = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 28f, metrics).toInt()
        var textPadding = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16f, metrics).toInt()
        var textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14f, metrics)
        var textColor = Color.parseColor("#666666")
        var backgroundColor = Color.parseColor("#F2F2F2")
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        // A view being removed can report RecyclerView.NO_POSITION (-1); letterAt gives null for
        // it, so it gets no gap.
        val position = parent.getChildAdapterPosition(view)
        outRect.set(0, if (isFirstOfLetter(parent, position)) attributes.itemHeight else 0, 0, 0)
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            val position = parent.getChildAdapterPosition(child)
            if (isFirstOfLetter(parent, position)) {
                // The title sits directly above the child's top margin, filling the gap made by
                // getItemOffsets.
                val bottom = child.top - (child.layoutParams as RecyclerView.LayoutParams).topMargin
                drawTitle(c, parent, bottom - attributes.itemHeight, letterAt(parent, position))
            }
        }
    }

    override fun onDrawOver(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        // An empty list draws no pinned title.
        val first = parent.getChildAt(0) ?: return
        val position = parent.getChildAdapterPosition(first)
        val letter = letterAt(parent, position) ?: return
        var top = 0
        // The pinned title is pushed up by the next letter's title.
        if (isFirstOfLetter(parent, position + 1) && first.bottom < attributes.itemHeight) {
            // Example: itemHeight 28 and the first visible row's bottom at 10 gives top -18, so
            // the pinned title's bottom follows that row's bottom as the next letter's title
            // pushes it off.
            top = first.bottom - attributes.itemHeight
        }
        drawTitle(c, parent, top, letter)
    }

    private fun drawTitle(c: Canvas, parent: RecyclerView, top: Int, letter: String?) {
        paint.color = attributes.backgroundColor
        c.drawRect(parent.paddingLeft.toFloat(), top.toFloat(), (parent.width - parent.paddingRight).toFloat(),
                (top + attributes.itemHeight).toFloat(), paint)
        paint.color = attributes.textColor
        paint.textSize = attributes.textSize
        val fm = paint.fontMetrics
        // Centres the text vertically in the title strip; ascent is negative, so subtracting half
        // of (ascent + descent) moves the baseline down.
        val baseline = top + attributes.itemHeight / 2f - (fm.ascent + fm.descent) / 2f
        c.drawText(letter ?: "", (parent.paddingLeft + attributes.textPadding).toFloat(), baseline, paint)
    }

    private fun letterAt(parent: RecyclerView, position: Int): String? {
        return (parent.adapter as? AZBaseAdapter<*, *>)?.getSortLetters(position)
    }

    private fun isFirstOfLetter(parent: RecyclerView, position: Int): Boolean {
        val letter = letterAt(parent, position) ?: return false
        // Position 0 starts a group whenever it has a letter; later rows start one only when their
        // letter differs from the previous row's.
        return position == 0 || letter != letterAt(parent, position - 1)
    }
}
