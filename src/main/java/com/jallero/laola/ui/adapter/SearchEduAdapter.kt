/*
 * Binds each search result to a row showing its English and Chinese names and a flag image found
 * by the lowercased country name; taps on the layout view go to the adapter's item-child listener.
 */
package com.jallero.laola.ui.adapter

import android.widget.ImageView

import cn.teltenor.common.App

import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.jallero.laola.R
import com.jallero.laola.data.protocol.Request.EduBean

class SearchEduAdapter(data: ArrayList<EduBean>) :
    BaseQuickAdapter<EduBean, BaseViewHolder>(R.layout.item_select_school, data){
    override fun convert(helper: BaseViewHolder, item: EduBean) {
        helper.setText(R.id.tv_1,item.name_en)
            .setText(R.id.tv_2,item.name_cn)
        var countryView=helper.getView<ImageView>(R.id.iv_country)

        val res = App.context.getResources()
        // getIdentifier returns 0 when no drawable matches the lowercased country.
        val drawableId = res.getIdentifier(item.country.toLowerCase(), "drawable", "com.jallero.laola")
        Glide.with(App.context).load(drawableId).into(countryView)
        helper.addOnClickListener(R.id.layout)
    }
}
