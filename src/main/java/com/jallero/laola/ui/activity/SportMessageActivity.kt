/*
 * Shows the user's sport messages as a paged list with pull-to-refresh and load-more, and opens a
 * message's target when its layout is tapped. Requests go through
 * SportMessagePresenter.findMessage(page), and results come back to showMsgList or showEmpty.
 * Those callbacks update lst, the list shared with the adapter, and end the refresh or load
 * animation. The canRefresh and canLoadMore flags allow one pending request of each kind, and each
 * callback re-opens both. Leaving the screen calls readSportMsg in onPause.
 */
package com.jallero.laola.ui.activity

import android.annotation.TargetApi
import android.content.Intent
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
import com.jallero.laola.data.protocol.Request.PayloadModel
import com.jallero.laola.data.protocol.Request.SportMsgModel
import com.jallero.laola.injection.component.DaggerMainComponent
import com.jallero.laola.injection.module.MainModule
import com.jallero.laola.presenter.SportMessagePresenter
import com.jallero.laola.presenter.view.SportMessageView
import com.jallero.laola.ui.adapter.SportMessageAdapter
import com.jallero.laola.utlis.JumpUtil
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import crossoverone.statuslib.StatusUtil
import kotlinx.android.synthetic.main.activity_message_sport.*
import org.json.JSONObject

class SportMessageActivity : AppMvpActivity<SportMessagePresenter>(), SportMessageView, BaseQuickAdapter.OnItemChildClickListener {
    override fun toLogin() {
        startActivity(Intent(this, LoginActivity::class.java))
    }


    @TargetApi(19)
    @RequiresApi(19)
    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        // Only taps on the item's layout view act, and payloads that are lists are ignored. Any
        // exception in the chain below drops the tap without a jump.
        if (view!!.id == R.id.layout) {
            try {
                if (!(lst.get(position).payload is List<*>)) {
                    // The payload is serialized back to JSON and parsed again so its fields can be
                    // read as a typed PayloadModel.
                    var jsonStr = Gson().toJson(lst.get(position).payload);
                    var payloadModel = Gson().fromJson<PayloadModel>(jsonStr, PayloadModel::class.java)

                    val type = payloadModel.action
                    val action_id = payloadModel.action_id
                    var params: String = payloadModel.params.toString()
                    var data: Request.MsgParamsBean?
                    if (params == "[]" || TextUtils.isEmpty(params)) {
                        data = Request.MsgParamsBean(review_id = 0, info_id = 0, title = "", url = "");
                    } else {
                        try {
                            var j = Gson().toJson(payloadModel.params);
                            // A params object that Gson cannot map onto MsgParamsBean falls
                            // through to the catch below.
                            data = Gson().fromJson<Request.MsgParamsBean>(j, Request.MsgParamsBean::class.java)
                        } catch (e: Exception) {
                            LogUtils.e("saber test", "params == ${payloadModel.params}");
                            var j = Gson().toJson(payloadModel.params);
                            // The fallback reads each of the four keys on its own and keeps the
                            // default for any missing key; for example, {"url":"u"} gives
                            // review_id 0, info_id 0, title "" and url "u".
                            var jso = JSONObject(j)
                            var info_id = 0
                            var review_id = 0
                            var title = ""
                            var url = ""
                            if (jso.has("review_id")) {
                                review_id = jso.getInt("review_id")
                                LogUtils.e("saber test", "review_id>>>$review_id");
                            }
                            if (jso.has("info_id")) {
                                info_id = jso.getInt("info_id")
                            }
                            if (jso.has("title")) {
                                title = jso.getString("title")
                            }
                            if (jso.has("url")) {
                                url = jso.getString("url")
                            }
                            data = Request.MsgParamsBean(review_id = review_id, info_id = info_id, title = title, url = url);
                            e.printStackTrace()
                        }

                    }

                    JumpUtil.goActivity(this, type, action_id, data!!);
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }
    }

    override fun showEmpty() {
        // The empty layout shows only for the first page. A later empty page shows the
        // no-more-data footer.
        if (page == 1) {
            layout_status.showEmpty()
            refreshLayout.finishRefresh()
        } else {
            refreshLayout.finishLoadMoreWithNoMoreData()
        }
        refreshLayout.finishRefresh()
        refreshLayout.finishLoadMore()
        canLoadMore = true
        canRefresh = true
    }

    override fun showMsgList(msgs: ArrayList<SportMsgModel>) {
        layout_status.showContent()
        if (page == 1) {
            // Page 1 comes from initData or a refresh, so it replaces the list, while later pages
            // append.
            lst.clear()
        }
        lst.addAll(msgs)
        adapter!!.notifyDataSetChanged()

        // A page shorter than 20 items is taken as the last one; for example, page 3 with 12 items
        // shows the no-more-data footer.
        if (msgs.size < 20) {
            refreshLayout.finishLoadMoreWithNoMoreData()
        }
        refreshLayout.finishRefresh()
        refreshLayout.finishLoadMore()
        canLoadMore = true
        canRefresh = true
    }

    /**
     * The same list instance is given to SportMessageAdapter, so changes here show after
     * notifyDataSetChanged.
     */
    var lst: ArrayList<SportMsgModel> = arrayListOf()
    override fun layoutId(): Int = R.layout.activity_message_sport
    var canLoadMore: Boolean = true;
    var canRefresh: Boolean = true;
    private var adapter: SportMessageAdapter? = null
    /**
     * This is the 1-based page number of the last request: refresh resets it, and load-more
     * increments it before asking the presenter.
     */
    var page: Int = 1

    override fun onResume() {
        super.onResume()
        // Resetting the guards here allows a new refresh or load after returning, even if an
        // earlier request has not answered yet.
        canLoadMore = true;
        canRefresh = true;
    }

    override fun initData() {
        mPresenter.findMessage(page)
    }

    override fun initView() {
        StatusUtil.setUseStatusBarColor(this, 0, R.color.common_white)
        StatusUtil.setSystemStatus(this, true, true)
        toolbar.setNavigationOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                finish()
            }
        })
        layout_status.setEmpty(R.layout.layout_empty_dynamic)
        adapter = SportMessageAdapter(lst)
        refreshLayout.setEnableFooterFollowWhenNoMoreData(true)
        refreshLayout.setEnableAutoLoadMore(true)
        refreshLayout.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                if (canRefresh) {
                    // The flag is cleared before the request, so repeated pull gestures send no
                    // duplicate until showMsgList or showEmpty sets it back.
                    canRefresh = false;
                    // With a zero delay, the request runs on a later pass of the main loop, after
                    // this listener returns.
                    refreshLayout.layout.postDelayed(Runnable {
                        page = 1;
                        mPresenter.findMessage(page)
                    }, 0)
                }
            }

            override fun onLoadMore(refreshLayout: RefreshLayout) {
                if (canLoadMore) {
                    canLoadMore = false;
                    refreshLayout.layout.postDelayed(Runnable {
                        // Advancing page before the call is what makes showMsgList append instead
                        // of replace.
                        page++;
                        mPresenter.findMessage(page)
                    }, 0)
                }
            }
        })
        rv_list.layoutManager = LinearLayoutManager(this)
        rv_list.setAdapter(adapter)

        adapter!!.setOnItemChildClickListener(this);

    }

    override fun onPause() {
        super.onPause()
        mPresenter.readSportMsg()

    }

    override fun injectComponent() {
        DaggerMainComponent.builder().activityComponent(activityComponent).mainModule(MainModule()).build().inject(this)
        mPresenter.setMView(this)
    }


}
