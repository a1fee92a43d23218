/*
 * Shows a list of Request.EduModel entries, or an empty-page state in their place.
 */
package com.jallero.laola.presenter.view

import cn.teltenor.common.presenter.view.AppView

import com.jallero.laola.data.protocol.Request

import java.util.ArrayList

interface EduView : AppView {
    fun showShoolList(data: ArrayList<Request.EduModel>)
    fun showEmptyPage()
}
