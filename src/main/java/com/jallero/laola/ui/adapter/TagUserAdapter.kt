/*
 * Binds each user record to an item_fans_follow row: it puts the username in the name text, loads
 * the avatar URL through Glide, and shows the v view only when is_kol equals "yes". Taps on the
 * row root go to the adapter's item-child click listener.
 */
package com.jallero.laola.ui.adapter

import android.widget.ImageView

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.jallero.laola.R
import com.jallero.laola.data.protocol.Request

class TagUserAdapter(data: ArrayList<Request.UserInfoData>) :
    BaseQuickAdapter<Request.UserInfoData, BaseViewHolder>(R.layout.item_fans_follow, data) {
    /**
     * Built once per adapter and reused for every avatar load, with the loading image shown both
     * while loading and on failure.
     */
    val options: RequestOptions = RequestOptions()
        .placeholder(R.mipmap.img_loading_bg)
        .error(R.mipmap.img_loading_bg)
        .centerCrop()

    override fun convert(helper: BaseViewHolder, item: Request.UserInfoData) {
        helper.setText(R.id.tv_name, item.username)
        val iv = helper.getView<ImageView>(R.id.iv_avatar)

        Glide.with(mContext)
            .load(item.avatar)
            .apply(options)
            .into(iv)

        helper.setVisible(R.id.v, item.is_kol == "yes")


        helper.addOnClickListener(R.id.cl_root)

    }
}
