/*
 * Searches users by name for a UserView and shows either the matching users or an empty page. It
 * follows TagUserPresenter.search step for step and differs only in calling showUserInfos for the
 * results.
 */
package com.jallero.laola.presenter

import cn.teltenor.common.ext.execute
import cn.teltenor.common.presenter.AppPresenter
import cn.teltenor.common.rx.BaseSubscriber
import com.jallero.laola.data.protocol.Request
import com.jallero.laola.presenter.view.UserView
import com.jallero.laola.service.MainService
import com.zyao89.view.zloading.Z_TYPE
import javax.inject.Inject

class UserPresenter @Inject constructor() : AppPresenter<UserView>() {
    @Inject
    lateinit var mainService: MainService

    fun search(name: String, page: Int) {

        if (!checkNetWork()) return

        // An empty name skips both the loading indicator and the request, so showEmptyPage is the
        // only view call. Otherwise the page goes out as text, for example 2 as "2".
        if (name == "") {
            mView.showEmptyPage()
            return
        }

        mView.showLoading(Z_TYPE.SNAKE_CIRCLE)
        val request = Request.SerachUserRequest(name, page.toString())
        mainService.search(request).execute(object : BaseSubscriber<ArrayList<Request.UserInfoData>>(mView) {
            override fun onNext(users: ArrayList<Request.UserInfoData>) {
                if (users.size > 0) {
                    mView.showUserInfos(users)
                } else {
                    mView.showEmptyPage()
                }
            }
        }, lifecycleProvider)
    }
}
