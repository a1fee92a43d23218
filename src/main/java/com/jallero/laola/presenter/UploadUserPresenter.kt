/*
 * Sends edited user details to MainService and reports success to the UploadUserView. A loading
 * indicator is shown before the request goes out, and the method returns early when checkNetWork()
 * fails.
 */
package com.jallero.laola.presenter

import cn.teltenor.common.ext.execute
import cn.teltenor.common.presenter.AppPresenter
import cn.teltenor.common.rx.BaseSubscriber
import com.jallero.laola.data.protocol.Request
import com.jallero.laola.presenter.view.UploadUserView
import com.jallero.laola.service.MainService
import com.zyao89.view.zloading.Z_TYPE
import javax.inject.Inject

class UploadUserPresenter @Inject constructor() : AppPresenter<UploadUserView>() {
    @Inject
    lateinit var mainService: MainService
    fun doEdit(id: String, c: Request.changeData) {
        if (!checkNetWork()) return

        mView.showLoading(Z_TYPE.SNAKE_CIRCLE)
        // The request pairs the user id with the change set. The returned UserInfoData is not
        // used, and only onSubmitSuccess is called.
        mainService.doEditUserInfo(Request.editRequest(id, c)).execute(object : BaseSubscriber<Request.UserInfoData>(mView) {
            override fun onNext(s: Request.UserInfoData) {
                mView.onSubmitSuccess()
            }
        }, lifecycleProvider)
    }
}
