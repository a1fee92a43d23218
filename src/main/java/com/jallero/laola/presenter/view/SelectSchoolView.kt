/*
 * Has showShoolList, which here takes Request.SelectEduModel entries rather than Request.EduModel.
 */
package com.jallero.laola.presenter.view

import cn.teltenor.common.presenter.view.AppView

import com.jallero.laola.data.protocol.Request

import java.util.ArrayList

interface SelectSchoolView : AppView {
    fun showShoolList(data: ArrayList<Request.SelectEduModel>)
}
