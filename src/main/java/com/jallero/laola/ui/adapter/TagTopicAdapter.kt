/*
 * Lists topics by title, showing the hot marker only when is_hot is exactly "yes", and hands row
 * taps to the TagTopicClick registered through setOnClick.
 */
package com.jallero.laola.ui.adapter

import android.support.constraint.ConstraintLayout
import android.view.View
import android.widget.ImageView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.jallero.laola.R
import com.jallero.laola.data.protocol.Request.TopicBean
import com.jallero.laola.utlis.TagTopicClick

class TagTopicAdapter(data: ArrayList<TopicBean>,types:String) : BaseQuickAdapter<TopicBean, BaseViewHolder>(R.layout.item_tag_topic, data){
    val types =types
    /**
     * Stays null until setOnClick is called; with no callback a tap is ignored.
     */
    var clicks:TagTopicClick?=null
    fun setOnClick(click:TagTopicClick){
        this.clicks =click
    }
    override fun convert(helper: BaseViewHolder, item: TopicBean) {
        helper.setText(R.id.topic, item.title)
        var view = helper.getView<ImageView>(R.id.hot)
        if(item.is_hot== "yes"){
            view.visibility =View.VISIBLE
        }else{
            view.visibility =View.GONE
        }
        // Set anew on each bind so that a recycled row passes its current topic to select.
        helper.getView<ConstraintLayout>(R.id.layout).setOnClickListener{
            clicks?.select(item)
        }
    }
}
