/*
 * Builds a tools screen with an image carousel filled by the presenter and four tiles that open
 * web pages or a ranking screen. Dagger injection supplies the presenter, which is then handed
 * this fragment as its view. initData asks the presenter for banners, and it answers through
 * showBanner, which copies the list into banners and imgs and rebuilds the carousel pages. Banner
 * and tile sizes are set in initView from a fixed width, keeping fixed aspect ratios. Banner taps
 * look up banners by the clicked position, so banners and imgs must stay in the same order.
 */
package com.jallero.laola.ui.fragment

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView

import cn.teltenor.common.App
import cn.teltenor.common.presenter.fragment.AppMvpFragment
import cn.teltenor.common.utils.CommonUtils

import com.bumptech.glide.Glide
import com.kotlin.common.utils.AppPrefsUtils
import com.jallero.laola.R
import com.jallero.laola.data.protocol.Request
import com.jallero.laola.injection.component.DaggerMainComponent
import com.jallero.laola.injection.module.MainModule
import com.jallero.laola.presenter.ToolPresenter
import com.jallero.laola.presenter.view.ToolView
import com.jallero.laola.ui.activity.AuthoritativeRankingActivity
import com.jallero.laola.ui.activity.LoginActivity
import com.jallero.laola.ui.activity.WebActivity
import com.zhouwei.mzbanner.MZBannerView
import com.zhouwei.mzbanner.holder.MZHolderCreator
import com.zhouwei.mzbanner.holder.MZViewHolder

import kotlinx.android.synthetic.main.fragment_tool.*
import org.jetbrains.anko.bundleOf

class ToolFragment : AppMvpFragment<ToolPresenter>(), ToolView, MZBannerView.BannerPageClickListener {

    override fun injectComponent() {
        DaggerMainComponent.builder().activityComponent(activityComponent).mainModule(MainModule()).build().inject(this)
        // mPresenter is filled by inject on the line above, so it can only be used after that
        // call; setMView lets the presenter call back into this fragment.
        mPresenter.setMView(this)
    }

    var banners: ArrayList<Request.BannerModel> = arrayListOf()
    var imgs: ArrayList<String> = arrayListOf()
    /**
     * Computed once, when the fragment is constructed: the screen width minus 30dp. For example,
     * on a 1080px screen where 30dp is 90px, this gives 990px.
     */
    private val screenWidth = App.context.resources.displayMetrics.widthPixels - CommonUtils.dip2px(30f)

    override fun onPageClick(view: View?, position: Int) {
        if (banners != null) {

            // Share extras are sent only when the banner has a share object with a non-empty
            // title; otherwise the page opens with hasShare set to "no".
            if (banners!![position].share != null && !TextUtils.isEmpty(banners!![position].share!!.title)) {
                startActivity(WebActivity::class.java, bundleOf("url" to banners!![position].redirect,
                        "title" to banners!![position].title,
                        "hashttp" to "yes", "hasShare" to "yes", "share_img" to banners!![position].share!!.img,
                        "share_url" to banners!![position].share!!.url,
                        "share_title" to banners!![position].share!!.title,
                        "share_subtitle" to banners!![position].share!!.subtitle,
                        "showLodind" to "no"))
            } else {
                startActivity(WebActivity::class.java, bundleOf("url" to banners!![position].redirect,
                        "title" to banners!![position].title,
                        "hashttp" to "yes", "hasShare" to "no", "showLodind" to "no"))
            }
        }
    }

    override fun showBanner(lst: ArrayList<Request.BannerModel>) {
        // Both lists are cleared first, so a repeated call replaces the banners rather than
        // appending to them.
        banners?.clear()
        imgs?.clear()
        banners?.addAll(lst)
        // imgs is built in the same order as lst, so carousel page N matches banners[N] in
        // onPageClick.
        for (model in lst) {
            imgs?.add(model.img)
        }

        // Pages are rebuilt before start, so autoplay runs over the new images.
        updateBanner(imgs)
        banner.start()
    }

    override fun toLogin() {
        startActivity(Intent(context, LoginActivity::class.java))
    }

    override fun noBanner() {

    }

