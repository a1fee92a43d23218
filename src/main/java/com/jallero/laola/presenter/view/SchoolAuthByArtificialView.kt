/*
 * Has authSuccess with no argument, toResult receiving a Request.AuthModel, and initOSS receiving
 * a Request.OssToken.
 */
package com.jallero.laola.presenter.view

import cn.teltenor.common.presenter.view.AppView

import com.jallero.laola.data.protocol.Request

interface SchoolAuthByArtificialView : AppView {
    fun authSuccess()
    fun toResult(auth: Request.AuthModel)
    fun initOSS(s: Request.OssToken)
}
