/*
 * Binds document collection entries into cards. It picks a background by doc_type, sizes it from
 * half the screen width, fills the text fields, loads the school badge and author photo with
 * shared Glide options, and marks the collect icon from col_status. Taps on the collect icon and
 * on the whole card go to the adapter's child click listener.
 */
package com.jallero.laola.ui.adapter

import android.widget.ImageView

import cn.teltenor.common.App

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.jallero.laola.R
import com.jallero.laola.data.protocol.Request

import de.hdodenhof.circleimageview.CircleImageView

class CollectionDocAdapter(data: ArrayList<Request.DocumentColModel>) :
    BaseQuickAdapter<Request.DocumentColModel, BaseViewHolder>(R.layout.item_document, data) {

    private val screenWidth = App.context.resources.displayMetrics.widthPixels
    /**
     * Every load shows this image while loading and when the load fails. dontAnimate turns off
     * Glide's transition.
     */
    val options = RequestOptions().placeholder(R.mipmap.img_loading_bg)
        .error(R.mipmap.img_loading_bg).dontAnimate().centerCrop()

    override fun convert(helper: BaseViewHolder, item: Request.DocumentColModel) {
        val avatar = helper.getView<CircleImageView>(R.id.avatar)
        val schoolLogo = helper.getView<CircleImageView>(R.id.school_logo)
        val collection = helper.getView<ImageView>(R.id.collect)
        val bg = helper.getView<ImageView>(R.id.bg)

        // Only these three doc_type values set a background. For any other value, bg is cleared.
        when (item.doc_type) {
            "推荐信" -> {
                Glide.with(App.context).load(R.mipmap.bg_document_pink).apply(options).into(bg)
            }
            "个人称述" -> {
                Glide.with(App.context).load(R.mipmap.bg_document_blue).apply(options).into(bg)
            }

            "补充文章" -> {
                Glide.with(App.context).load(R.mipmap.bg_document_green).apply(options).into(bg)
            }
            else -> {
                // Clearing cancels any load still pending on this recycled view, so a background
                // from another row cannot arrive in it later.
                Glide.with(App.context).clear(bg)
                bg.setImageDrawable(null)
            }
        }

        val layoutParams = bg.layoutParams
        // The width is half the screen less 20px, and the height keeps a 540:672 ratio. A 1080px
        // screen gives 520px wide and 520 * 672 / 540 = 647px high.
        layoutParams.width = screenWidth / 2 - 20
        layoutParams.height = layoutParams.width * 672 / 540
        bg.layoutParams = layoutParams



        helper.setText(R.id.name, item.nickname)
            .setText(R.id.num, item.pv)
            .setText(R.id.time, item.session)
            .setText(R.id.education, item.major)
            .setText(R.id.school_english, item.college_name.name_en)
            .setText(R.id.school_china, item.college_name.name_cn)


        Glide.with(App.context).load(item.college_name.schoolBadge).apply(options).into(schoolLogo)
        Glide.with(App.context).load(item.authorPhoto).apply(options).into(avatar)

        // Only the exact string "yes" selects the icon. Any other value deselects it.
        collection.isSelected = item.col_status == "yes"

        helper.addOnClickListener(R.id.collect).addOnClickListener(R.id.item_layout)


    }

}
