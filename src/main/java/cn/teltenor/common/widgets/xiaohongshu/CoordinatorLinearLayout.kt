package cn.teltenor.common.widgets.xiaohongshu

import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout

/**
 * Desc : a vertical layout whose content above its last child (the CoordinatorRecyclerView) scrolls
 * away as the list is dragged up, and comes back when the list is pulled down at its top. The last
 * child is as tall as this layout, so it fills it when everything above is scrolled away.
 */
class CoordinatorLinearLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
        LinearLayout(context, attrs) {

    interface OnScrollListener {
        fun onScroll(scrollY: Int)

        fun isExpand(isExpand: Boolean)

        fun completeExpand()
    }

    private var listener: OnScrollListener? = null
    private var animator: ValueAnimator? = null

    init {
        orientation = VERTICAL
    }

    fun setOnScrollListener(listener: OnScrollListener) {
        this.listener = listener
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val last: View = getChildAt(childCount - 1) ?: return
        if (last.visibility == View.GONE || measuredHeight == 0) return
        last.measure(MeasureSpec.makeMeasureSpec(last.measuredWidth, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(measuredHeight, MeasureSpec.EXACTLY))
    }

    /**
     * Moves by y pixels (positive: up) from parentY, within 0..maxParentScrollRange.
     */
    fun onScroll(y: Float, parentY: Float, maxParentScrollRange: Int) {
        animator?.cancel()
        scrollToY((parentY + y).toInt().coerceIn(0, Math.max(0, maxParentScrollRange)))
    }

    /**
     * Settles when the drag ends: a fling up (negative velocity) collapses, a fling down expands,
     * otherwise the nearer end wins.
     */
    fun onFiling(velocityY: Int) {
        val range = maxRange()
        val collapse = when {
            velocityY < -1000 -> true
            velocityY > 1000 -> false
            else -> scrollY > range / 2
        }
        val target = if (collapse) range else 0
        animator?.cancel()
        animator = ValueAnimator.ofInt(scrollY, target).setDuration(200).apply {
            addUpdateListener { scrollToY(it.animatedValue as Int) }
            addListener(object : android.animation.AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: android.animation.Animator) {
                    listener?.isExpand(!collapse)
                    if (!collapse) listener?.completeExpand()
                }
            })
            start()
        }
    }

    private fun scrollToY(y: Int) {
        scrollTo(0, y)
        listener?.onScroll(y)
    }

    private fun maxRange(): Int = getChildAt(childCount - 1)?.top ?: 0
}
