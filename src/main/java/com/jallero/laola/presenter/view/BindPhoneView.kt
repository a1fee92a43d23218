/*
 * Adds four navigation callbacks to AppView, and only goMain carries data, a Request.UserInfo
 * result.
 */
package com.jallero.laola.presenter.view

import cn.teltenor.common.presenter.view.AppView

import com.jallero.laola.data.protocol.Request

interface BindPhoneView : AppView {
    fun toSetPwd()
    fun toBindRegist()
    fun toThridLogin()
    fun goMain(result: Request.UserInfo)
}
