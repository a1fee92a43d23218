/*
 * Shows one Request.CollegeBean, plus a success callback and a failure callback that carries a
 * message.
 */
package com.jallero.laola.presenter.view

import cn.teltenor.common.presenter.view.AppView

import com.jallero.laola.data.protocol.Request

interface TagEduDetailView : AppView {
    fun showEduDetail(tag_edu: Request.CollegeBean)
    fun onSuccess()
    fun onFail(str: String)
}
