/*
 * Shows the home feed as a two-column staggered grid, loads it page by page through HomePresenter,
 * and lets the user like or unlike items. initView binds an InfoAdapter to the shared list lst.
 * Pull-to-refresh, pull-to-load and the scroll listener then set page and call findHomeData. The
 * presenter answers through showHomeData or showEmptyPage, which fill or keep lst and reopen the
 * canRefresh and canLoadMore guards. A like tap stores pos and isLoading before calling doFav or
 * cancelFav, and onSuccess reads both to patch that item and its row. injectComponent must run
 * before any presenter call, because it sets mPresenter.mView.
 */
package com.jallero.laola.ui.fragment

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.support.v7.widget.DefaultItemAnimator
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.StaggeredGridLayoutManager
import android.view.View
import android.widget.TextView

import cn.teltenor.common.common.Constant
import cn.teltenor.common.presenter.fragment.AppMvpFragment
import cn.teltenor.common.utils.CommonUtils

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.jallero.laola.R
import com.jallero.laola.data.protocol.Request
import com.jallero.laola.injection.component.DaggerMainComponent
import com.jallero.laola.injection.module.MainModule
import com.jallero.laola.presenter.HomePresenter
import com.jallero.laola.presenter.view.HomeView
import com.jallero.laola.ui.activity.HomeDetailActivity
import com.jallero.laola.ui.activity.LoginActivity
import com.jallero.laola.ui.activity.MainActivity
import com.jallero.laola.ui.activity.SearchMainActivity
import com.jallero.laola.ui.adapter.InfoAdapter
import com.jallero.laola.ui.view.SpaceItemDecoration
import com.jallero.laola.utlis.isLogined
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener

import kotlinx.android.synthetic.main.fragment_home.*

import org.jetbrains.anko.bundleOf

class HomeFragment : AppMvpFragment<HomePresenter>(), HomeView, BaseQuickAdapter.OnItemChildClickListener {

    private val spanCount = 2

    /**
     * Which like request is pending: 0 for none, 1 for cancelFav, 2 for doFav. It is set in
     * onItemChildClick and read and cleared in onSuccess, and while it is nonzero further like
     * taps are ignored.
     */
    private var isLoading = 0

    /**
     * Page numbers start at 1, and a result for page 1 replaces the list instead of extending it.
     */
    var page = 1
    private var adapter: InfoAdapter? = null
    private var layoutManager: StaggeredGridLayoutManager? = null
    /**
     * The adapter is built over this same list, so every change to it needs a notify call on the
     * adapter.
     */
    var lst = ArrayList<Request.HomeData>()
    /**
     * Both guards go false when a request starts and come back true when the presenter answers,
     * whether with data or empty, and again in onResume.
     */
    var canLoadMore = true
    var canRefresh = true
    /**
     * Index in lst of the item whose like request is in flight.
     */
    var pos: Int = 0


    override fun toLogin() {
        startActivity(Intent(context, LoginActivity::class.java))
    }

    override fun onSuccess(position: Int) {
        // If pos no longer fits in lst, for example after a refresh cleared it, the when takes the
        // 0 branch and only isLoading is reset.
        when (if (pos < lst.size) isLoading else 0) {
            1 -> {
                lst[pos].fav_status = "no"
                lst[position].fav_count--
                val holder = rv_list.findViewHolderForAdapterPosition(position)
                if (holder != null && holder is BaseViewHolder) {
                    holder.itemView.findViewById<TextView>(R.id.like).isSelected = false
                    // A count of zero shows the fixed label instead of the number.
                    if (lst[pos].fav_count == 0) {

                        holder.itemView.findViewById<TextView>(R.id.like).text = "赞"
                    } else {

                        holder.itemView.findViewById<TextView>(R.id.like).text = lst[pos].fav_count.toString()
                    }

                }
            }
            2 -> {
                lst[pos].fav_status = "yes"
                lst[position].fav_count++
                val holder = rv_list.findViewHolderForAdapterPosition(pos)
                if (holder != null && holder is BaseViewHolder) {
                    holder.itemView.findViewById<TextView>(R.id.like).isSelected = true
                    holder.itemView.findViewById<TextView>(R.id.like).text = lst[pos].fav_count.toString()
                }
            }
        }

        // Cleared in every case, so the next like tap is accepted.
        isLoading = 0
    }

    /**
     * The cast throws if the fragment is not attached and activity is null.
     */
    override fun mActivity(): Activity = activity as Activity

    override fun injectComponent() {
        DaggerMainComponent.builder().activityComponent(activityComponent).mainModule(MainModule()).build().inject(this)
        // The presenter reports results back through mView, so this must be set before
        // findHomeData or the fav calls.
        mPresenter.mView = this
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
    }

    override fun initData() {
        mPresenter.findHomeData()
    }

    override fun showEmptyPage() {
        // The empty layout appears only for the first page. For a later page the items already
        // shown stay, and only the refresh and load animations stop.
        if (page == 1) {
            layout_status.showEmpty()
        }
        refreshLayout.finishRefresh()
        refreshLayout.finishLoadMore()
        canRefresh = true
        canLoadMore = true
    }

    override fun showHomeData(data: ArrayList<Request.HomeData>) {
        layout_status.showContent()
        // For example, page 1 clears lst before adding, while page 3 appends its items after the
        // earlier ones.
        if (page == 1) {
            lst.clear()

        }
        lst.addAll(data)
        adapter!!.notifyDataSetChanged()

        refreshLayout.finishRefresh()
        refreshLayout.finishLoadMore()
        canRefresh = true
        canLoadMore = true

    }

