/*
 * Lists the colleges a user follows, page by page, with pull-to-refresh, load-more and a follow
 * button on each row. queryEduByFollow and the refresh and load-more listeners ask the presenter
 * for data using userId and page. Results arrive in showEduList or showEmptyPage, which replace or
 * extend lst and reopen the canRefresh and canLoadMore gates. A follow-button click stores pos and
 * isLoading before calling the presenter. onSuccess then flips that row's follow_status, and
 * onFail clears the pending state.
 */
package com.jallero.laola.ui.fragment

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.DefaultItemAnimator
import android.support.v7.widget.LinearLayoutManager
import android.view.View
import android.widget.TextView
import android.widget.Toast

import cn.teltenor.common.presenter.fragment.AppMvpFragment

import com.chad.library.adapter.base.BaseQuickAdapter
import com.jallero.laola.R
import com.jallero.laola.data.protocol.Request
import com.jallero.laola.injection.component.DaggerMainComponent
import com.jallero.laola.injection.module.MainModule
import com.jallero.laola.presenter.FollowEduPresenter
import com.jallero.laola.presenter.view.FollowEduView
import com.jallero.laola.ui.activity.LoginActivity
import com.jallero.laola.ui.activity.TagEduDetailActivity
import com.jallero.laola.ui.adapter.FollowEduAdapter
import com.jallero.laola.ui.view.BaseDialog
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener

import kotlinx.android.synthetic.main.fragment_user.*

import org.jetbrains.anko.bundleOf

class FollowEduFragment : AppMvpFragment<FollowEduPresenter>(), FollowEduView, BaseQuickAdapter.OnItemChildClickListener {

    private lateinit var adapter: FollowEduAdapter
    /**
     * The refresh and load-more gates are closed when a request is posted and reopened when a
     * result arrives or on resume, so repeated pulls send only one request at a time.
     */
    var canRefresh = true
    var canLoadMore = true
    var page = 1
    var userId = ""

    var lst = ArrayList<Request.EduFollowBean>()
    /**
     * 0 means no request is pending and 2 means an unfollow is pending. Follow-button clicks are
     * ignored while this is non-zero.
     */
    private var isLoading = 0  //1-关注
    private var dialog_center: BaseDialog? = null
    /**
     * Row index of the pending follow or unfollow, read back in onSuccess.
     */
    var pos = 0

    override fun onSuccess() {
        // The bounds check covers lst having shrunk before the reply arrives. With pos 5 and only
        // 3 rows, no row changes, but isLoading is still reset.
        when (if (pos < lst.size) isLoading else 0) {
            1 -> {
                lst[pos].follow_status = "yes"
                adapter.notifyItemChanged(pos)
            }
            2 -> {
                lst[pos].follow_status = "no"
                adapter.notifyItemChanged(pos)
            }
        }
        isLoading = 0
    }

    override fun onFail(str: String) {
        isLoading = 0
        pos = 0
        Toast.makeText(requireActivity(), str, Toast.LENGTH_SHORT).show()
    }

    override fun getFragmentId(): Int = R.layout.fragment_user

    override fun toLogin() {
        startActivity(Intent(context, LoginActivity::class.java))
    }

    override fun mActivity(): Activity = activity as Activity

    override fun initData() {

    }

    override fun showEduList(edus: ArrayList<Request.EduFollowBean>) {
        layout_status.showContent()

        // Page 1 replaces the list and later pages append to it; for example, page 3 adds its rows
        // after those of pages 1 and 2.
        if (page == 1) {
            lst.clear()
        }
        lst.addAll(edus)
        adapter.notifyDataSetChanged()

        // A page with fewer than 20 rows is treated as the last one and turns load-more off.
        if (edus.size < 20) {
            refreshLayout.finishLoadMoreWithNoMoreData()
        }

        refreshLayout.finishRefresh()
        refreshLayout.finishLoadMore()
        canRefresh = true
        canLoadMore = true
    }

    override fun showEmptyPage() {
        // An empty first page shows the empty layout, while an empty later page only marks
        // load-more as finished.
        if (page == 1) {
            refreshLayout.finishRefresh()
            layout_status.showEmpty()
        } else {
            refreshLayout.finishLoadMoreWithNoMoreData()
        }
        refreshLayout.finishRefresh()
        refreshLayout.finishLoadMore()
        canRefresh = true
        canLoadMore = true
    }

    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        when (view!!.id) {
            R.id.btn_follow -> {
                if (isLoading == 0) {
                    pos = position
                    if (lst[position].follow_status == "no") {
                        isLoading = 1
                        mPresenter.dofollow(lst[position].college_id)
                    } else {
                        // Unfollowing asks for confirmation first. isLoading becomes 2 only on
                        // confirm, so cancelling leaves the button free to be clicked again.
                        dialog_center!!.apply {
                            contentView(R.layout.dialog_center)
                                    .canceledOnTouchOutside(true)
                                    .show()
                            findViewById<TextView>(R.id.tv_title).text = resources.getString(R.string.confirmation_of_no_concern)
                            findViewById<TextView>(R.id.tv_confirm).setOnClickListener {
                                dialog_center!!.dismiss()
                                isLoading = 2
                                mPresenter.cancelfollow(lst[position].college_id)
                            }
                            findViewById<TextView>(R.id.tv_cancel).setOnClickListener {
                                dialog_center!!.dismiss()
                            }
                        }
                    }
                }
            }

            R.id.item_layout -> {
                // Opens the detail screen, passing the row's college_id under the key eid.
                startActivity(TagEduDetailActivity::class.java, bundleOf("eid" to lst[position].college_id))
            }
        }
    }

    override fun injectComponent() {
        DaggerMainComponent.builder().activityComponent(activityComponent).mainModule(MainModule()).build().inject(this)
        mPresenter.mView = this
    }

    override fun onResume() {
        super.onResume()
        // Reopens both gates in case a request never reported back while the fragment was away.
        canLoadMore = true
        canRefresh = true
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
    }

    override fun initView() {
        layout_status.setEmpty(R.layout.layout_empty_follow)

        dialog_center = BaseDialog(activity)
        rv_list.setHasFixedSize(true)
        adapter = FollowEduAdapter(lst)
        rv_list.layoutManager = LinearLayoutManager(activity)
        rv_list.adapter = adapter
        rv_list.itemAnimator = DefaultItemAnimator()

        adapter.onItemChildClickListener = this

        refreshLayout.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                if (canRefresh) {

                    canRefresh = false
                    // Runs on the next main-loop pass after the listener returns. It resets page
                    // to 1 and empties the list before fetching.
                    refreshLayout.layout.postDelayed({
                        page = 1
                        lst.clear()
                        adapter.notifyDataSetChanged()
                        mPresenter.findEduByFollow(userId, page)
                    }, 0)
                }
            }

            override fun onLoadMore(refreshLayout: RefreshLayout) {
                if (canLoadMore) {
                    canLoadMore = false
                    refreshLayout.layout.postDelayed({
                        // page is advanced before the request, so showEduList appends the result
                        // because page is no longer 1.
                        page += 1
                        mPresenter.findEduByFollow(userId, page)
                    }, 0)
                }
            }

        })
    }

    fun queryEduByFollow(user_id: String) {
        this.userId = user_id
        // Starts from the first page, so the result replaces whatever lst held.
        this.page = 1
        mPresenter.findEduByFollow(user_id, page)
    }
}
