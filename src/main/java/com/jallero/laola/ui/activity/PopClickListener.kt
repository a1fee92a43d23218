/*
 * Each button first closes the activity's popup. The reply button sets isToCommnet and opens the
 * keyboard on the comment field. tv_report deletes the chosen reply when isMe; otherwise it opens
 * ReplyActivity with the id of lst[pos] and type "review". Any other id only closes the popup.
 */
package com.jallero.laola.ui.activity

import android.view.View
import cn.teltenor.common.utils.CommonUtils
import com.jallero.laola.R
import kotlinx.android.synthetic.main.activity_reply_detail.*
import org.jetbrains.anko.bundleOf

/**
 * Buttons of ReplyDetailActivity's reply popup: reply to the chosen reply, delete it (own) or
 * report it (others'), or cancel.
 */
class PopClickListener(private val activity: ReplyDetailActivity, private val isMe: Boolean) : View.OnClickListener {

    override fun onClick(v: View) {
        activity.closePopupWindow()
        when (v.id) {
            R.id.tv_comment -> {
                activity.isToCommnet = true
                CommonUtils.openKeyBoard(activity.et_comment)
            }
            R.id.tv_report -> {
                if (isMe) {
                    activity.todelReview()
                } else {
                    activity.startActivity(ReplyActivity::class.java,
                            bundleOf("id" to activity.lst[activity.pos].id.toString(), "type" to "review"))
                }
            }
        }
    }
}