    override fun initView() {

        val params = view_system.layoutParams
        // Sizes the spacer view to the status bar height.
        params.height = CommonUtils.getSystemStatusBarHeight()
        view_system.layoutParams = params
        rv_list.setHasFixedSize(true)
        adapter = InfoAdapter(lst)


        layoutManager = StaggeredGridLayoutManager(spanCount, StaggeredGridLayoutManager.VERTICAL)
        // With gap handling off, the layout does not move items between spans on its own. The
        // invalidateSpanAssignments call in the scroll listener takes care of that.
        layoutManager!!.gapStrategy = StaggeredGridLayoutManager.GAP_HANDLING_NONE
        rv_list.addItemDecoration(SpaceItemDecoration(10))
        rv_list.layoutManager = layoutManager
        rv_list.adapter = adapter
        rv_list.itemAnimator = DefaultItemAnimator()
        adapter!!.onItemChildClickListener = this
        layout_status.setEmpty(R.layout.layout_empty_dynamic)
        // The loading state stays until showHomeData or showEmptyPage switches it.
        layout_status.showLoading()
        page = 1
        refreshLayout.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onRefresh(refreshlayout: RefreshLayout) {
                if (canRefresh) {
                    canRefresh = false
                    // A zero delay runs the block in a later message on the main thread, after the
                    // listener callback has returned.
                    refreshlayout.layout.postDelayed({
                        // The grid is emptied before the request, so it stays blank until page 1
                        // arrives.
                        lst.clear()
                        adapter!!.notifyDataSetChanged()
                        page = 1
                        mPresenter.findHomeData()
                    }, 0)
                }
            }

            override fun onLoadMore(refreshlayout: RefreshLayout) {
                if (canLoadMore) {
                    canLoadMore = false
                    refreshlayout.layout.postDelayed({

                        // page is advanced before the request and stays advanced even if
                        // showEmptyPage answers.
                        page++
                        mPresenter.findHomeData()

                    }, 0)
                }
            }

        })
        rv_list.addOnScrollListener(object :
            RecyclerView.OnScrollListener() {

            override fun onScrollStateChanged(
                recyclerView: RecyclerView,
                newState: Int
            ) {
                super.onScrollStateChanged(recyclerView, newState)

                //解决滚动出现空隙处理
                layoutManager!!.invalidateSpanAssignments()
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)

                // There is one last-visible position per span. More is loaded when any of them is
                // within the last spanCount items, or when the list cannot scroll down any
                // further. For example, with 20 items and 2 spans this happens from position 18.
                // canLoadMore keeps it to one request per batch, and none starts during a refresh.
                val positions = layoutManager!!.findLastVisibleItemPositions(null)
                // The array holds one last-visible position per span.
                if (positions != null && positions.isNotEmpty()) {
                    for (i in positions) {
                        if ((i >= lst.size - layoutManager!!.spanCount || !rv_list.canScrollVertically(
                                1
                            ))
                        ) {
                            if (canLoadMore && canRefresh) {
                                canLoadMore = false
                                page++
                                mPresenter.findHomeData()
                            }

                        }
                    }
                }
            }
        })
        // Logged-in users get the host's showDg. The cast requires the host activity to be a
        // MainActivity.
        camera.setOnClickListener {
            if (isLogined()) {
                (activity as MainActivity).showDg()
            } else
                startActivity(Intent(context, LoginActivity::class.java))

        }
        search.setOnClickListener {

            startActivity(Intent(context, SearchMainActivity::class.java))
        }
        //初始化颜色
        if (Constant.VERSION_STATE == Constant.VERSION_RELEASE) {
            // The background color depends on whether Constant.VERSION_STATE marks a release
            // build.
            ll_main.setBackgroundColor(Color.parseColor("#FFFFFF"))
        } else {
            ll_main.setBackgroundColor(Color.parseColor("#FFBBFF"))
        }
    }

    override fun getFragmentId(): Int {
        return R.layout.fragment_home
    }


    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        // Child taps do nothing while a refresh or page load is in flight.
        if (canLoadMore && canRefresh) {
            when (view!!.id) {
                R.id.layout_avatar -> {
                    // Opens the detail screen with a bundle holding the item id, as a string,
                    // under "id".
                    startActivity(HomeDetailActivity::class.java, bundleOf("id" to lst.get(position).id.toString()))

                }
                R.id.like -> {
                    if (isLogined()) {
                        if (isLoading == 0) {
                            pos = position
                            // A status of "yes" means the item is liked, so the tap cancels the
                            // like. Any other value starts a like.
                            if (lst[position].fav_status == "yes") {
                                isLoading = 1
                                mPresenter.cancelFav(lst[position].id.toString(), position)
                            } else {
                                isLoading = 2
                                mPresenter.doFav(lst[position].id.toString(), position)
                            }
                        }
                    } else {
                        startActivity(Intent(context, LoginActivity::class.java))
                    }

                }
            }

        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Both base-class flags are cleared, so they start false again when the view is recreated.
        setPrepared(false)
        setLazyLoaded(false)
    }

    override fun onResume() {
        super.onResume()
        // If a request started before the pause never reported back, these guards would stay
        // false. Reopening them here lets refresh and load more work again.
        canLoadMore = true
        canRefresh = true
    }
}
