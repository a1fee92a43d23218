/*
 * Renders each major category as a header with category_name above a vertical list of its majors,
 * built by SelectMejorNameAdapter. Every bind builds a new inner adapter and forwards child clicks
 * on ll_main to the MajorClick listener with the tapped MajorModel. Without a listener the tap is
 * ignored.
 */
package com.jallero.laola.ui.adapter

import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View

import cn.teltenor.common.App

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.jallero.laola.R
import com.jallero.laola.data.protocol.Request
import com.jallero.laola.utlis.MajorClick

class SelectMejorAdapter(data: ArrayList<Request.SelectMajorModel>) :
        BaseQuickAdapter<Request.SelectMajorModel, BaseViewHolder>(R.layout.item_select_major, data) {

    override fun convert(helper: BaseViewHolder, item: Request.SelectMajorModel) {
        helper.setText(R.id.tv_cate, item.category_name)
        val recyclerView = helper.getView<RecyclerView>(R.id.sub_line)
        val layoutManager = LinearLayoutManager(App.context)
        recyclerView.layoutManager = layoutManager
        // item.list!! throws if a category arrives without a list; an empty list just yields an
        // empty inner list.
        val adapter = SelectMejorNameAdapter(item.list!!)
        recyclerView.adapter = adapter
        adapter.setOnItemChildClickListener(object : OnItemChildClickListener {
            override fun onItemChildClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>?, view: View?, position: Int) {
                when(view!!.id) {
                    R.id.ll_main -> {
                        if (listener != null) {
                            // position comes from the inner adapter, so it indexes the same
                            // item.list that adapter was built from.
                            listener!!.select(item.list!![position])
                        }
                    }
                }
            }
        })
    }

    var listener: MajorClick? = null

    fun setMajorClick(listener: MajorClick) {
        this.listener = listener
    }
}
