/*
 * Shows a Request.HomeData list or an empty page, and has a positional success callback but,
 * unlike DynamicView, no failure callback.
 */
package com.jallero.laola.presenter.view

import cn.teltenor.common.presenter.view.AppView

import com.jallero.laola.data.protocol.Request

import java.util.ArrayList

interface HomeView : AppView {
    fun showHomeData(data: ArrayList<Request.HomeData>)
    /**
     * @param position 可以进行UI中单独更新某一条数据。
     */
    fun onSuccess(position:Int)
    fun showEmptyPage()
}
