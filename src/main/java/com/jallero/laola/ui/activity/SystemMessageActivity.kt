/*
 * Shows the user's system messages as a paged list with pull-to-refresh and load-more. The
 * presenter is asked for a page through findMeaasge and answers through showMsgList or
 * showEmptyPage. The shared page counter and the canLoadMore and canRefresh flags tie those
 * answers to the request that caused them. Tapping a row's layout decodes that message's payload
 * into an action, an id and a params bean and passes them to JumpUtil.goActivity. Pausing the
 * screen calls readSystemMsg on the presenter.
 */
package com.jallero.laola.ui.activity

import android.annotation.TargetApi
import android.content.Intent
import android.os.Build
import android.support.annotation.RequiresApi
import android.support.v7.widget.LinearLayoutManager
import android.text.TextUtils
import android.view.View

import cn.teltenor.common.presenter.activity.AppMvpActivity
import cn.teltenor.common.utils.LogUtils

import com.chad.library.adapter.base.BaseQuickAdapter
import com.google.gson.Gson
import com.jallero.laola.R
import com.jallero.laola.data.protocol.Request
import com.jallero.laola.injection.component.DaggerMainComponent
import com.jallero.laola.injection.module.MainModule
import com.jallero.laola.presenter.SystemMessagePresenter
import com.jallero.laola.presenter.view.SystemMessageView
import com.jallero.laola.ui.adapter.SystemMessageAdapter
import com.jallero.laola.utlis.JumpUtil
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener

import crossoverone.statuslib.StatusUtil

import kotlinx.android.synthetic.main.activity_message_system.*

import org.json.JSONObject

class SystemMessageActivity : AppMvpActivity<SystemMessagePresenter>(), SystemMessageView, BaseQuickAdapter.OnItemChildClickListener {
    var adapter: SystemMessageAdapter? = null
    /**
     * One-based page number sent with each request; refresh resets it to 1 and load-more
     * increments it, and the result callbacks read it to choose between replacing and appending
     * rows.
     */
    var page = 1
    /**
     * Backing list handed to the adapter in initView; it is only mutated in place, so the adapter
     * keeps seeing the same rows.
     */
    var lst = ArrayList<Request.SystemMsgModel>()
    /**
     * This flag and canRefresh each allow one pending request of their kind; the listeners clear
     * them before requesting, and both result callbacks and onResume set them back to true.
     */
    var canLoadMore = true
    var canRefresh = true

