/*
 * Shows a Request.UserInfoData list through showUserInfos, or an empty-page state in its place.
 */
package com.jallero.laola.presenter.view

import cn.teltenor.common.presenter.view.AppView

import com.jallero.laola.data.protocol.Request

import java.util.ArrayList

interface UserView : AppView {
    fun showUserInfos(users: ArrayList<Request.UserInfoData>)
    fun showEmptyPage()
}
