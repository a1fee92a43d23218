/*
 * Loads the school list for one user. Once checkNetWork passes, it shows a loading indicator and
 * sends the user id through MainService via execute, bound to lifecycleProvider. A non-empty
 * result goes to showShoolList and an empty one to showEmptyPage.
 */
package com.jallero.laola.presenter

import cn.teltenor.common.ext.execute
import cn.teltenor.common.presenter.AppPresenter
import cn.teltenor.common.rx.BaseSubscriber

import com.jallero.laola.data.protocol.Request
import com.jallero.laola.presenter.view.EduView
import com.jallero.laola.service.MainService
import com.zyao89.view.zloading.Z_TYPE

import java.util.ArrayList

import javax.inject.Inject

class EduPresenter @Inject constructor() :
    AppPresenter<EduView>() {
    @Inject
    lateinit var mainService: MainService

    fun findSchoolList(userid: String?) {
        if (!checkNetWork()) return
        mView.showLoading(Z_TYPE.SNAKE_CIRCLE)
        // userid must be non-null here; otherwise the !! throws before any request is made.
        val request = Request.UserRequest(userid!!)
        execute(mainService.findSchoolList(request), object : BaseSubscriber<ArrayList<Request.EduModel>>(mView) {
            override fun onNext(data: ArrayList<Request.EduModel>) {
                if (data.size > 0) {
                    mView.showShoolList(data)
                } else {
                    mView.showEmptyPage()
                }
            }
        }, lifecycleProvider)
    }

}
