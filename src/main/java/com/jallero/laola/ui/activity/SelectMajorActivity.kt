/*
 * Lets the user pick a major from a two-level list and returns the pick to the caller. The
 * presenter's data arrives in showMajorList, which fills a category list and a list of majors for
 * one category, then builds both adapters. onItemChildClick handles taps on both lists. A category
 * tap reloads the majors list, and a major tap returns the result and closes the screen. The
 * selected category position lives in the companion's index, which both handlers change.
 */
package com.jallero.laola.ui.activity

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.support.v7.widget.LinearLayoutManager
import android.view.View

import cn.teltenor.common.presenter.activity.AppMvpActivity

import com.chad.library.adapter.base.BaseQuickAdapter
import com.jallero.laola.R
import com.jallero.laola.data.protocol.Request.MajorModel
import com.jallero.laola.data.protocol.Request.SelectMajorModel
import com.jallero.laola.injection.component.DaggerMainComponent
import com.jallero.laola.injection.module.MainModule
import com.jallero.laola.presenter.SelectMajorPresenter
import com.jallero.laola.presenter.view.SelectMajorView
import com.jallero.laola.ui.adapter.SelectMajorChildAdapter
import com.jallero.laola.ui.adapter.SelectMajorFatherAdapter

import crossoverone.statuslib.StatusUtil

import kotlinx.android.synthetic.main.activity_select_major.*

class SelectMajorActivity : AppMvpActivity<SelectMajorPresenter>(), SelectMajorView, BaseQuickAdapter.OnItemChildClickListener {

    // Full response from the presenter; list_father is built from it in the same order, so a
    // category position is also a position in data.
    var data = arrayListOf<SelectMajorModel>()
    var list_father = arrayListOf<String>()
    var list_child = arrayListOf<MajorModel>()

    // Assigned in showMajorList and replaced on each category tap, so each tap gets a new adapter
    // instance.
    lateinit var adapter_father: SelectMajorFatherAdapter
    lateinit var adapter_child: SelectMajorChildAdapter

    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        when (view!!.id) {
            R.id.tv_major_father -> {
                // Stores the tapped category, then refreshes the category list so it redraws with
                // the new index.
                index = position
                adapter_father.notifyDataSetChanged()

                list_child.clear()
                // Matches by category text, not position, so if two entries share a category, the
                // first one with majors wins. An entry with a null or empty list rebinds the
                // current, possibly empty, majors list and the loop goes on. Tapping a category
                // that has no majors therefore ends with an empty majors list.
                loop@ for (it in data) {
                    if (it.list != null && it.list!!.size > 0) {
                        if (it.category == list_father[index]) {
                            it.list!!.map { list_child.add(it) }
                            adapter_child = SelectMajorChildAdapter(list_child)
                            rv_major_child.adapter = adapter_child
                            adapter_child.onItemChildClickListener = this
                            break@loop
                        }
                    } else {
                        adapter_child = SelectMajorChildAdapter(list_child)
                        rv_major_child.adapter = adapter_child
                        adapter_child.onItemChildClickListener = this
                    }
                }
            }
            R.id.tv_major_child -> {
                val intent = Intent()
                // Sends the major's name_cn as "majorName" and its id as "id" back to the caller
                // with RESULT_OK.
                intent.putExtra("majorName", list_child[position].name_cn)
                intent.putExtra("id", list_child[position].id)
                setResult(Activity.RESULT_OK, intent)
                finish()
            }
        }
    }

    override fun injectComponent() {
        DaggerMainComponent.builder().activityComponent(activityComponent).mainModule(MainModule()).build().inject(this)
        // Runs after inject() has filled mPresenter, so the presenter can call back into
        // showMajorList.
        mPresenter.mView = this
    }

    override fun showMajorList(lst: ArrayList<SelectMajorModel>) {
        data.clear()
        list_father.clear()
        list_child.clear()
        // Resets all state so a repeated response does not append to old items.
        index = 0

        data.addAll(lst)
        for (item in data) {
            list_father.add(item.category)
        }
        // Shows majors from the first entry whose list is not empty, which need not be the entry
        // at index 0. For example, with [A (empty), B (3 majors)], A is the selected category
        // while B's 3 majors are shown.
        loop@ for (item in data) {
            if (item.list != null && item.list!!.size > 0) {
                for (list in item.list!!) {
                    list_child.add(list)
                }
                break@loop
            }
        }
        adapter_father = SelectMajorFatherAdapter(list_father)
        rv_major_father.adapter = adapter_father
        adapter_father.onItemChildClickListener = this
        adapter_child = SelectMajorChildAdapter(list_child)
        rv_major_child.adapter = adapter_child
        adapter_child.onItemChildClickListener = this
    }

    override fun layoutId(): Int {
        return R.layout.activity_select_major
    }

    override fun initView() {
        StatusUtil.setUseStatusBarColor(this, Color.TRANSPARENT, R.color.common_white)
        StatusUtil.setSystemStatus(this, true, true)

        toolbar.setNavigationOnClickListener { finish() }

        // Layout managers are set here so the adapters attached later in showMajorList have one.
        rv_major_father.layoutManager = LinearLayoutManager(this)
        rv_major_child.layoutManager = LinearLayoutManager(this)
    }

    override fun initData() {
        // Starts the request; the result comes back through showMajorList.
        mPresenter.selectMajor()
    }

    companion object {
        /**
         * Companion-level, so it is shared by every instance of this activity and outlives any one
         * of them.
         */
        var index = 0
    }
}
