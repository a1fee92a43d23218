/*
 * Fetches the banner list from MainService after a network check, then tells the ToolView either
 * to show the banners or that there are none.
 */
package com.jallero.laola.presenter

import cn.teltenor.common.ext.execute
import cn.teltenor.common.presenter.AppPresenter
import cn.teltenor.common.rx.BaseSubscriber
import com.jallero.laola.data.protocol.Request
import com.jallero.laola.presenter.view.ToolView
import com.jallero.laola.service.MainService
import javax.inject.Inject

class ToolPresenter @Inject constructor() : AppPresenter<ToolView>(){
    @Inject
    lateinit  var mainService: MainService
    fun findBanner(){
        if (!checkNetWork()){
            return
        }
        mainService.findBanner().execute(object :BaseSubscriber<ArrayList<Request.BannerModel>>(mView){
            override fun onNext(lst: ArrayList<Request.BannerModel>) {
                lst.size
                // An empty list leads to noBanner instead of showBanner, so showBanner is never
                // handed an empty list.
                if (lst.size>0){
                    mView.showBanner(lst)
                }else{
                    mView.noBanner()
                }
            }
        },lifecycleProvider)
    }
}
