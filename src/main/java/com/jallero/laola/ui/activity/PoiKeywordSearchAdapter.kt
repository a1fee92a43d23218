/*
 * Shows each POI search result as a row with its detail address and text, and turns the row into a
 * picker. Tapping a row sends longitude, latitude and the address back to the owning
 * LocationActivity in a RESULT_OK intent, then finishes that activity.
 */
package com.jallero.laola.ui.activity

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.jallero.laola.R
import com.jallero.laola.data.protocol.Request
import java.util.ArrayList

class PoiKeywordSearchAdapter(val activiy: LocationActivity, data: ArrayList<Request.PoiAddressBean>?) :
    BaseQuickAdapter<Request.PoiAddressBean, BaseViewHolder>(R.layout.item_poi_keyword_search, data) {
    override fun convert(helper: BaseViewHolder, item: Request.PoiAddressBean) {
        val detailAddress = helper.getView<TextView>(R.id.tv_detailAddress)
        helper.setText(R.id.tv_detailAddress, item.detailAddress)
            .setText(R.id.tv_province, item.text)
        helper.itemView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                val intent = Intent()
                intent.putExtra("longitude", item.longitude)
                intent.putExtra("latitude", item.latitude)
                // "location" is read from the bound TextView and trimmed, so it matches the shown
                // detail address.
                intent.putExtra("location", detailAddress.text.toString().trim())
                activiy.setResult(Activity.RESULT_OK, intent)
                activiy.finish()
            }
        })
    }
}
