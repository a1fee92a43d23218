package cn.teltenor.common.widgets.xiaohongshu

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.VelocityTracker
import android.view.ViewConfiguration

/**
 * Desc : the list inside a CoordinatorLinearLayout. Dragging up first scrolls the content above it
 * away, pulling down at the list's top brings it back; those drags and the final fling go to the
 * listener instead of the list. A tap in a drag that the list did not get is reported as an
 * invalid click, with raw coordinates.
 */
class CoordinatorRecyclerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
        RecyclerView(context, attrs) {

    interface OnCoordinatorListener {
        fun onScroll(y: Float, parentY: Float, maxParentScrollRange: Int)

        fun onFiling(velocityY: Int)

        fun handlerInvalidClick(rawX: Int, rawY: Int)
    }

    private var listener: OnCoordinatorListener? = null
    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop
    private var velocityTracker: VelocityTracker? = null
    private var currentParentScrollY = 0
    private var isExpand = true
    private var downX = 0f
    private var downY = 0f
    private var lastY = 0f
    private var moved = false
    private var dragParent = false
    private var swallow = false

    fun setOnCoordinatorListener(listener: OnCoordinatorListener) {
        this.listener = listener
    }

    fun setCurrentParenScrollY(scrollY: Int) {
        currentParentScrollY = scrollY
    }

    fun setExpand(isExpand: Boolean) {
        this.isExpand = isExpand
    }

    fun resetRecyclerHeight() {
        requestLayout()
    }

    /**
     * How far the parent can scroll: everything above this list.
     */
    private fun maxParentScrollRange(): Int = top

    override fun dispatchTouchEvent(e: MotionEvent): Boolean {
        val range = maxParentScrollRange()
        when (e.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                downX = e.rawX
                downY = e.rawY
                lastY = e.rawY
                moved = false
                dragParent = false
                // While the parent is between its ends (settling), the whole gesture stays here.
                swallow = currentParentScrollY in 1 until range
                velocityTracker?.recycle()
                velocityTracker = VelocityTracker.obtain()
            }
            MotionEvent.ACTION_MOVE -> {
                val dy = lastY - e.rawY
                lastY = e.rawY
                if (!moved && Math.abs(e.rawY - downY) > touchSlop) moved = true
                val toParent = (dy > 0 && currentParentScrollY < range) ||
                        (dy < 0 && currentParentScrollY > 0 && !canScrollVertically(-1))
                if (moved && toParent) {
                    if (!dragParent && !swallow) {
                        // The list and its rows stop tracking this gesture.
                        val cancel = MotionEvent.obtain(e)
                        cancel.action = MotionEvent.ACTION_CANCEL
                        super.dispatchTouchEvent(cancel)
                        cancel.recycle()
                    }
                    dragParent = true
                    listener?.onScroll(dy, currentParentScrollY.toFloat(), range)
                }
            }
        }
        val tracked = MotionEvent.obtain(e)
        tracked.setLocation(e.rawX, e.rawY)
        velocityTracker?.addMovement(tracked)
        tracked.recycle()
        if (e.actionMasked == MotionEvent.ACTION_UP || e.actionMasked == MotionEvent.ACTION_CANCEL) {
            val handled = dragParent || swallow
            if (dragParent) {
                velocityTracker?.computeCurrentVelocity(1000)
                listener?.onFiling((velocityTracker?.yVelocity ?: 0f).toInt())
            } else if (swallow && !moved && e.actionMasked == MotionEvent.ACTION_UP) {
                listener?.handlerInvalidClick(e.rawX.toInt(), e.rawY.toInt())
            }
            velocityTracker?.recycle()
            velocityTracker = null
            dragParent = false
            swallow = false
            if (handled) return true
        }
        return if (dragParent || swallow) true else super.dispatchTouchEvent(e)
    }
}
