/*
 * Shows a paged list of reply messages with pull-to-refresh and auto load-more, and marks them
 * read. initData asks for page 1. The presenter answers through showMsgList, which appends or
 * replaces rows and ends paging on a short batch, or through showEmptyPage. `canRefresh` and
 * `canLoadMore` drop to false while a fetch is pending, and during that time row clicks are
 * ignored. Clicking a row's R.id.more view saves its position and calls readMsgById; clearRed then
 * decodes that message's payload, navigates through JumpUtil and marks the row read. The readall
 * button leads to clearAllRed.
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
import com.jallero.laola.data.protocol.Request.MsgInfosModel
import com.jallero.laola.data.protocol.Request.MsgParamsBean
import com.jallero.laola.data.protocol.Request.PayloadModel
import com.jallero.laola.injection.component.DaggerMainComponent
import com.jallero.laola.injection.module.MainModule
import com.jallero.laola.presenter.ReplyMessagePresenter
import com.jallero.laola.presenter.view.ReplyMessageView
import com.jallero.laola.ui.adapter.ReplyMessageAdapter
import com.jallero.laola.utlis.JumpUtil
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener

import crossoverone.statuslib.StatusUtil

import java.util.ArrayList

import kotlinx.android.synthetic.main.activity_message_reply.*

import org.json.JSONObject

class ReplyMessageActivity : AppMvpActivity<ReplyMessagePresenter>(), ReplyMessageView,
    BaseQuickAdapter.OnItemChildClickListener {
    /**
     * Created in initView; later code reaches it with `!!`, so it must not be used before
     * initView.
     */
    var adapter: ReplyMessageAdapter? = null
    var isloading: Int = 0
    /**
     * Index of the last clicked row; clearRed finds the message by this, not by its infoId
     * argument.
     */
    var pos: Int = 0

    /**
     * Together with canRefresh, false while a fetch is in flight; showMsgList, showEmptyPage and
     * onResume set both back to true.
     */
    var canLoadMore:Boolean=true
    var canRefresh:Boolean=true

    /**
     * 1-based page number: refresh resets it to 1, and load-more increments it before requesting.
     */
    var page: Int = 1
    /**
     * Shared with the adapter and changed in place, so each change is followed by
     * notifyDataSetChanged.
     */
    var lst: ArrayList<MsgInfosModel> = ArrayList()
    override fun toLogin() {
        startActivity(Intent(this,LoginActivity::class.java))
    }
    override fun showEmptyPage() {
        // An empty first page shows the empty layout. An empty later page undoes the increment:
        // with page 3 empty, page goes back to 2 and the footer shows no more data.
        if(page==1){
            layout_status.showEmpty()
        }else{
            page--
            refreshLayout.finishLoadMoreWithNoMoreData()
        }
        refreshLayout.finishRefresh()
        refreshLayout.finishLoadMore()
        canLoadMore=true
        canRefresh=true
    }
    @TargetApi(Build.VERSION_CODES.KITKAT)
    @RequiresApi(Build.VERSION_CODES.KITKAT)
    override fun clearRed(infoId: String) {
        try {
            // A list payload has no navigation target, so only non-list payloads are decoded; the
            // row is still marked read below.
            if(lst[pos].payload !is List<*>){
                // The payload is serialized and parsed again so the untyped value becomes a
                // PayloadModel.
                val pay =Gson().toJson(lst[pos].payload).toString()
                val payModel=Gson().fromJson(pay,PayloadModel::class.java)
                val action=payModel.action
                var action_id=payModel.action_id

                LogUtils.e("saber test","action_id>>>"+action_id)

                // Defaults used when params is "[]" or empty: ids 0 and empty title and url.
                var params=MsgParamsBean(0,0,"","")
                if(payModel.params.toString()!="[]"&&!TextUtils.isEmpty(payModel.params.toString())){
                    LogUtils.e("saber test","params == "+ payModel.params)

                    val str=Gson().toJson(payModel.params)

                    // Each key is optional and missing ones keep 0 or "". For example,
                    // {"info_id":5} gives MsgParamsBean(0,5,"","").
                    val jsonObj=JSONObject(str)

                    var title=""
                    var urls=""

                    var reviewId=0
                    if(jsonObj.has("review_id")){
                        reviewId=jsonObj.getInt("review_id")
                        LogUtils.e("saber test","review_id>>>"+reviewId)
                    }

                    var infoId=0
                    if(jsonObj.has("info_id")){
                        infoId=jsonObj.getInt("info_id")
                    }
                    if(jsonObj.has("title")){
                        title=jsonObj.getString("title")
                    }
                    if(jsonObj.has("url")){
                        urls=jsonObj.getString("url")
                    }
                    params=MsgParamsBean(reviewId,infoId,title,urls)

                }

                JumpUtil.goActivity(this,action, action_id,params)
            }

        }catch (e:Exception){
            // Any decode or navigation exception is only printed, and the read marking below still
            // runs.
            e.printStackTrace()
        }
        // getOrNull skips marking when pos no longer points into the list.
        lst.getOrNull(pos)?.read_status = "yes"
        adapter!!.notifyDataSetChanged()
        isloading = 0
    }

    override fun clearAllRed() {
        // Marks only the rows already loaded; later pages show whatever read_status the server
        // returns.
        for (item in lst){
            item.read_status = "yes"
        }
        adapter!!.notifyDataSetChanged()
    }

    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
      // Clicks wait until no refresh or load-more is pending, so a position into a list that is
      // about to be cleared is not used.
      if(canLoadMore&&canRefresh){
          when (view!!.id) {

              R.id.more -> {
                  pos = position
                  // `!!` requires both id and info_id to be non-null.
                  mPresenter.readMsgById(lst[position].id!!, lst[position].info_id!!)
              }
          }
      }
    }

    override fun showMsgList(msgs: ArrayList<MsgInfosModel>) {
        layout_status.showContent()
        if(page==1){
            lst.clear()
        }
        lst.addAll(msgs)
        adapter!!.notifyDataSetChanged()
        // A batch under 20 items is treated as the last page: 20 items keep load-more on, and 13
        // stop it.
        if(msgs.size<20){
            refreshLayout.finishLoadMoreWithNoMoreData()
        }
        refreshLayout.finishRefresh()
        refreshLayout.finishLoadMore()
        canLoadMore=true
        canRefresh=true
    }

    override fun onResume() {
        super.onResume()
        // Reopens both gates on each resume, even if a request is still unanswered.
        canLoadMore=true
        canRefresh=true
    }
    override fun initData() {
        page = 1
        mPresenter.findMessage(page)
    }

    override fun initView() {
        StatusUtil.setUseStatusBarColor(this, 0, R.color.white)
        StatusUtil.setSystemStatus(this, true, true)
        toolbar.setNavigationOnClickListener {
            finish()
        }
        readall.setOnClickListener {
            mPresenter.readMsgAll()
        }
        layout_status.setEmpty(R.layout.layout_empty_message)
        rv_list.layoutManager = LinearLayoutManager(this)
        adapter = ReplyMessageAdapter(lst)
        rv_list.adapter = adapter
        adapter!!.setOnItemChildClickListener(this)

        refreshLayout.setEnableFooterFollowWhenNoMoreData(true)   //标记上拉加载更多后，完成本次刷新操作后，判断显示着“没有更多数据”   不再显示"正在加载"
        refreshLayout.setEnableAutoLoadMore(true) //滑动到最底部自动加载更多
        refreshLayout.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                // The gate drops one refresh request while another is pending; postDelayed with 0
                // runs the fetch after the current callback on the UI thread.
                if(canRefresh) {
                    canRefresh=false
                    refreshLayout.getLayout().postDelayed({
                        page = 1
                        mPresenter.findMessage(
                            page
                        )
                    }, 0)
                }
            }

            override fun onLoadMore(refreshLayout: RefreshLayout) {
                if(canLoadMore) {
                    canLoadMore=false
                    refreshLayout.getLayout().postDelayed(object : Runnable {
                        override fun run() {
                            // Incremented before the fetch; showEmptyPage moves it back when that
                            // page comes back empty.
                            page++
                            mPresenter.findMessage(
                                page
                            )
                        }
                    }, 0)
                }
            }
        })

    }

    override fun injectComponent() {
        DaggerMainComponent.builder().activityComponent(activityComponent)
            .mainModule(MainModule()).build().inject(this)
        // The view is attached only after injection creates mPresenter, and its callbacks then
        // reach this activity.
        mPresenter.setMView(this)
    }

    override fun layoutId(): Int {
        return R.layout.activity_message_reply
    }
}
