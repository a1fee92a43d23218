/*
 * Fetches the list of hot search words and hands it to SearchMainView.showHotWord. No request is
 * made when checkNetWork() is false.
 */
package com.jallero.laola.presenter

import cn.teltenor.common.ext.execute
import cn.teltenor.common.presenter.AppPresenter
import cn.teltenor.common.rx.BaseSubscriber

import com.jallero.laola.presenter.view.SearchMainView
import com.jallero.laola.service.MainService

import java.util.ArrayList

import javax.inject.Inject

class SearchMainPresenter @Inject
constructor() : AppPresenter<SearchMainView>() {
    @Inject
    lateinit var mainService : MainService

    fun findHotWord(){
        if(!checkNetWork()){
            return
        }
        val observable=mainService.findHotWord()
        execute(observable,object :BaseSubscriber<ArrayList<String>>(mView){
            override fun onNext(lst: ArrayList<String>) {
                // An empty list makes no view call, so whatever the view showed before stays in
                // place.
                if(lst.size>0){
                    mView.showHotWord(lst)
                }
            }
        },lifecycleProvider)
    }
}
