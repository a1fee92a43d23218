/*
 * Shows a paged list of users fetched for one user id, and lets the viewer follow or unfollow a
 * listed user or open that user's profile. Pull-to-refresh and load-more gestures ask the
 * presenter for page 1 or the next page. The presenter answers through showHomeData or
 * showEmptyPage, which merge rows into followAndFans and re-enable the canRefresh and canLoadMore
 * flags. A follow action records the row index in pos and the request kind in isLoading, and
 * onSuccess uses both to flip that row's follow status.
 */
package com.jallero.laola.ui.fragment

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.view.View
import android.widget.TextView

import cn.teltenor.common.presenter.fragment.AppMvpFragment

import com.chad.library.adapter.base.BaseQuickAdapter
import com.kotlin.common.utils.AppPrefsUtils
import com.jallero.laola.R
import com.jallero.laola.data.protocol.Request
import com.jallero.laola.injection.component.DaggerMainComponent
import com.jallero.laola.injection.module.MainModule
import com.jallero.laola.presenter.FollowAndFansPresenter
import com.jallero.laola.presenter.view.FollowAndFansView
import com.jallero.laola.ui.activity.LoginActivity
import com.jallero.laola.ui.activity.MyInfoActivity
import com.jallero.laola.ui.activity.UserInfoActivity
import com.jallero.laola.ui.adapter.FollowAndFansAdapter
import com.jallero.laola.ui.view.BaseDialog
import com.jallero.laola.utlis.isLogined
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener

import kotlinx.android.synthetic.main.fragment_user.*

import org.jetbrains.anko.bundleOf
import org.jetbrains.anko.support.v4.toast

class FollowUserFragment : AppMvpFragment<FollowAndFansPresenter>(), FollowAndFansView, BaseQuickAdapter.OnItemChildClickListener {
    /**
     * Built over followAndFans in initView; list changes reach the screen only through the notify
     * calls made after each mutation.
     */
    lateinit var adapters: FollowAndFansAdapter
    private var dialog_center: BaseDialog? = null
    //是否加载
    private var isLoading = 0
    //当前处理数据索引
    var pos = 0
    /**
     * One-based page number. Refresh sets it to 1 and load-more increments it before fetching; the
     * reply handlers read it to choose between replacing and appending rows.
     */
    var page = 1
    var userId = ""

    private var isFrist = true
    /**
     * canLoadMore and canRefresh guard against overlapping fetches. Each is cleared when its fetch
     * is posted and set true again when a reply arrives or on resume. While either is false, row
     * taps are ignored.
     */
    var canLoadMore = true
    var canRefresh = true
    private var followAndFans = ArrayList<Request.UserInfoData>()

    override fun toLogin() {
        startActivity(Intent(activity, LoginActivity::class.java))
    }

    override fun injectComponent() {
        DaggerMainComponent.builder()
            .activityComponent(activityComponent)
            .mainModule(MainModule())
            .build().inject(this)
        // The presenter reports results through mView, so it must point at this fragment before
        // any request is sent.
        mPresenter.mView = this
    }

    override fun onResume() {
        super.onResume()
        // Re-enables refresh, load-more and row taps whenever the fragment returns to the
        // foreground, even if an earlier fetch has not answered yet.
        canLoadMore = true
        canRefresh = true
    }

    override fun getFragmentId(): Int {
        return R.layout.fragment_user
    }

    override fun initData() {
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
    }

    override fun initView() {

        layout_status.setEmpty(R.layout.layout_empty_search)
        dialog_center = BaseDialog(activity)
        adapters = FollowAndFansAdapter(followAndFans)
        rv_list.apply {
            layoutManager = LinearLayoutManager(activity)
            adapters.onItemChildClickListener = this@FollowUserFragment
            setHasFixedSize(true)
            adapter = adapters
        }

        refreshLayout.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                // The flag is cleared before posting, so repeated pulls before a reply send only
                // one request; a delay of 0 runs the fetch on the next message-loop pass.
                if (canRefresh) {
                    canRefresh = false
                    refreshLayout.layout.postDelayed({
                        page = 1
                        mPresenter.findFollow(userId, page)
                    }, 0)
                }
            }

