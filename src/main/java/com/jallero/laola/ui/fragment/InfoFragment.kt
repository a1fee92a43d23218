/*
 * Shows a paged, two-column staggered list of feed items and lets the user like or unlike them. A
 * mode string (home, collection, search, user, edu or topic) chooses the source. Every load calls
 * the presenter's findInfo with the current mode, user id, viewer id and page. The presenter
 * answers through showInfos, showEmptyPage, onSuccess or onFail. The list lst is the same object
 * the adapter holds, so it is changed in place and the adapter is then notified. The canLoadMore
 * and canRefresh flags hold back new loads and row clicks while a request is pending, and each
 * list callback sets them back to true.
 */
package com.jallero.laola.ui.fragment

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.DefaultItemAnimator
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.StaggeredGridLayoutManager
import android.view.View
import android.widget.TextView
import android.widget.Toast

import cn.teltenor.common.presenter.fragment.AppMvpFragment

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.kotlin.common.utils.AppPrefsUtils
import com.jallero.laola.R
import com.jallero.laola.data.protocol.Request
import com.jallero.laola.injection.component.DaggerMainComponent
import com.jallero.laola.injection.module.MainModule
import com.jallero.laola.presenter.InfoPresenter
import com.jallero.laola.presenter.view.InfoView
import com.jallero.laola.ui.activity.HomeDetailActivity
import com.jallero.laola.ui.activity.LoginActivity
import com.jallero.laola.ui.adapter.InfoAdapter
import com.jallero.laola.ui.view.SpaceItemDecoration
import com.jallero.laola.utlis.AppConstant
import com.jallero.laola.utlis.isLogined
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener

import kotlinx.android.synthetic.main.fragment_info.*

import org.jetbrains.anko.bundleOf

/**
 * 动态
 */
class InfoFragment : AppMvpFragment<InfoPresenter>(), InfoView, BaseQuickAdapter.OnItemChildClickListener{

    /**
     * State of the pending like request: 0 means none, 1 means an unlike was sent, 2 means a like
     * was sent. While it is not 0, further taps on a like button are ignored.
     */
    private var isLoading = 0

    override fun injectComponent() {
        // The presenter's mView is set right after injection so its callbacks reach this fragment.
        // Any findInfo call made before this has nowhere to deliver its result.
        DaggerMainComponent.builder().activityComponent(activityComponent).mainModule(MainModule()).build().inject(this)
        mPresenter.mView = this
    }

    override fun getFragmentId(): Int = R.layout.fragment_info

    override fun initData() {

    }

    override fun toLogin() {
        startActivity(Intent(context, LoginActivity::class.java))
    }

    /**
     * Unlike the other query methods, this one leaves relativedId as it was. The search text
     * travels in userId.
     */
    fun queryInfoBySearch(userid: String){
        type="search"
        userId=userid
        page=1
        mPresenter.findInfo(type,userId,relativedId,page)
    }
    /**
     * 个人动态
     */
    fun queryInfoList(userid: String){
        type="user"
        // The viewer id is read from stored preferences on each call, so a later login or logout
        // is picked up.
        relativedId = AppPrefsUtils.getString("sp_user_id")
        userId=userid
        page=1
        mPresenter.findInfo(type,userId,relativedId,page)
    }

    /**
     * 教育
     */
    fun queryInfoByEdu(userid: String){
        type="edu"
        relativedId = AppPrefsUtils.getString("sp_user_id")
        userId=userid
        page=1
        mPresenter.findInfo(type,userId,relativedId,page)
    }

    /**
     * 话题
     */
    fun queryInfoByTopic(topic: String){
        type="topic"
        relativedId = AppPrefsUtils.getString("sp_user_id")
        // The topic is passed in the userId slot of findInfo.
        userId=topic
        page=1
        mPresenter.findInfo(type,userId,relativedId,page)
    }

    companion object {
        /**
         * initView reads the "type" argument with a non-null assertion, so a fragment built
         * without this factory or with a null type fails there. Only the collection mode reads
         * "userId" back from these arguments.
         */
        fun getInstance(type:String,userId: String): InfoFragment {
            val fragment = InfoFragment()
            val bundle = Bundle()
            bundle.putString("type",type)
            bundle.putString("userId",userId)
            fragment.arguments = bundle
            return fragment
        }
    }


    private var layoutManager: StaggeredGridLayoutManager? = null

