/*
 * Shows a list of strings as a single-choice list. The row whose position equals the shared
 * selected index gets a visible check and the selected state.
 */
package com.jallero.laola.ui.adapter

import android.view.View
import android.widget.ImageView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.jallero.laola.R

class ReplyAppAdapter(data: ArrayList<String>) :
    BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_reply_app, data) {

    companion object {
        /**
         * It lives in the companion, so every instance shares it. The value 0 checks the first
         * row, and after a change the rows must be rebound for the mark to move.
         */
        var selected = 0
    }

    override fun convert(helper: BaseViewHolder, s: String) {
        val check = helper.getView<ImageView>(R.id.check)
        helper.setText(R.id.text, s)
        if (selected == helper.adapterPosition) {
            check.visibility = View.VISIBLE
            helper.itemView.isSelected = true
        } else {
            check.visibility = View.INVISIBLE
            helper.itemView.isSelected = false
        }
        helper.addOnClickListener(R.id.more)
    }
}
