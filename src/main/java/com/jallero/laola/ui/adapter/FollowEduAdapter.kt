/*
 * Binds followed-school rows. Each row shows the Chinese and English names, loads the crest into
 * the background view, and sets a follow button whose label, color and selected state come from
 * follow_status. Taps on the row and on the button reach the adapter's child click listener.
 */
package com.jallero.laola.ui.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.jallero.laola.R
import com.jallero.laola.data.protocol.Request

class FollowEduAdapter(data: ArrayList<Request.EduFollowBean>) :
    BaseQuickAdapter<Request.EduFollowBean, BaseViewHolder>(R.layout.item_tag_edu, data) {

    /**
     * bg_edu is shown while the crest loads and when it fails to load.
     */
    val options = RequestOptions().placeholder(R.mipmap.bg_edu)
        .error(R.mipmap.bg_edu).centerCrop()

    override fun convert(helper: BaseViewHolder, item: Request.EduFollowBean) {

        helper.setText(R.id.school_cn, item.college_name_cn)
            .setText(R.id.school_en, item.college_name_en)

        val badge = helper.getView<ImageView>(R.id.background)
        Glide.with(mContext).load(item.crest).apply(options).into(badge)

        val btnFollow = helper.getView<TextView>(R.id.btn_follow)
        btnFollow.visibility = View.VISIBLE

        // Only "yes" counts as followed. Each branch sets the text, color and selection together,
        // so a recycled row keeps no state from a previous item.
        if (item.follow_status == "yes") {
            btnFollow.text = "已关注"
            btnFollow.setTextColor(mContext.resources.getColor(R.color.text_dark))
            btnFollow.isSelected = true
        } else {
            btnFollow.text = "关注"
            btnFollow.setTextColor(mContext.resources.getColor(R.color.common_white))
            btnFollow.isSelected = false
        }

        helper.addOnClickListener(R.id.item_layout)
        helper.addOnClickListener(R.id.btn_follow)

    }
}
