/*
 * Binds each school tag to a row with Chinese and English names and a crest loaded by Glide. Row
 * taps are reported through the TagEduClick set with setOnClick, not through the adapter's own
 * click listeners.
 */
package com.jallero.laola.ui.adapter

import android.support.constraint.ConstraintLayout
import android.widget.ImageView

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.jallero.laola.R
import com.jallero.laola.data.protocol.Request.SelectEduModel
import com.jallero.laola.utlis.TagEduClick

class TagEduAdapter(data: ArrayList<SelectEduModel>,types:String) : BaseQuickAdapter<SelectEduModel, BaseViewHolder>(R.layout.item_tag_edu, data){
    val types =types
    /**
     * Null until setOnClick is called; taps before that do nothing.
     */
    var clicks:TagEduClick?=null
    val options = RequestOptions()
        .placeholder(R.mipmap.img_loading_bg)
        .error(R.mipmap.img_loading_bg)
        .centerCrop()
    fun setOnClick(click:TagEduClick){
        this.clicks =click
    }
    override fun convert(helper: BaseViewHolder, item: SelectEduModel) {
        helper.setText(R.id.chinese, item.name_cn)
            .setText(R.id.english, item.name_en)
        var view = helper.getView<ImageView>(R.id.icon)
        Glide.with(mContext).load(item.crest).apply(options).into(view)
        // The listener is replaced on every bind, so a recycled row reports the item it currently
        // shows.
        helper.getView<ConstraintLayout>(R.id.layout).setOnClickListener{
            clicks?.select(item)
        }
    }
}