    /**
     * The server page is taken to hold 10 items. For example, page 3 returning 7 items sets
     * noMoreData and shows the no-more footer. A page of 10 leaves more loading open.
     */
    override fun showInfos(data: ArrayList<Request.HomeData>) {
        layout_status.showContent()
        if (page == 1) {
            // A first page replaces the rows, while later pages append to them.
            lst.clear()
            adapter.notifyDataSetChanged()
        }
        lst.addAll(data)
        noMoreData = data.size < 10
        adapter.notifyDataSetChanged()
        if (data.size<10) {
            refreshLayout.finishLoadMoreWithNoMoreData()
        }
        refreshLayout.finishRefresh()
        refreshLayout.finishLoadMore()
        // Both flags are reopened whatever the result, so scroll, pull and row clicks work again.
        canLoadMore = true
        canRefresh = true
    }


    override fun showEmptyPage() {
        // Setting noMoreData stops the scroll listener from asking for further pages until
        // showInfos gets a full page.
        noMoreData = true
        // An empty later page keeps the rows already shown and marks that there is no more data.
        if (page == 1) {
            layout_status.showEmpty()
        } else {
            refreshLayout.finishLoadMoreWithNoMoreData()
        }
        refreshLayout.finishRefresh()
        refreshLayout.finishLoadMore()
        canLoadMore = true
        canRefresh = true

    }


    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {

        // Clicks are ignored while a refresh or load-more is in flight, because the list may be
        // cleared or changed under the tapped position.
        if (canLoadMore&&canRefresh) {

            // Throws if the adapter passes a null view.
            when(view!!.id){
                R.id.layout_avatar->{
                    startActivity(HomeDetailActivity::class.java, bundleOf("id" to lst[position].id.toString()))
                }

                R.id.like -> {
                    if (isLogined()) {
                        // pos keeps the tapped row so onSuccess can update it. The status decides
                        // whether an unlike or a like is sent.
                        if (isLoading == 0) {

                            pos = position
                            if (lst[position].fav_status == "yes") {
                                isLoading = 1
                                mPresenter.cancelFav(lst[position].id.toString(), position)
                            } else {
                                isLoading = 2
                                mPresenter.doFav(lst[position].id.toString(), position)
                            }
                        }
                    } else {
                        // A logged-out user is sent to login instead of toggling the like.
                        startActivity(Intent(context, LoginActivity::class.java))
                    }
                }
            }


        }
    }

    var pos: Int = 0
    override fun onSuccess(position: Int) {
        // If pos no longer fits the list, for example after a refresh emptied it, the result falls
        // to 0. Nothing is updated then, and only isLoading is reset.
        when (if (pos < lst.size) isLoading else 0) {
            1 -> {
                lst[pos].fav_status = "no"
                // The cached row is changed directly instead of rebinding, so the visible count
                // stays in step with lst. Row text is only patched when the holder is still on
                // screen.
                lst[position].fav_count--

                val holder: RecyclerView.ViewHolder? = rv_list.findViewHolderForAdapterPosition(position)

                if (holder != null && holder is BaseViewHolder) {
                    holder.itemView.findViewById<TextView>(R.id.like).isSelected = false

                    // A count of zero shows a fixed label instead of the number.
                    if (lst[pos].fav_count == 0) {
                        holder.itemView.findViewById<TextView>(R.id.like).text = "赞"
                    } else {
                        holder.itemView.findViewById<TextView>(R.id.like).text = "${lst[pos].fav_count}"
                    }
                }
            }
            2 -> {
                lst[pos].fav_status = "yes"
                lst[position].fav_count++

                val holder: RecyclerView.ViewHolder? = rv_list.findViewHolderForAdapterPosition(pos)

                if (holder != null && holder is BaseViewHolder) {
                    holder.itemView.findViewById<TextView>(R.id.like).isSelected = true
                    holder.itemView.findViewById<TextView>(R.id.like).text = "${lst[pos].fav_count}"
                }
            }
        }
        // Cleared after every result so the next like tap is accepted.
        isLoading = 0
    }

    override fun onFail(str: String) {
        // Reset on failure so the user can tap like again. requireActivity throws if the fragment
        // is already detached.
        isLoading = 0
        Toast.makeText(requireActivity(), str, Toast.LENGTH_SHORT).show()
    }

    override fun mActivity(): Activity = activity as Activity

    override fun onResume() {
        super.onResume()
        // onResume runs after onViewCreated, so the empty layout chosen here replaces the one set
        // in initView. For user mode the create layout wins over the dynamic one.
        when (type) {
            "home"->{
                layout_status.setEmpty(R.layout.layout_empty_dynamic)
            }
            "collection" -> {
                layout_status.setEmpty(R.layout.layout_empty_collection)
            }
            "search" -> {
                layout_status.setEmpty(R.layout.layout_empty_search)
            }
            "user" -> {
                layout_status.setEmpty(R.layout.layout_empty_create)
            }
            "edu" -> {
                layout_status.setEmpty(R.layout.layout_empty_info)
            }
            "topic" -> {
                layout_status.setEmpty(R.layout.layout_empty_info)
            }
        }
        if (type == "collection") {
            // The collection is reloaded from page 1 on every resume, using the stored user id. A
            // logged-out user gets the empty page instead.
            if (isLogined()) {
                page = 1
                userId = AppPrefsUtils.getString("sp_user_id")
                mPresenter.findInfo(type, userId,relativedId, page)
            } else {
                showEmptyPage()
            }

        } else if (type == "search") {
            page = 1
            // The search text is re-read from AppConstant on each resume, so a new search made
            // elsewhere is shown.
            userId = AppConstant.searchName
            mPresenter.findInfo(type, userId,relativedId,page)
        }
        canLoadMore = true
        canRefresh = true
    }


