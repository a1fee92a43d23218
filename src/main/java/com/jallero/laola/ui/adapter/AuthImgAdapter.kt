/*
 * Binds each Bitmap to an ImageView row. It resizes the view to a fixed ratio before Glide loads
 * the bitmap into it, and passes taps on the image to the adapter's child click listener.
 */
package com.jallero.laola.ui.adapter

import android.graphics.Bitmap
import android.widget.ImageView

import cn.teltenor.common.App
import cn.teltenor.common.utils.CommonUtils
import cn.teltenor.common.utils.LogUtils

import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.jallero.laola.R

class AuthImgAdapter(data: ArrayList<Bitmap>) : BaseQuickAdapter<Bitmap, BaseViewHolder>(R.layout.item_auth_edu_img, data) {

    /**
     * Computed once per adapter as the screen width minus 60dp in pixels. Every row uses it as the
     * image width.
     */
    private val screenWidth = App.context.resources.displayMetrics.widthPixels - CommonUtils.dip2px(60f)

    override fun convert(helper: BaseViewHolder, item: Bitmap) {
        val authImg = helper.getView<ImageView>(R.id.auth_image)
        LogUtils.e("saber test", "aaaa>>>$item")

        val layoutParams = authImg.layoutParams

        val imgMaxH = 480
        val imgMaxW = 945

        // Integer math keeps the 945:480 ratio, so a width of 1000px gives 480000 / 945 = 507px of
        // height.
        val imgH = screenWidth * imgMaxH / imgMaxW

        layoutParams.width = screenWidth
        layoutParams.height = imgH
        authImg.layoutParams = layoutParams
        Glide.with(App.context).load(item).into(authImg)
        helper.addOnClickListener(R.id.auth_image)
    }
}
