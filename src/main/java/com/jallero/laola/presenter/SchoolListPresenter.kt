/*
 * Fetches one page of a user's school list. SchoolListView then either shows the entries or shows
 * its empty page, depending on whether the returned list has any items.
 */
package com.jallero.laola.presenter

import cn.teltenor.common.ext.execute
import cn.teltenor.common.presenter.AppPresenter
import cn.teltenor.common.rx.BaseSubscriber

import com.jallero.laola.data.protocol.Request
import com.jallero.laola.presenter.view.SchoolListView
import com.jallero.laola.service.MainService

import java.util.ArrayList

import javax.inject.Inject

class SchoolListPresenter @Inject
constructor() : AppPresenter<SchoolListView>() {

    @Inject
    lateinit var mainService: MainService

    fun findSchoolList(userid: String, page: Int) {
        if (!checkNetWork()) {
            return
        }
        // The page number and page size are sent as strings, and the size is fixed at "20", so
        // page 3 becomes UserRequest(userid, "3", "20").
        val user = Request.UserRequest(userid, page.toString(), "20")
        val observable = mainService.findSchoolList(user)
        execute(observable, object : BaseSubscriber<ArrayList<Request.EduModel>>(mView) {
            override fun onNext(data: ArrayList<Request.EduModel>) {
                // Any empty result goes to showEmptyPage, whether it is the first page or a later
                // page.
                if (data.size > 0) {
                    mView.showShoolList(data)
                } else {
                    mView.showEmptyPage()
                }
            }
        }, lifecycleProvider)
    }
}
