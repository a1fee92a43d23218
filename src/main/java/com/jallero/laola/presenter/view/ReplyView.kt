/*
 * Adds one callback to AppView, replySuccess, which takes no arguments.
 */
package com.jallero.laola.presenter.view

import cn.teltenor.common.presenter.view.AppView

interface ReplyView : AppView {
    fun replySuccess()
}
