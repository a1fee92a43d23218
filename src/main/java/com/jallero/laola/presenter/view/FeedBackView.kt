/*
 * Adds one callback to AppView that takes no arguments.
 */
package com.jallero.laola.presenter.view

import cn.teltenor.common.presenter.view.AppView

interface FeedBackView : AppView {
    fun feedBcakSuccess()
}
