/*
 * Lets the user pick a topic from a "used" list, a "hot" list or a paged keyword search, and
 * returns the chosen title to the caller as the "topic_name" result extra. initData asks the
 * presenter for the default lists, which come back through showTopicDefault; a search from the
 * keyboard goes through mPresenter.search and comes back through showSearchTopics or
 * showEmptyPageBySearch. The visibility of tv_cancel acts as the mode flag: visible means search
 * mode. The refresh and load-more handlers read that flag to choose which request to send. The
 * canRefresh and canLoadMore flags stop a second request from starting while one is still pending.
 */
package com.jallero.laola.ui.activity

import android.app.Activity
import android.content.Intent
import android.support.v7.widget.LinearLayoutManager
import android.text.Editable
import android.text.InputFilter
import android.text.TextUtils
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import android.widget.Toast

import cn.teltenor.common.presenter.activity.AppMvpActivity
import cn.teltenor.common.utils.CommonUtils

import com.jallero.laola.R
import com.jallero.laola.data.protocol.Request
import com.jallero.laola.injection.component.DaggerMainComponent
import com.jallero.laola.injection.module.MainModule
import com.jallero.laola.presenter.TagTopicPresenter
import com.jallero.laola.presenter.view.TagTopicView
import com.jallero.laola.ui.adapter.TagTopicAdapter
import com.jallero.laola.utlis.TagTopicClick
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener

import crossoverone.statuslib.StatusUtil

import kotlinx.android.synthetic.main.activity_tag_edu.*

import kotlin.text.trim

class TagTopicActivity : AppMvpActivity<TagTopicPresenter>(), TagTopicView, TagTopicClick {
    /**
     * Click callback from all three adapters. It returns the topic's title with RESULT_OK and
     * closes the screen, using the same "topic_name" key as the footer and del handlers, so the
     * caller reads a single extra.
     */
    override fun select(m: Request.TopicBean) {
        var i = Intent()
        i.putExtra("topic_name", m.title)
        setResult(Activity.RESULT_OK, i)
        finish()
    }

    companion object {
        var type: String? = ""
    }

    /**
     * The adapters are built on these same list instances, so every update changes them in place
     * and then calls notifyDataSetChanged instead of assigning a new list.
     */
    private var topic_used = ArrayList<Request.TopicBean>(0)
    private var topic_hot = ArrayList<Request.TopicBean>(0)
    private var topic_search = ArrayList<Request.TopicBean>(0)
    lateinit var adapter_used: TagTopicAdapter
    lateinit var adapter_hot: TagTopicAdapter
    lateinit var adapter_search: TagTopicAdapter

    /**
     * Page 1 replaces the earlier results and later pages append to them. The method then re-arms
     * both request flags and hides the keyboard.
     */
    override fun showSearchTopics(topics: ArrayList<Request.TopicBean>) {
        layout_status.showContent()
        if (page_search == 1) {
            topic_search.clear()
        }
        topic_search.addAll(topics)
        adapter_search.notifyDataSetChanged()
        // This counts only the latest page, not the whole accumulated list. For example, a first
        // page of 12 results gives 12 < 20, so load-more stops and the "create topic" footer for
        // searchName is shown.
        if (topics.size < 20) {
            refreshLayout.finishLoadMoreWithNoMoreData()
            adapter_search.removeAllFooterView()
            text_add.text = "没有想参与的话题？\n创建新话题：" + searchName
            adapter_search.addFooterView(view_add)
        }
        refreshLayout.finishRefresh()
        refreshLayout.finishLoadMore()
        canLoadMore = true
        canRefresh = true
        CommonUtils.closeKeyBoard(this)
    }

    /**
     * Both default lists are always replaced completely, and the header of a list is hidden when
     * the server returns it empty. canLoadMore is not touched here because load-more in default
     * mode re-arms it itself.
     */
    override fun showTopicDefault(tag: Request.TagTopicModel) {
        layout_status.showContent()
        topic_hot.clear()
        topic_used.clear()
        if (tag.used.size > 0) {
            topic_used.addAll(tag.used)
            used.visibility = View.VISIBLE
        } else {
            used.visibility = View.GONE
        }
        if (tag.hot.size > 0) {
            topic_hot.addAll(tag.hot)
            tv_hot.visibility = View.VISIBLE
        } else {
            tv_hot.visibility = View.GONE
        }
        adapter_used.notifyDataSetChanged()
        adapter_hot.notifyDataSetChanged()
        refreshLayout.finishRefresh()
        refreshLayout.finishLoadMore()
        canRefresh = true
    }

