/*
 * Has the same shape as EduView: a Request.EduModel list through showShoolList, or an empty page.
 */
package com.jallero.laola.presenter.view

import cn.teltenor.common.presenter.view.AppView

import com.jallero.laola.data.protocol.Request

import java.util.ArrayList

interface SchoolListView : AppView {
    fun showShoolList(data: ArrayList<Request.EduModel>)
    fun showEmptyPage()
}
