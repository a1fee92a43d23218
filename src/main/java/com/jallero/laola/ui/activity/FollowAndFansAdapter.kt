/*
 * Binds each user entry of a follow or fans list to one row: name, avatar, a marker view and a
 * follow-state label. Avatars load through Glide with one shared set of options. The label first
 * compares the signed-in user id from preferences with the row's id, and only for other users
 * reads the two follow_status flags. Clicks on the label and on the whole row are registered on
 * every path, so the host can handle both.
 */
package com.jallero.laola.ui.activity

import android.widget.ImageView
import android.widget.TextView

import cn.teltenor.common.utils.LogUtils

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.kotlin.common.utils.AppPrefsUtils
import com.jallero.laola.R
import com.jallero.laola.data.protocol.Request

class FollowAndFansAdapter(data: ArrayList<Request.UserInfoData>) :
    BaseQuickAdapter<Request.UserInfoData, BaseViewHolder>(R.layout.item_fans_follow, data) {

    /**
     * Built once and reused for every row; the same image shows while loading and on failure, and
     * the avatar is center-cropped.
     */
    val options: RequestOptions = RequestOptions()
        .placeholder(R.mipmap.img_loading_bg)
        .error(R.mipmap.img_loading_bg)
        .centerCrop()

    override fun convert(helper: BaseViewHolder, item: Request.UserInfoData) {
        helper.setText(R.id.tv_name, item.username)
        val icon = helper.getView<ImageView>(R.id.iv_icon)
        val tv_follow_status = helper.getView<TextView>(R.id.tv_follow_status)
        Glide.with(mContext)
            .load(item.avatar)
            .apply(options)
            .into(icon)
        // Visible only when is_kol is exactly the string "yes"; any other value, including
        // different case, hides it.
        helper.setVisible(R.id.v, item.is_kol == "yes")
        LogUtils.e(
            "saber test",
            "自己的ID》》》" + AppPrefsUtils.getString("sp_user_id") + " 列表的ID》》》》" + item.id
        )
        // The stored id is a string, so the numeric id is converted first; stored "42" and id 42
        // give "42" == "42", and the row is labelled as yourself.
        if (AppPrefsUtils.getString("sp_user_id") == item.id.toString()) {
            tv_follow_status.text = "自己"
            tv_follow_status.setTextColor(mContext.resources.getColor(R.color.text_dark))
            tv_follow_status.isSelected = true
        } else {
            // The !! makes a null follow_status throw for any row that is not the signed-in user.
            if (item.follow_status!!.for_him == "yes" && item.follow_status!!.for_me == "yes") {
                tv_follow_status.text = "互关"
                tv_follow_status.setTextColor(mContext.resources.getColor(R.color.text_dark))
                tv_follow_status.isSelected = true
                // The early return skips the registration at the end, so it must be repeated here.
                helper.addOnClickListener(R.id.tv_follow_status).addOnClickListener(R.id.item_layout)
                return
            }
            if (item.follow_status!!.for_him == "yes" && item.follow_status!!.for_me == "no") {
                tv_follow_status.text = "已关注"
                tv_follow_status.setTextColor(mContext.resources.getColor(R.color.text_dark))
                tv_follow_status.isSelected = true
                helper.addOnClickListener(R.id.tv_follow_status).addOnClickListener(R.id.item_layout)
                return
            }
            // Reached when for_him is not "yes", or for_him is "yes" but for_me is neither "yes"
            // nor "no". It is the only branch that sets isSelected to false.
            tv_follow_status.setTextColor(mContext.resources.getColor(R.color.common_white))
            tv_follow_status.text = "关注"
            tv_follow_status.isSelected = false
        }
        helper.addOnClickListener(R.id.tv_follow_status).addOnClickListener(R.id.item_layout)
    }
}
