/*
 * Displays one user's posts in a two-column staggered grid with pull-to-refresh, paged loading,
 * like toggling and deletion. Requests go through the injected presenter, which answers through
 * the DynamicView callbacks: showHomeData and showEmptyPage for pages, and onSuccess and onFail
 * for like and delete actions. The list lst is the same object the adapter holds, so each change
 * to it is followed by an adapter notification. The flags canRefresh and canLoadMore block new
 * page requests while one is pending, and isLoading with pos records the single like or delete
 * action in flight until its callback arrives.
 */
package com.jallero.laola.ui.fragment

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.DefaultItemAnimator
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.StaggeredGridLayoutManager
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import cn.teltenor.common.presenter.fragment.AppMvpFragment
import cn.teltenor.common.utils.LogUtils

import com.chad.library.adapter.base.BaseQuickAdapter
import com.kotlin.common.utils.AppPrefsUtils
import com.jallero.laola.R
import com.jallero.laola.data.protocol.Request
import com.jallero.laola.injection.component.DaggerMainComponent
import com.jallero.laola.injection.module.MainModule
import com.jallero.laola.presenter.DynamicPresenter
import com.jallero.laola.presenter.view.DynamicView
import com.jallero.laola.ui.activity.HomeDetailActivity
import com.jallero.laola.ui.activity.LoginActivity
import com.jallero.laola.ui.activity.MainActivity
import com.jallero.laola.ui.activity.MyInfoActivity
import com.jallero.laola.ui.view.BaseDialog
import com.jallero.laola.ui.view.SpaceItemDecoration
import com.jallero.laola.utlis.isLogined
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener

import kotlinx.android.synthetic.main.fragment_dynamic.*

import org.jetbrains.anko.bundleOf
import org.jetbrains.anko.support.v4.toast

/**
 * Implements DynamicView so the presenter can push results back, and receives taps on child views
 * inside each grid item.
 */
class DynamicFragment : AppMvpFragment<DynamicPresenter>(), DynamicView, BaseQuickAdapter.OnItemChildClickListener {
    override fun initData() {
    }

    override fun onSuccess(position: Int) {
        // The action applied is the one saved in isLoading when the request was sent. If pos is no
        // longer inside lst, the when falls to 0 and nothing changes.
        when (if (pos < lst.size) isLoading else 0) {
            1 -> {
                lst[pos].fav_status = "no"
                lst[position].fav_count = lst[position].fav_count - 1
                adapter!!.notifyItemChanged(pos)
            }
            2 -> {
                lst[pos].fav_status = "yes"
                lst[position].fav_count = lst[position].fav_count + 1
                adapter!!.notifyItemChanged(pos)
            }
            3 -> {
                // Removing an item shifts later items down by one, so notifyItemRangeChanged
                // rebinds everything from position onward at its new index.
                lst.remove(lst[position])
                adapter!!.notifyItemRemoved(position)
                adapter!!.notifyItemRangeChanged(position, lst.size)
                // Deleting the last remaining item switches back to the empty layout.
                if (lst.size == 0) {
                    layout_status.showEmpty()
                }
            }
        }
        // isLoading is cleared in every case, so the next like or delete can start.
        isLoading = 0
    }

    /**
     * Clearing isLoading lets the user retry a like or delete after a failed request.
     */
    override fun onFail(str: String) {
        isLoading = 0
        toast(str)
    }


