/*
 * Adds one callback that receives a list of Request.EduRankModel entries, and it has no empty-page
 * counterpart.
 */
package com.jallero.laola.presenter.view

import cn.teltenor.common.presenter.view.AppView

import com.jallero.laola.data.protocol.Request

import java.util.ArrayList

interface RankingView : AppView {
    fun showRanking(ranks: ArrayList<Request.EduRankModel>)
}
