/*
 * Adds two callbacks to AppView, one for a Request.VersionModel and one for a
 * Request.ReadPointBean.
 */
package com.jallero.laola.presenter.view

import cn.teltenor.common.presenter.view.AppView

import com.jallero.laola.data.protocol.Request

interface MainView : AppView {
    fun showVersion(v: Request.VersionModel)
    fun showRead(r: Request.ReadPointBean)
}
