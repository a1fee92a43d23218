/*
 * Lists the signed-in user's messages, refreshed through MessagePresenter, which calls back
 * showMsgList or showEmptyPage on this view. The canRefresh flag lets only one pull-to-refresh
 * request run at a time; each presenter callback and onResume set it back to true. Results are
 * written into msgs, which the adapter was built with, and then the adapter is told to redraw.
 * Tapping an item's button opens a screen chosen by that message's type.
 */
package com.jallero.laola.ui.fragment

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.view.View
import cn.teltenor.common.presenter.fragment.AppMvpFragment
import com.chad.library.adapter.base.BaseQuickAdapter
import com.kotlin.common.utils.AppPrefsUtils
import com.jallero.laola.R
import com.jallero.laola.data.protocol.Request.MsgModel
import com.jallero.laola.injection.component.DaggerMainComponent
import com.jallero.laola.injection.module.MainModule
import com.jallero.laola.presenter.MessagePresenter
import com.jallero.laola.presenter.view.MessageView
import com.jallero.laola.ui.activity.LoginActivity
import com.jallero.laola.ui.activity.ReplyMessageActivity
import com.jallero.laola.ui.activity.SportMessageActivity
import com.jallero.laola.ui.activity.SystemMessageActivity
import com.jallero.laola.ui.adapter.MessageAdapter
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import kotlinx.android.synthetic.main.fragment_message.*

class MessageFragment : AppMvpFragment<MessagePresenter>(), MessageView, BaseQuickAdapter.OnItemChildClickListener {
    var adapter: MessageAdapter? = null
    // Only ever set to 1, so each result set replaces the list.
    var page = 1
    var msgs = ArrayList<MsgModel>()
    // Set to false when a pull-to-refresh request starts and back to true by every result callback
    // and by onResume.
    var canRefresh = true

    override fun showEmptyPage() {
        layout_status.showEmpty()
        refreshLayout.finishRefresh()
        refreshLayout.finishLoadMore()
        canRefresh = true
    }

    // The presenter sends the user here to log in.
    override fun toLogin() {
        startActivity(Intent(context, LoginActivity::class.java))
    }

    fun showEmpty(){
        layout_status.showEmpty()
        refreshLayout.finishRefresh()
        refreshLayout.finishLoadMore()
        canRefresh = true
    }

    // Fetches with the stored user id but leaves canRefresh as it is, so it runs even while a
    // pull-to-refresh is pending.
    fun toRefresh(){
        page = 1
        mPresenter.findMsgList(AppPrefsUtils.getString("sp_user_id"))
    }

    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        when(view!!.id){
            R.id.btn -> {
                // Types other than these three do nothing.
                when(msgs[position].type){
                    "system" -> {
                        startActivity(Intent(activity, SystemMessageActivity::class.java))
                    }
                    "activity" -> {
                        startActivity(Intent(activity, SportMessageActivity::class.java))
                    }
                    "notify" -> {
                        startActivity(Intent(activity, ReplyMessageActivity::class.java))
                    }
                }
            }
        }
    }

    override fun showMsgList(data: java.util.ArrayList<MsgModel>) {
        layout_status.showContent()
        // With page 1, earlier messages are cleared, so data replaces them instead of being added
        // to them.
        if (page == 1){
            msgs.clear()
        }
        msgs.addAll(data)
        adapter!!.notifyDataSetChanged()
        refreshLayout.finishRefresh()
        refreshLayout.finishLoadMore()
        canRefresh = true
    }

    override fun mActivity(): Activity = activity as Activity

    override fun injectComponent() {
        DaggerMainComponent.builder()
                .activityComponent(activityComponent)
                .mainModule(MainModule())
                .build()
                .inject(this)
        // The injected presenter is given this fragment so its callbacks reach this view.
        mPresenter.mView = this
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
    }

    override fun onResume() {
        super.onResume()
        canRefresh = true
    }

    override fun initView() {
        rv_list.layoutManager = LinearLayoutManager(context)
        adapter = MessageAdapter(msgs)
        rv_list.adapter = adapter
        adapter!!.setOnItemChildClickListener(this)

        layout_status.setEmpty(R.layout.layout_empty_message)
        // The empty state shows until the presenter returns data.
        layout_status.showEmpty()

        refreshLayout.setEnableFooterFollowWhenNoMoreData(true)
        page = 1
        refreshLayout.setEnableAutoLoadMore(true)
        refreshLayout.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            // Load-more is enabled but does nothing, so only refresh fetches data.
            override fun onLoadMore(refreshLayout: RefreshLayout) {

            }
            override fun onRefresh(refreshLayout: RefreshLayout) {
                if (canRefresh) {
                    canRefresh = false
                    // The zero delay posts the request to the message queue to run after this
                    // callback returns.
                    refreshLayout.layout.postDelayed({
                        page = 1
                        mPresenter.findMsgList(AppPrefsUtils.getString("sp_user_id"))
                    }, 0)
                }
            }
        })
    }

    override fun getFragmentId() = R.layout.fragment_message

    override fun initData() {

    }
}
