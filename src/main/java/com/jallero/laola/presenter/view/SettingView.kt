/*
 * Reports unbind success and login-or-bind, and each of them also carries a name string.
 */
package com.jallero.laola.presenter.view

import cn.teltenor.common.presenter.view.AppView

import com.jallero.laola.data.protocol.Request

interface SettingView : AppView {
    fun unbindSuccess(name: String)
    fun toLoginOrBind(tl: Request.ThirdLoginJumpBean, name: String)
}
