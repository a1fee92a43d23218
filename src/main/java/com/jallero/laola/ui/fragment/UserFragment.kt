/*
 * Shows users found by a name search, with pull-to-refresh and paged load-more. The presenter's
 * search call reports back through showUserInfos or showEmptyPage. Those callbacks reset or extend
 * lst, which the adapter shares, and then stop the refresh layout's indicators. The page number
 * and the two flags are shared state between the swipe listeners and these callbacks: a listener
 * clears its flag before it asks for data, and the callbacks set both flags back to true. Tapping
 * a row opens a profile screen for that user's id.
 */
package com.jallero.laola.ui.fragment

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.DefaultItemAnimator
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View

import cn.teltenor.common.presenter.fragment.AppMvpFragment

import com.chad.library.adapter.base.BaseQuickAdapter
import com.kotlin.common.utils.AppPrefsUtils
import com.jallero.laola.R
import com.jallero.laola.data.protocol.Request
import com.jallero.laola.injection.component.DaggerMainComponent
import com.jallero.laola.injection.module.MainModule
import com.jallero.laola.presenter.UserPresenter
import com.jallero.laola.presenter.view.UserView
import com.jallero.laola.ui.activity.LoginActivity
import com.jallero.laola.ui.activity.MyInfoActivity
import com.jallero.laola.ui.activity.UserInfoActivity
import com.jallero.laola.ui.adapter.UserAdapter
import com.jallero.laola.utlis.AppConstant
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener

import ezy.ui.layout.LoadingLayout

import org.jetbrains.anko.bundleOf

/**
 * 描述　: User ，搜索人
 */

class UserFragment : AppMvpFragment<UserPresenter>(), UserView , BaseQuickAdapter.OnItemChildClickListener{

    /**
     * Wraps lst itself, so changing lst and calling notifyDataSetChanged redraws the list. It is
     * only assigned in initView, which must run before any result callback uses it.
     */
    private lateinit var adapter: UserAdapter;
    /**
     * Blocks a second refresh or load-more while one request is pending. showUserInfos and
     * showEmptyPage set both flags back to true.
     */
    var canRefresh = true;
    var canLoadMore = true;
    /**
     * One-based page number; page 1 means the results replace the list instead of being appended.
     */
    var page = 1;
    /**
     * The adapter reads from this list, and onItemChildClick uses the clicked position as an index
     * into it.
     */
    var lst = arrayListOf<Request.UserInfoData>();

    override fun toLogin() {
        startActivity(Intent(context, LoginActivity::class.java));
    }

    override fun showUserInfos(users: ArrayList<Request.UserInfoData>) {
        view!!.findViewById<LoadingLayout>(R.id.layout_status).showContent();
        // A first page replaces the old rows, and later pages are appended. For example, page 3
        // adds its users after those from pages 1 and 2.
        if (page == 1) {
            lst.clear();
        }
        lst.addAll(users);
        adapter.notifyDataSetChanged();
        // A batch of fewer than 20 users is treated as the last one. For example, 13 users on page
        // 3 turns off further load-more.
        if (users.size < 20) {
            view!!.findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishLoadMoreWithNoMoreData();
        }
        // Both indicators are stopped whichever gesture started the request, because this callback
        // cannot tell which one it was.
        view!!.findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishRefresh();
        view!!.findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishLoadMore();
        canRefresh = true;
        canLoadMore = true;
    }

    override fun showEmptyPage() {
        // An empty first page shows the empty-search layout. An empty later page stops the
        // loading indicators, marks that there is no more data and keeps the users already shown.
        if (page == 1) {
            view!!.findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishRefresh();
            view!!.findViewById<LoadingLayout>(R.id.layout_status).showEmpty();
        } else {
            view!!.findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishLoadMoreWithNoMoreData();
        }
        view!!.findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishRefresh();
        view!!.findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishLoadMore();
        canRefresh = true;
        canLoadMore = true;

    }

    override fun initData() {

    }

    override fun getFragmentId(): Int {
        return R.layout.fragment_user;
    }

    override fun mActivity(): Activity {
        return activity as Activity;
    }

