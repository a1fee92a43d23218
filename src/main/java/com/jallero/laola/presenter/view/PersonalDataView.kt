/*
 * Receives a Request.UserInfoData and, through initOSS, a Request.OssToken, and reports submit
 * success or failure without a message.
 */
package com.jallero.laola.presenter.view

import cn.teltenor.common.presenter.view.AppView

import com.jallero.laola.data.protocol.Request

interface PersonalDataView : AppView {
    fun setUserInfo(u: Request.UserInfoData)
    fun onSubmitSuccess()
    fun onSubmitFail()
    fun initOSS(s: Request.OssToken)
}
