/*
 * Binds each Request.Reply2Data to a reply row: a like counter, a reply text with colour spans and
 * clickable @mentions, the author's name, a relative time and an avatar loaded by Glide. convert
 * runs for each row and sets the like and content views from the item every time, so a recycled
 * row keeps none of their old state. Taps on a mention go to the optional SeeUserClickListener.
 * Taps on name, avatar, more and like are registered as child clicks for the screen that owns the
 * adapter.
 */
package com.jallero.laola.ui.adapter

import android.graphics.Color
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import cn.teltenor.common.App
import cn.teltenor.common.utils.LogUtils

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.kotlin.common.utils.DateUtils
import com.jallero.laola.R
import com.jallero.laola.data.protocol.Request
import com.jallero.laola.utlis.SeeUserClickListener
import com.jallero.laola.utlis.TagTextUtil

class ReplyAdapter(data: ArrayList<Request.Reply2Data>) :
    BaseQuickAdapter<Request.Reply2Data, BaseViewHolder>(R.layout.item_reply, data) {

    /**
     * Stays null until a caller sets it, and mention taps do nothing until then.
     */
    var listener: SeeUserClickListener? = null
    fun setSeeUserClickListener(listener: SeeUserClickListener) {
        this.listener = listener
    }

    override fun convert(helper: BaseViewHolder, item: Request.Reply2Data) {
        val head = helper.getView<ImageView>(R.id.head)
        val praise = helper.getView<TextView>(R.id.praise)
        val tv_content = helper.getView<TextView>(R.id.content)
        // Any fav_status other than "no" counts as liked and always shows the number, even 0. Only
        // the unliked state swaps a zero count for the fixed label.
        if (item.fav_status == "no") {
            praise.isSelected = false
            if (item.fav_count == 0) {
                praise.text = "赞"
            } else {
                praise.text = item.fav_count.toString()
            }
        } else {
            praise.isSelected = true
            praise.text = item.fav_count.toString()
        }
        var tContent = SpannableString(item.content)
        // A reply to a named user gets a prefix. Without reply_to_info, or with an empty username,
        // the plain content is used as it is.
        if (item.reply_to_info != null && !TextUtils.isEmpty(item.reply_to_info.username)) {
            val content = "回复@" + item.reply_to_info.username + "：" + item.content
            LogUtils.e("saber test", "content ==" + content)
            val replyContent = SpannableString(content)
            // These are offsets into the built string. For username "ab", userNameIndex2 is 4, so
            // the spans run from 0 to 2 (the prefix), from 2 to 5 ("@ab"), and from 5 to 5 plus
            // the content length. The !! throws if content is null.
            val userNameIndex2 = item.reply_to_info.username!!.length + 2
            val reply_to_content = userNameIndex2 + 1 + item.content!!.length
            replyContent.setSpan(
                ForegroundColorSpan(
                    Color.parseColor("#191b20")
                ), 0, 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            replyContent.setSpan(
                ForegroundColorSpan(
                    Color.parseColor("#999999")
                ), 2, userNameIndex2 + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            replyContent.setSpan(
                ForegroundColorSpan(
                    Color.parseColor("#191b20")
                ), userNameIndex2 + 1, reply_to_content, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            // Each mentioned user gets a click handler that passes its user_id to the listener.
            // With no mentions the coloured reply text is shown unchanged.
            if (item.at_users != null && item.at_users.size > 0) {
                for (bean in item.at_users) {
                    tContent = TagTextUtil.matcherTagClickUser(replyContent, "@" + bean.username,
                        View.OnClickListener {
                            if (listener != null) listener!!.seeUser(bean.user_id)
                        })
                }
            } else {
                tContent = replyContent
            }

        } else {
            // Plain comments get mention handling only when content is not the empty string and
            // at_users is not empty. Each pass feeds the previous result back in.
            if ("" != item.content && item.at_users != null && item.at_users.size > 0) {
                for (bean in item.at_users) {
                    tContent = TagTextUtil.matcherTagClickUser(tContent, "@" + bean.username,
                        View.OnClickListener {
                            if (listener != null) listener!!.seeUser(bean.user_id)
                        })
                }
            }
        }

        tv_content.text = tContent
        // Without LinkMovementMethod the clickable mention spans would not receive taps.
        tv_content.movementMethod = LinkMovementMethod.getInstance()
        helper.setText(R.id.nick, item.user.username)
            .setText(R.id.time, DateUtils.totimeLabel(item.created_at!!))
        Glide.with(App.context).load(item.user.avatar).apply(options).into(head)
        // These child ids reach the adapter's item-child click callback, so the hosting screen
        // decides what a tap on name, avatar, more or like does.
        helper.addOnClickListener(R.id.nick).addOnClickListener(R.id.head)
            .addOnClickListener(R.id.more)
            .addOnClickListener(R.id.praise)
    }

    /**
     * Every row shares this one option set. The same image serves as placeholder and error image,
     * and the result is center-cropped.
     */
    val options: RequestOptions = RequestOptions()
        .placeholder(R.mipmap.img_loading_bg) //加载成功之前占位图
        .error(R.mipmap.img_loading_bg) //加载错误之后的错误图
        .centerCrop()
}
