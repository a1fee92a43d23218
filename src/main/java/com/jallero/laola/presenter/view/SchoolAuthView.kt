/*
 * Has authSuccess, which here receives a Request.AuthModel, unlike the argument-free authSuccess
 * in SchoolAuthByArtificialView.
 */
package com.jallero.laola.presenter.view

import cn.teltenor.common.presenter.view.AppView

import com.jallero.laola.data.protocol.Request

interface SchoolAuthView : AppView {
    fun authSuccess(auth: Request.AuthModel)
}
