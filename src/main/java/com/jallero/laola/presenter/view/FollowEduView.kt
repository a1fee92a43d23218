/*
 * Shows a list of Request.EduFollowBean entries, with empty-page callbacks, a success callback and
 * a failure callback that carries a message.
 */
package com.jallero.laola.presenter.view

import cn.teltenor.common.presenter.view.AppView

import com.jallero.laola.data.protocol.Request

import java.util.ArrayList

interface FollowEduView : AppView {
    fun showEduList(data: ArrayList<Request.EduFollowBean>)
    fun onSuccess()
    fun onFail(str: String)
    fun showEmptyPage()
}
