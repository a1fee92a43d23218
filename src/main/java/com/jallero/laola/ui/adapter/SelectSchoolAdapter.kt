/*
 * Shows each A-to-Z list entry's wrapped school value, Chinese name on top and English name below,
 * and routes taps on the row layout to the adapter's item-child listener. It writes a log line
 * with the name and id on each bind.
 */
package com.jallero.laola.ui.adapter

import cn.teltenor.common.utils.LogUtils
import cn.teltenor.common.widgets.azlist.AZItemEntity

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.jallero.laola.R
import com.jallero.laola.data.protocol.Request.SelectEduModel

class SelectSchoolAdapter(data: ArrayList<AZItemEntity<SelectEduModel>>) :
    BaseQuickAdapter<AZItemEntity<SelectEduModel>, BaseViewHolder>(R.layout.item_select_school, data){
    override fun convert(helper: BaseViewHolder, item: AZItemEntity<SelectEduModel>) {
        // The order is the reverse of SearchEduAdapter, which puts the English name in tv_1.
        helper.setText(R.id.tv_1,item.value.name_cn)
            .setText(R.id.tv_2,item.value.name_en)
        LogUtils.e("demo test","${item.value.name_cn}的ID==${item.value.id}")
        helper.addOnClickListener(R.id.layout)
    }
}
