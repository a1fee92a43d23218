/*
 * Lists the top-level major names and highlights the one whose position equals the static
 * SelectMajorActivity.index.
 */
package com.jallero.laola.ui.adapter

import android.graphics.Color
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.jallero.laola.R
import com.jallero.laola.ui.activity.SelectMajorActivity

class SelectMajorFatherAdapter(data: ArrayList<String>) :
    BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_select_major_father, data){
    override fun convert(helper: BaseViewHolder, item: String) {
       var  majorView=helper.getView<TextView>(R.id.tv_major_father)
        majorView.setText(item)
        // Highlight state is read only at bind time, so after the index changes the rows must be
        // rebound, e.g. with notifyDataSetChanged, for the highlight to move; both branches set
        // both properties because rows are recycled.
        if(SelectMajorActivity.index==helper.adapterPosition){
            majorView.isSelected=true
            majorView.setBackgroundColor(Color.parseColor("#f5f7f9"))
        }else{
            majorView.isSelected=false
            majorView.setBackgroundColor(Color.parseColor("#FFFFFF"))
        }
        helper.addOnClickListener(R.id.tv_major_father);
    }

}
