/*
 * Loads the ranking list from MainService and hands the whole list to showRanking. Nothing is
 * requested when checkNetWork fails, and no loading indicator is shown. onError is not overridden,
 * so errors are handled by BaseSubscriber.
 */
package com.jallero.laola.presenter

import cn.teltenor.common.ext.execute
import cn.teltenor.common.presenter.AppPresenter
import cn.teltenor.common.rx.BaseSubscriber

import com.jallero.laola.data.protocol.Request
import com.jallero.laola.presenter.view.RankingView
import com.jallero.laola.service.MainService

import java.util.ArrayList

import javax.inject.Inject

class RankingPresenter @Inject constructor() : AppPresenter<RankingView>() {
    @Inject
    lateinit var mainService: MainService

    fun findRankingList() {
        if (!checkNetWork()) {
            return
        }
        mainService.findRankingList().execute(object : BaseSubscriber<ArrayList<Request.EduRankModel>>(mView) {
            override fun onNext(ranks: ArrayList<Request.EduRankModel>) {
                mView.showRanking(ranks)
            }
        }, lifecycleProvider)
    }
}
