/*
 * Receives one Request.UserInfoData, plus a success callback and a failure callback that carries a
 * message.
 */
package com.jallero.laola.presenter.view

import cn.teltenor.common.presenter.view.AppView

import com.jallero.laola.data.protocol.Request

interface UserInfoView : AppView {
    fun setUserInfo(u: Request.UserInfoData)
    fun onSuccess()
    fun onFail(str: String)
}
