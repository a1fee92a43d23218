/*
 * Lets the user step through the images held in ReleaseUtil.mSelectlist and attach text tags to
 * each one before moving on to ReleaseActivity. A ViewPager with LabelPagerAdapter shows one
 * LabelFragment per image, sized to the screen width and to the aspect ratio in ReleaseUtil.type.
 * The current page index is kept in pos, which the add-tag flow uses to choose the image that
 * receives the tag. New tags come back from LabelAddActivity through onActivityResult, are stored
 * on the shared image data, and the pages are rebuilt to show them.
 */
package com.jallero.laola.ui.activity

import android.app.Activity
import android.content.Intent
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentStatePagerAdapter
import android.support.v4.view.PagerAdapter
import android.support.v4.view.ViewPager
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import cn.teltenor.common.App
import cn.teltenor.common.presenter.activity.AppActivity

import com.jallero.laola.R
import com.jallero.laola.data.protocol.Request
import com.jallero.laola.ui.fragment.LabelFragment
import com.jallero.laola.utlis.ReleaseUtil

import crossoverone.statuslib.StatusUtil

import java.util.Random

import kotlinx.android.synthetic.main.activity_label.*

class LabelActivity : AppActivity(), ViewPager.OnPageChangeListener {
    override fun onPageScrollStateChanged(state: Int) {

    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

    }

    override fun onPageSelected(position: Int) {
        // pos must track the visible page, because tv_add and onActivityResult both use it to pick
        // which image gets the tag.
        pos = position
        // The title is one-based, so selecting index 2 of five images shows "3/5".
        titleName.text = "" + (position + 1) + "/" + ReleaseUtil.mSelectlist!!.size
    }

    var pos: Int = 0
    var adapter: LabelPagerAdapter? = null

    override fun initView() {
        StatusUtil.setUseStatusBarColor(this, 0, R.color.white)
        StatusUtil.setSystemStatus(this, true, true)
        BtnBack.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                 // Clearing the shared selection throws away every chosen image and tag before
                 // closing.
                 ReleaseUtil.mSelectlist!!.clear()
                finish()
            }
        })
        next.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                startActivity(Intent(this@LabelActivity, ReleaseActivity::class.java))
                finish()

                // CutActivity is closed as well, if it still exists, so it does not stay in the
                // back stack behind ReleaseActivity.
                if (CutActivity.instance!=null){ CutActivity.instance!!.finish()}


            }
        })
        tv_add.setOnClickListener(object : View.OnClickListener {
            override
            fun onClick(view: View) {
                if (ReleaseUtil.mSelectlist != null) {

                    // A missing tag list is created here so that the size check below cannot fail
                    // on null.
                    if (ReleaseUtil.mSelectlist!!.get(pos).tags == null) {
                        ReleaseUtil.mSelectlist!!.get(pos).tags = ArrayList()
                    }
                    // Each image may hold at most 10 tags; at 10 a toast is shown and
                    // LabelAddActivity is not opened.
                    if (ReleaseUtil.mSelectlist!!.get(pos).tags!!.size < 10) {
                        startActivityForResult(Intent(this@LabelActivity, LabelAddActivity::class.java), 1)
                    } else {
                        Toast.makeText(this@LabelActivity, "当前图片仅支持添加10个标签", Toast.LENGTH_SHORT).show()
                    }
                }
            }
        })
        if (ReleaseUtil.mSelectlist != null && ReleaseUtil.mSelectlist!!.size > 0) {
            titleName.text = "" + 1 + "/" + ReleaseUtil.mSelectlist!!.size
            adapter = LabelPagerAdapter(supportFragmentManager, ReleaseUtil.mSelectlist, ReleaseUtil.type)
            val layoutParams = viewpager.getLayoutParams()
            // The pager takes the full screen width, and its height is derived from the ratio
            // string.
            var width = App.context.getResources().getDisplayMetrics().widthPixels
            layoutParams.width = width
            var height = width
            // For width 1080, "1:1" gives 1080, "3:4" gives 1080/3*4 = 1440, and any other value
            // gives 1080/4*3 = 810; integer division runs first, so width 1081 also gives 1440 for
            // "3:4".
            if ("1:1" != ReleaseUtil.type) {
                if ("3:4" == ReleaseUtil.type) {
                    height = width / 3 * 4
                } else {
                    height = width / 4 * 3
                }
            }
            layoutParams.height = height
          viewpager.setLayoutParams(layoutParams)
            viewpager.setAdapter(adapter)
            viewpager.addOnPageChangeListener(this)
        } else {
            // With no images to label, the activity closes at once.
            finish()
        }
        // label_index -1 means the whole set is being labelled and back is allowed; any other
        // value opens straight on that page with back hidden.
        if (ReleaseUtil.label_index == -1) {
            BtnBack.setVisibility(View.VISIBLE)
        } else {
            BtnBack.setVisibility(View.GONE)
            // pos is set directly rather than left to onPageSelected, so tv_add targets this page
            // from the start.
            pos = ReleaseUtil.label_index
            viewpager.setCurrentItem(pos)
        }
    }

    override fun layoutId(): Int {
        return R.layout.activity_label
    }

    override
    fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return false
        }
        return false
    }

    override fun initData() {
    }

    fun randDirection(): String {
        // Chooses "LEFT" or "RIGHT" with equal chance, for the tag direction.
        return if (Random().nextBoolean()) {
            "LEFT"
        } else {
            "RIGHT"
        }
    }

    override
    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Any request code is accepted; only RESULT_OK matters, and the "label" extra must be
        // present or the !! calls throw.
        if (resultCode == Activity.RESULT_OK) {
            var txt: String = data!!.extras!!.getString("label")
            val randDirection = randDirection()
            // Each new tag gets the same fixed coordinate strings, the returned text and a random
            // direction.
            val tagData = Request.TagData("0.500", "0.500", txt, randDirection)
            if (ReleaseUtil.mSelectlist!!.get(pos).tags == null) {
                ReleaseUtil.mSelectlist!!.get(pos).tags = ArrayList()
            }
            ReleaseUtil.mSelectlist!!.get(pos).tags!!.add(tagData)
            // Because getItemPosition returns POSITION_NONE, this recreates the fragments, so the
            // updated tag list is shown.
            adapter!!.notifyDataSetChanged()
        }
    }


    // Makes one LabelFragment per image, passing that image's data, the shared ratio type and the
    // "ADD" mode string.
    class LabelPagerAdapter(fm: FragmentManager, mLst: List<Request.IMGData>?,mType:String) : FragmentStatePagerAdapter(fm) {
        var mLst: List<Request.IMGData>? = mLst


        override fun getItem(position: Int): Fragment {
            return LabelFragment.newInstance(mLst!!.get(position), mType, "ADD")
        }


        var mType: String = mType

        override fun getCount(): Int {
            // A null list gives zero pages instead of throwing.
            if (mLst == null) {
                return 0
            } else {
                return mLst!!.size
            }
        }

        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            return super.instantiateItem(container, position)
        }

        private fun makeFragmentName(viewId: Int, id: Long): String {
            return "android:switcher:" + viewId + ":" + id
        }

        // Pages are always rebuilt on notifyDataSetChanged so new tags show up
        override fun getItemPosition(`object`: Any): Int {
            return PagerAdapter.POSITION_NONE
        }

    }

}
