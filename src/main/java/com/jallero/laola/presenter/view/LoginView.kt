/*
 * Has three outcomes: goMain with a Request.UserInfo, toLoginOrBind with a
 * Request.ThirdLoginJumpBean, or toSendSms with no argument.
 */
package com.jallero.laola.presenter.view

import cn.teltenor.common.presenter.view.AppView

import com.jallero.laola.data.protocol.Request

interface LoginView : AppView {
    fun goMain(result: Request.UserInfo)
    fun toLoginOrBind(tl: Request.ThirdLoginJumpBean)
    fun toSendSms()
}
