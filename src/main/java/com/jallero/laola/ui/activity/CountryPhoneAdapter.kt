/*
 * Supplies the country list's row views to PyAdapter, which decides when a letter header or a
 * country row is needed. Country rows show the Chinese name and "+" with the code. Headers show
 * their letter in upper case.
 */
package com.jallero.laola.ui.activity

import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup

import com.jallero.laola.R
import com.jallero.laola.data.protocol.PyEntity
import com.jallero.laola.data.protocol.Request
import com.jallero.laola.ui.adapter.PyAdapter

class CountryPhoneAdapter(entities: MutableList<out PyEntity>) : PyAdapter<RecyclerView.ViewHolder>(entities) {

    override fun onCreateLetterHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = View.inflate(parent.context, R.layout.item_letter, null)
        return LetterHolder(view)
    }

    override fun onCreateHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = View.inflate(parent.context, R.layout.item_country_large_padding, null)
        return VH(view)
    }

    /**
     * The casts mean every non-header entry must be a Request.CountryPhone and its holder a VH,
     * otherwise this throws ClassCastException.
     */
    override fun onBindHolder(holder: RecyclerView.ViewHolder, entity: PyEntity, position: Int) {
        val vh: VH = holder as VH
        val phone: Request.CountryPhone = entity as Request.CountryPhone
        vh.tvName.setText(phone.name_cn)
        vh.tvCode.setText("+" + phone.code)
    }

    /**
     * A header for "a" displays as "A".
     */
    override fun onBindLetterHolder(holder: RecyclerView.ViewHolder, entity: LetterEntity, position: Int) {
        val holder = holder as LetterHolder
        holder.getTextView().setText(entity.letter.toUpperCase())
    }

}
