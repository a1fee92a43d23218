/*
 * Reports success, or failure with a message, and initOSS receives a Request.OssToken.
 */
package com.jallero.laola.presenter.view

import cn.teltenor.common.presenter.view.AppView

import com.jallero.laola.data.protocol.Request

interface ReleaseView : AppView {
    fun onSucess()
    fun onFail(str: String)
    fun initOSS(s: Request.OssToken)
}
