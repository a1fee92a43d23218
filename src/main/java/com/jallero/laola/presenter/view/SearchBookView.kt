/*
 * Has the same shape as InfoView: a Request.HomeData list with positional success, failure with a
 * message, and an empty page.
 */
package com.jallero.laola.presenter.view

import cn.teltenor.common.presenter.view.AppView

import com.jallero.laola.data.protocol.Request

import java.util.ArrayList

interface SearchBookView : AppView {
    fun showHomeData(data: ArrayList<Request.HomeData>)
    fun onSuccess(position: Int)
    fun onFail(str: String)
    fun showEmptyPage()
}
