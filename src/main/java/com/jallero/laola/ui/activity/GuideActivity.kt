/*
 * Shows a three-page guide as a non-looping image banner and lets the user leave it for
 * MainActivity. Each page is bound through LocalImageHolderView, which loads one drawable id from
 * arrayList. The activity listens to page changes so that the start button appears only on the
 * final page. Both exits write the same preference flag before opening MainActivity and finishing.
 */
package com.jallero.laola.ui.activity

import android.content.Intent
import android.support.v7.widget.RecyclerView
import android.view.KeyEvent
import android.view.View
import android.widget.ImageView

import cn.teltenor.common.presenter.activity.AppActivity

import com.bigkoo.convenientbanner.ConvenientBanner
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator
import com.bigkoo.convenientbanner.holder.Holder
import com.bigkoo.convenientbanner.listener.OnPageChangeListener
import com.kotlin.common.utils.AppPrefsUtils
import com.jallero.laola.R

import kotlinx.android.synthetic.main.activity_guide.*

class GuideActivity : AppActivity(), OnPageChangeListener {
    // Holds the three guide drawable ids in display order; page indices 0 to 2 map to them.
    var arrayList: List<Int>

    init {
        arrayList = listOf<Int>(R.mipmap.guide_1, R.mipmap.guide_2, R.mipmap.guide_3)
    }

    override fun onScrolled(recyclerView: RecyclerView?, dx: Int, dy: Int) {

    }

    override fun onScrollStateChanged(recyclerView: RecyclerView?, newState: Int) {

    }

    override fun onPageSelected(p: Int) {
        // Index 2 is the last of the three pages, so the start button is visible only there and
        // hidden while swiping back.
        if (p == 2) {
            start_btn.visibility = View.VISIBLE
        } else {
            start_btn.visibility = View.GONE
        }
    }

    override fun initView() {
        start_btn.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                // This flag is written before MainActivity opens, and the same value is written by
                // the jump button below.
                AppPrefsUtils.putBoolean("isFrist_app", true)
                startActivity(Intent(this@GuideActivity, MainActivity::class.java))
                finish()
            }
        })
        jump.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                AppPrefsUtils.putBoolean("isFrist_app", true)
                startActivity(Intent(this@GuideActivity, MainActivity::class.java))
                finish()
            }
        })
        // The banner is given the holder factory and the drawable list; looping is off so the user
        // cannot wrap from the last page to the first.
        cb.setPages(object : CBViewHolderCreator<LocalImageHolderView> {
            override
            fun getLayoutId(): Int {
                return R.layout.item_guide_page
            }

            override
            fun createHolder(itemView: View): LocalImageHolderView {
                return LocalImageHolderView(itemView)
            }
        }, arrayList).setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL).setPointViewVisible(true).setCanLoop(false).setOnPageChangeListener(this)
    }

    override
    fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // Both branches return false without calling super, so this override does not pass any
        // key, including back, to the base handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return false
        }
        return false
    }

    override
    fun layoutId(): Int {
        return R.layout.activity_guide
    }

    override
    fun initData() {

    }

    // Binds one guide page: initView caches the ImageView, and updateUI then loads the page's
    // drawable id into it.
    inner class LocalImageHolderView(itemView: View) : Holder<Int>(itemView) {
        private var mImageView: ImageView? = null
        override
        fun initView(itemView: View) {
            mImageView=itemView.findViewById(R.id.iv_guide_page)
            // Center-crop fills the page and trims any overflow, so images of any aspect ratio
            // cover the whole area.
            mImageView!!.scaleType=ImageView.ScaleType.CENTER_CROP
        }

        override
        fun updateUI(data: Int?) {
        // The drawable id is unwrapped with !!, so a null item in the list would throw here.
        mImageView!!.setImageResource(data!!)
        }
    }
}
