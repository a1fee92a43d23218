/*
 * Lets the user pick someone to tag, either from their followed users or from a name search, and
 * hands the choice back to the calling screen as the activity result. The visibility of tv_cancel
 * serves as the mode flag: GONE means the follow list is showing and VISIBLE means search mode.
 * Each mode keeps its own list, adapter and page counter. Requests go through the presenter, whose
 * answers come back through showUserData or showEmptyPage. Those two methods fill the list for the
 * current mode and reopen the canRefresh and canLoadMore gates.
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

import com.chad.library.adapter.base.BaseQuickAdapter
import com.jallero.laola.R
import com.jallero.laola.data.protocol.Request
import com.jallero.laola.injection.component.DaggerMainComponent
import com.jallero.laola.injection.module.MainModule
import com.jallero.laola.presenter.TagUserPresenter
import com.jallero.laola.presenter.view.TagUserView
import com.jallero.laola.ui.adapter.TagUserAdapter
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener

import crossoverone.statuslib.StatusUtil

import kotlinx.android.synthetic.main.activity_tag_user.*

class TagUserActivity : AppMvpActivity<TagUserPresenter>(), TagUserView, BaseQuickAdapter.OnItemChildClickListener {

    override fun toLogin() {
        startActivity(Intent(this, LoginActivity::class.java))
    }

    // Both adapters are built in initView, so neither may be touched before it runs.
    lateinit var adapter_follow: TagUserAdapter
    lateinit var adapter_search: TagUserAdapter
    // Passed to findFollow exactly as it is; no code here sets it to anything other than an empty
    // string.
    var userId = ""
    // Gates that keep a second refresh or load-more from starting while a request is still open;
    // the listeners clear them and the result callbacks and onResume set them again.
    var canLoadMore = true
    var canRefresh = true
    var searchName = ""
    // One-based page numbers, one per mode, so switching mode leaves the other mode's paging
    // untouched.
    var page_follow = 1
    var page_search = 1
    // The adapters hold these same list objects, so changes here show up after
    // notifyDataSetChanged without setting new data on the adapter.
    private val users_follow =  ArrayList<Request.UserInfoData>(0)
    private val users_search =  ArrayList<Request.UserInfoData>(0)

    // The position is looked up in the list for the current mode, which holds only if that mode's
    // adapter fired the click. The tapped user's id (as a string) and name go back under the keys
    // "uid" and "user_name".
    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        if (view!!.id == R.id.cl_root) {
            val intent = Intent()
            if (tv_cancel.visibility == View.GONE) {
                intent.putExtra("uid", users_follow[position].id.toString())
                intent.putExtra("user_name", users_follow[position].username)
            } else {
                intent.putExtra("uid", users_search[position].id.toString())
                intent.putExtra("user_name", users_search[position].username)
            }
            setResult(Activity.RESULT_OK, intent)
            finish()
        }
    }

    // Page 1 replaces the mode's list and later pages append to it. For example, pages of 20 and
    // then 15 users leave 35 rows, and the short second page also ends load-more.
    override fun showUserData(user: ArrayList<Request.UserInfoData>) {
        layout_status.showContent()
        if (tv_cancel.visibility == View.GONE) {
            if (page_follow == 1)
                users_follow.clear()
            users_follow.addAll(user)
            adapter_follow.notifyDataSetChanged()
            // This compares the size of the page just received, not the accumulated list size,
            // against 20.
            if (user.size < 20)
                refreshLayout.finishLoadMoreWithNoMoreData()
        } else {
            if (page_search == 1)
                users_search.clear()
            users_search.addAll(user)
            adapter_search.notifyDataSetChanged()
            if (user.size < 20)
                refreshLayout.finishLoadMoreWithNoMoreData()
        }
        // Whatever the outcome, both spinners are stopped and the gates reopened so the next pull
        // or scroll can start a request.
        refreshLayout.finishRefresh()
        refreshLayout.finishLoadMore()
        canLoadMore = true
        canRefresh = true
        CommonUtils.closeKeyBoard(this)
    }

    // This handles the empty-result case for the current mode, and it finishes and reopens the
    // gates the same way showUserData does.
    override fun showEmptyPage() {
        // An empty result only swaps in the empty layout on page 1. On later pages the rows
        // already loaded stay visible and there is no more data.
        if (tv_cancel.visibility == View.GONE) {
            if (page_follow == 1) {
                layout_status.setEmpty(R.layout.layout_empty_follow)
                layout_status.showEmpty()
            } else {
                refreshLayout.finishLoadMoreWithNoMoreData()
            }
        } else {
            if (page_search == 1) {
                layout_status.setEmpty(R.layout.layout_empty_search)
                layout_status.showEmpty()
            } else {
                refreshLayout.finishLoadMoreWithNoMoreData()
            }
        }
        refreshLayout.finishRefresh()
        refreshLayout.finishLoadMore()
        canLoadMore = true
        canRefresh = true
        CommonUtils.closeKeyBoard(this)
    }

    // Reopens both gates on return to the screen, so a gate left closed does not keep blocking
    // paging.
    override fun onResume() {
        super.onResume()
        canLoadMore = true
        canRefresh = true
    }

    override fun injectComponent() {
        DaggerMainComponent.builder().activityComponent(activityComponent).mainModule(MainModule()).build().inject(this)
        // The presenter gets this activity as its view, and that is how the result callbacks above
        // reach it.
        mPresenter.mView = this
    }

    override fun layoutId(): Int {
        return R.layout.activity_tag_user
    }

    // A back press closes the keyboard and finishes the screen without setting a result.
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            CommonUtils.closeKeyBoard(this)
            finish()
        }
        return false
    }

    // The first load always fetches the follow list, because the screen opens in follow mode.
    override fun initData() {
        mPresenter.findFollow(page_follow, userId)
    }

    override fun initView() {
        StatusUtil.setUseStatusBarColor(this, 0, R.color.common_white)
        StatusUtil.setSystemStatus(this, true, true)
        titleName.text = "@用户"
        tv_left.setOnClickListener{
            CommonUtils.closeKeyBoard(this)
            finish()
        }
        // Switches to search mode by showing tv_cancel and the search list, enabling the input and
        // opening the keyboard on it.
        ll_search_view.setOnClickListener{
            search_layout.visibility = View.GONE
            tv_cancel.visibility = View.VISIBLE
            search.isEnabled = true
            tv_follow.visibility = View.GONE
            rv_list_follow.visibility = View.GONE
            rv_list_search.visibility = View.VISIBLE
            search.isFocusable = true
            search.isFocusableInTouchMode = true
            search.requestFocus()
            CommonUtils.openKeyBoard(search)
        }

        // Leaves search mode and clears the query text. The earlier search results stay in
        // users_search.
        tv_cancel.setOnClickListener{
            search.setText("")
            search_layout.visibility = View.VISIBLE
            tv_cancel.visibility = View.GONE
            search.isEnabled = false
            tv_follow.visibility = View.VISIBLE
            rv_list_follow.visibility = View.VISIBLE
            rv_list_search.visibility = View.GONE
            layout_status.showContent()
        }

        adapter_follow = TagUserAdapter(users_follow)
        adapter_search = TagUserAdapter(users_search)
        rv_list_search.visibility = View.GONE
        rv_list_search.layoutManager = LinearLayoutManager(this)
        rv_list_follow.layoutManager = LinearLayoutManager(this)
        adapter_follow.setOnItemChildClickListener(this)
        adapter_search.setOnItemChildClickListener(this)
        rv_list_follow.adapter = adapter_follow
        rv_list_search.adapter = adapter_search
        refreshLayout.setEnableAutoLoadMore(true)
        // Both handlers read tv_cancel at the moment they run to decide which mode's page and
        // request to use.
        refreshLayout.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                // Refresh resets the mode's page to 1 so showUserData replaces its list rather
                // than appending.
                if (canRefresh) {
                    canRefresh = false
                    refreshLayout.layout.postDelayed({
                        if (tv_cancel.visibility == View.GONE) {
                            page_follow = 1
                            mPresenter.findFollow(page_follow, userId)
                        } else {
                            page_search = 1
                            mPresenter.search(searchName, page_search)
                        }
                    }, 0)
                }
            }

            override fun onLoadMore(refreshLayout: RefreshLayout) {
                if (canLoadMore) {
                    canLoadMore = false
                    refreshLayout.layout.postDelayed({
                        if (tv_cancel.visibility == View.GONE) {
                            // The page is raised before the request, so the next page is fetched;
                            // nothing in these handlers lowers it again.
                            page_follow++
                            mPresenter.findFollow(page_follow, userId)
                        } else {
                            page_search++
                            mPresenter.search(searchName, page_search)
                        }
                    }, 0)
                }
            }
        })
        // Only the IME search action starts a search; other editor actions fall through.
        search.setOnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH)

            {
                // The trimmed text is stored so that later refreshes and load-more repeat the same
                // query.
                searchName = search.text.toString().trim()
                if (TextUtils.isEmpty(searchName)) {
                    val toast = Toast.makeText(this, "请输入您要@的用户", Toast.LENGTH_SHORT)
                    toast.show()
                    // An empty query shows a toast and returns true, so no request is sent.
                    return@setOnEditorActionListener true
                } else {
                    // Each new query starts again from page 1, so its results replace the previous
                    // ones.
                    page_search = 1
                    mPresenter.search(searchName, page_search)
                }
            }
            // Returning false after a search lets the system still apply its default handling for
            // the action.
            false
        }
    }
}
