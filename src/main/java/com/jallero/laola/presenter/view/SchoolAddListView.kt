/*
 * Adds one callback to AppView, addSuccess, which takes no arguments.
 */
package com.jallero.laola.presenter.view

import cn.teltenor.common.presenter.view.AppView

interface SchoolAddListView : AppView {
    fun addSuccess()
}
