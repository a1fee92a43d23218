/*
 * An activity that shows seven ranking images and opens a web page for the one tapped. initData
 * asks RankingPresenter for the list, and the presenter answers through showRanking, which fills
 * lst_rank. Each button's click listener reads lst_rank when it is tapped and passes the entry at
 * its own index (btn1 to index 0, up to btn7 to index 6) to goH5. A tap does nothing until the
 * list holds at least seven entries.
 */
package com.jallero.laola.ui.activity

import cn.teltenor.common.App
import cn.teltenor.common.presenter.activity.AppMvpActivity
import cn.teltenor.common.utils.CommonUtils

import com.jallero.laola.R
import com.jallero.laola.data.protocol.Request
import com.jallero.laola.injection.component.DaggerMainComponent
import com.jallero.laola.injection.module.MainModule
import com.jallero.laola.presenter.RankingPresenter
import com.jallero.laola.presenter.view.RankingView

import crossoverone.statuslib.StatusUtil

import kotlinx.android.synthetic.main.activity_ranking_authoritative.*

import org.jetbrains.anko.bundleOf

class AuthoritativeRankingActivity : AppMvpActivity<RankingPresenter>(), RankingView {
    override fun layoutId(): Int = R.layout.activity_ranking_authoritative
    /**
     * Usable width in pixels: the display width minus CommonUtils.dip2px(40f), covering two
     * 20-unit side margins.
     */
    private val screenWidth = App.context.resources.displayMetrics.widthPixels - CommonUtils.dip2px(2 * 20f)
    var lst_rank:ArrayList<Request.EduRankModel> = ArrayList()
    override fun injectComponent() {
        DaggerMainComponent.builder().activityComponent(activityComponent).mainModule(MainModule()).build().inject(this)
        // The presenter needs this view reference before it can call back into showRanking.
        mPresenter.mView = this
    }

    override fun initView() {
        StatusUtil.setUseStatusBarColor(this,0,R.color.common_white)
        StatusUtil.setSystemStatus(this, true, true)
        toolbar.setNavigationOnClickListener { finish() }
        // Size the ranking images from the screen width, keeping each image's aspect ratio
        var params = btn1.layoutParams
        params.width = screenWidth
        // The height keeps a 1005:423 ratio, using integer math. For example, a screenWidth of 960
        // gives 423*960/1005 = 404.
        params.height = 423 * screenWidth / 1005
        btn1.layoutParams = params
        params = btn2.layoutParams
        params.width = screenWidth / 2
        // A half-width pair uses a 504:396 ratio, so 480 wide gives 377 high. btn2 and btn3 share
        // this same LayoutParams object.
        params.height = 396 * (screenWidth / 2) / 504
        btn2.layoutParams = params
        btn3.layoutParams = params
        params = btn4.layoutParams
        params.width = screenWidth / 2
        params.height = 450 * (screenWidth / 2) / 504
        btn4.layoutParams = params
        btn5.layoutParams = params
        params = btn6.layoutParams
        params.width = screenWidth / 2
        params.height = 423 * (screenWidth / 2) / 504
        btn6.layoutParams = params
        btn7.layoutParams = params

        btn1.setOnClickListener {
            // Because the list must have more than six entries, every index from 0 to 6 exists
            // before any button reads it.
            if (lst_rank != null && lst_rank.size > 6) {
                goH5(lst_rank[0])
            }
        }
        btn2.setOnClickListener {
            if (lst_rank != null && lst_rank.size > 6) {
                goH5(lst_rank[1])
            }
        }
        btn3.setOnClickListener {
            if (lst_rank != null && lst_rank.size > 6) {
                goH5(lst_rank[2])
            }
        }
        btn4.setOnClickListener {
            if (lst_rank != null && lst_rank.size > 6) {
                goH5(lst_rank[3])
            }
        }
        btn5.setOnClickListener {
            if (lst_rank != null && lst_rank.size > 6) {
                goH5(lst_rank[4])
            }
        }
        btn6.setOnClickListener {
            if (lst_rank != null && lst_rank.size > 6) {
                goH5(lst_rank[5])
            }
        }
        btn7.setOnClickListener {
            if (lst_rank != null && lst_rank.size > 6) {
                goH5(lst_rank[6])
            }
        }
    }

    override fun initData() {
        mPresenter.findRankingList()
    }

    private fun goH5(rank: Request.EduRankModel) {
        startActivity(WebActivity::class.java, bundleOf("url" to rank.url, "title" to rank.title,"hashttp" to "yes"))
    }

    /**
     * The list's contents are replaced in place rather than the list itself, so the listeners set
     * up in initView see the new data.
     */
    override fun showRanking(ranks: ArrayList<Request.EduRankModel>) {
        lst_rank.clear()
        lst_rank.addAll(ranks)
    }
}
