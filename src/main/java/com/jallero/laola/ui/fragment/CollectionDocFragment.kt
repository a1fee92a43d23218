/*
 * Shows the collected documents in a two-column grid with pull-to-refresh and paging, and lets
 * each card toggle its collected state. Requests go to the presenter through findCollectionDoc,
 * and results come back through showCollectionDoc or showEmptyPage. Those callbacks fill lst,
 * which the adapter displays directly, and set canRefresh and canLoadMore again. A collect tap
 * stores the card in pos and blocks further taps through isLoading. The matching success callback
 * then changes that item's col_status and icon in place, and onError releases the block. onResume
 * reloads page 1, or shows the empty state when no user id is stored.
 */
package com.jallero.laola.ui.fragment

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.DefaultItemAnimator
import android.support.v7.widget.GridLayoutManager
import android.view.View
import android.widget.ImageView

import cn.teltenor.common.presenter.fragment.AppMvpFragment
import cn.teltenor.common.utils.LogUtils

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.kotlin.common.utils.AppPrefsUtils
import com.jallero.laola.R
import com.jallero.laola.data.protocol.Request
import com.jallero.laola.injection.component.DaggerMainComponent
import com.jallero.laola.injection.module.MainModule
import com.jallero.laola.presenter.CollectionDocPresenter
import com.jallero.laola.presenter.view.CollectionDocView
import com.jallero.laola.ui.activity.LoginActivity
import com.jallero.laola.ui.activity.WebActivity
import com.jallero.laola.ui.adapter.CollectionDocAdapter
import com.jallero.laola.ui.view.SpaceItemDecoration
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener

import kotlinx.android.synthetic.main.fragment_info.*

import org.jetbrains.anko.bundleOf

/**
 * 收藏的文书列表
 */
