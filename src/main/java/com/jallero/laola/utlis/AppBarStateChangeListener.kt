package com.jallero.laola.utlis

import android.support.design.widget.AppBarLayout

/**
 * Turns AppBarLayout offsets into expanded / collapsed / in-between states; each callback fires
 * only when the state changes.
 */
class AppBarStateChangeListener : AppBarLayout.OnOffsetChangedListener {

    interface OnStateChangedListener {
        fun onInternediate()
        fun onExpanded()
        fun onCollapsed()
        fun onInternediateFromExpand()
        fun onInternediateFromCollapsed()
    }

    private enum class State { EXPANDED, COLLAPSED, INTERMEDIATE }

    private var state = State.INTERMEDIATE
    private var listener: OnStateChangedListener? = null

    fun setOnStateChangedListener(listener: OnStateChangedListener) {
        this.listener = listener
    }

    override fun onOffsetChanged(appBarLayout: AppBarLayout, verticalOffset: Int) {
        val l = listener
        when {
            verticalOffset == 0 -> {
                if (state != State.EXPANDED) l?.onExpanded()
                state = State.EXPANDED
            }
            Math.abs(verticalOffset) >= appBarLayout.totalScrollRange -> {
                if (state != State.COLLAPSED) l?.onCollapsed()
                state = State.COLLAPSED
            }
            else -> {
                if (state == State.EXPANDED) l?.onInternediateFromExpand()
                else if (state == State.COLLAPSED) l?.onInternediateFromCollapsed()
                if (state != State.INTERMEDIATE) l?.onInternediate()
                state = State.INTERMEDIATE
            }
        }
    }
}
