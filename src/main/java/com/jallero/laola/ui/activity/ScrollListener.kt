package com.jallero.laola.ui.activity

import android.support.v7.widget.RecyclerView

/**
 * Scroll listener of ReplyDetailActivity's reply list; scrolling needs no handling there.
 */
class ScrollListener : RecyclerView.OnScrollListener()
