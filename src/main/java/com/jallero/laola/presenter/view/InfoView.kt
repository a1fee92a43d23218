/*
 * Shows a Request.HomeData list, where onSuccess takes a position, onFail takes a message string,
 * and showEmptyPage takes no argument.
 */
package com.jallero.laola.presenter.view

import cn.teltenor.common.presenter.view.AppView

import com.jallero.laola.data.protocol.Request

import java.util.ArrayList

interface InfoView : AppView {
    fun showInfos(data: ArrayList<Request.HomeData>)
    fun onSuccess(position: Int)
    fun onFail(str: String)
    fun showEmptyPage()
}
