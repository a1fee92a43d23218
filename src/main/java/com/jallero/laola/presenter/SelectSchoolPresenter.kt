/*
 * Loads one page of schools to choose from for SelectSchoolView. It shows a loading indicator once
 * the network check passes and passes a non-empty result to showShoolList.
 */
package com.jallero.laola.presenter

import cn.teltenor.common.ext.execute
import cn.teltenor.common.presenter.AppPresenter
import cn.teltenor.common.rx.BaseSubscriber

import com.jallero.laola.data.protocol.Request
import com.jallero.laola.presenter.view.SelectSchoolView
import com.jallero.laola.service.MainService
import com.zyao89.view.zloading.Z_TYPE

import java.util.ArrayList

import javax.inject.Inject

class SelectSchoolPresenter @Inject
constructor() : AppPresenter<SelectSchoolView>() {

    @Inject
    lateinit var mainService: MainService

    fun selectSchoolList(page: Int) {
        if(!checkNetWork()){
            return
        }
        mView.showLoading(Z_TYPE.SNAKE_CIRCLE)
        // Only the page number is sent, as a string, and unlike the user school list no page size
        // is given.
        val pageRequest = Request.PageRequest(page.toString())
        val observable=mainService.selectSchoolList(pageRequest)

        execute(observable,object :BaseSubscriber<ArrayList<Request.SelectEduModel>>(mView){
            override fun onNext(data: ArrayList<Request.SelectEduModel>) {
                // An empty page makes no view call, so a caller paging forward gets no signal from
                // here that the list has ended.
                if(data.size>0){
                    mView.showShoolList(data)
                }
            }
        },lifecycleProvider)
    }
}
