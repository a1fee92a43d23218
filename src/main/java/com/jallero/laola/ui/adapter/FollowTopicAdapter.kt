/*
 * Binds topic rows. Each row gets a background image, a title, a hot badge shown only when is_hot
 * is "yes", and a follow button set from follow_status. Taps on the row and on the button go to
 * the adapter's child click listener.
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

class FollowTopicAdapter(data: ArrayList<Request.TopicBean>) :
    BaseQuickAdapter<Request.TopicBean, BaseViewHolder>(R.layout.item_follow_topic, data) {

    /**
     * bg_topic is shown while the background loads and takes its place if the load fails.
     */
    val options = RequestOptions().placeholder(R.mipmap.bg_topic)
        .error(R.mipmap.bg_topic).centerCrop()

    override fun convert(helper: BaseViewHolder, item: Request.TopicBean) {

        val background = helper.getView<ImageView>(R.id.background)
        Glide.with(mContext).load(item.background).apply(options).into(background)

        helper.setText(R.id.topic, item.title)

        val hot = helper.getView<ImageView>(R.id.hot)

        // Both branches set visibility, so a recycled row never keeps the badge from an earlier
        // topic.
        if (item.is_hot == "yes") {
            hot.visibility = View.VISIBLE
        } else {
            hot.visibility = View.GONE
        }
        val btnFollow = helper.getView<TextView>(R.id.btn_follow)
        btnFollow.visibility = View.VISIBLE

        // Any follow_status other than "yes" shows the white, unselected follow label.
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
