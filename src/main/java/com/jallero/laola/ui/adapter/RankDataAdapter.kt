/*
 * Binds one ranked entry: its title, a picture loaded by Glide from item.bg and sized to half the
 * screen width, and a click hook on ll_main that the parent adapter listens for.
 */
package com.jallero.laola.ui.adapter

import android.widget.ImageView

import cn.teltenor.common.App
import cn.teltenor.common.utils.CommonUtils

import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.jallero.laola.R
import com.jallero.laola.data.protocol.Request

class RankDataAdapter(data: List<Request.HLToolAuthModel>) :
        BaseQuickAdapter<Request.HLToolAuthModel, BaseViewHolder>(R.layout.item_rank_data, data) {

    private val screenWidth: Int

    override fun convert(helper: BaseViewHolder, item: Request.HLToolAuthModel) {
        helper.setText(R.id.tv, item.title)
        val iv_pic = helper.getView<ImageView>(R.id.iv_pic)
        val params= iv_pic.layoutParams
        // Two columns per row, so on a 1080-pixel-wide screen each picture is 540 pixels minus
        // 10dp converted to pixels.
        params.width = screenWidth / 2 - CommonUtils.dip2px(10.0F)
        iv_pic.layoutParams = params
        Glide.with(App.context).load(item.bg).into(iv_pic)
        helper.addOnClickListener(R.id.ll_main)
    }

    init {
        val dm = App.context.resources.displayMetrics
        screenWidth = dm.widthPixels
    }
}
