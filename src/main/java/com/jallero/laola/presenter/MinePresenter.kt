/*
 * Loads the signed-in user's base info for the mine screen. After the network check and a spinner,
 * the result of MainService.getUserInfo goes to setUserInfo and is also logged.
 */
package com.jallero.laola.presenter

import cn.teltenor.common.ext.execute
import cn.teltenor.common.presenter.AppPresenter
import cn.teltenor.common.rx.BaseSubscriber
import cn.teltenor.common.utils.LogUtils

import com.jallero.laola.data.protocol.Request
import com.jallero.laola.presenter.view.MineView
import com.jallero.laola.service.MainService
import com.zyao89.view.zloading.Z_TYPE

import javax.inject.Inject

class MinePresenter @Inject constructor() : AppPresenter<MineView>() {
    @Inject
    lateinit var mainService: MainService

    fun getUserInfo(){
        if (!checkNetWork()) return
        mView.showLoading(Z_TYPE.SNAKE_CIRCLE)
        mainService.getUserInfo().execute(object :
            BaseSubscriber<Request.UserInfoData>(mView) {
            override fun onNext(u: Request.UserInfoData) {
                mView.setUserInfo(u)
                // Logs the whole object through its string form at error level under the tag
                // "saber test". This runs after the view has been updated.
                LogUtils.e("saber test","用户基础信息"+u)
            }
        }, lifecycleProvider)
    }
}
