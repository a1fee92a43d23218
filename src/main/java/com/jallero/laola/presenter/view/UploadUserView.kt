/*
 * Adds one callback to AppView, onSubmitSuccess, which takes no arguments.
 */
package com.jallero.laola.presenter.view

import cn.teltenor.common.presenter.view.AppView

interface UploadUserView : AppView {
    fun onSubmitSuccess()
}
