/*
 * Adds one callback that receives a list of Request.SelectMajorModel entries, and it has no empty
 * state.
 */
package com.jallero.laola.presenter.view

import cn.teltenor.common.presenter.view.AppView

import com.jallero.laola.data.protocol.Request

import java.util.ArrayList

interface SelectMajorView : AppView {
    fun showMajorList(data: ArrayList<Request.SelectMajorModel>)
}