class CollectionDocFragment : AppMvpFragment<CollectionDocPresenter>(), CollectionDocView,
    BaseQuickAdapter.OnItemChildClickListener {
    /**
     * Built on lst itself, so the grid changes only by editing lst and then calling
     * notifyDataSetChanged.
     */
    private lateinit var adapter: CollectionDocAdapter
    private var layoutManager: GridLayoutManager? = null
    var pos: Int = 0 //记录收藏/取消收藏 对应的position
    /**
     * Page sent to findCollectionDoc, counted from 1; a result for page 1 replaces lst instead of
     * extending it.
     */
    var page = 1
    /**
     * Cleared when the refresh layout starts a request and set again by the result callbacks and
     * onResume, so repeated pull or scroll events send no duplicate request.
     */
    var canRefresh = true
    var canLoadMore = true
    var lst = arrayListOf<Request.DocumentColModel>()
    /**
     * While this is nonzero, further collection taps are ignored. The two success callbacks and
     * onError reset it to 0.
     */
    private var isLoading = 0//判断状态 1：取消收藏 2收藏

    override fun toLogin() {
        startActivity(Intent(context, LoginActivity::class.java))
    }

    // A failed collect or uncollect lets the user tap again.
    override fun onError(text: String) {
        isLoading = 0
        super.onError(text)
    }

    /**
     * findViewHolderForAdapterPosition returns null when the card is not laid out, and then only
     * the model is changed; the adapter is not notified.
     */
    override fun cancelCollectionDocumentSuccess() {
        isLoading = 0
        lst[pos].col_status = "no"
        val holder = rv_list.findViewHolderForAdapterPosition(pos)
        if (holder != null && holder is BaseViewHolder) {
            holder.itemView.findViewById<ImageView>(R.id.collect).isSelected = false
        }
    }

    override fun collectionDocumentSuccess() {
        isLoading = 0
        lst[pos].col_status = "yes"

        val holder = rv_list.findViewHolderForAdapterPosition(pos)
        if (holder != null && holder is BaseViewHolder) {
            holder.itemView.findViewById<ImageView>(R.id.collect).isSelected = true
        }
    }

    override fun showCollectionDoc(data: ArrayList<Request.DocumentColModel>) {
        layout_status.showContent()
        LogUtils.e("saber test","列表数据")
        if (page == 1) {
            lst.clear()
        }
        lst.addAll(data)
        adapter.notifyDataSetChanged()


        // A page under 10 items counts as the last one. For example, page 1 with 10 items fills
        // lst with 10. Page 2 with 4 items appends them to make 14, and since 4 < 10 the footer
        // reports no more data.
        if (data.size < 10) {
            refreshLayout.finishLoadMoreWithNoMoreData()
        }
        // Both finish calls run on every result, since either a refresh or a load-more may have
        // started this request.
        refreshLayout.finishRefresh()
        refreshLayout.finishLoadMore()

        canLoadMore = true
        canRefresh = true
    }

    override fun showEmptyPage() {
        // The empty layout shows only when page 1 is empty. An empty later page ends the
        // loading spinners and marks that there is no more data.
        if (page == 1) {
            layout_status.showEmpty()
        } else {
            refreshLayout.finishLoadMoreWithNoMoreData()
        }
        refreshLayout.finishRefresh()
        refreshLayout.finishLoadMore()

        canLoadMore = true
        canRefresh = true
    }

    /**
     * item_layout opens the document's web detail page, and collect toggles the document's
     * collected state.
     */
    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        when (view!!.id) {
            R.id.item_layout -> {
                startActivity(
                    WebActivity::class.java, bundleOf(
                        "url" to "/essays-details/",
                        "title" to lst[position].college_name.name_cn,
                        "useNav" to "yes",
                        "id" to lst[position].id,
                        "tail" to "",
                        "showLodind" to "yes"
                    )
                )
            }
            R.id.collect -> {
                // A tap while a collect or uncollect call is pending is dropped, so pos stays
                // fixed until that call's result arrives.
                if (isLoading == 0) {
                    pos = position
                    if (lst[position].col_status == "yes") { // 目前是已收藏，调取取消收藏接口
                        isLoading = 1
                        mPresenter.cancelCollectionDocument(lst[position].id)
                    } else {
                        isLoading = 2
                        mPresenter.collectionDocument(lst[position].id)
                    }
                }
            }
        }
    }

    override fun mActivity(): Activity {
        return activity as Activity
    }

    override fun injectComponent() {
        DaggerMainComponent.builder().activityComponent(activityComponent).mainModule(MainModule()).build()
            .inject(this)
        mPresenter.mView = this
    }

    override fun onResume() {
        super.onResume()
        // With no stored user id, no request is sent and the empty state is shown instead.
        if ("" == AppPrefsUtils.getString("sp_user_id")) {
            showEmptyPage()
        } else {
            // Starting again from page 1 makes showCollectionDoc replace lst, so each return to
            // the screen reloads the list from the top.
            page = 1
            mPresenter.findCollectionDoc(page)
        }
        canLoadMore = true
        canRefresh = true
    }

    override fun getFragmentId(): Int = R.layout.fragment_info

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
    }

    override fun initView() {
        layout_status.setEmpty(R.layout.layout_empty_collection)
        layout_status.showLoading() //显示loading

        adapter = CollectionDocAdapter(lst)
        this.layoutManager = GridLayoutManager(activity, 2)
        rv_list!!.addItemDecoration(SpaceItemDecoration(10))
        rv_list!!.layoutManager = layoutManager
        rv_list!!.adapter = adapter
        rv_list!!.itemAnimator = DefaultItemAnimator()
        adapter.onItemChildClickListener = this


        //没有更多数据时底部跟随内容
        refreshLayout.setEnableFooterFollowWhenNoMoreData(true)
        //滚动到底部时自动加载更多
        refreshLayout.setEnableAutoLoadMore(true)
        refreshLayout.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                if (canLoadMore) {
                    canLoadMore = false
                    // A delay of 0 defers the request to a later pass of the main thread instead
                    // of running it inside the listener callback.
                    refreshLayout.layout.postDelayed({
                        page++
                        mPresenter.findCollectionDoc(page)
                    }, 0)
                }
            }

            override fun onRefresh(refreshLayout: RefreshLayout) {
                if (canRefresh) {
                    canRefresh = false
                    refreshLayout.layout.postDelayed({
                        page = 1
                        lst.clear()
                        adapter.notifyDataSetChanged()
                        mPresenter.findCollectionDoc(page)
                    }, 0)
                }
            }
        })
    }

    override fun initData() {}
}
