/*
 * Binds each sport message to a row with a formatted start time, title, intro and a cover image
 * loaded by Glide; taps on the layout view go to the adapter's item-child listener.
 */
package com.jallero.laola.ui.adapter

import android.annotation.TargetApi
import android.os.Build
import android.support.annotation.RequiresApi
import android.widget.ImageView

import cn.teltenor.common.App

import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.kotlin.common.utils.DateUtils
import com.jallero.laola.R
import com.jallero.laola.data.protocol.Request.SportMsgModel

class SportMessageAdapter(data: ArrayList<SportMsgModel>?) :
    BaseQuickAdapter<SportMsgModel, BaseViewHolder>(R.layout.item_message_sport, data){
    @TargetApi(Build.VERSION_CODES.M)
    @RequiresApi(Build.VERSION_CODES.O)
    override fun convert(helper: BaseViewHolder, item: SportMsgModel) {
       var view= helper.getView<ImageView>(R.id.bg)
        // begin_time is forced non-null with !!, so a message without one throws a
        // NullPointerException during binding; the label text comes from DateUtils.totimeLabel.
        helper.setText(R.id.time, DateUtils.totimeLabel(item.begin_time!!))
        helper.setText(R.id.title,item.title)
        helper.setText(R.id.content,item.intro)
        Glide.with(App.context).load(item.cover).into(view)
        helper.addOnClickListener(R.id.layout)
    }
}
