/*
 * Shows a list of schools sorted by initial letter and returns the one picked to the calling
 * activity. initView prepares the list and the letter bar, and initData asks the presenter for a
 * page. The presenter answers through showShoolList, which wraps each school with a sort letter,
 * sorts the result and installs a new adapter. Because schools is both the adapter's data and the
 * list selectEdu reads, a tapped position maps straight to the right school. selectEdu sends back
 * the name and id and closes the screen.
 */
package com.jallero.laola.ui.activity

import android.app.Activity
import android.content.Intent
import android.support.v7.widget.LinearLayoutManager

import cn.teltenor.common.presenter.activity.AppMvpActivity
import cn.teltenor.common.utils.LogUtils
import cn.teltenor.common.widgets.azlist.AZItemEntity
import cn.teltenor.common.widgets.azlist.AZTitleDecoration

import com.jallero.laola.R
import com.jallero.laola.data.protocol.Request
import com.jallero.laola.injection.component.DaggerMainComponent
import com.jallero.laola.injection.module.MainModule
import com.jallero.laola.presenter.SelectSchoolPresenter
import com.jallero.laola.presenter.view.SelectSchoolView
import com.jallero.laola.ui.adapter.SelectEduAdapter
import com.jallero.laola.utlis.EduLettersComparator
import com.jallero.laola.utlis.PinyinUtils
import com.jallero.laola.utlis.SelectEduClickListener

import crossoverone.statuslib.StatusUtil

import kotlinx.android.synthetic.main.activity_select_edu.*

import java.util.Collections

/**
 * 教育经历 学校列表
 */
class SelectEduActivity : AppMvpActivity<SelectSchoolPresenter>(), SelectSchoolView,
    SelectEduClickListener {

    /**
     * Assigned only in showShoolList; reading it earlier throws.
     */
    lateinit var adapter: SelectEduAdapter
    /**
     * Sent to the presenter on load and starts at 0.
     */
    var page: Int = 0
    var schools: ArrayList<AZItemEntity<Request.SelectEduModel>> = ArrayList()


    override fun injectComponent() {
        DaggerMainComponent.builder().activityComponent(activityComponent)
            .mainModule(MainModule())
            .build().inject(this)
        // Must come after inject, since mPresenter is only set then; this is what routes the
        // presenter's showShoolList call back to this activity.
        mPresenter.mView = this
    }

    override fun selectEdu(position: Int) {

        val intent = Intent()
        // position indexes the sorted list given to the adapter, so it matches the tapped row and
        // not the server order.
        intent.putExtra("schoolname", schools[position].value.name_cn)
        intent.putExtra("id", schools[position].value.id)
        // The caller reads the extras "schoolname" and "id" only with RESULT_OK; finish then
        // returns control to it.
        setResult(Activity.RESULT_OK, intent)
        finish()
    }


    private fun fillData(date: ArrayList<Request.SelectEduModel>): ArrayList<AZItemEntity<Request.SelectEduModel>> {
        val mSortList = ArrayList<AZItemEntity<Request.SelectEduModel>>()
        for (i in date.indices) {
            val sortModel = AZItemEntity<Request.SelectEduModel>()
            sortModel.value = date[i]
            // A null result makes the !! on the next line throw, and an empty string makes
            // substring(0, 1) throw.
            val pinyin = PinyinUtils.getPingYin(date[i].name_en)
            var sortString = pinyin!!.substring(0, 1).toUpperCase()
            // A name whose converted form starts with "p" is filed under "P"; one starting with a
            // digit or symbol, such as "3", goes under "#".
            if (sortString.matches("[A-Z]".toRegex())) {
                sortModel.sortLetters = sortString.toUpperCase()
            } else {
                sortModel.sortLetters = "#"
            }
            mSortList.add(sortModel)
        }
        return mSortList
    }


    override fun showShoolList(data: ArrayList<Request.SelectEduModel>) {
        LogUtils.e("saber test", "显示列表")
        schools = fillData(data)
        // Sorting must run before the adapter is built, so that row positions, section titles and
        // first-letter lookups all match the same order.
        Collections.sort(schools, EduLettersComparator())
        adapter = SelectEduAdapter(schools)
        rv_list.adapter = adapter
        adapter.setEduSelect(this)
    }


    override fun initView() {
        StatusUtil.setUseStatusBarColor(this, 0, R.color.common_white)
        StatusUtil.setSystemStatus(this, true, true)
        toolbar.setNavigationOnClickListener {
            finish()
        }
        val manager = LinearLayoutManager(this)
        rv_list.layoutManager = manager
        rv_list.addItemDecoration(AZTitleDecoration(AZTitleDecoration.TitleAttributes(this)))
        // Taps on the letter bar before the first list arrives are ignored, because adapter is
        // still unset.
        bar_list.setOnLetterChangeListener { letter ->
            if (!::adapter.isInitialized) return@setOnLetterChangeListener
            val position = adapter.getSortLettersFirstPosition(letter)
            // -1 means no school uses that letter, so the list stays where it is; otherwise the
            // first school with that letter is scrolled to the top with no offset.
            if (position != -1) {
                if (manager is LinearLayoutManager) {
                    manager.scrollToPositionWithOffset(position, 0)
                } else {
                    (manager).scrollToPosition(position)
                }
            }
        }
    }


    override fun initData() {
        mPresenter.selectSchoolList(page)
    }

    override fun layoutId(): Int {
        return R.layout.activity_select_edu
    }
}