    override fun mActivity(): Activity = activity as Activity

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
    }

    override fun initView() {

        btn1.setOnClickListener {
            // When the stored user id is an empty string, the path uses 0 in its place.
            if ("" != AppPrefsUtils.getString("sp_user_id")) {
                startActivity(WebActivity::class.java, bundleOf("url" to ("/essays-screen/" + AppPrefsUtils.getString("sp_user_id") + "/"), "title" to "文书库", "showLodind" to "yes"))
            } else {
                startActivity(WebActivity::class.java, bundleOf("url" to ("/essays-screen/" + "0" + "/"), "title" to "文书库", "showLodind" to "yes"))
            }

        }
        btn2.setOnClickListener {
            startActivity(WebActivity::class.java, bundleOf("url" to ("/school-screen/"), "title" to "学校库", "showLodind" to "yes"))
        }
        btn3.setOnClickListener {
            startActivity(WebActivity::class.java, bundleOf("url" to ("/major-search/"), "title" to "专业库", "showLodind" to "yes"))
        }
        btn4.setOnClickListener {
            startActivity(Intent(context, AuthoritativeRankingActivity::class.java))
        }

        banner.setBannerPageClickListener(this)

        /**
         * 根据宽计算高
         * banner 高 = 宽 * 388 / 1035
         * btn1、btn5 高 = 宽 * 315 / 1035
         * btn2、btn3、btn4 宽 = (宽 - 20dp) / 3，高 = 宽 * 387 / 324
         */
        var banerParams = banner.layoutParams
        // With a 990px width, the banner height is 990*388/1035 = 371 after integer division.
        val bannerItemHeight = (screenWidth * 388 / 1035)
        banerParams.width = screenWidth
        banerParams.height = bannerItemHeight
        banner.layoutParams = banerParams

        var btn1Params = btn1.layoutParams
        // With a 990px width, this gives 990*315/1035 = 301.
        val btn1ItemHeight = (screenWidth * 315 / 1035)
        btn1Params.width = screenWidth
        btn1Params.height = btn1ItemHeight
        btn1.layoutParams = btn1Params
        // btn5 gets the same params object as btn1, so both share one size, and any later change
        // to that object affects both.
        btn5.layoutParams = btn1Params

        var btn2Params = btn2.layoutParams
        val btn2ItemWidth = (screenWidth - CommonUtils.dip2px(20f)) / 3
        // If 20dp is 60px, the width is (990-60)/3 = 310 and the height is 310*387/324 = 370.
        val btn2ItemHeight = (btn2ItemWidth * 387 / 324)
        btn2Params.width = btn2ItemWidth
        btn2Params.height = btn2ItemHeight
        btn2.layoutParams = btn2Params
        btn3.layoutParams = btn2Params
        // btn2, btn3 and btn4 all share one params object.
        btn4.layoutParams = btn2Params
    }

    override fun initData() {
        mPresenter.findBanner()
    }

    class BannerViewHolder : MZViewHolder<String> {
        private var mImageView: ImageView? = null
        override fun createView(context: Context): View {
            val view = LayoutInflater.from(context).inflate(R.layout.item_banner, null)
            // onBind uses mImageView with !!, so createView must run for this holder before it
            // binds.
            mImageView = view.findViewById(R.id.banner_image) as ImageView
            return view
        }

        override fun onBind(context: Context, position: Int, data: String?) {
            Glide.with(context).load(data).into(mImageView!!)
        }
    }

    private fun updateBanner(images: List<String>) {
        banner.setDelayedTime(3000)
        banner.setIndicatorRes(0, 0)
        // Looping is turned on only for two or more images, so a single image stays still.
        if (images.size > 1) {
            banner.setCanLoop(true)
        } else
            banner.setCanLoop(false)
        banner.duration = 300
        banner.setPages(images, object : MZHolderCreator<BannerViewHolder> {
            override fun createViewHolder(): BannerViewHolder {
                return BannerViewHolder()
            }
        })
    }


    override fun getFragmentId(): Int = R.layout.fragment_tool

    override fun onDestroyView() {
        if (null != banner) {
            // Pausing stops the 3000ms autoplay before the view is torn down.
            banner.pause()
        }
        super.onDestroyView()
    }

    /**
     * The carousel is paused here as well, after super.onDestroy, in case it is still running.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (null != banner) {
            banner.pause()
        }
    }
}
