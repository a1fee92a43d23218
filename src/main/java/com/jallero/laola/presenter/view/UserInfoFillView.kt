/*
 * Has goMain, which receives a Request.LaOLaToken rather than a Request.UserInfo, and initOSS,
 * which receives a Request.OssToken.
 */
package com.jallero.laola.presenter.view

import cn.teltenor.common.presenter.view.AppView

import com.jallero.laola.data.protocol.Request

interface UserInfoFillView : AppView {
    fun goMain(t: Request.LaOLaToken)
    fun initOSS(s: Request.OssToken)
}