            override fun onLoadMore(refreshLayout: RefreshLayout) {
                if (canLoadMore) {
                    canLoadMore = false
                    refreshLayout.layout.postDelayed({
                        // For example, after page 2 has loaded, this requests page 3 with the same
                        // userId.
                        page += 1
                        mPresenter.findFollow(userId, page)
                    }, 0)
                }
            }
        })
    }

    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        // Taps act only while no list fetch is pending.
        if (canLoadMore && canRefresh) {
            when (view!!.id) {
                R.id.relationship -> {
                    if (isLogined()) {
                        //不是我
                        if (AppPrefsUtils.getString("sp_user_id") != followAndFans!![position].id.toString() && isLoading == 0) {
                            pos = position
                            // "no" means the viewer does not follow this user yet, so the follow
                            // is sent at once. Otherwise a confirmation dialog must be accepted
                            // before unfollowing.
                            if (followAndFans!![position].follow_status!!.for_him == "no") {
                                isLoading = 1
                                mPresenter.doFollow(followAndFans!![position].id.toString())
                            } else {
                                dialog_center!!.contentView(R.layout.dialog_center)
                                    .canceledOnTouchOutside(true)
                                    .show()
                                dialog_center!!.findViewById<TextView>(R.id.tv_title).text =
                                    resources.getString(R.string.confirmation_of_no_concern)
                                dialog_center!!.findViewById<TextView>(R.id.tv_confirm)
                                    .setOnClickListener {
                                        // Marks the pending request as an unfollow so onSuccess
                                        // sets this row back to "no"; pos was already set to this
                                        // row above.
                                        isLoading = 2
                                        mPresenter.cancelFollow(followAndFans!![position].id.toString())
                                        dialog_center!!.dismiss()
                                    }
                                dialog_center!!.findViewById<TextView>(R.id.tv_cancel)
                                    .setOnClickListener {
                                        dialog_center!!.dismiss()
                                    }
                            }
                        }
                    } else {
                        startActivity(Intent(activity, LoginActivity::class.java))
                    }

                }
                // Opens MyInfoActivity when the row is the stored user. Otherwise, including when
                // no user id is stored, it opens UserInfoActivity with the row's id.
                R.id.item_layout -> {
                    if (AppPrefsUtils.getString("sp_user_id") == "") {
                        startActivity(UserInfoActivity::class.java, bundleOf("userId" to followAndFans!![position].id.toString()))
                    } else if (AppPrefsUtils.getString("sp_user_id") == followAndFans!![position].id.toString()) {
                        startActivity(MyInfoActivity::class.java, bundleOf("userId" to followAndFans!![position].id.toString()))
                    } else {
                        startActivity(UserInfoActivity::class.java, bundleOf("userId" to followAndFans!![position].id.toString()))
                    }
                }
            }

        }
    }

    override fun showHomeData(users: ArrayList<Request.UserInfoData>) {
        layout_status.showContent()
        // Page 1 replaces the list and later pages append to it.
        if (page == 1) {
            followAndFans.clear()
        }
        followAndFans.addAll(users)
        adapters.notifyDataSetChanged()
        // A page with fewer than 10 rows is treated as the last one. For example, 7 rows on page 3
        // disables further load-more.
        if (users.size < 10) {
            refreshLayout.finishLoadMoreWithNoMoreData()
        }
        refreshLayout.finishRefresh()
        refreshLayout.finishLoadMore()
        canLoadMore = true
        canRefresh = true
    }

    override fun showEmptyPage() {
        // An empty reply for a later page keeps the rows already shown and marks that there is no
        // more data. Only an empty first page shows the empty layout.
        if (page == 1) {
            layout_status.setEmpty(R.layout.layout_empty_follow)
            layout_status.showEmpty()
        } else {
            refreshLayout.finishLoadMoreWithNoMoreData()
        }
        refreshLayout.finishRefresh()
        refreshLayout.finishLoadMore()
        canLoadMore = true
        canRefresh = true
    }

    override fun onSuccess() {
        // The value of isLoading chooses the change: 1 sets row pos to "yes", 2 sets it to "no",
        // and any other value leaves the rows unchanged. Resetting it to 0 afterwards allows the
        // next follow tap.
        when (isLoading) {
            1 -> {
                followAndFans[pos].follow_status!!.for_him = "yes"
                adapters.notifyItemChanged(pos)
            }
            2 -> {
                followAndFans[pos].follow_status!!.for_him = "no"
                adapters.notifyItemChanged(pos)
            }
        }
        isLoading = 0
    }

    override fun onReadSuccess() {

    }

    override fun onFail(str: String) {
        // Clears the pending follow state so the same or another row can be tapped again.
        pos = 0
        isLoading = 0
        toast(str)
    }


    override fun mActivity(): Activity {
        return activity as Activity
    }

    fun queryUserByFollow(user_id: String) {
        // Stores the id used by later refresh and load-more calls, then fetches the current page,
        // which is 1 unless paging has already advanced.
        userId = user_id
        mPresenter.findFollow(userId, page)
    }


}
