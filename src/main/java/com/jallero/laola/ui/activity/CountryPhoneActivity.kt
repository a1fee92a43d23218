/*
 * Shows a list of countries with their dialling codes, grouped under letter headers, and returns
 * the code the user picks to the activity that started it. initData asks the presenter for the
 * list, and showCountryPhoneList rebuilds the entries and the adapter when it arrives. A side bar
 * of index letters scrolls the list to the matching group. Tapping a row finishes with RESULT_OK
 * and the code in the "code" extra. Closing from the toolbar finishes without a result, so the
 * caller gets RESULT_CANCELED.
 */
package com.jallero.laola.ui.activity

import android.app.Activity
import android.content.Intent
import android.support.v7.widget.DividerItemDecoration
import android.support.v7.widget.LinearLayoutManager
import android.view.View

import cn.teltenor.common.presenter.activity.AppMvpActivity

import com.jallero.laola.R
import com.jallero.laola.data.protocol.PyEntity
import com.jallero.laola.data.protocol.Request
import com.jallero.laola.injection.component.DaggerUserComponent
import com.jallero.laola.injection.module.UserModule
import com.jallero.laola.presenter.CountryPhonePresenter
import com.jallero.laola.presenter.view.CountryPhoneView
import com.jallero.laola.ui.view.SideBar
import com.jallero.laola.utils.PinyinUtil

import crossoverone.statuslib.StatusUtil

import kotlinx.android.synthetic.main.activity_country_phone.*

class CountryPhoneActivity : AppMvpActivity<CountryPhonePresenter>(), CountryPhoneView {
    override fun layoutId(): Int {
        return R.layout.activity_country_phone
    }

    override fun initData() {
        mPresenter.findCountryPhone()
    }

    override fun injectComponent() {
        DaggerUserComponent.builder().activityComponent(activityComponent).userModule(UserModule()).build().inject(this)
        mPresenter.mView = this
    }

    // Clears countryPhones first, so a repeated delivery replaces the list rather than adding to
    // it. Each entry is copied with the pinyin of its Chinese name as the fifth value. Every call
    // creates a new adapter and click listener.
    override fun showCountryPhoneList(countryphones: MutableList<Request.CountryPhone>) {
        countryPhones.clear()
        val n = countryphones.size
        for (i in 0 until n) {
            countryPhones.add(Request.CountryPhone(countryphones[i].name_en,countryphones[i].name_cn,countryphones[i].name_short ,countryphones[i].code, PinyinUtil.getPingYin(countryphones[i].name_cn)!!))
        }
        adapter = CountryPhoneAdapter(countryPhones)
        rv_list.setAdapter(adapter)
        adapter.setOnItemClickListener(object : com.jallero.laola.ui.adapter.PyAdapter.OnItemClickListener{
            override fun onItemClick(entity: PyEntity?, position: Int) {
                // Only CountryPhone entries return a result, so taps that are not on a
                // CountryPhone do nothing.
                if (entity is Request.CountryPhone) {
                    var intent = Intent()
                    intent.putExtra("code", entity.code)
                    setResult(Activity.RESULT_OK,intent)
                    finish()
                }
            }
        })
    }

    // Stays uninitialised until the first list arrives. onLetterChange checks isInitialized before
    // using it.
    private lateinit var adapter: CountryPhoneAdapter
    private val countryPhones = mutableListOf<PyEntity>()

    override fun initView() {
        StatusUtil.setUseStatusBarColor(this, 0, R.color.white)
        StatusUtil.setSystemStatus(this, true, true)

        toolbar.setNavigationOnClickListener { finish() }

        val manager = LinearLayoutManager(this)
        rv_list.setLayoutManager(manager)
        rv_list.addItemDecoration(DividerItemDecoration(this, DividerItemDecoration.VERTICAL))

        // Passing the current size as the position adds "#" as the last index letter.
        side.addIndex("#", side.indexes.size)
        side.setOnLetterChangeListener(object : SideBar.OnLetterChangeListener {
            override fun onLetterChange(letter: String) {
                tv_letter.setVisibility(View.VISIBLE)
                tv_letter.setText(letter)
                // The side bar can be touched before the list loads. The result -1, whether from
                // that case or from getLetterPosition, leaves the scroll where it is.
                val position = if (this@CountryPhoneActivity::adapter.isInitialized) adapter.getLetterPosition(letter) else -1
                if (position != -1) {
                    manager.scrollToPositionWithOffset(position, 0)
                }
            }

            override fun onReset() {
                tv_letter.setVisibility(View.GONE)
            }
        })
    }

}