    override fun toLogin() {
        startActivity(Intent(this, LoginActivity::class.java))
    }

    /**
     * Re-arms both flags each time the screen returns to the foreground, so a flag left false
     * cannot block later pull gestures.
     */
    override fun onResume() {
        super.onResume()
        canLoadMore = true
        canRefresh = true
    }


    override fun layoutId(): Int = R.layout.activity_tag_edu


    /**
     * An empty first page still shows the footer, so the user can create the typed topic. Empty
     * later pages stop the spinners and mark that there is no more data.
     */
    override fun showEmptyPageBySearch() {
        if (page_search == 1) {
            adapter_search.removeAllFooterView()
            text_add.text = "没有想参与的话题？\n创建新话题：" + searchName
            adapter_search.addFooterView(view_add)
        } else {
            refreshLayout.finishLoadMoreWithNoMoreData()
        }
        refreshLayout.finishRefresh()
        refreshLayout.finishLoadMore()
        canLoadMore = true
        canRefresh = true
        CommonUtils.closeKeyBoard(this)
    }

    override fun initData() {
        mPresenter.findTopicDefault()
    }

    override fun initView() {
        StatusUtil.setUseStatusBarColor(this, 0, R.color.common_white)
        StatusUtil.setSystemStatus(this, true, true)
        // Caps the search text at 15 characters, which also caps any new topic created from the
        // footer.
        search.setFilters(arrayOf<InputFilter>(InputFilter.LengthFilter(15)))
        tv_left.setOnClickListener {
            CommonUtils.closeKeyBoard(this@TagTopicActivity)
            finish()
        }
        // The first tap switches into search mode, clearing old results and the footer. Later
        // taps, already in search mode, only refocus the field and reopen the keyboard.
        ll_search_view.setOnClickListener {
            if (tv_cancel.visibility == View.GONE) {
                topic_search.clear()
                adapter_search.removeAllFooterView()
                adapter_search.notifyDataSetChanged()
                search_layout.visibility = View.GONE
                tv_cancel.visibility = View.VISIBLE
                search.setEnabled(true)
                ll_default.visibility = View.GONE
                rv_list_search.visibility = View.VISIBLE
            }
            search.setFocusable(true)
            search.setFocusableInTouchMode(true)
            search.requestFocus()
            CommonUtils.openKeyBoard(search)
        }
        // Goes back to default mode. Clearing the text also fires afterTextChanged, which empties
        // the search list.
        tv_cancel.setOnClickListener {
            search.setText("")
            search_layout.visibility = View.VISIBLE
            tv_cancel.visibility = View.GONE
            search.setEnabled(false)
            ll_default.visibility = View.VISIBLE
            rv_list_search.visibility = View.GONE
            layout_status.showContent()
        }

        // The footer is inflated once and reused; its text is rewritten before each addFooterView
        // call because searchName changes between searches.
        view_add = LayoutInflater.from(this).inflate(R.layout.view_topic_footer, null, false)
        text_add = view_add.findViewById(R.id.tv_topic_add) as TextView
        text_add.text = "没有想参与的话题？\n创建新话题：" + searchName
        // Offers the last searched keyword as a new topic. If no search has been made, searchName
        // is empty, so a toast is shown instead of returning a result.
        view_add.setOnClickListener {
            if (TextUtils.isEmpty(searchName)) {
                Toast.makeText(this, "请输入您要参与的话题", Toast.LENGTH_SHORT).show()
            } else {
                var i = Intent()
                i.putExtra("topic_name", searchName)
                setResult(Activity.RESULT_OK, i)
                finish()
            }
        }

        del.visibility = View.VISIBLE
        titleName.text = "参与话题"
        search.hint = "搜索更多话题"
        tv_hot.text = "推荐话题"
        // The del button is shown only when mTopic, read from ReleaseActivity.instance, is
        // non-empty.
        if (TextUtils.isEmpty(ReleaseActivity?.instance!!?.mTopic)){
            del.visibility = View.GONE
        }else{
            del.visibility = View.VISIBLE
        }
        // Each adapter wraps one backing list, and all three send clicks to select through
        // setOnClick(this).
        adapter_hot = TagTopicAdapter(topic_hot, "hot")
        adapter_used = TagTopicAdapter(topic_used, "used")
        adapter_search = TagTopicAdapter(topic_search, "search")

        rv_list_search.visibility = View.GONE
        rv_list_search.layoutManager = LinearLayoutManager(this)
        rv_list_before.layoutManager = LinearLayoutManager(this)
        rv_list_hot.layoutManager = LinearLayoutManager(this)
        adapter_hot.setOnClick(this)
        adapter_used.setOnClick(this)
        adapter_search.setOnClick(this)
        rv_list_before.adapter = adapter_used
        rv_list_hot.adapter = adapter_hot
        rv_list_search.adapter = adapter_search
        refreshLayout.setEnableAutoLoadMore(true)
        refreshLayout.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                // Only one load-more request runs at a time. canLoadMore stays false until a
                // search response or onResume sets it back to true, or the default lists end the
                // spinner.
                if (canLoadMore) {
                    canLoadMore = false
                    // In search mode this fetches the next page. In default mode there is no
                    // paging, so it just ends the spinner and re-arms the flag.
                    refreshLayout.layout.postDelayed({
                        if (tv_cancel.visibility == View.VISIBLE) {
                            page_search++
                            mPresenter.search(searchName, page_search)
                        } else {
                            refreshLayout.finishLoadMore()
                            canLoadMore = true
                        }
                    }, 0)
                }
            }

