/*
 * Shows a Request.HomeData list or an empty page, and reports per-item success by position or
 * failure with a message.
 */
package com.jallero.laola.presenter.view

import cn.teltenor.common.presenter.view.AppView

import com.jallero.laola.data.protocol.Request

import java.util.ArrayList

interface DynamicView : AppView {
    fun showHomeData(data: ArrayList<Request.HomeData>)
    /**
     * @param position 可以进行UI中单独更新某一条数据。
     */
    fun onSuccess(position:Int)
    /**
     * Unlike onSuccess, this carries no position, only a message string.
     */
    fun onFail(str: String)
    fun showEmptyPage()
}
