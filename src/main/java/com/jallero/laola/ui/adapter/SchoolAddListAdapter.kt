/*
 * Labels up to five education entries by list position and registers their field views as child
 * clicks for the host to edit.
 */
package com.jallero.laola.ui.adapter

import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.jallero.laola.R
import com.jallero.laola.data.protocol.Request

class SchoolAddListAdapter(data: ArrayList<Request.AddEduRequest>) :
    BaseQuickAdapter<Request.AddEduRequest, BaseViewHolder>(R.layout.item_school_add, data) {

    override fun convert(helper: BaseViewHolder, item: Request.AddEduRequest) {
        val title = helper.getView<TextView>(R.id.title)
        // Only positions 0 to 4 set a title. A later row keeps whatever text its layout or a
        // recycled view last held.
        when (helper.adapterPosition) {
            0 -> {
                title.text = "学校一"
            }
            1 -> {
                title.text = "学校二"
            }
            2 -> {
                title.text = "学校三"
            }
            3 -> {
                title.text = "学校四"
            }
            4 -> {
                title.text = "学校五"
            }
        }
        // The four field ids go to the adapter's child click callback. The item's own data is not
        // drawn here.
        helper.addOnClickListener(R.id.name)
            .addOnClickListener(R.id.address)
            .addOnClickListener(R.id.time)
            .addOnClickListener(R.id.xl)
    }
}
