/*
 * Shows the signed-in user's education entries in a pull-to-refresh list and links each entry to
 * edit and verification screens. onResume and the refresh listener both ask the presenter for the
 * list by the stored user id. Results come back through showShoolList, or through showEmptyPage
 * when there are none. Both callbacks update the shared schools list the adapter shows, stop the
 * refresh spinners and reopen canRefresh, which the refresh listener closes so that only one
 * request is pending. Adding starts from a list footer or from the empty layout, and both stop at
 * five entries.
 */
package com.jallero.laola.ui.activity

import android.content.Intent
import android.support.v7.widget.LinearLayoutManager
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.Toast

import cn.teltenor.common.presenter.activity.AppMvpActivity

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.kotlin.common.utils.AppPrefsUtils
import com.jallero.laola.R
import com.jallero.laola.data.protocol.Request
import com.jallero.laola.injection.component.DaggerMainComponent
import com.jallero.laola.injection.module.MainModule
import com.jallero.laola.presenter.SchoolListPresenter
import com.jallero.laola.presenter.view.SchoolListView
import com.jallero.laola.ui.adapter.SchoolListAdapter
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener

import crossoverone.statuslib.StatusUtil

import kotlinx.android.synthetic.main.activity_my_school.*

import org.jetbrains.anko.bundleOf

/**
 * 教育经历
 */
class SchoolListActivity : AppMvpActivity<SchoolListPresenter>(),SchoolListView{

    /**
     * Created in initView over schools, so notifyDataSetChanged after changing that list is what
     * updates the screen.
     */
    lateinit var adapters : SchoolListAdapter
    /**
     * Backing list shared with the adapter; the add buttons check its size and the item click
     * handler indexes it by position.
     */
    var schools:ArrayList<Request.EduModel> = ArrayList()
    /**
     * While this is 1, a result replaces the list instead of extending it.
     */
    var page:Int = 1
    var canLoadMore:Boolean = true
    /**
     * Cleared when a pull-to-refresh starts and set again by either result callback or by
     * onResume, so further pulls are ignored while a request is pending.
     */
    var canRefresh:Boolean = true

    override fun toLogin() {
        startActivity(Intent(this@SchoolListActivity,LoginActivity::class.java))
    }

    override fun showShoolList(data: ArrayList<Request.EduModel>) {
        layout_status.showContent()
        // The first page replaces the existing rows; any later page is appended.
        if(page == 1){
            schools.clear()
        }
        schools.addAll(data)
        adapters.notifyDataSetChanged()
        // A batch under 20 rows is taken as the last one; for example, 7 rows put the footer into
        // its no-more-data state.
        if(data.size < 20){
            refreshLayout.finishLoadMoreWithNoMoreData()
        }
        refreshLayout.finishRefresh()
        refreshLayout.finishLoadMore()
        canLoadMore = true
        canRefresh = true
    }

    override fun showEmptyPage() {
        // Only an empty first page shows the empty layout; an empty later page only stops the
        // spinners.
        if(page == 1){
            schools.clear()
            adapters.notifyDataSetChanged()
            layout_status.setEmpty(R.layout.layout_empty_edu)
            layout_status.showEmpty()

            // The add button is inside the empty layout set just above, and its id comes from the
            // common module's resources; the listener is attached again every time the empty page
            // is shown.
            layout_status.findViewById<ImageView>(cn.teltenor.common.R.id.add).setOnClickListener(object :View.OnClickListener{
                override fun onClick(p0: View?) {
                    // A size above 4 means five entries already exist, so a toast is shown instead
                    // of opening the add screen.
                    if(schools != null && schools.size > 4){
                        var toast:Toast = Toast.makeText(this@SchoolListActivity,"教育经历最多添加五个哦～",Toast.LENGTH_SHORT)
                        toast.show()
                    }else{
                        startActivity(SchoolAddActivity::class.java,
                        bundleOf("type" to "ADD"))
                    }
                }

            })

        }
        // Runs for every page so that neither the refresh spinner nor the load-more spinner stays
        // open.
        refreshLayout.finishRefresh()
        refreshLayout.finishLoadMore()
        canLoadMore = true
        canRefresh = true
    }

