/*
 * Requests the list of majors to choose from and passes it to SelectMajorView.showMajorList. No
 * request is made when checkNetWork() is false.
 */
package com.jallero.laola.presenter

import cn.teltenor.common.ext.execute
import cn.teltenor.common.presenter.AppPresenter
import cn.teltenor.common.rx.BaseSubscriber

import com.jallero.laola.data.protocol.Request
import com.jallero.laola.presenter.view.SelectMajorView
import com.jallero.laola.service.MainService

import java.util.ArrayList

import javax.inject.Inject

class SelectMajorPresenter @Inject
constructor() : AppPresenter<SelectMajorView>() {

    @Inject
    lateinit var mainService: MainService

    fun selectMajor() {
        if(!checkNetWork()){
            return
        }
        val observable=mainService.selectMajorList()

        execute(observable,object :BaseSubscriber<ArrayList<Request.SelectMajorModel>>(mView){
            override fun onNext(data: ArrayList<Request.SelectMajorModel>) {
                // An empty result makes no view call at all, unlike SchoolListPresenter, which
                // shows an empty page.
                if (data.size>0){
                    mView.showMajorList(data)
                }
            }

        },lifecycleProvider)
    }
}