    override fun mActivity(): Activity {
        val activity = getActivity()
        // Throws while the fragment is detached and getActivity() returns null, instead of handing
        // null to the presenter.
        if (activity == null) {
            throw TypeCastException("null cannot be cast to non-null type android.app.Activity")
        } else {
            return activity
        }
    }

    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        // Both flags are true only when no page request is pending, so item taps are ignored
        // during a refresh or load-more.
        if (!(canLoadMore && canRefresh)) {
            return
        }
        when (view!!.id) {
            R.id.tv_like -> {
                // Only one like request runs at a time. The mode (1 to cancel, 2 to like) follows
                // the item's current fav_status, and onSuccess later writes the opposite status.
                if (isLoading == 0) {
                    pos = position
                    if (lst[position].fav_status == "yes") {
                        isLoading = 1
                        mPresenter.cancelFav(lst[position].id.toString(), position)
                    } else {
                        isLoading = 2
                        mPresenter.doFav(lst[position].id.toString(), position)
                    }
                }
            }
            R.id.tv_del -> {
                // The dialog is reconfigured and its buttons get new listeners on each tap, so the
                // delete button acts on the position tapped last.
                dialog_del!!.contentView(R.layout.dialog_del)
                        .layoutParams(ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
                        .gravity(Gravity.BOTTOM).animType(BaseDialog.AnimInType.BOTTOM)
                        .canceledOnTouchOutside(true)
                        .show()
                dialog_del!!.findViewById<TextView>(R.id.tv_del).setOnClickListener(object : View.OnClickListener {
                    override fun onClick(p0: View?) {
                        dialog_del!!.dismiss()
                        // isDeleteAble blocks repeated taps for 250 ms, and a background thread
                        // sets it back after sleeping. The request is sent only when no other like
                        // or delete is pending.
                        if (isDeleteAble) {
                            isDeleteAble = false
                            if (isLoading == 0) {
                                isLoading = 3
                                pos = position
                                mPresenter.delHomeData(lst[position].id.toString(), position)
                            }
                            Thread(Runnable {
                                try {
                                    Thread.sleep(250)
                                } catch (e: InterruptedException) {
                                    e.printStackTrace()
                                }
                                isDeleteAble = true
                            }).start()
                        }
                    }
                })
                dialog_del!!.findViewById<TextView>(R.id.cancel).setOnClickListener { dialog_del!!.dismiss() }
            }
            R.id.img -> startActivity(HomeDetailActivity::class.java, bundleOf("id" to lst[position].id.toString()))
        }
    }

    /**
     * 个人动态列表数据显示
     */
    override fun showHomeData(data: ArrayList<Request.HomeData>) {
        layout_status.showContent()
        LogUtils.e("saber test", "列表数据")
        // Page 1 replaces the list and later pages are appended.
        if (page == 1) {
            lst.clear()
            adapter!!.notifyDataSetChanged()
        }
        lst.addAll(data)
        // A page with fewer than 10 items is taken as the last one. For example, 7 items sets
        // noMoreData, which stops the scroll listener from asking for more, and marks the footer
        // as finished.
        noMoreData = data.size < 10
        adapter!!.notifyDataSetChanged()
        if (data.size < 10) {
            refreshLayout.finishLoadMoreWithNoMoreData()
        }
        refreshLayout.finishRefresh()
        refreshLayout.finishLoadMore()
        // Re-enabling both flags here is what lets the next refresh, load-more or item tap
        // proceed.
        canRefresh = true
        canLoadMore = true
    }

    /**
     * 显示空布局文件
     */
    override fun showEmptyPage() {
        // This stops the scroll listener from requesting further pages until showHomeData receives
        // a full page again.
        noMoreData = true
        // The empty layout is shown only when the first page is empty; an empty later page ends
        // the loading state and marks that there is no more data.
        if (page == 1) {
            layout_status.showEmpty()
        } else {
            refreshLayout.finishLoadMoreWithNoMoreData()
        }
        refreshLayout.finishRefresh()
        refreshLayout.finishLoadMore()
        canRefresh = true
        canLoadMore = true
    }

    override fun toLogin() {
        startActivity(Intent(context, LoginActivity::class.java))
    }

    override fun getFragmentId(): Int = R.layout.fragment_dynamic

    override fun injectComponent() {
        DaggerMainComponent.builder().activityComponent(activityComponent)
                .mainModule(MainModule()).build().inject(this)
        // The view is set after inject because mPresenter exists only once injection has run.
        // Without it, the presenter has no view to call back.
        mPresenter.mView = this
    }

    private var adapter: DynamicAdapter? = null
    /**
     * Number of columns. The scroll listener reads it back through layoutManager.spanCount.
     */
    private val spanCount = 2
    /**
     * The same value is passed to both the adapter and SpaceItemDecoration.
     */
    private val spanSize = 10
    private var layoutManager: StaggeredGridLayoutManager? = null


    var isLoading = 0 //0 初始态  1 取消点赞  2 执行点赞  3删除
    var pos = 0 //点击的位置
    var page = 1 //初始化页码跟刷新页码

