/*
 * Binds Request.HomeData items into item_dynamic rows. For each row, convert sets the title text
 * with college tags run through TagTextUtil, sizes the image from half the screen width and the
 * item's ratio, loads it with Glide using one shared options object, and shows the like state,
 * like count and view count.
 */
package com.jallero.laola.ui.fragment

import android.text.SpannableString
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import cn.teltenor.common.App
import cn.teltenor.common.utils.CommonUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.jallero.laola.R
import com.jallero.laola.data.protocol.Request
import com.jallero.laola.utlis.TagTextUtil

/**
 * spanSize is doubled and subtracted from half the screen width to give each image's width.
 */
class DynamicAdapter(data: ArrayList<Request.HomeData>?, private val spanSize: Int) :
    BaseQuickAdapter<Request.HomeData, BaseViewHolder>(R.layout.item_dynamic, data) {
    /**
     * Screen width in pixels, read once when the adapter is created and reused by every row.
     */
    private val screenWidth: Int = App.context.resources.displayMetrics.widthPixels
    /**
     * Shared by all rows: the same placeholder shows while loading and on error, with no
     * animation, and the image is center-cropped to fill the view.
     */
    val options: RequestOptions = RequestOptions().placeholder(R.mipmap.img_loading_bg)
        .error(R.mipmap.img_loading_bg).dontAnimate().centerCrop()

    override fun convert(helper: BaseViewHolder, item: Request.HomeData) {
        val title = helper.getView<TextView>(R.id.title)
        val tvNum = helper.getView<TextView>(R.id.tv_num)
        // Empty content hides the title; otherwise newlines are replaced with spaces before any
        // tags are applied.
        if ("" == item.content) {
            title.visibility = View.GONE
        } else {
            title.visibility = View.VISIBLE
            val content = item.content.replace("\n", " ")
            if (item.at_colleges != null && item.at_colleges.size > 0) {
                var string = SpannableString(content)
                // Each college name, prefixed with Ψ, goes through TagTextUtil in turn, each call
                // taking the spannable returned by the one before, so all tags end up in one
                // string.
                for (s in item.at_colleges) {
                    string = TagTextUtil.matcherSearchEduLogoGray(string, "Ψ" + s.college_name, title)
                }
                title.text = string
            } else {
                title.text = content
            }
        }
        val img = helper.getView<ImageView>(R.id.img)
        val praise = helper.getView<TextView>(R.id.tv_like)
        val layoutParams: ViewGroup.LayoutParams = img.layoutParams
        // Example: screen 1080 and spanSize 10 give i = 540 - 20 = 520; "3:4" gives height 520 / 3
        // * 4 = 173 * 4 = 692, since the division truncates first.
        val i: Int = screenWidth / 2 - spanSize * 2
        if ("1:1" == item.ratio) {
            layoutParams.width = i
            layoutParams.height = i
        } else if ("3:4" == item.ratio) {
            layoutParams.width = i
            layoutParams.height = i / 3 * 4
        } else {
            layoutParams.width = i
            layoutParams.height = i / 4 * 3
        }
        img.layoutParams = layoutParams
        Glide.with(App.context).load(item.img).apply(options).into(img)
        // Any fav_status other than "no" counts as liked and shows the count even when it is 0; an
        // unliked item with 0 likes shows a fixed label instead.
        if ("no" == item.fav_status) {
            praise.isSelected = false
            if (item.fav_count == 0) {
                praise.text = "赞"
            } else {
                praise.text = "" + item.fav_count
            }
        } else {
            praise.isSelected = true
            praise.text = "" + item.fav_count
        }

        tvNum.text = CommonUtils.toWan(item.pv)
        // Taps on like, image and delete go to the adapter's child-click listener.
        helper.addOnClickListener(R.id.tv_like).addOnClickListener(R.id.img).addOnClickListener(R.id.tv_del)
    }
}
