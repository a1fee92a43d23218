/*
 * Adds one callback to AppView, onSuccess, which takes no arguments.
 */
package com.jallero.laola.presenter.view

import cn.teltenor.common.presenter.view.AppView

interface SchoolAddView : AppView {
    fun onSuccess()
}
