/*
 * The tag is a horizontal LinearLayout whose children arrange rebuilds whenever the side changes.
 * It is positioned only by translation, which place sets after each layout and drag so the dot's
 * centre sits on the anchor, measured in the parent's pixels. For a draggable tag, a touch starts
 * a removal timer; a move beyond the touch slop cancels it and drags the anchor, and an up without
 * a move flips the side. A tag that isn't draggable leaves touches to the default handling.
 */
package cn.teltenor.common.widgets.xiaohongshu.tag

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.LinearLayout
import android.widget.TextView

/**
 * Desc : an image tag: a white dot (the anchor) with its text on the left or the right. The
 * anchor is kept as a point in the parent; getPercentTransX/Y give it as a fraction of the parent's
 * size. A draggable tag moves with the finger, flips side on a tap and is removed on a long press.
 */
class RandomDragTagView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
        LinearLayout(context, attrs) {

    /**
     * Changed only by setTagData or by a tap that flips the side.
     */
    var isShowLeftView = true
        private set
    var draggable = false

    private var anchorX = 0f
    private var anchorY = 0f
    private val dot = View(context)
    private val text = TextView(context)
    private val dotSize = dp(10f)
    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop
    private var downX = 0f
    private var downY = 0f
    private var moved = false
    /**
     * Runs after the long-press timeout unless cancelled; it removes the tag only when its parent
     * is a RandomDragTagLayout.
     */
    private val removeSelf = Runnable { (parent as? RandomDragTagLayout)?.removeView(this) }

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        dot.background = GradientDrawable().apply {
            shape = GradientDrawable.OVAL
            setColor(Color.WHITE)
            setStroke(dp(2f), Color.parseColor("#66000000"))
        }
        text.setTextColor(Color.WHITE)
        text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
        text.setSingleLine()
        text.setPadding(dp(8f), dp(3f), dp(8f), dp(3f))
        text.background = GradientDrawable().apply {
            cornerRadius = dp(12f).toFloat()
            setColor(Color.parseColor("#99000000"))
        }
        // Adds the dot and the text at once, so the tag has children before setTagData is called.
        arrange()
    }

    fun setTagData(content: String, x: Float, y: Float, showLeftView: Boolean) {
        text.text = content
        anchorX = x
        anchorY = y
        isShowLeftView = showLeftView
        arrange()
    }

    fun getTagText(): String = text.text.toString()

    fun getPercentTransX(): Float {
        val w = parentSize(true)
        // Example: anchorX 540 in a parent 1080 wide gives 0.5; an unknown parent size gives 0.
        return if (w > 0) anchorX / w else 0f
    }

    fun getPercentTransY(): Float {
        val h = parentSize(false)
        return if (h > 0) anchorY / h else 0f
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        super.onLayout(changed, l, t, r, b)
        // Size and left/top are known only after layout, so the translation is redone here.
        place()
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (!draggable) return super.onTouchEvent(event)
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                downX = event.rawX
                downY = event.rawY
                moved = false
                parent?.requestDisallowInterceptTouchEvent(true)
                postDelayed(removeSelf, ViewConfiguration.getLongPressTimeout().toLong())
            }
            MotionEvent.ACTION_MOVE -> {
                val dx = event.rawX - downX
                val dy = event.rawY - downY
                // Once moved, every later move is applied, however small; before that, the finger
                // must pass the touch slop.
                if (moved || Math.abs(dx) > touchSlop || Math.abs(dy) > touchSlop) {
                    removeCallbacks(removeSelf)
                    moved = true
                    // The finger's raw delta since the last move is added and held inside the
                    // parent, then downX and downY are re-based so the next delta is incremental.
                    // Example: anchor 100 and a 15 px move give 115.
                    anchorX = (anchorX + dx).coerceIn(0f, parentSize(true).toFloat())
                    anchorY = (anchorY + dy).coerceIn(0f, parentSize(false).toFloat())
                    downX = event.rawX
                    downY = event.rawY
                    place()
                }
            }
            MotionEvent.ACTION_UP -> {
                removeCallbacks(removeSelf)
                if (!moved) {
                    // The flip rebuilds the children and requests a layout; onLayout then calls
                    // place, which keeps the dot on the same anchor.
                    isShowLeftView = !isShowLeftView
                    arrange()
                }
            }
            MotionEvent.ACTION_CANCEL -> removeCallbacks(removeSelf)
        }
        return true
    }

    /**
     * Text then dot when the text is on the left, dot then text otherwise.
     */
    private fun arrange() {
        // The same dot and text views are removed and re-added in the new order.
        removeAllViews()
        val dotParams = LayoutParams(dotSize, dotSize)
        val textParams = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
        if (isShowLeftView) {
            textParams.rightMargin = dp(4f)
            addView(text, textParams)
            addView(dot, dotParams)
        } else {
            textParams.leftMargin = dp(4f)
            addView(dot, dotParams)
            addView(text, textParams)
        }
        requestLayout()
    }

    /**
     * Moves this view so the dot's centre is on the anchor.
     */
    private fun place() {
        // The dot is the last child when the text is on the left. Example: width 120 and dotSize
        // 30 give a centre at 105.
        val dotCenterX = if (isShowLeftView) width - dotSize / 2f else dotSize / 2f
        // Translation is an offset from the laid-out left, so left is subtracted to land on the
        // anchor's absolute x.
        translationX = anchorX - dotCenterX - left
        // CENTER_VERTICAL puts the dot's centre at half the view's height.
        translationY = anchorY - height / 2f - top
    }

    private fun parentSize(horizontal: Boolean): Int {
        val p = parent as? View ?: return 0
        val size = if (horizontal) p.width else p.height
        // Before the parent is laid out, its layout params are used; MATCH_PARENT and WRAP_CONTENT
        // are negative, so those give 0.
        if (size > 0) return size
        val lp = p.layoutParams ?: return 0
        return Math.max(0, if (horizontal) lp.width else lp.height)
    }

    private fun dp(value: Float) = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, resources.displayMetrics).toInt()
}
