/*
 * Hosts two collection pages in a ViewPager, with two tab TextViews, tv_info and tv_doc, whose
 * selected state follows the current page. onViewCreated calls initView, which installs the page
 * adapter and registers this fragment as the page-change listener. initData wires tab taps to
 * switch pages and resets the tabs and pager to the first page. Swipes reach onPageSelected and
 * taps go through the click listeners, and both paths set tv_info and tv_doc to opposite selected
 * states.
 */
package com.jallero.laola.ui.fragment

import android.app.Activity
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.view.ViewPager
import android.view.View
import android.widget.TextView
import cn.teltenor.common.presenter.activity.AppFragment
import com.kotlin.common.utils.AppPrefsUtils
import com.jallero.laola.R
import com.jallero.laola.ui.adapter.BaseFragmentAdapter

/**
 * @description:收藏主界面
 */
class CollectionMainFragment : AppFragment(), ViewPager.OnPageChangeListener {

    /**
     * Titles handed to BaseFragmentAdapter; their order must match the pages added in
     * setupViewPager, index 0 then 1.
     */
    private var mTitles = arrayOf("浪记", "文书")

    override fun onPageScrolled(i: Int, v: Float, i1: Int) {

    }

    override fun onPageScrollStateChanged(i: Int) {

    }

    /**
     * Any position other than 0 selects tv_doc, so this branch relies on the pager holding only
     * the two pages from setupViewPager.
     */
    override fun onPageSelected(position: Int) {
        if (position == 0) {
            view!!.findViewById<TextView>(R.id.tv_info).isSelected = true
            view!!.findViewById<TextView>(R.id.tv_doc).isSelected = false
        } else {
            view!!.findViewById<TextView>(R.id.tv_info).isSelected = false
            view!!.findViewById<TextView>(R.id.tv_doc).isSelected = true
        }
    }

    fun toRefresh() {}

    /**
     * initView runs here because it looks up views through view!!, which fails before the
     * view exists.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
    }


    override fun initData() {
        view!!.findViewById<TextView>(R.id.tv_info).setOnClickListener {
            // Tapping the tab of the page already showing does nothing; a real change of
            // currentItem also fires onPageSelected, which sets the same selection again.
            if (view!!.findViewById<ViewPager>(R.id.viewpager).currentItem != 0) {
                view!!.findViewById<TextView>(R.id.tv_info).isSelected = true
                view!!.findViewById<TextView>(R.id.tv_doc).isSelected = false

                view!!.findViewById<ViewPager>(R.id.viewpager).currentItem = 0
            }
        }

        view!!.findViewById<TextView>(R.id.tv_doc).setOnClickListener {

            if (view!!.findViewById<ViewPager>(R.id.viewpager).currentItem != 1) {
                view!!.findViewById<TextView>(R.id.tv_info).isSelected = false
                view!!.findViewById<TextView>(R.id.tv_doc).isSelected = true

                view!!.findViewById<ViewPager>(R.id.viewpager).currentItem = 1
            }
        }

        // Starting state: first tab selected and page 0 shown, whatever page the pager held
        // before.
        view!!.findViewById<TextView>(R.id.tv_info).isSelected = true
        view!!.findViewById<TextView>(R.id.tv_doc).isSelected = false
        view!!.findViewById<ViewPager>(R.id.viewpager).currentItem = 0
    }

    override fun initView() {
        setupViewPager(view!!.findViewById(R.id.viewpager))
        view!!.findViewById<ViewPager>(R.id.viewpager).addOnPageChangeListener(this)
    }


    /**
     * 设置ViewPager
     * @param viewPager
     */
    private fun setupViewPager(viewPager: ViewPager) {
        // Capacity 3 is only an initial size; two pages are added, InfoFragment then
        // CollectionDocFragment, in the same order as mTitles.
        val list: ArrayList<Fragment> = ArrayList<Fragment>(3)
        list.clear()
        // The info page gets the string "collection" and the user id stored under sp_user_id in
        // preferences.
        list.add(
            InfoFragment.getInstance(
                "collection", AppPrefsUtils.getString(
                    "sp_user_id"
                )
            )
        )
        list.add(CollectionDocFragment())
        // childFragmentManager is used because both pages are nested inside this fragment.
        viewPager.adapter = BaseFragmentAdapter(childFragmentManager, list, mTitles)
        // With only two pages, a limit of 2 keeps both fragments alive, so switching tabs does not
        // recreate either one.
        viewPager.offscreenPageLimit = 2

    }

    /**
     * This layout must contain tv_info, tv_doc and viewpager, since every lookup here goes through
     * view!! with those ids.
     */
    override fun getFragmentId(): Int {
        return R.layout.fragment_collection_main
    }

    override fun mActivity(): Activity {
        return activity as Activity
    }

}