    @TargetApi(Build.VERSION_CODES.KITKAT)
    @RequiresApi(Build.VERSION_CODES.KITKAT)
    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        when (view!!.id) {
            R.id.layout -> {
                try {

                    // Only a payload that is not a list is handled, so tapping a list payload does
                    // nothing; the payload is serialized back to JSON with Gson and parsed again
                    // to turn its generic structure into a PayloadModel.
                    if (lst[position]?.payload !is List<*>) {
                        var payloadGson = Gson()
                        var payloadJson = payloadGson.toJson(lst[position]?.payload)

                        var mPayloadModel = payloadGson.fromJson<Request.PayloadModel>(payloadJson, Request.PayloadModel::class.java)

                        var action = mPayloadModel.action
                        var id = mPayloadModel.action_id
                        var returnParam: Request.MsgParamsBean? = null
                        // An empty string or an empty JSON array "[]" as params skips parsing and
                        // falls through to the all-default bean.
                        if (mPayloadModel.params.toString() != "[]" && !TextUtils.isEmpty(mPayloadModel.params.toString())) {
                            LogUtils.e("saber test", "params == " + mPayloadModel.params.toString())
                            try {
                                var paramsGson = Gson()
                                var paramsJson = paramsGson.toJson(mPayloadModel.params)
                                returnParam = paramsGson.fromJson<Request.MsgParamsBean>(paramsJson, Request.MsgParamsBean::class.java)

                            } catch (e: Exception) {
                                // params don't map onto MsgParamsBean directly; read the known fields one by one
                                LogUtils.e("saber test", "params == " + mPayloadModel.params)
                                var paramsGson = Gson()
                                var paramsJson = paramsGson.toJson(mPayloadModel.params)

                                // In this fallback, keys that are absent keep 0 or "" as their
                                // value, so params {"info_id":5} become MsgParamsBean(0, 5, "",
                                // "").
                                var json = JSONObject(paramsJson)
                                var review_id = 0
                                var info_id = 0
                                var title = ""
                                var url = ""
                                if (json.has("review_id")) {
                                    review_id = json.getInt("review_id")
                                    LogUtils.e("saber test", "review_id>>>$review_id")
                                }

                                if (json.has("info_id")) {
                                    info_id = json.getInt("info_id")
                                }

                                if (json.has("title")) {
                                    title = json.getString("title")
                                }
                                if (json.has("url")) {
                                    url = json.getString("url")
                                }
                                returnParam = Request.MsgParamsBean(review_id, info_id, title, url)
                                e.printStackTrace()
                            }

                        } else {
                            returnParam = Request.MsgParamsBean(0, 0, "", "")
                        }

                        // Every branch above assigns returnParam, and any Gson or JSON exception
                        // thrown in this block is caught by the outer catch and only printed.
                        JumpUtil.goActivity(this, action, id, returnParam!!)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

    override fun toLogin() {
        startActivity(Intent(this, LoginActivity::class.java))
    }

    override fun showEmptyPage() {
        // An empty result past page 1 keeps the rows already shown and marks that there is no
        // more data.
        if (page == 1 ) {
            layout_status.showEmpty()
        } else {
            refreshLayout.finishLoadMoreWithNoMoreData()
        }
        // Both finish calls are made whichever request is pending, which stops the header and
        // footer spinners.
        refreshLayout.finishRefresh()
        refreshLayout.finishLoadMore()
        canLoadMore = true
        canRefresh = true
    }

    override fun showMsgList(msgs: ArrayList<Request.SystemMsgModel>) {
        layout_status.showContent()
        LogUtils.e("saber test", "列表数据")
        // A first page replaces the old rows, and any later page is appended to them.
        if (page == 1) {
            lst.clear()
        }
        lst.addAll(msgs)
        adapter!!.notifyDataSetChanged()
        // A page with fewer than 20 rows counts as the last one: 7 rows shows no more data. A full
        // page of exactly 20 keeps load-more on, and an empty next page then ends it through
        // showEmptyPage.
        if (msgs.size < 20) {
            refreshLayout.finishLoadMoreWithNoMoreData()
        }
        refreshLayout.finishRefresh()
        refreshLayout.finishLoadMore()
        canLoadMore = true
        canRefresh = true
    }

    override fun initData() {
        mPresenter.findMeaasge(page)
    }

    override fun initView() {
        StatusUtil.setUseStatusBarColor(this, 0, R.color.common_white)
        StatusUtil.setSystemStatus(this, true, true)

        toolbar.setNavigationOnClickListener {
            finish()
        }

        adapter = SystemMessageAdapter(lst)

        refreshLayout.apply {
            setEnableFooterFollowWhenNoMoreData(true)//没有更多数据时Footer跟随内容
            setEnableAutoLoadMore(true)//列表滑动到底部时自动加载更多
            setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
                override fun onLoadMore(refreshLayout: RefreshLayout) {
                    if (canLoadMore) {
                        canLoadMore = false
                        // postDelayed with delay 0 runs the page change and the request on a later
                        // pass of the main looper, after the listener has returned.
                        refreshLayout.layout.postDelayed({
                            page++
                            mPresenter.findMeaasge(page)
                        }, 0)
                    }
                }
                override fun onRefresh(refreshLayout: RefreshLayout) {
                    if (canRefresh) {
                        canRefresh = false
                        refreshLayout.layout.postDelayed({
                            // Refresh always restarts from page 1, so showMsgList clears the list
                            // before adding the new rows.
                            page = 1
                            mPresenter.findMeaasge(page)
                        }, 0)
                    }
                }
            })
        }

        rv_list.apply {
            layoutManager = LinearLayoutManager(this@SystemMessageActivity)
            adapter = this@SystemMessageActivity.adapter
        }

        // Child clicks from the adapter's rows are routed to onItemChildClick above.
        adapter!!.setOnItemChildClickListener(this)

    }

    override fun onPause() {
        super.onPause()
        // readSystemMsg is called each time the activity pauses, not only when it finishes.
        mPresenter.readSystemMsg()
    }

    override fun onResume() {
        super.onResume()
        // Both flags are set back to true on resume, so a request that never called back cannot
        // keep blocking refresh or load-more.
        canLoadMore = true
        canRefresh = true
    }

    override fun injectComponent() {
        DaggerMainComponent.builder().activityComponent(activityComponent).mainModule(MainModule()).build().inject(this)
        // The presenter gets this activity as its view right after injection, before initData asks
        // it for the first page.
        mPresenter.mView = this
    }

    override fun layoutId(): Int {
        return R.layout.activity_message_system
    }

}