            // Search mode restarts at page 1 and default mode reloads both lists. canRefresh comes
            // back to true through showSearchTopics, showEmptyPageBySearch, showTopicDefault or
            // onResume.
            override fun onRefresh(refreshLayout: RefreshLayout) {
                if (canRefresh) {
                    canRefresh = false
                    refreshLayout.layout.postDelayed({
                        if (tv_cancel.visibility == View.VISIBLE) {
                            page_search = 1
                            mPresenter.search(searchName, page_search)
                        } else {
                            mPresenter.findTopicDefault()
                        }
                    }, 0)
                }
            }
        })

        // The input is trimmed, so "  cats " becomes searchName "cats", searched at page 1.
        // Whitespace-only input shows a toast and consumes the action. In every other case the
        // listener returns false, so the default editor handling still runs.
        search.setOnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                searchName = search.text.toString().trim()
                if (TextUtils.isEmpty(searchName)) {
                    Toast.makeText(this, "请输入您要参与的话题", Toast.LENGTH_SHORT).show()
                    return@setOnEditorActionListener true
                }
                page_search = 1
                mPresenter.search(searchName, page_search)
            }
            false
        }
        // Clears the topic held by ReleaseActivity and returns an empty "topic_name", which the
        // caller receives as "no topic".
        del.setOnClickListener {
            ReleaseActivity?.instance!!?.mTopic = ""
            var i = Intent()
            i.putExtra("topic_name", "")
            setResult(Activity.RESULT_OK, i)
            finish()
        }

        // Only emptying the field, or leaving just whitespace, has an effect here: results and
        // footer are cleared. Typing text does not search until the keyboard's search action.
        search.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                var text = s.toString()
                if (TextUtils.isEmpty(text.trim())) {
                    topic_search.clear()
                    adapter_search.removeAllFooterView()
                    adapter_search.notifyDataSetChanged()
                    layout_status.showContent()
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
        })
    }

    lateinit var view_add: View
    var canLoadMore = true
    lateinit var text_add: TextView
    var canRefresh = true
    var searchName = ""
    /**
     * Page numbers start at 1. Load-more increments the page before the request, while a new
     * search or a refresh resets it to 1. showSearchTopics and showEmptyPageBySearch read it to
     * choose between replacing and appending.
     */
    var page_search = 1

    /**
     * mPresenter.mView is set by hand so the presenter's responses reach this activity's show
     * methods.
     */
    override fun injectComponent() {
        DaggerMainComponent.builder()
                .activityComponent(activityComponent)
                .mainModule(MainModule()).build().inject(this)
        mPresenter.mView = this
    }

    /**
     * The back key hides the keyboard before closing, so the keyboard does not stay open over the
     * previous screen.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode === KeyEvent.KEYCODE_BACK) {
            CommonUtils.closeKeyBoard(this)
            finish()
            return false;
        }
        return false
    }
}
