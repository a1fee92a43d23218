/*
 * Binds user rows for the follow and fan lists. Each row gets a name, an avatar, the v marker for
 * is_kol, an unread dot from is_new, and a relationship label. The label comes from the stored
 * current user id and the item's follow_status. Taps on the label and on the row go to the
 * adapter's child click listener.
 */
package com.jallero.laola.ui.adapter

import android.view.View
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

    val options = RequestOptions().placeholder(R.mipmap.img_loading_bg)
        .error(R.mipmap.img_loading_bg).centerCrop()

    override fun convert(helper: BaseViewHolder, item: Request.UserInfoData) {

        helper.setText(R.id.name, item.username)

        val mAvatar = helper.getView<ImageView>(R.id.avatar)
        val mRead = helper.getView<ImageView>(R.id.read)
        val mRelationShip = helper.getView<TextView>(R.id.relationship)
        // Visibility is set again on every bind because rows are recycled.
        mRelationShip.visibility = View.VISIBLE

        Glide.with(mContext).load(item.avatar).apply(options).into(mAvatar)
        helper.setVisible(R.id.v, item.is_kol == "yes")

        LogUtils.e(
            "saber test",
            "自己的ID》》》" + AppPrefsUtils.getString("sp_user_id") + " 列表的ID》》》》" + item.id
        )
        // item.id is compared through toString(), so id 42 matches only a stored string "42". That
        // row is labelled as the user's own row.
        if (AppPrefsUtils.getString("sp_user_id") == item.id.toString()) {
            mRelationShip.text = "自己"
            mRelationShip.setTextColor(mContext.resources.getColor(R.color.text_dark))
            mRelationShip.isSelected = true
        } else {
            val followStatus = item.follow_status

            // For other users, follow_status must not be null, because !! throws in that case.
            // When for_him and for_me are both "yes", the mutual label is shown.
            if (followStatus!!.for_him == "yes" && followStatus.for_me == "yes") {
                mRelationShip.text = "互关"
                mRelationShip.setTextColor(mContext.resources.getColor(R.color.text_dark))
                mRelationShip.isSelected = true
            } else if (followStatus.for_him == "yes" && followStatus.for_me == "no") {
                mRelationShip.text = "已关注"
                mRelationShip.setTextColor(mContext.resources.getColor(R.color.text_dark))
                mRelationShip.isSelected = true
            } else {
                mRelationShip.setTextColor(mContext.resources.getColor(R.color.common_white))
                mRelationShip.text = "关注"
                mRelationShip.isSelected = false
            }
        }

        if (item.is_new == "yes") {
            mRead.visibility = View.VISIBLE
        } else {
            mRead.visibility = View.GONE
        }


        helper.addOnClickListener(R.id.relationship)
            .addOnClickListener(R.id.item_layout)

    }
}