    /**
     * This does nothing before the view exists, because the callbacks touch views. The list is not
     * cleared here; showHomeData clears it when page is 1.
     */
    fun toRefresh() {
        if (view == null) return
        page = 1
        mPresenter.findHomeDataByUser(AppPrefsUtils.getString("sp_user_id"), page)
    }
    var lst = arrayListOf<Request.HomeData>() //数据集合
    var isDeleteAble = true
    var dialog_del: BaseDialog? = null
    /**
     * canLoadMore and canRefresh are cleared when a request starts and restored only by
     * showHomeData and showEmptyPage.
     */
    var canLoadMore = true
    private var noMoreData = false
    var canRefresh = true
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
    }

    override fun initView() {
        // A single dialog is created here and reused for every delete tap.
        dialog_del = BaseDialog(activity)
        rv_list.setHasFixedSize(true)
        adapter = DynamicAdapter(lst, spanSize)
        layoutManager = StaggeredGridLayoutManager(spanCount, StaggeredGridLayoutManager.VERTICAL)
        // With gap handling off, invalidateSpanAssignments on each scroll state change below makes
        // the layout manager recompute column placement.
        layoutManager!!.gapStrategy = StaggeredGridLayoutManager.GAP_HANDLING_NONE
        rv_list.addItemDecoration(SpaceItemDecoration(spanSize))
        rv_list.layoutManager = layoutManager
        rv_list.adapter = adapter
        rv_list.itemAnimator = DefaultItemAnimator()
        adapter!!.setOnItemChildClickListener(this)
        layout_status.setEmpty(R.layout.layout_empty_dynamics)
        // The empty layout stays visible until the first page arrives and showHomeData switches to
        // content.
        layout_status.showEmpty()
        refreshLayout.setEnableFooterFollowWhenNoMoreData(true)
        page = 1
        refreshLayout.setEnableAutoLoadMore(true)
        refreshLayout.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                if (canRefresh) {
                    canRefresh = false

                    // The work is posted with no delay, so it runs after this callback returns.
                    // The list is cleared before the request so old items disappear at once.
                    refreshLayout.layout.postDelayed(Runnable {
                        page = 1
                        lst.clear()
                        adapter!!.notifyDataSetChanged()
                        mPresenter.findHomeDataByUser(AppPrefsUtils.getString("sp_user_id"), page)
                    }, 0)
                }
            }

            override fun onLoadMore(refreshLayout: RefreshLayout) {
                if (canLoadMore) {
                    canLoadMore = false

                    // page is advanced only when the posted task runs, and the flag set above
                    // prevents a second increment before the answer arrives.
                    refreshLayout.layout.postDelayed(Runnable {
                        page += 1
                        mPresenter.findHomeDataByUser(AppPrefsUtils.getString("sp_user_id"), page)
                    }, 0)
                }

            }
        })


        rv_list.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                layoutManager!!.invalidateSpanAssignments()
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // There is one last-visible position per column. A request fires when any of them
                // is within the last spanCount items or the list cannot scroll further down. For
                // example, with 10 items and 2 columns, a last position of 8 qualifies. Clearing
                // canLoadMore inside the loop keeps this to one request per scroll event.
                var lastPositions = layoutManager!!.findLastVisibleItemPositions(null)
                if (lastPositions != null && lastPositions.isNotEmpty()) {
                    for (i in lastPositions) {
                        // load the next page once the end of the list is reached
                        if ((i >= lst.size - layoutManager!!.spanCount || !rv_list.canScrollVertically(1)) && canLoadMore && canRefresh && !noMoreData) {
                            canLoadMore = false
                            page++
                            mPresenter.findHomeDataByUser(AppPrefsUtils.getString("sp_user_id"), page)
                        }
                    }
                }

            }
        })
        layout_status.findViewById<TextView>(R.id.release).setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {
                // The release button in the empty layout opens the host's dialog only when the
                // host is MainActivity or MyInfoActivity; other hosts do nothing. Logged-out users
                // are sent to login instead.
                if (isLogined()) {
                    if (activity is MainActivity) {
                        (activity as MainActivity).showDg()
                    } else if (activity is MyInfoActivity) {
                        (activity as MyInfoActivity).showDg()
                    }
                } else {
                    startActivity(Intent(context, LoginActivity::class.java))
                }

            }
        })
    }

}
