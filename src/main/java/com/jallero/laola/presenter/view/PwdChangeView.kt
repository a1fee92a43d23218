/*
 * Has the same shape as MobileChangeView: send and change each report success, or failure with a
 * message.
 */
package com.jallero.laola.presenter.view

import cn.teltenor.common.presenter.view.AppView

interface PwdChangeView : AppView {
    fun onSendSuccess()
    fun onChangeSuccess()
    fun onChangeFail(str: String)
    fun onSendFail(str: String)
}
