/*
 * Serves the main screen with two MainService calls: a version check and an unread-count fetch.
 * Each result is passed unchanged to MainView. Neither call shows a spinner, and both return
 * silently when checkNetWork fails.
 */
package com.jallero.laola.presenter

import cn.teltenor.common.ext.execute
import cn.teltenor.common.presenter.AppPresenter
import cn.teltenor.common.rx.BaseSubscriber

import com.jallero.laola.data.protocol.Request
import com.jallero.laola.presenter.view.MainView
import com.jallero.laola.service.MainService

import javax.inject.Inject

class MainPresenter @Inject constructor() : AppPresenter<MainView>() {
    /**
     * Field-injected lateinit, so it must be set before either method runs.
     */
    @Inject
    lateinit var mainService: MainService

    fun checkVersion(){
        if (!checkNetWork()) return
        mainService.checkVersion().execute(object :
            BaseSubscriber<Request.VersionModel>(mView) {
            override fun onNext(share: Request.VersionModel) {
                mView.showVersion(share)
            }
        }, lifecycleProvider)
    }

    fun showUnRead(){
        if (!checkNetWork()) return
        // Unread counts are sent to showRead exactly as the service returns them.
        mainService.getUnReadedInfo().execute(object :
            BaseSubscriber<Request.ReadPointBean>(mView) {
            override fun onNext(r: Request.ReadPointBean) {
                mView.showRead(r)
            }
        }, lifecycleProvider)
    }

}
