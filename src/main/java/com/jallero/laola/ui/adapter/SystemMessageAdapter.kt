/*
 * Shows each system message's text, coloured by read state, and reports taps on the row layout
 * through the adapter's item-child listener.
 */
package com.jallero.laola.ui.adapter

import android.annotation.TargetApi
import android.os.Build

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.jallero.laola.R
import com.jallero.laola.data.protocol.Request.SystemMsgModel

class SystemMessageAdapter(data: ArrayList<SystemMsgModel>?) :
    BaseQuickAdapter<SystemMsgModel, BaseViewHolder>(R.layout.item_message_system, data){
    @TargetApi(Build.VERSION_CODES.M)
    override fun convert(helper: BaseViewHolder, item: SystemMsgModel) {
        helper.setText(R.id.content,item.content)
        // Only the exact value "yes" marks a message as read and gets text_99; anything else, null
        // included, gets text_33. Context.getColor(int) needs API 23, hence the TargetApi mark.
        if(item.read_status== "yes"){
            helper.setTextColor(R.id.content,mContext.getColor(R.color.text_99));
        }else{
            helper.setTextColor(R.id.content,mContext.getColor(R.color.text_33));
        }
        helper.addOnClickListener(R.id.layout);
    }
}
