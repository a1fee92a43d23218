/*
 * Binds each Request.MsgInfosModel notification to a row: the notifier's avatar and a cover image
 * through Glide, the v view when is_kol() returns "yes", a relative time, a two-colour title, an
 * excerpt or a deleted marker, and an unread dot. convert sets the visibility of content, del and
 * read on both branches, so recycled rows show only the current item's state. Only the more view
 * is registered as a child click.
 */
package com.jallero.laola.ui.adapter

import android.annotation.TargetApi
import android.graphics.Color
import android.os.Build
import android.support.annotation.RequiresApi
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import cn.teltenor.common.App

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.kotlin.common.utils.DateUtils
import com.jallero.laola.R
import com.jallero.laola.data.protocol.Request

class ReplyMessageAdapter(data: ArrayList<Request.MsgInfosModel>?) :
    BaseQuickAdapter<Request.MsgInfosModel, BaseViewHolder>(R.layout.item_message_reply, data) {

    @RequiresApi(Build.VERSION_CODES.O)
    @TargetApi(Build.VERSION_CODES.M)
    override fun convert(helper: BaseViewHolder, item: Request.MsgInfosModel) {
        val head = helper.getView<ImageView>(R.id.head)
        val tv_content = helper.getView<TextView>(R.id.content)
        val tv_title = helper.getView<TextView>(R.id.title)
        val read = helper.getView<ImageView>(R.id.read)
        val iv_cover = helper.getView<ImageView>(R.id.iv_cover)
        val tv_delete = helper.getView<TextView>(R.id.del)
        Glide.with(App.context).load(item.notifier.avatar).apply(options).into(head)
        Glide.with(App.context).load(item.info_cover).apply(options).into(iv_cover)
        helper.setVisible(R.id.v, item.notifier.is_kol() == "yes")
        // created_at!! throws when the timestamp is null.
        helper.setText(R.id.time, DateUtils.totimeLabel(item.created_at!!))
        // reply_type picks the action text. "at" splits on whether review_id is "0", and any
        // unknown type falls back to the last, generic text.
        val msgContent: String = when (item.reply_type) {
            "at" -> {
                if (item.review_id == "0") "在浪记中@了你" else "在评论中@了你"
            }
            "reply_review" -> "回复了你的评论"
            "reply_info" -> "评论了你的浪记"
            else -> "回复了你"
        }
        val text = item.notifier.username + " " + msgContent
        var string = SpannableString(text)
        // The +1 counts the separating space. For username "Tom" the first span runs from 0 to 4
        // ("Tom ") and the second from 4 to 4 plus the msgContent length, which is the end of the
        // text. If username is null, the text and the length both use "null".
        val userNameIndex = item.notifier.username.toString().length  + 1
        val reply_to_content = userNameIndex + msgContent.length
        string.setSpan(
            ForegroundColorSpan(
                Color.parseColor("#66a3ff")
            ), 0, userNameIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        string.setSpan(
            ForegroundColorSpan(
                Color.parseColor("#333333")
            ), userNameIndex, reply_to_content, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        tv_title.text = string
        // The excerpt appears only when both deleted statuses are "no" and review_cut is not
        // empty. Any other deleted status hides it and shows the del view instead.
        if (item.info_deleted_status == "no" && item.review_deleted_status == "no") {
            if (TextUtils.isEmpty(item.review_cut)) {
                tv_content.visibility = View.GONE
            } else {
                tv_content.text = item.review_cut
                tv_content.visibility = View.VISIBLE
            }
            tv_delete.visibility = View.GONE
        } else {
            tv_content.visibility = View.GONE
            tv_delete.visibility = View.VISIBLE
        }
        // Any read_status other than "yes" shows the unread dot.
        if (item.read_status == "yes") {
            read.visibility = View.GONE
        } else {
            read.visibility = View.VISIBLE
        }
        helper.addOnClickListener(R.id.more)
    }

    /**
     * Every row shares these options for both the avatar and the cover.
     */
    val options: RequestOptions = RequestOptions()
        .placeholder(R.mipmap.img_loading_bg) //加载成功之前占位图
        .error(R.mipmap.img_loading_bg) //加载错误之后的错误图
        .centerCrop()
}
