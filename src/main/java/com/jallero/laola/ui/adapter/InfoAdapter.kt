/*
 * Binds a home-feed card for each HomeData entry. It flattens the post text onto one line and
 * highlights each mentioned college. It sizes the cover image to half the screen width in the
 * post's aspect ratio, then fills in the author, school identity and like state. Taps on the like
 * button and the avatar area are registered as child clicks, which BaseQuickAdapter passes to its
 * child-click listener.
 */
package com.jallero.laola.ui.adapter

import android.view.View
import android.widget.ImageView
import android.text.SpannableString
import android.widget.TextView

import cn.teltenor.common.App

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.jallero.laola.R
import com.jallero.laola.data.protocol.Request
import com.jallero.laola.utlis.TagTextUtil

class InfoAdapter(data: ArrayList<Request.HomeData>) : BaseQuickAdapter<Request.HomeData, BaseViewHolder>(R.layout.item_home, data) {

    private val screenWidth = App.context.resources.displayMetrics.widthPixels

    val options = RequestOptions()
            .placeholder(R.mipmap.img_loading_bg)
            .error(R.mipmap.img_loading_bg)
            .dontAnimate()
            .centerCrop()


    override fun convert(helper: BaseViewHolder, item: Request.HomeData) {

        val title = helper.getView<TextView>(R.id.title)
        // An empty content string hides the title line completely.
        if ("" == item.content){
            title.visibility = View.GONE
        }else{
            title.visibility = View.VISIBLE
            // Newlines become spaces so the post text reads as a single run.
            val replace = item.content.replace("\n", " ")
            val colleges = item.at_colleges
            if(colleges != null && colleges.size > 0){
                var content: SpannableString? = null
                // Each pass feeds the previous SpannableString back in, so the highlights for
                // every college pile up; only the first pass starts from the plain text. Each
                // college name is prefixed with a fixed marker character before matching.
                colleges.forEach { college ->
                    if(content == null){
                        content = TagTextUtil.matcherSearchEduLogoGray(SpannableString(replace), "\u03a8" + college.college_name, title)
                    }else{
                        content = TagTextUtil.matcherSearchEduLogoGray(content!!, "\u03a8" + college.college_name, title)
                    }

                }
                title.text = content
            }else{
                title.text = replace
            }
        }
        val img = helper.getView<ImageView>(R.id.img)
        val avatar = helper.getView<ImageView>(R.id.avatar)
        val like = helper.getView<TextView>(R.id.like)


        val layoutParams = img.layoutParams
        // Half the screen less 20 px; on a 1080 px screen this gives 520.
        val width = screenWidth / 2 -20
        if("1:1" == item.ratio){
            layoutParams.width = width
            layoutParams.height = width
        }else if("3:4" == item.ratio){
            layoutParams.width = width
            layoutParams.height = (width / 3*4)
        }else{
            layoutParams.width = width
            layoutParams.height = (width / 4*3)
        }
        img.layoutParams = layoutParams
        Glide.with(App.context).load(item.img).apply(options).into(img)
        helper.setText(R.id.user_name,item.user.username)
        Glide.with(App.context).load(item.user.avatar).apply(options).into(avatar)

        // The v badge shows only when is_kol is exactly "yes".
        helper.setVisible(R.id.v,"yes" == item.user.is_kol)
        //学校身份
        val edu_dep = helper.getView<TextView>(R.id.edu_dep)
        val edu_v = helper.getView<TextView>(R.id.edu_v)
        // A missing or empty college name hides both the department text and the verified mark.
        if (item.user.edu_info?.college_name == null || item.user.edu_info?.college_name ?: "" == ""){
            edu_v.visibility = View.GONE
            edu_dep.visibility = View.GONE
        } else {
            edu_dep.text = item.user.edu_info.college_name
            edu_dep.visibility = View.VISIBLE
            // The verified mark is shown only when verified is exactly "yes".
            if ("yes" == item.user.edu_info.verified){
                edu_v.visibility = View.VISIBLE
            } else {
                edu_v.visibility = View.GONE
            }
        }

        // "no" means not liked: with zero likes the label shows the word 赞 instead of 0. Any other
        // status counts as liked and always shows the number, even 0.
        if ("no" == item.fav_status){
            like.isSelected = false
            if(item.fav_count == 0){
                like.text = "赞"
            }else{
                like.text = item.fav_count.toString()
            }
        }else{
            like.isSelected = true
            like.text = item.fav_count.toString()
        }
        // The like button and avatar area become child-click targets instead of handling taps
        // here.
        helper.addOnClickListener(R.id.like).addOnClickListener(R.id.layout_avatar)
    }
}