    override fun initView() {
        StatusUtil.setUseStatusBarColor(this, 0, R.color.common_white)
        StatusUtil.setSystemStatus(this, true, true)

        // Inflated without a parent so it can be handed to the adapter as a footer below the
        // entries.
        val footerView = LayoutInflater.from(this)
                .inflate(R.layout.view_add_edu, null, false)
        footerView.findViewById<ImageView>(R.id.add_edu).setOnClickListener(object :View.OnClickListener{
            override fun onClick(p0: View?) {
                // The same five-entry limit as the button on the empty page.
                if(schools != null && schools.size > 4){
                    var toast:Toast = Toast.makeText(this@SchoolListActivity,"教育经历最多添加五个哦～",Toast.LENGTH_SHORT)
                    toast.show()
                }else{
                    startActivity(SchoolAddActivity::class.java,
                            bundleOf("type" to "ADD"))
                }
            }

        })

        toolbar.setNavigationOnClickListener(object :View.OnClickListener{
            override fun onClick(p0: View?) {
                finish()
            }
        })

        val layoutManager = LinearLayoutManager(this)
        rv_list.layoutManager = layoutManager
        adapters = SchoolListAdapter(schools,"mine")
        rv_list.adapter = adapters
        adapters.addFooterView(footerView)
        // Clicks arrive from child views: R.id.bg opens the add screen in edit mode with the
        // entry's fields, and R.id.to_auth opens verification for the entry's id.
        adapters.setOnItemChildClickListener(object :BaseQuickAdapter.OnItemChildClickListener{
            override fun onItemChildClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>, view: View, position: Int) {
                when(view.id){
                    R.id.bg -> startActivity(SchoolAddActivity::class.java,
                            bundleOf("type" to "EDIT","id" to schools[position].id,"education" to schools[position].degree,
                            "major" to schools[position].major_name_cn,
                            "gradute" to schools[position].graduate_year,
                            "showhome" to schools[position].as_default,
                            "college" to schools[position].college_name_cn,
                            "status" to schools[position].status))

                    R.id.to_auth -> startActivity(SchoolAuthActivity::class.java,bundleOf("id" to schools[position].id))

                }
            }

        })


        refreshLayout.setEnableFooterFollowWhenNoMoreData(true)//没有更多数据时Footer跟随内容
        refreshLayout.setEnableAutoLoadMore(true)//是否启用列表惯性滑动到底部时自动加载更多

        refreshLayout.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onRefresh(refreshlayout: RefreshLayout) {
                if(canRefresh){
                    canRefresh = false
                    // A zero delay posts the fetch to run after the current refresh callback
                    // returns.
                    refreshlayout.layout.postDelayed(object : Runnable {
                        override fun run() {
                            page = 1
                            // The user id is read from preferences under "sp_user_id" on each
                            // call.
                            mPresenter.findSchoolList(AppPrefsUtils.getString("sp_user_id"),page)

                        }
                    },0)
                }

            }

            override fun onLoadMore(refreshlayout: RefreshLayout) {
            }
        })
    }

    override fun injectComponent() {
        // Injection fills mPresenter, so setMView has to follow it; setMView links the presenter's
        // callbacks back to this activity.
        DaggerMainComponent.builder().activityComponent(activityComponent).mainModule(MainModule()).build().inject(this)
        mPresenter.setMView(this)
    }

    override fun initData() {
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so the list is fetched again after returning from the add, edit or
        // verification screens.
        mPresenter.findSchoolList(AppPrefsUtils.getString("sp_user_id"),page)

        // Resets both flags so that a pull after resuming is accepted even if an earlier request
        // never answered.
        canLoadMore = true
        canRefresh = true
    }

    override fun layoutId(): Int = R.layout.activity_my_school

}
