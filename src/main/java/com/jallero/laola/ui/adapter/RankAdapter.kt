/*
 * Renders each ranking category as a titled card holding a two-column grid of its entries, built
 * by RankDataAdapter. Each bind builds a new grid adapter for that row and sends child clicks on
 * ll_main to the registered RankClick, passing the tapped entry of that category. Taps are ignored
 * while no listener is set.
 */
package com.jallero.laola.ui.adapter

import android.support.v7.widget.DefaultItemAnimator
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View

import cn.teltenor.common.App

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.jallero.laola.R
import com.jallero.laola.data.protocol.Request
import com.jallero.laola.utlis.RankClick

class RankAdapter(data: ArrayList<Request.ToolAuthListModel>) :
        BaseQuickAdapter<Request.ToolAuthListModel, BaseViewHolder>(R.layout.item_rank, data) {

    var listener: RankClick? = null

    fun setRankClick(listener: RankClick) {
        this.listener = listener
    }

    override fun convert(helper: BaseViewHolder, item: Request.ToolAuthListModel) {
        helper.setText(R.id.tv_cate, item.title)

        val recyclerView = helper.getView<RecyclerView>(R.id.sub_line)
        val layoutManager = GridLayoutManager(App.context, 2)
        recyclerView.layoutManager = layoutManager
        recyclerView.itemAnimator = DefaultItemAnimator()
        // Built anew on every bind, so a recycled row shows the list of the item now bound to it
        // rather than the one it showed before.
        adapter = RankDataAdapter(item.list)
        recyclerView.adapter = adapter
        adapter!!.setOnItemChildClickListener(object : OnItemChildClickListener {
            override fun onItemChildClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>?, view: View?, position: Int) {
                when(view!!.id) {
                    R.id.ll_main -> {
                        if (listener != null) {
                            val list = item.list
                            // position indexes item.list, the same list handed to RankDataAdapter,
                            // so it picks the tapped entry; list!! throws if the category has no
                            // list.
                            listener!!.see(list!![position])
                        }
                    }
                }
            }
        })
    }

    private var adapter: RankDataAdapter? = null

}
