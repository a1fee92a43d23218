/*
 * Shows a paged list of the topics a user follows and lets the user follow or unfollow each one. A
 * caller starts it with queryTopicByFollow, which stores the user id and asks the presenter for
 * the current page; the presenter answers through showTopicList or showEmptyPage, which fill or
 * empty the list and reopen the refresh and load-more gates. A follow-button click stores the row
 * index in pos and the action in isLoading before calling the presenter, and onSuccess reads both
 * to update that row. injectComponent must run first, since it creates mPresenter and hands it
 * this view.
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
import com.jallero.laola.presenter.FollowTopicPresenter
import com.jallero.laola.presenter.view.FollowTopicView
import com.jallero.laola.ui.activity.LoginActivity
import com.jallero.laola.ui.activity.TagTopicDetailActivity
import com.jallero.laola.ui.adapter.FollowTopicAdapter
import com.jallero.laola.ui.view.BaseDialog
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import kotlinx.android.synthetic.main.fragment_user.*
import org.jetbrains.anko.bundleOf

class FollowTopicFragment : AppMvpFragment<FollowTopicPresenter>(), FollowTopicView, BaseQuickAdapter.OnItemChildClickListener {

    private var dialog_center: BaseDialog? = null
    /**
     * 0 means no follow request is pending, 1 means a follow was sent and 2 means an unfollow was
     * sent; onSuccess writes "yes" or "no" from this value.
     */
    private var isLoading = 0
    private lateinit var adapter: FollowTopicAdapter

    /**
     * Index of the row whose follow request is pending; read back in onSuccess.
     */
    var pos = 0
    /**
     * canRefresh and canLoadMore are cleared when a list request starts and set again only by a
     * list response or onResume, so repeated swipes send one request at a time.
     */
    var canRefresh = true
    var canLoadMore = true
    /**
     * Page numbers start at 1; page 1 replaces the list and later pages append to it.
     */
    var page = 1
    var userId = ""

    /**
     * The adapter is built on this same list, so each change to it must be followed by a notify
     * call.
     */
    var lst = arrayListOf<Request.TopicBean>()

    override fun getFragmentId(): Int {
        return R.layout.fragment_user
    }

    override fun initData() {
    }

    override fun injectComponent() {
        DaggerMainComponent.builder()
            .activityComponent(activityComponent)
            .mainModule(MainModule())
            .build()
            .inject(this)
        // The presenter reports results through the FollowTopicView callbacks of this fragment.
        mPresenter.setMView(this)
    }

    override fun onResume() {
        super.onResume()
        // Both gates reopen on every resume, even if an earlier list request never answered.
        canLoadMore = true; canRefresh = true
    }

    override fun mActivity(): Activity {
        return activity as Activity
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
    }

    override fun initView() {
        layout_status.setEmpty(R.layout.layout_empty_follow)
        dialog_center = BaseDialog(activity)
        rv_list.setHasFixedSize(true)
        // The adapter is built on lst itself, so clearing or adding to lst changes what it shows.
        adapter = FollowTopicAdapter(lst)
        rv_list.layoutManager = LinearLayoutManager(activity)
        rv_list.adapter = adapter
        rv_list.itemAnimator = DefaultItemAnimator()
        adapter.onItemChildClickListener = this
        refreshLayout.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                if (canRefresh) {
                    canRefresh = false
                    // A delay of 0 posts the reload to the message queue instead of running it
                    // inside the refresh callback.
                    refreshLayout.layout.postDelayed({
                        page = 1
                        lst.clear()
                        adapter.notifyDataSetChanged()
                        mPresenter.findTopicByFollow(userId, page)
                    }, 0)
                }
            }

            override fun onLoadMore(refreshLayout: RefreshLayout) {
                if (canLoadMore) {
                    canLoadMore = false
                    refreshLayout.layout.postDelayed({
                        // The page is advanced before the request; after page 2 is shown,
                        // load-more asks for page 3.
                        page += 1
                        mPresenter.findTopicByFollow(userId, page)
                    }, 0)
                }
            }
        })
    }

    override fun onSuccess() {
        // If the list shrank since the click, for example pos 5 after a refresh emptied lst, the
        // action becomes 0 and no row is touched.
        when(if (pos < lst.size) isLoading else 0){
            1 -> {
                lst[pos].follow_status = "yes"
                adapter.notifyItemChanged(pos)
            }
            2 -> {
                lst[pos].follow_status = "no"
                adapter.notifyItemChanged(pos)
            }
        }
        // Clearing the action lets the follow button send a new request.
        isLoading = 0
    }

    override fun onFail(str: String) {
        // Resetting pos and isLoading lets the next follow click through.
        pos = 0
        isLoading = 0
        Toast.makeText(requireActivity(), str, Toast.LENGTH_SHORT).show()
    }

    override fun toLogin() {
        startActivity(Intent(context, LoginActivity::class.java))
    }

    override fun showTopicList(topics: ArrayList<Request.TopicBean>) {
        layout_status.showContent()
        if (page == 1) {
            lst.clear()
        }
        lst.addAll(topics)
        adapter.notifyDataSetChanged()
        // A page with fewer than 20 topics counts as the last one; 12 topics on page 3 shows the
        // no-more-data footer.
        if (topics.size < 20) {
            refreshLayout.finishLoadMoreWithNoMoreData()
        }
        refreshLayout.finishRefresh()
        refreshLayout.finishLoadMore()
        // A response re-enables both refresh and load-more.
        canRefresh = true
        canLoadMore = true
    }

    override fun showEmptyPage() {
        // The empty layout only replaces the content on the first page. An empty later page keeps
        // the rows already shown and marks that there is no more data.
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

    /**
     * Opens the topic detail when the title is clicked; toggles the follow
     * state when the follow button is clicked, asking for confirmation
     * before unfollowing.
     */
    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {

        when(view!!.id){

            R.id.item_layout -> {
                // The detail screen gets the topic's id and title as extras.
                startActivity(TagTopicDetailActivity::class.java, bundleOf(
                    "topic_id" to lst[position].topic_id,
                    "topic_title" to lst[position].title
                ))
            }

            R.id.btn_follow -> {
                // Clicks are ignored while a follow or unfollow request is pending.
                if (isLoading == 0) {
                    pos = position
                    when {
                        // Only "no" counts as not followed; any other status is treated as
                        // followed and asks for confirmation first.
                        lst[position].follow_status == "no" -> {
                            isLoading = 1
                            mPresenter.dofollow(lst[position].topic_id)
                        }
                        else -> {

                            dialog_center!!.contentView(R.layout.dialog_center)
                                .canceledOnTouchOutside(true)
                                .show()
                            (dialog_center!!.findViewById(R.id.tv_title) as TextView).text =
                                resources.getString(R.string.confirmation_of_no_concern)
                            (dialog_center!!.findViewById(R.id.tv_confirm) as TextView).setOnClickListener {
                                dialog_center!!.dismiss()
                                // The action is recorded only on confirm; cancelling leaves
                                // isLoading at 0.
                                isLoading = 2
                                mPresenter.cancelfollow(lst[position].topic_id)
                            }
                            (dialog_center!!.findViewById(R.id.tv_cancel) as TextView).setOnClickListener {
                                dialog_center!!.dismiss()
                            }
                        }
                    }
                }
            }

        }
    }

    /**
     * Meant to be called from outside the fragment, after the presenter is injected, to load the
     * followed topics of the given user.
     */
    fun queryTopicByFollow(user_id: String){
        userId = user_id
        mPresenter.findTopicByFollow(userId, page)
    }
}
