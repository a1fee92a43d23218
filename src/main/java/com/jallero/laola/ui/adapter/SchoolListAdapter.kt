/*
 * Binds one education record per row of a school list: names, degree and major, graduation year,
 * crest and country flag. Text colours, which status view shows and the card background follow two
 * fields of the record: its authorization status and whether it is the default entry. The
 * constructor's type string decides whether the to-auth button may appear at all. Taps on to_auth
 * and bg go to the adapter's item-child listener, where the host tells them apart by view id.
 */
package com.jallero.laola.ui.adapter

import android.annotation.TargetApi
import android.graphics.Color
import android.os.Build
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import cn.teltenor.common.App

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.jallero.laola.R
import com.jallero.laola.data.protocol.Request.EduModel
import com.jallero.laola.utlis.AppConstant

/**
 * typeName is fixed at construction; the value "user" hides the to_auth button on every row that
 * is not authorized.
 */
class SchoolListAdapter(data: ArrayList<EduModel>, typeName: String) :
    BaseQuickAdapter<EduModel, BaseViewHolder>(R.layout.item_school, data){
    /**
     * Shared Glide options for the crest: the same loading image serves as placeholder and as
     * error fallback, cropped to fill the view.
     */
    val options = RequestOptions()
        .placeholder(R.mipmap.img_loading_bg)
        .error(R.mipmap.img_loading_bg)
        .centerCrop()
    val typeName =typeName

    @TargetApi(Build.VERSION_CODES.M)
    override fun convert(helper: BaseViewHolder, item: EduModel) {
        helper.setText(R.id.school_china, item.college_name_cn)
        helper.setText(R.id.school_english, item.college_name_en)
        helper.setText(R.id.major, AppConstant.getDegreeStr(item.degree) + "·" + item.major_name_cn)
        helper.setText(R.id.time, "毕业时间" + "  " + item.graduate_year)
        var tagView=helper.getView<TextView>(R.id.tag)
        var bgView=helper.getView<ImageView>(R.id.bg)
        var bgCountry1=helper.getView<FrameLayout>(R.id.bg_country1)
        var bgCountry2=helper.getView<LinearLayout>(R.id.bg_country2)
        var countryView=helper.getView<ImageView>(R.id.iv_country)
        var authStatusView=helper.getView<TextView>(R.id.school_auth_status)
        var toAuthView=helper.getView<TextView>(R.id.to_auth)


        // Every branch below sets colours, selection and visibility explicitly because row views
        // are recycled; a skipped setter would keep the previous row's state.
        if(item.status== "AUTHORIZED"){//已认证
            // Only the exact string "yes" counts as default here, so any other value, null
            // included, takes the non-default colours.
            if(item.as_default== "yes"){
                helper.setTextColor(R.id.school_china,App.context.getColor(R.color.common_white));
                helper.setTextColor(R.id.school_english, App.context.getColor(R.color.common_white));
                helper.setTextColor(R.id.major, App.context.getColor(R.color.edu_withe));
                helper.setTextColor(R.id.time, App.context.getColor(R.color.edu_withe));
                authStatusView.isSelected = true
            }else{
                helper.setTextColor(R.id.school_china, App.context.getColor(R.color.text_light_dark));
                helper.setTextColor(R.id.school_english, App.context.getColor(R.color.text_light_dark));
                helper.setTextColor(R.id.major, App.context.getColor(R.color.text_dark));
                helper.setTextColor(R.id.time, App.context.getColor(R.color.text_dark));
                authStatusView.isSelected = false
            }
                    // An authorized row always shows its status badge and never the to-auth
                    // button, whatever typeName is.
                    authStatusView.visibility = View.VISIBLE
                    toAuthView.visibility =View.GONE
            }else{
                if(item.as_default=="yes"){
                    helper.setTextColor(R.id.school_china, App.context.getColor(R.color.edu_withe));
                    helper.setTextColor(R.id.school_english, App.context.getColor(R.color.edu_withe));
                    helper.setTextColor(R.id.major, App.context.getColor(R.color.edu_withe));
                    helper.setTextColor(R.id.time, App.context.getColor(R.color.edu_withe));
                    toAuthView.isSelected=true
                }else{
                    helper.setTextColor(R.id.school_china,App.context.getColor(R.color.text_normal));
                    helper.setTextColor(R.id.school_english, App.context.getColor(R.color.text_normal));
                    helper.setTextColor(R.id.major, App.context.getColor(R.color.text_normal));
                    helper.setTextColor(R.id.time, App.context.getColor(R.color.text_normal));
                    toAuthView.isSelected=false
                }
                authStatusView.visibility =View.GONE
                // With typeName "user" the button stays hidden; otherwise AUTHORIZING shows a
                // disabled in-progress label, and every other status shows an enabled label
                // prompting authorization.
                if(typeName =="user"){
                    toAuthView.visibility =View.GONE
                }else{
                    if(item.status=="AUTHORIZING"){//认证中
                        toAuthView.setText("认证中")
                        toAuthView.isEnabled=false
                    }else{
                        toAuthView.setText("去认证")
                        toAuthView.isEnabled=true
                    }
                    toAuthView.visibility =View.VISIBLE
                }

            }


            // This check keys on "no" rather than "yes", so a value that is neither gets the
            // default background and tag while its text colours above were the non-default ones.
            if(item.as_default=="no"){
                bgView.setEnabled(true)
                bgCountry1.setBackgroundColor(Color.parseColor("#b4b4b5"))
                bgCountry2.setBackgroundColor(Color.parseColor("#c7c8c9"))
                tagView.visibility=View.GONE
            }else{
                bgView.setEnabled(false)
                bgCountry1.setBackgroundColor(Color.parseColor("#f0f5fe"))
                bgCountry2.setBackgroundColor(Color.parseColor("#c2dafe"))
                tagView.visibility=View.VISIBLE
            }

            var logoView=helper.getView<ImageView>(R.id.school_logo)
            Glide.with(App.context).load(item.crest).apply(options).into(logoView)

        val res = App.context.getResources()
        // The flag is looked up by name at runtime: a country of "US" resolves the drawable named
        // "us" in the app package, and getIdentifier returns 0 when none matches.
        val drawableId = res.getIdentifier(item.country.toLowerCase(), "drawable", "com.jallero.laola")
        Glide.with(App.context).load(drawableId).into(countryView)

        helper.addOnClickListener(R.id.to_auth).addOnClickListener(R.id.bg);
    }
}
