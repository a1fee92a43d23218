/*
 * Shows a user's school list in a RecyclerView inside a status layout that can switch to an empty
 * page. onViewCreated builds the view and binds the adapter to the shared lst. A caller then
 * invokes queryEduList with a user id. The presenter answers through showShoolList or
 * showEmptyPage, which replace lst's contents and stop the refresh layout's refresh and load-more
 * indicators.
 */
package com.jallero.laola.ui.fragment

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.view.View

import cn.teltenor.common.presenter.fragment.AppMvpFragment

import com.jallero.laola.R
import com.jallero.laola.data.protocol.Request
import com.jallero.laola.injection.component.DaggerMainComponent
import com.jallero.laola.injection.module.MainModule
import com.jallero.laola.presenter.EduPresenter
import com.jallero.laola.presenter.view.EduView
import com.jallero.laola.ui.activity.LoginActivity
import com.jallero.laola.ui.adapter.SchoolListAdapter

import kotlinx.android.synthetic.main.fragment_edu.*

class EduFragment : AppMvpFragment<EduPresenter>(), EduView {

    // Created in initView, so the presenter callbacks that use it need onViewCreated to have run
    // first.
    private lateinit var adapter: SchoolListAdapter
    // Shared with the adapter by reference and changed in place, so notifyDataSetChanged shows the
    // new rows.
    private val lst = ArrayList<Request.EduModel>()
    private var page = 0
    private lateinit var userId: String

    override fun getFragmentId(): Int = R.layout.fragment_edu

    override fun toLogin() {
        startActivity(Intent(context, LoginActivity::class.java))
    }

    override fun mActivity(): Activity = activity as Activity

    override fun initData() {
    }

    override fun showShoolList(data: ArrayList<Request.EduModel>) {
        layout_status.showContent()
        tv_edu.visibility = View.VISIBLE
        this.lst.clear()
        this.lst.addAll(data)
        adapter.notifyDataSetChanged()

        // A result with fewer than 10 rows counts as the last page; for example, 7 rows turns
        // further load-more off.
        if (data.size < 10){
            refreshLayout.finishLoadMoreWithNoMoreData()
        }

        refreshLayout.finishRefresh()
        refreshLayout.finishLoadMore()
    }

    override fun showEmptyPage() {
        layout_status.showEmpty()
        tv_edu.visibility = View.GONE
        refreshLayout.finishRefresh()
        refreshLayout.finishLoadMore()
    }

    override fun injectComponent() {
        DaggerMainComponent.builder().activityComponent(activityComponent).mainModule(MainModule()).build().inject(this)
        // Gives the presenter this fragment, so its results come back through the EduView
        // callbacks.
        mPresenter.mView = this
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
    }

    override fun initView() {
        layout_status.setEmpty(R.layout.layout_empty_school)
        layout_status.showContent()
        adapter = SchoolListAdapter(lst,"user")
        val mLayoutManager = LinearLayoutManager(context)
        rv_list.layoutManager = mLayoutManager
        rv_list.adapter = adapter
    }

    fun queryEduList(userid: String) {
        this.userId = userid
        this.page = 1
        mPresenter.findSchoolList(userid)
    }
}
