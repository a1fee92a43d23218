/*
 * Shows a list of entries, each row holding the English and Chinese names from its wrapped
 * SelectEduModel. Holders are inflated from item_select_school and bound from mDataList, held by
 * AZBaseAdapter. A tap on a row reports its position to the SelectEduClickListener, and nothing
 * happens until one is set.
 */
package com.jallero.laola.ui.adapter

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import cn.teltenor.common.widgets.azlist.AZBaseAdapter
import cn.teltenor.common.widgets.azlist.AZItemEntity

import com.jallero.laola.R
import com.jallero.laola.data.protocol.Request
import com.jallero.laola.utlis.SelectEduClickListener

class SelectEduAdapter(dataList: ArrayList<AZItemEntity<Request.SelectEduModel>>) :
        AZBaseAdapter<Request.SelectEduModel, SelectEduAdapter.ItemHolder>(dataList) {

    var listener : SelectEduClickListener? = null

    /**
     * Looks up its three views once when the holder is created, so each bind only sets text.
     */
    class ItemHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var ll_main: LinearLayout = itemView.findViewById(R.id.ll_main)
        var tv_1: TextView = itemView.findViewById(R.id.tv_1)
        var tv_2: TextView = itemView.findViewById(R.id.tv_2)
    }

    fun setEduSelect(listener: SelectEduClickListener) {
        this.listener = listener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemHolder {
        val itemView = LayoutInflater.from(parent.context).inflate(R.layout.item_select_school, parent, false)
        return ItemHolder(itemView)
    }

    override fun onBindViewHolder(holder: ItemHolder, position: Int) {
        holder.tv_1.text = mDataList[position].value.name_en
        holder.tv_2.text = mDataList[position].value.name_cn

        holder.ll_main.setOnClickListener {
            // The listener gets the index into mDataList, not the model, so the caller looks the
            // entry up itself.
            if (listener != null) listener!!.selectEdu(position)
        }
    }
}
