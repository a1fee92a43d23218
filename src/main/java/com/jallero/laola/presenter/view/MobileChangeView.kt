/*
 * Reports success or failure for both sending and changing, and each failure carries a message
 * string.
 */
package com.jallero.laola.presenter.view

import cn.teltenor.common.presenter.view.AppView

interface MobileChangeView : AppView {
    fun onSendSuccess()
    fun onChangeSuccess()
    fun onChangeFail(str: String)
    fun onSendFail(str: String)
}
