/*
 * Loads the home list and adds or removes favourites for a HomeView through the injected
 * MainService. Each public method returns early when checkNetWork() is false. Otherwise it
 * subscribes a BaseSubscriber built on mView to the service call, passing lifecycleProvider.
 * Results go back to the view: the list to showHomeData, and the item position to onSuccess.
 */
package com.jallero.laola.presenter

import cn.teltenor.common.ext.execute
import cn.teltenor.common.presenter.AppPresenter
import cn.teltenor.common.rx.BaseSubscriber
import com.jallero.laola.data.protocol.Request
import com.jallero.laola.presenter.view.HomeView
import com.jallero.laola.service.MainService
import com.zyao89.view.zloading.Z_TYPE
import javax.inject.Inject

class HomePresenter @Inject
constructor() : AppPresenter<HomeView>() {

    // Field-injected after construction; reading it before injection throws
    // UninitializedPropertyAccessException.
    @Inject
    lateinit var mainService: MainService

    //获取首页数据
    fun findHomeData() {
        if (!checkNetWork())
            return
        mView.showLoading(Z_TYPE.SNAKE_CIRCLE)
        mainService.findHomeData()
                .execute(object : BaseSubscriber<ArrayList<Request.HomeData>>(mView) {
                    override fun onNext(data: ArrayList<Request.HomeData>) {
                        mView.showHomeData(data)
                    }
                }, lifecycleProvider)
    }


    // position is not sent to the server; it is handed back unchanged to onSuccess, and cancelFav
    // does the same.
    fun doFav(homeid: String, position: Int) {
        if (!checkNetWork()) return
        mainService.doFav(homeid)
                .execute(object : BaseSubscriber<Request.HttpResult>(mView) {
                    override fun onNext(httpResult: Request.HttpResult) {
                        mView.onSuccess(position)
                    }
                }, lifecycleProvider)
    }

    fun cancelFav(homeid: String, position: Int) {
        if (!checkNetWork()) return
        mainService.cancelFav(homeid)
                .execute(object : BaseSubscriber<Request.HttpResult>(mView) {
                    override fun onNext(httpResult: Request.HttpResult) {
                        mView.onSuccess(position)
                    }
                }, lifecycleProvider)
    }
}