    /**
     * Builds the component that fills mPresenter. The presenter then gets this fragment as its
     * view, so search results reach the callbacks above.
     */
    override fun injectComponent() {
        DaggerMainComponent.builder()
            .activityComponent(activityComponent)
            .mainModule(MainModule())
            .build()
            .inject(this)
        mPresenter.mView = this
    }

    override fun onResume() {
        super.onResume()
        // Every resume searches again with the stored search name, starting from the first page.
        page = 1;
        mPresenter.search(AppConstant.searchName, page);
        // Sets both flags back so a request left pending from before the pause does not block new
        // swipes.
        canLoadMore = true;
        canRefresh = true;
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView();
    }

    override fun initView() {
        // The layout showEmptyPage switches to when the first page has no users.
        view!!.findViewById<LoadingLayout>(R.id.layout_status).setEmpty(R.layout.layout_empty_search);

        view!!.findViewById<RecyclerView>(R.id.rv_list).setHasFixedSize(true);
        adapter = UserAdapter(lst);
        view!!.findViewById<RecyclerView>(R.id.rv_list).layoutManager = LinearLayoutManager(activity);
        view!!.findViewById<RecyclerView>(R.id.rv_list).adapter = adapter;
        view!!.findViewById<RecyclerView>(R.id.rv_list).itemAnimator = DefaultItemAnimator();
        adapter.onItemChildClickListener = this;

        // Keeps the footer right after the last row once no more data is signalled.
        view!!.findViewById<SmartRefreshLayout>(R.id.refreshLayout).setEnableFooterFollowWhenNoMoreData(
            true
        );

        // Starts load-more on its own when the list is scrolled to its end.
        view!!.findViewById<SmartRefreshLayout>(R.id.refreshLayout).setEnableAutoLoadMore(
            true
        );
        view!!.findViewById<SmartRefreshLayout>(R.id.refreshLayout).setOnRefreshLoadMoreListener(
            object : OnRefreshLoadMoreListener {
                override fun onLoadMore(refreshLayout: RefreshLayout) {
                    if (canLoadMore) {
                        canLoadMore = false;
                        // A zero delay posts the page change and search to the message queue, so
                        // they run after this listener call returns.
                        refreshLayout.layout.postDelayed({
                            // The page is moved forward before the request, so the result
                            // callbacks see the page being loaded.
                            page += 1;
                            mPresenter.search(AppConstant.searchName, page);
                        }, 0);
                    }
                }

                override fun onRefresh(refreshLayout: RefreshLayout) {
                    if (canRefresh) {
                        canRefresh = false;
                        refreshLayout.layout.postDelayed({
                            page = 1;
                            // Clears the rows at once, so stale results are not shown while the
                            // first page is fetched again.
                            lst.clear();
                            adapter.notifyDataSetChanged();
                            mPresenter.search(AppConstant.searchName, page);
                        }, 0);
                    }
                }
            });
    }

    //打开所点用户的资料页，若是当前登录用户本人则打开自己的资料页
    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        // Only taps on the row root open a profile; other child views do nothing.
        when (view!!.id) {
            R.id.cl_root -> {
                // An empty stored id is treated as no logged-in user, so every row opens the
                // other-user screen.
                if(AppPrefsUtils.getString("sp_user_id") == ""){
                    startActivity(UserInfoActivity::class.java, bundleOf("userId" to lst[position].id.toString()));
                }else{
                    val myId = AppPrefsUtils.getString("sp_user_id")
                     // The row's id is turned into a string so it can be compared with the stored
                     // id.
                     if(myId == lst[position].id.toString()){
                         startActivity(MyInfoActivity::class.java, bundleOf("userId" to lst[position].id.toString()));
                     }else{
                         startActivity(UserInfoActivity::class.java, bundleOf("userId" to lst[position].id.toString()));

                     }
                }


            }

        }
    }

    /**
     * 按名称搜索用户
     */
    fun queryUserBySearch(searchName: String) {
        // This searches the given name, not AppConstant.searchName. A later resume, refresh or
        // load-more uses AppConstant.searchName again.
        page = 1;
        mPresenter.search(searchName, page);
    }
}
