/*
 * Lets the user pick a school tag and hands the choice back to the screen that opened it. On start
 * the presenter's findEduDefault fills the "used" and "hot" lists through showEduDefault. Tapping
 * the search bar switches to a search list, which pages through presenter.search results delivered
 * to showEduData or showEmptyPageBySearch. The activity owns three backing lists shared with their
 * adapters, and the canRefresh and canLoadMore flags gate the pull gestures until a result
 * callback reopens them. Tapping a row in any list calls select, which finishes with RESULT_OK.
 */
package com.jallero.laola.ui.activity

import android.app.Activity
import android.content.Intent
import android.support.v7.widget.LinearLayoutManager
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.Toast

import cn.teltenor.common.presenter.activity.AppMvpActivity
import cn.teltenor.common.utils.CommonUtils

import com.jallero.laola.R
import com.jallero.laola.data.protocol.Request
import com.jallero.laola.injection.component.DaggerMainComponent
import com.jallero.laola.injection.module.MainModule
import com.jallero.laola.presenter.TagEduPresenter
import com.jallero.laola.presenter.view.TagEduView
import com.jallero.laola.ui.adapter.TagEduAdapter
import com.jallero.laola.utlis.TagEduClick
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener

import crossoverone.statuslib.StatusUtil

import kotlinx.android.synthetic.main.activity_tag_edu.*

class TagEduActivity : AppMvpActivity<TagEduPresenter>(), TagEduView,TagEduClick {

    // Each list is handed to its adapter in initView and never reassigned, so every update clears
    // and refills it in place and then notifies the adapter.
    private val edu_used = ArrayList<Request.SelectEduModel>(0)
    private val edu_hot = ArrayList<Request.SelectEduModel>(0)
    private val edu_search = ArrayList<Request.SelectEduModel>(0)

    // These are created in initView; any result callback that runs before that would throw
    // UninitializedPropertyAccessException.
    lateinit var adapter_used: TagEduAdapter
    lateinit var adapter_hot: TagEduAdapter
    lateinit var adapter_search: TagEduAdapter

