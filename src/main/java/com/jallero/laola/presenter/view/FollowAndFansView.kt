/*
 * Shows a Request.UserInfoData list or an empty page, with a bare success, a failure with a
 * message, and onReadSuccess.
 */
package com.jallero.laola.presenter.view

import cn.teltenor.common.presenter.view.AppView

import com.jallero.laola.data.protocol.Request

import java.util.ArrayList

interface FollowAndFansView : AppView {
    fun showHomeData(data: ArrayList<Request.UserInfoData>)
    fun onSuccess()
    fun onFail(str: String)
    fun onReadSuccess()
    fun showEmptyPage()
}
