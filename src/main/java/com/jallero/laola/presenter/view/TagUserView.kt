/*
 * Shows a list of Request.UserInfoData entries, or an empty-page state in their place.
 */
package com.jallero.laola.presenter.view

import cn.teltenor.common.presenter.view.AppView

import com.jallero.laola.data.protocol.Request

import java.util.ArrayList

interface TagUserView : AppView {
    fun showUserData(data: ArrayList<Request.UserInfoData>)
    fun showEmptyPage()
}
