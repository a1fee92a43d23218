/*
 * Shows a notice string, and offers two navigation callbacks that take no arguments.
 */
package com.jallero.laola.presenter.view

import cn.teltenor.common.presenter.view.AppView

interface RegisterView : AppView {
    fun showNotice(result: String)
    fun toSendSms()
    fun toFillUserInfo()
}