    /**
     * One-based page number shared by refresh, load-more and the query methods. Every new query
     * sets it back to 1.
     */
    var page = 1
    /**
     * 用户userid
     */
    private var userId: String?=null
    /**
     * 谁测查看id
     */
    private var relativedId:String?=null
    private lateinit var adapter: InfoAdapter
    /**
     * The adapter is built over this exact list, so reassigning it would detach the adapter.
     */
    var lst = ArrayList<Request.HomeData>()
    private var type = ""
    private var canLoadMore: Boolean = true
    private var noMoreData: Boolean = false
    var canRefresh: Boolean = true

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
    }

    override fun initView() {

        if (arguments != null) {
            // Throws if the arguments lack "type". Topic mode sets no empty layout here and relies
            // on onResume for it.
            type = arguments!!.getString("type")!!
            when (type) {
                "collection" -> {
                    userId = arguments!!.getString("userId")
                    layout_status.setEmpty(R.layout.layout_empty_collection)
                }
                "user" -> {
                    layout_status.setEmpty(R.layout.layout_empty_dynamic)
                }
                "edu" -> {
                    layout_status.setEmpty(R.layout.layout_empty_dynamic)
                }
                "search" -> {
                    layout_status.setEmpty(R.layout.layout_empty_search)
                }
                "home" -> {
                    layout_status.setEmpty(R.layout.layout_empty_dynamic)
                }
            }
        }

        // The loading view stays until showInfos or showEmptyPage replaces it.
        layout_status.showLoading()

        rv_list.setHasFixedSize(true)
        adapter = InfoAdapter(lst)
        layoutManager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
        // GAP_HANDLING_NONE stops the grid from moving items between columns by itself. The scroll
        // listener below calls invalidateSpanAssignments so column placement is redone when the
        // scroll state changes.
        layoutManager!!.gapStrategy = StaggeredGridLayoutManager.GAP_HANDLING_NONE
        rv_list.addItemDecoration(SpaceItemDecoration(10))
        rv_list.layoutManager = layoutManager
        rv_list.adapter = adapter
        rv_list.itemAnimator = DefaultItemAnimator()

        adapter.setOnItemChildClickListener(this)
        refreshLayout.setEnableFooterFollowWhenNoMoreData(false)
        refreshLayout.setEnableAutoLoadMore(true)
        refreshLayout.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {

                if (canLoadMore) {
                    canLoadMore = false
                    // A delay of 0 posts the request to run after the current callback returns
                    // instead of inside it.
                    refreshLayout.layout.postDelayed({
                        page++
                        mPresenter.findInfo(type, userId,relativedId, page)
                    }, 0)
                }

            }

            override fun onRefresh(refreshLayout: RefreshLayout) {

                if (canRefresh) {
                    canRefresh = false
                    refreshLayout.layout.postDelayed({
                        page = 1
                        // The rows are cleared at once, so the list is empty until page 1 arrives.
                        lst.clear()
                        adapter.notifyDataSetChanged()
                        mPresenter.findInfo(type, userId,relativedId,page)
                    }, 0)
                }

            }
        })
        rv_list.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                layoutManager!!.invalidateSpanAssignments()
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // In these modes, paging also runs from scroll position and not only from the
                // refresh layout's load-more.
                if (type=="search"||type=="user"||type=="edu"||type=="topic") {
                    val positions = layoutManager!!.findLastVisibleItemPositions(null)

                    if (positions != null && positions.size > 0) {
                        for (lastPosition in positions) {
                            // A load starts when any column's last visible item falls within the
                            // final spanCount rows, or when the list cannot scroll down. With 20
                            // items and 2 columns, position 18 or 19 triggers it.
                            if (lastPosition >= lst.size - layoutManager!!.spanCount || !rv_list.canScrollVertically(1)) {
                                if (canLoadMore && canRefresh && !noMoreData) {
                                    // canLoadMore is cleared before the request, so the other
                                    // columns in this loop and later scroll events do not send the
                                    // same page again.
                                    canLoadMore = false
                                    page++
                                    mPresenter.findInfo(type, userId,relativedId, page)
                                }
                            }
                        }
                    }
                }
            }
        })
    }
}
