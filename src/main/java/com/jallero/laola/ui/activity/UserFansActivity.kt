/*
 * The activity shows pages of UserInfoData from FollowAndFansPresenter. Each successful result
 * replaces or extends followAndFans, and the adapter is then notified. The canRefresh and
 * canLoadMore flags drop any new refresh or load-more request until a result callback sets them
 * back to true. isLoading and pos record which follow change is waiting, so onSuccess knows which
 * row to update and how. Leaving through the toolbar or the back key calls readedFans and then
 * finishes 500 ms later.
 */
package com.jallero.laola.ui.activity

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.support.v7.widget.LinearLayoutManager
import android.view.KeyEvent
import android.view.View
import android.widget.TextView

import cn.teltenor.common.presenter.activity.AppMvpActivity

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseQuickAdapter.OnItemChildClickListener
import com.kotlin.common.utils.AppPrefsUtils
import com.jallero.laola.R
import com.jallero.laola.data.protocol.Request.UserInfoData
import com.jallero.laola.injection.component.DaggerMainComponent
import com.jallero.laola.injection.module.MainModule
import com.jallero.laola.presenter.FollowAndFansPresenter
import com.jallero.laola.presenter.view.FollowAndFansView
import com.jallero.laola.ui.adapter.FollowAndFansAdapter
import com.jallero.laola.ui.view.BaseDialog
import com.jallero.laola.utlis.isLogined
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener

import crossoverone.statuslib.StatusUtil

import kotlinx.android.synthetic.main.activity_fans_follow.*

import org.jetbrains.anko.bundleOf
import org.jetbrains.anko.toast

/**
 * Lists a user's fans with follow/unfollow buttons. The list is paged through refreshLayout, and
 * the userId comes from the "userid" extra, else from stored preferences.
 */