    // Called by all three adapters through TagEduClick. It puts the school's id and Chinese name
    // in the result intent as "eid" and "edu_name", then closes, so the caller reads them in
    // onActivityResult.
    override fun select(edu: Request.SelectEduModel) {
        var intent = Intent()
        intent.putExtra("eid", edu.id)
        intent.putExtra("edu_name", edu.name_cn)
        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    override fun showEduDefault(tag: Request.TagEduModel) {
        layout_status.showContent()
        edu_used.clear()
        edu_hot.clear()

        // A section header is hidden when its list is empty, but the list is still cleared first,
        // so rows left over from an earlier refresh disappear.
        if(tag.used.size>0){
            edu_used.addAll(tag.used)
            used.visibility = View.VISIBLE
        }else{
            used.visibility = View.GONE
        }

        if(tag.hot.size>0){
            edu_hot.addAll(tag.hot)
            tv_hot.visibility = View.VISIBLE
        }else{
            tv_hot.visibility = View.GONE
        }


        adapter_used.notifyDataSetChanged()
        adapter_hot.notifyDataSetChanged()

        // The refresh handler routes here outside search mode, so this stops whichever indicator
        // is running and reopens both gates.
        refreshLayout.finishRefresh()
        refreshLayout.finishLoadMore()
        canLoadMore = true
        canRefresh = true
    }

    override fun toLogin() {
        startActivity(Intent(this@TagEduActivity,LoginActivity::class.java))
    }


    override fun showEduData(user: ArrayList<Request.SelectEduModel>) {
        layout_status.showContent()

        // Page 1 replaces the results and later pages append. For example, a new query resets
        // page_search to 1 and drops the old rows, while load-more for page 3 appends to pages 1
        // and 2.
        if(page_search==1){
            edu_search.clear()
        }
        edu_search.addAll(user)


        adapter_search.notifyDataSetChanged()

        // The check uses the size of the page just received. A page with fewer than 20 results
        // closes off load-more.
        if (user.size < 20) {
            refreshLayout.finishLoadMoreWithNoMoreData()
        }
        refreshLayout.finishRefresh()
        refreshLayout.finishLoadMore()

        canLoadMore = true
        canRefresh = true

        CommonUtils.closeKeyBoard(this)
    }


    // This holds the last submitted query, so refresh and load-more repeat it even if the text box
    // has been edited since.
    var searchName = ""
    var page_search = 1
    var canRefresh = true
    var canLoadMore = true


    // Reopens both gates whenever the activity returns to the foreground, so a request whose
    // callback never arrived cannot leave the gestures blocked.
    override fun onResume() {
        super.onResume()
        canLoadMore = true
        canRefresh = true
    }

    override fun initData() {
        mPresenter.findEduDefault()
    }

    override fun showEmptyPageBySearch() {

        // An empty later page keeps the results already shown and marks that there is no more
        // data. Only an empty first page switches to the empty-search layout.
        if (page_search == 1) {
            layout_status.setEmpty(R.layout.layout_empty_search)
            layout_status.showEmpty()
        } else {
            refreshLayout.finishLoadMoreWithNoMoreData()
        }

        refreshLayout.finishRefresh()
        refreshLayout.finishLoadMore()
        canLoadMore = true
        canRefresh = true

        CommonUtils.closeKeyBoard(this)

    }

    override fun initView() {
        StatusUtil.setUseStatusBarColor(this, 0, R.color.common_white)
        StatusUtil.setSystemStatus(this, true, true)

        tv_left.setOnClickListener {
            CommonUtils.closeKeyBoard(this)
            finish()
        }

        // Entering search mode makes tv_cancel visible, and the refresh handlers check exactly
        // that visibility to decide which request to send.
        ll_search_view.setOnClickListener {
            search_layout.visibility = View.GONE
            tv_cancel.visibility = View.VISIBLE
            search.isEnabled = true
            ll_default.visibility = View.GONE
            rv_list_search.visibility = View.VISIBLE
            search.isFocusable = true
            search.isFocusableInTouchMode = true
            search.requestFocus()
            CommonUtils.openKeyBoard(search)
        }

        // Leaving search mode clears the box and shows the default lists again. edu_search and
        // searchName keep their old values until the next search.
        tv_cancel.setOnClickListener {
            search.setText("")
            search_layout.visibility = View.VISIBLE
            tv_cancel.visibility = View.GONE
            search.isEnabled = false
            ll_default.visibility = View.VISIBLE
            rv_list_search.visibility = View.GONE

            layout_status.showContent()

        }


        del.visibility = View.GONE
        search.hint = "搜索"
        titleName.text = "学校标签"

        adapter_hot = TagEduAdapter(edu_hot,"hot")
        adapter_used = TagEduAdapter(edu_used,"used")
        adapter_search = TagEduAdapter(edu_search,"search")

        rv_list_search.visibility = View.GONE
        rv_list_search.layoutManager = LinearLayoutManager(this)
        rv_list_before.layoutManager = LinearLayoutManager(this)
        rv_list_hot.layoutManager = LinearLayoutManager(this)

        rv_list_before!!.adapter = adapter_used
        rv_list_hot!!.adapter = adapter_hot
        rv_list_search!!.adapter = adapter_search

        adapter_used.setOnClick(this)
        adapter_hot.setOnClick(this)
        adapter_search.setOnClick(this)


        refreshLayout.setEnableAutoLoadMore(true)
        refreshLayout.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {

                // The flag lets only one refresh request run at a time. It is set back to true by
                // showEduDefault, showEduData, showEmptyPageBySearch and onResume.
                if(canRefresh){
                    canRefresh=false
                    // A zero delay defers the request to a later pass of the main loop instead of
                    // running it inside the listener callback.
                    refreshLayout.layout.postDelayed({

                        if (tv_cancel.visibility == View.VISIBLE){ //选中之后  只需要下拉刷新搜索的结果之列

                            page_search = 1
                            mPresenter.search(searchName, page_search)

                        }else{
                            mPresenter.findEduDefault()
                        }
                    }, 0)
                }

            }

            override fun onLoadMore(refreshLayout: RefreshLayout) {

                // The flag lets only one load-more request run at a time. It is reset in the same
                // places as canRefresh, and when the default view stops its indicator.
                if(canLoadMore){
                    canLoadMore = false
                    refreshLayout.layout.postDelayed({
                        if (tv_cancel.visibility == View.VISIBLE){ //搜索状态下加载下一页搜索结果
                            // The page number is raised before the request. If that page comes
                            // back empty, showEmptyPageBySearch sees a page above 1 and only
                            // closes load-more instead of showing the empty layout.
                            page_search += 1
                            mPresenter.search(searchName, page_search)
                        }else{
                            // The default lists are not paged, so load-more here only stops its
                            // indicator and reopens its gate.
                            refreshLayout.finishLoadMore()
                            canLoadMore = true
                        }

                    }, 0)
                }

            }
        })


        // Only IME_ACTION_SEARCH starts a search. An empty or whitespace-only query shows a toast
        // and consumes the action. A valid query starts again at page 1, and returning false lets
        // the editor carry on with its default handling.
        search.setOnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                searchName = search.text.toString().trim()
                if (TextUtils.isEmpty(searchName)) {
                    Toast.makeText(this, "请输入您要@的学校", Toast.LENGTH_SHORT).show()
                    return@setOnEditorActionListener true
                }
                page_search = 1
                mPresenter.search(searchName, page_search)
            }
            false
        }
    }

    override fun injectComponent() {
        DaggerMainComponent.builder()
                .activityComponent(activityComponent)
                .mainModule(MainModule())
                .build()
                .inject(this)
        // After injection the presenter gets this activity as its view, so its results arrive in
        // the show callbacks above.
        mPresenter.setMView(this)
    }


    //返回键处理
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // Back closes the keyboard and finishes without setting a result, so the caller receives
        // RESULT_CANCELED.
        when (keyCode) {
            KeyEvent.KEYCODE_BACK -> {
                CommonUtils.closeKeyBoard(this)
                finish()
            }
        }
        return false
    }

    override fun layoutId() = R.layout.activity_tag_edu

}
