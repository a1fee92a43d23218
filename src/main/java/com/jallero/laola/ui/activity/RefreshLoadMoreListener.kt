package com.jallero.laola.ui.activity

import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener

/**
 * Pull-to-refresh and load-more of ReplyDetailActivity's reply list; the activity's flags keep a
 * request from being sent twice, and showReplyList sets them again.
 */
class RefreshLoadMoreListener(private val activity: ReplyDetailActivity) : OnRefreshLoadMoreListener {

    override fun onRefresh(refreshLayout: RefreshLayout) {
        if (activity.canRefresh) {
            activity.canRefresh = false
            activity.page = 1
            activity.initData()
        } else {
            refreshLayout.finishRefresh()
        }
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        if (activity.canLoadMore) {
            activity.canLoadMore = false
            activity.page++
            activity.initData()
        } else {
            refreshLayout.finishLoadMore()
        }
    }
}
