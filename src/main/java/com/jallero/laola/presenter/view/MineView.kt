/*
 * Receives one Request.UserInfoData, or shows an error state that carries no data.
 */
package com.jallero.laola.presenter.view

import cn.teltenor.common.presenter.view.AppView

import com.jallero.laola.data.protocol.Request

interface MineView : AppView {
    fun setUserInfo(u: Request.UserInfoData)
    fun showError()
}
