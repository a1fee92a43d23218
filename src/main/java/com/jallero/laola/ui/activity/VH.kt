/*
 * Holds one RecyclerView row's two TextViews, looked up once by the ids tv_name and tv_code when
 * the holder is created.
 */
package com.jallero.laola.ui.activity

import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.TextView

import com.jallero.laola.R

class VH(itemView: View) : RecyclerView.ViewHolder(itemView) {
    var tvName: TextView = itemView.findViewById(R.id.tv_name) as TextView
    var tvCode: TextView =
        itemView.findViewById(R.id.tv_code) as TextView
}
