/*
 * Fills one row of the message list for each MsgModel, with the title and summary line chosen by
 * the type field. "system" and "activity" rows show their own text when it is non-empty and
 * otherwise hide the content area. "notify" rows build a sentence from the notifier's username and
 * the reply kind. All rows then load the icon, set an unread badge from count, and register btn as
 * a child-click target.
 */
package com.jallero.laola.ui.adapter

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import cn.teltenor.common.App

import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.jallero.laola.R
import com.jallero.laola.data.protocol.Request

class MessageAdapter(data: List<Request.MsgModel>?) : BaseQuickAdapter<Request.MsgModel, BaseViewHolder>(R.layout.item_message, data) {

    override fun convert(helper: BaseViewHolder, item: Request.MsgModel) {

        // This view id comes from the common module's R class, while the other ids come from the
        // app's own R.
        val content = helper.getView<TextView>(cn.teltenor.common.R.id.content)
        val ll_content = helper.getView<LinearLayout>(R.id.ll_content)
        val badge = helper.getView<TextView>(R.id.badge)

        when (item.type) {
            "system" -> {
                helper.setText(R.id.title, "系统通知")
                // Both null and empty content hide the summary area.
                if (item.data.content != null && item.data.content != "") {
                    content.text = item.data.content
                    ll_content.visibility = View.VISIBLE
                } else {
                    ll_content.visibility = View.GONE
                }

            }
            "notify" -> {
                helper.setText(R.id.title, "回复通知")
                // Without a notifier there is no name to build a sentence from, so the summary is
                // hidden.
                if (item.data.notifier == null) {
                    ll_content.visibility = View.GONE
                } else {
                    // Generic text that stays when reply_type matches none of the three cases
                    // below.
                    content.text = "回复了你, 快来查看吧~"
                    when (item.data.reply_type) {
                        "reply_info" -> {
                            content.text = item.data.notifier!!.username + "评论了你的浪记, 快来查看吧~"
                        }
                        "reply_review" -> {
                            content.text = item.data.notifier!!.username + "回复了你的评论, 快来查看吧~"
                        }
                        "at" -> {
                            // A review_id of "0" gets the wording for a mention in the post
                            // itself; any other value gets the wording for a mention in a comment.
                            if("0" == item.data.review_id){
                                content.text = item.data.notifier!!.username + "在浪记中@了你, 快来查看吧~"
                            }else{
                                content.text = item.data.notifier!!.username + "在评论中@了你, 快来查看吧~"
                            }

                        }
                    }
                    ll_content.visibility = View.VISIBLE
                }
            }
            "activity" -> {
                helper.setText(R.id.title, "为你推荐")
                if (item.data.title != null && item.data.title != "") {
                    content.text = item.data.title
                    ll_content.visibility = View.VISIBLE
                } else {
                    ll_content.visibility = View.GONE
                }
            }
        }

        val imageView = helper.getView<ImageView>(R.id.image)
        Glide.with(App.context).load(item.icon).into(imageView)

        // No badge for "" or "0"; otherwise a count of "12" shows as 12, and "150" exceeds 99 so
        // it shows as ···.
        if (item.count == "" || item.count == "0") {
            badge.visibility = View.GONE
        } else {
            if (item.count.toInt() > 99) {
                badge.text = "···"
            } else {
                badge.text = item.count
            }

            badge.visibility = View.VISIBLE
        }

        // Taps on btn are passed to BaseQuickAdapter's child-click listener.
        helper.addOnClickListener(R.id.btn)
    }
}
