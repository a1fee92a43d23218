/*
 * Binds user records to the same item_fans_follow row as TagUserAdapter, with the same avatar
 * loading, is_kol check and root click routing. It also hides the description text on every row
 * and logs the stored own user id beside each listed id.
 */
package com.jallero.laola.ui.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import cn.teltenor.common.utils.LogUtils

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.kotlin.common.utils.AppPrefsUtils
import com.jallero.laola.R
import com.jallero.laola.data.protocol.Request

class UserAdapter(data: ArrayList<Request.UserInfoData>) : BaseQuickAdapter<Request.UserInfoData, BaseViewHolder>(
    R.layout.item_fans_follow, data
) {
    /**
     * Built once per adapter, so every row applies the same placeholder, error image and center
     * crop.
     */
    val options: RequestOptions = RequestOptions()
        .placeholder(R.mipmap.img_loading_bg)
        .error(R.mipmap.img_loading_bg)
        .centerCrop()

    override fun convert(helper: BaseViewHolder, item: Request.UserInfoData) {
        helper.setText(R.id.tv_name, item.username)
        val iv = helper.getView<ImageView>(R.id.iv_avatar)
        val tvDesc = helper.getView<TextView>(R.id.tv_desc)

        Glide.with(mContext)
            .load(item.avatar)
            .apply(options)
            .into(iv)

        helper.setVisible(R.id.v, item.is_kol == "yes")
        LogUtils.e("saber test","自己的ID》》》${AppPrefsUtils.getString("sp_user_id")} 列表的ID》》》》${item.id}")
        // Hidden on every bind, so a recycled row never keeps a visible description from an
        // earlier binding.
        tvDesc.visibility = View.GONE

        helper.addOnClickListener(R.id.cl_root)

    }
}
