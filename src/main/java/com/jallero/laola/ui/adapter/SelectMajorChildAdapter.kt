/*
 * Shows each major's Chinese name as one row and registers that text view as a child-click target,
 * so the host's item-child listener receives the tap along with the row position.
 */
package com.jallero.laola.ui.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.jallero.laola.R
import com.jallero.laola.data.protocol.Request.MajorModel

class SelectMajorChildAdapter(data: ArrayList<MajorModel>) :
    BaseQuickAdapter<MajorModel, BaseViewHolder>(R.layout.item_select_major_child, data){
    override fun convert(helper: BaseViewHolder, item: MajorModel) {
        helper.setText(R.id.tv_major_child,item.name_cn)
        helper.addOnClickListener(R.id.tv_major_child);
    }
}
