/*
 * Binds one major into the item_select_school layout, English name in tv_1 and Chinese name in
 * tv_2, and registers ll_main as a child-click target for the parent's listener.
 */
package com.jallero.laola.ui.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.jallero.laola.R
import com.jallero.laola.data.protocol.Request

class SelectMejorNameAdapter(data: ArrayList<Request.MajorModel>) :
        BaseQuickAdapter<Request.MajorModel, BaseViewHolder>(R.layout.item_select_school, data) {

    override fun convert(helper: BaseViewHolder, item: Request.MajorModel) {
        helper.setText(R.id.tv_1, item.name_en)
                .setText(R.id.tv_2, item.name_cn)
        helper.addOnClickListener(R.id.ll_main)
    }
}
