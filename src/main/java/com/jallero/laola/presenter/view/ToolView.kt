/*
 * Shows a Request.BannerModel list, or calls noBanner, which takes no argument.
 */
package com.jallero.laola.presenter.view

import cn.teltenor.common.presenter.view.AppView

import com.jallero.laola.data.protocol.Request

import java.util.ArrayList

interface ToolView : AppView {
    fun showBanner(lst: ArrayList<Request.BannerModel>)
    fun noBanner()
}