class UserFansActivity : AppMvpActivity<FollowAndFansPresenter>(), FollowAndFansView,
    OnItemChildClickListener {

    lateinit var adapters: FollowAndFansAdapter
    private var dialog_center: BaseDialog? = null
    /**
     * 0 means idle, 1 means a follow request is waiting and 2 means an unfollow request is
     * waiting. Any value other than 0 ignores further relationship taps.
     */
    private var isLoading = 0
    /**
     * Row index whose follow_status the next onSuccess updates.
     */
    var pos: Int = 0
    /**
     * 1-based page number. Page 1 replaces the list and higher pages append to it.
     */
    var page: Int = 1
    var userId: String = ""
    /**
     * Makes initData load only on its first call.
     */
    private var isFrist = true
    /**
     * This flag and canRefresh are false while a paging request is in flight.
     */
    var canLoadMore = true
    var canRefresh = true
    /**
     * Passed to the adapter in initView. showHomeData changes it in place and then notifies the
     * adapter.
     */
    private var followAndFans: ArrayList<UserInfoData> = arrayListOf()


    override fun onReadSuccess() {
        finish()
    }

    override fun toLogin() {
        startActivity(Intent(this, LoginActivity::class.java))
    }

    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        // Both flags must be true, so row taps do nothing while a refresh or load-more request is
        // outstanding.
        if (canLoadMore && canRefresh) {
            when (view!!.id) {
                R.id.item_layout -> {
                    // With an empty stored id, every row opens UserInfoActivity. A signed-in user
                    // tapping their own row gets MyInfoActivity instead.
                    if (AppPrefsUtils.getString("sp_user_id") == "") {
                        startActivity(UserInfoActivity::class.java, bundleOf("userId" to followAndFans[position].id.toString()))
                    } else {
                        if (AppPrefsUtils.getString("sp_user_id") == followAndFans[position].id.toString()) {
                            startActivity(MyInfoActivity::class.java, bundleOf("userId" to followAndFans[position].id.toString()))
                        } else {
                            startActivity(UserInfoActivity::class.java, bundleOf("userId" to followAndFans[position].id.toString()))
                        }
                    }
                }
                R.id.relationship -> {
                    if (isLogined()) {
                        // The user's own row is skipped, and so is any tap while another follow or
                        // unfollow request is waiting.
                        if (AppPrefsUtils.getString("sp_user_id") != followAndFans[position].id.toString() && isLoading == 0) {
                            pos = position
                            // A for_him of "no" follows at once. Any other value asks for
                            // confirmation before unfollowing.
                            if (followAndFans[position].follow_status!!.for_him == "no") {
                                isLoading = 1
                                mPresenter.doFollow(followAndFans[position].id.toString())
                            } else {
                                dialog_center!!.contentView(R.layout.dialog_center)
                                    .canceledOnTouchOutside(true)
                                    .show()
                                // The title and button listeners are set again on every show, so
                                // the confirm button acts on the row that was just tapped.
                                val tv_title = dialog_center!!.findViewById<TextView>(R.id.tv_title)
                                tv_title.text =
                                    resources.getString(R.string.confirmation_of_no_concern)
                                dialog_center!!.findViewById<TextView>(R.id.tv_confirm)
                                    .setOnClickListener {
                                        // isLoading is set only when the user confirms. Cancel
                                        // leaves it at 0, so the next tap is still accepted.
                                        isLoading = 2
                                        mPresenter.cancelFollow(followAndFans[position].id.toString())
                                        dialog_center!!.dismiss()
                                    }
                                dialog_center!!.findViewById<TextView>(R.id.tv_cancel)
                                    .setOnClickListener {
                                        dialog_center!!.dismiss()
                                    }
                            }
                        }
                    } else {
                        startActivity(Intent(this, LoginActivity::class.java))
                    }
                }
                else -> {
                }
            }
        }
    }

    override fun onSuccess() {
        // For example, tapping follow on row 3 sets pos to 3 and isLoading to 1. Success then sets
        // that row's for_him to "yes" and redraws only row 3.
        when (isLoading) {
            1 -> {
                followAndFans[pos].follow_status!!.for_him = "yes"
                adapters.notifyItemChanged(pos)
            }
            2 -> {
                followAndFans[pos].follow_status!!.for_him = "no"
                adapters.notifyItemChanged(pos)
            }
            else -> {
            }
        }
        // Resetting to idle re-enables relationship taps.
        isLoading = 0
    }

    override fun onFail(str: String) {
        // isLoading is cleared and pos goes back to 0, so no row changes and a new tap is
        // accepted.
        pos = 0
        isLoading = 0
        toast(str)
    }

    /**
     * 显示首页数据
     */
    override fun showHomeData(users: ArrayList<UserInfoData>) {
        layout_status.showContent()
        if (page == 1) {
            followAndFans.clear()
        }
        followAndFans.addAll(users)
        adapters.notifyDataSetChanged()
        // A page of fewer than 10 rows is treated as the last one. For example, 7 users on page 2
        // marks load-more as finished.
        if (users.size < 10) {
            //设置 Footer 为 没有更多数据
            refreshLayout.finishLoadMoreWithNoMoreData()
        }
        refreshLayout.finishRefresh()
        refreshLayout.finishLoadMore()
        // Paging and row taps are re-enabled only here or in showEmptyPage.
        canLoadMore = true
        canRefresh = true
    }

    override fun onResume() {
        super.onResume()
        // Coming back to the screen re-enables paging and row taps even if an earlier request
        // never got an answer.
        canLoadMore = true
        canRefresh = true
    }

    override fun showEmptyPage() {
        // The empty layout is shown only for page 1. An empty later page ends loading, marks that
        // there is no more data and keeps the rows already shown.
        if (page == 1) {
            layout_status.setEmpty(R.layout.layout_empty_fans)
            layout_status.showEmpty()
        } else {
            refreshLayout.finishLoadMoreWithNoMoreData()
        }
        refreshLayout.finishRefresh()
        refreshLayout.finishLoadMore()
        canLoadMore = true
        canRefresh = true
    }

    override fun initView() {
        StatusUtil.setUseStatusBarColor(this, Color.TRANSPARENT, R.color.white)
        StatusUtil.setSystemStatus(this, true, true)  //是否使用沉浸式
        val titleName = findViewById<TextView>(R.id.titleName)
        titleName.text = "粉丝"
        toolbar.setNavigationOnClickListener {
            // The screen closes 500 ms later whether or not readedFans has answered. onReadSuccess
            // can also call finish.
            mPresenter.readedFans()
            Handler().postDelayed({
                finish()
            }, 500)
        }
        dialog_center = BaseDialog(this)
        adapters = FollowAndFansAdapter(followAndFans)
        val mLayoutManager = LinearLayoutManager(this)
        rv_list.layoutManager = mLayoutManager
        adapters.onItemChildClickListener = this
        rv_list!!.setHasFixedSize(true)
        rv_list!!.adapter = adapters
        refreshLayout.setEnableAutoLoadMore(true)
        refreshLayout.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                if (canRefresh) {
                    // The flag is cleared before posting, so repeated pull gestures send only one
                    // request until a result arrives.
                    canRefresh = false
                    // A delay of 0 runs the request on a later pass of the main looper. page is
                    // reset to 1 inside it, so the result replaces the list.
                    refreshLayout.layout.postDelayed({
                        page = 1
                        mPresenter.findFans(page, userId)

                    }, 0)
                }
            }

            override fun onLoadMore(refreshLayout: RefreshLayout) {
                if (canLoadMore) {
                    canLoadMore = false
                    refreshLayout.layout.postDelayed({
                        // page is incremented just before the request, so showHomeData sees a
                        // value above 1 and appends.
                        page++
                        mPresenter.findFans(page, userId)
                    }, 0)
                }
            }
        })
    }

    override fun initData() {
        if (isFrist) {
            isFrist = false
            mPresenter.findFans(page, userId)
        }
    }

    override fun injectComponent() {
        DaggerMainComponent.builder()
            .activityComponent(activityComponent)
            .mainModule(MainModule())
            .build().inject(this)
        // mView points the presenter's callbacks at this activity.
        mPresenter.mView = this
    }


    override fun onExtraBundleReceived(bundle: Bundle) {
        super.onExtraBundleReceived(bundle)
        // The bundle's "userid" is used when present, else the stored signed-in id; the value "0"
        // closes the screen.
        userId = bundle.getString("userid") ?: AppPrefsUtils.getString("sp_user_id")
        if (userId == "0") {
            finish()
        }
    }

    override fun layoutId(): Int {
        return R.layout.activity_fans_follow
    }


    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The back key does the same as the toolbar button: mark fans as read, then finish
            // after 500 ms.
            mPresenter.readedFans()
            Handler().postDelayed({
                finish()
            }, 500)
            return false
        }
        return false
    }
}
