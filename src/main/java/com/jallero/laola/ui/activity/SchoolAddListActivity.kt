/*
 * Collects one to five education entries (school, major, degree and graduation date) in a
 * RecyclerView and submits them through SchoolAddListPresenter. Each row is filled by tapping its
 * child views. School and major come back from separate activities through onActivityResult, while
 * degree and date come from pickers shown on this screen. In every case pos records which row is
 * being edited. Four flags track only the first row, and once all are set, changeBtn reveals the
 * add button and enables next. The presenter answers through addSuccess, which opens MainActivity
 * and finishes, or through toLogin.
 */
package com.jallero.laola.ui.activity

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.support.v7.widget.LinearLayoutManager
import android.view.View
import android.widget.TextView
import android.widget.Toast

import cn.qqtheme.framework.picker.SinglePicker
import cn.teltenor.common.presenter.activity.AppMvpActivity
import cn.teltenor.common.utils.LogUtils

import com.chad.library.adapter.base.BaseViewHolder
import com.jallero.laola.R
import com.jallero.laola.data.protocol.Request
import com.jallero.laola.injection.component.DaggerMainComponent
import com.jallero.laola.injection.module.MainModule
import com.jallero.laola.presenter.SchoolAddListPresenter
import com.jallero.laola.presenter.view.SchoolAddListView
import com.jallero.laola.ui.adapter.SchoolAddListAdapter
import com.jallero.laola.ui.view.CustomDatesPicker

import crossoverone.statuslib.StatusUtil

import java.text.SimpleDateFormat
import java.util.Date

import kotlinx.android.synthetic.main.activity_school_addlist.*

class SchoolAddListActivity : AppMvpActivity<SchoolAddListPresenter>(), SchoolAddListView {
    // Opens LoginActivity without finishing this activity.
    override fun toLogin() {
        startActivity(Intent(this, LoginActivity::class.java))
    }

    // Built in initView over lst, so the adapter and this activity share one list, and
    // notifyDataSetChanged is what makes a newly added row appear.
    lateinit var adapter: SchoolAddListAdapter

    // Each flag is set only when the matching field of the first row is filled, and changeBtn
    // needs all four.
    var isEducation = false   //学历是否填写
    private var isSchool = false  //学校是否填写
    private var isMajor = false  //专业是否填写
    var isYear = false   //毕业时间是否填写

    // Set by every child click before a picker or activity opens, and read back by the picker
    // callbacks and onActivityResult, so a result is applied to whichever row was tapped last.
    var pos: Int = 0     //当前编辑的条目在列表中的行号


    // These are parallel arrays: the picker shows the names, and the chosen index selects the code
    // stored in degree; for example, index 1 stores POSTGRADUATE.
    var mEducationName = arrayOf("学士", "硕士", "博士")
    var mEducationStr = arrayOf("UNDERGRADUATE", "POSTGRADUATE", "DOCTOR")
    // mToday is formatted once, when the activity is constructed, in the same pattern as the
    // picker bounds, and it is passed to show as the picker's starting time.
    private val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm")
    var mToday = sdf.format(Date())
    var mGradute = ""

    override fun addSuccess() {
        Toast.makeText(this@SchoolAddListActivity, "添加成功", Toast.LENGTH_SHORT).show()
        startActivity(Intent(this, MainActivity::class.java))
        finish()
    }

    // Blank strings in a row mean its fields are unfilled; the next and add handlers test the last
    // row for blanks.
    var lst = ArrayList<Request.AddEduRequest>()

    override fun initView() {
        StatusUtil.setUseStatusBarColor(this, 0, R.color.common_white) // 设置状态栏颜色

        StatusUtil.setSystemStatus(this, true, true) // 是否沉浸状态栏

        // The form starts with one blank row. This first row passes "yes" as its last argument,
        // while rows added later pass "no".
        lst.add(Request.AddEduRequest("", "", "", "", "yes"))

        val linear = LinearLayoutManager(this)
        rv_list.layoutManager = linear
        adapter = SchoolAddListAdapter(lst)
        rv_list.adapter = adapter

        // Dispatches on the tapped child view. Request codes 1 and 2 match the branches in
        // onActivityResult.
        adapter.setOnItemChildClickListener { adapter, view, position ->

            when (view.id) {
                R.id.name -> {
                    pos = position
                    startActivityForResult(Intent(this@SchoolAddListActivity, SearchEduActivity::class.java), 1)
                }
                R.id.address -> {
                    pos = position
                    startActivityForResult(Intent(this@SchoolAddListActivity, SelectMajorActivity::class.java), 2)
                }
                R.id.xl -> {
                    pos = position
                    LogUtils.e("saber test", "pos ==" + pos)
                    val picker = SinglePicker(this@SchoolAddListActivity, mEducationName)
                    picker.setOnItemPickListener { index, item ->
                        val vh = rv_list.findViewHolderForAdapterPosition(pos)
                        if (vh != null && vh is BaseViewHolder) {
                            vh.itemView.findViewById<TextView>(R.id.education).text = item
                            lst[position].degree = mEducationStr[index]
                            vh.itemView.findViewById<TextView>(R.id.education).setTextColor(Color.parseColor("#333333"))
                        }
                        if (pos == 0) {
                            isEducation = true //点击了学历 就把它变true
                            changeBtn()
                        }
                    }
                    picker.show()
                }
                R.id.time -> {
                    pos = position
                    // Selection is limited to the two bounds given below, which are written in the
                    // same pattern as sdf.
                    val picker = CustomDatesPicker(this@SchoolAddListActivity,
                            CustomDatesPicker.ResultHandler { s ->
                                mGradute = s.split(" ".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()[0]
                                val vh = rv_list.findViewHolderForAdapterPosition(pos)
                                if (vh != null && vh is BaseViewHolder) {
                                    vh.itemView.findViewById<TextView>(R.id.graduation_time).text = mGradute
                                    lst[position].graduate_year = mGradute
                                    vh.itemView.findViewById<TextView>(R.id.graduation_time).setTextColor(Color.parseColor("#333333"))
                                }
                                if (pos == 0) {
                                    isYear = true //点击了毕业时间 就把它变true
                                    changeBtn()
                                }
                            }, "1949-10-01 00:00", "2039-10-01 00:00")
                    picker.setIsLoop(false)
                    picker.show(mToday)
                }
            }

        }

    }

    override fun injectComponent() {
        DaggerMainComponent.builder().activityComponent(activityComponent)
                .mainModule(MainModule()).build().inject(this)
        // Gives the presenter this activity as its view, so its callbacks reach addSuccess and
        // toLogin.
        mPresenter.mView = this
    }

    override fun initData() {

        next.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // A complete last row is sent together with all the others. An incomplete last row
                // is removed before sending; for example, with three rows where the third lacks a
                // degree, only the first two are sent.
                if (lst[lst.size - 1].college_id != "" && lst[lst.size - 1].major_id != "" && lst[lst.size - 1].degree != "" && lst[lst.size - 1].graduate_year != "") {
                    mPresenter.addEduList(lst)
                } else {
                    lst.remove(lst[lst.size - 1])
                    mPresenter.addEduList(lst)
                }
            }
        })


        //跳过：直接进入主页
        jump.setOnClickListener {
            startActivity(Intent(this@SchoolAddListActivity, MainActivity::class.java))
            finish()
        }

        //添加学历，达到5所后提示不能再添加
        add.setOnClickListener {
            // Adds a row only while there are fewer than five and the last row is complete. With
            // two rows and the second incomplete, the toast names school 2, because lst.size
            // equals the last row's 1-based number.
            if (lst.size < 5)
                if (lst[lst.size - 1].college_id != "" && lst[lst.size - 1].major_id != "" && lst[lst.size - 1].degree != "" && lst[lst.size - 1].graduate_year != "") {
                    lst.add(Request.AddEduRequest("", "", "", "", "no"))
                    adapter.notifyDataSetChanged()

                    rv_list.smoothScrollToPosition(lst.size)

                } else {
                    Toast.makeText(this@SchoolAddListActivity, "请完善学校" + lst.size + "的信息", Toast.LENGTH_SHORT).show()
                }
            else {
                Toast.makeText(this@SchoolAddListActivity, "当前仅支持5所学校", Toast.LENGTH_SHORT).show()
            }

        }

    }

    // Returns unless all four first-row flags are set. Nothing here hides add or disables next
    // again, so once shown they stay that way.
    fun changeBtn() {
        if (!isEducation) return
        if (!isSchool) return
        if (!isMajor) return
        if (!isYear) return

        add.visibility = View.VISIBLE
        next.setEnabled(true)

    }


    override fun layoutId() = R.layout.activity_school_addlist


    // Only RESULT_OK is handled. The extras carry a display name, used for the text, and an id,
    // stored in the row at pos.
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (resultCode == Activity.RESULT_OK) {

            var bd = data!!.extras!!

            when (requestCode) {
                1 -> {
                    val vh = rv_list.findViewHolderForAdapterPosition(pos)
                    if (vh != null && vh is BaseViewHolder) {
                        vh.itemView.findViewById<TextView>(R.id.school).text = bd.getString("schoolname")
                        vh.itemView.findViewById<TextView>(R.id.school).setTextColor(Color.parseColor("#333333"))
                    }
                    // The id is stored even when the holder is null, so the list can hold data
                    // that the visible row does not show.
                    lst[pos].college_id = bd.getString("id")

                    if (pos == 0) {
                        isSchool = true //点击了学校 就把它变true
                        changeBtn()
                    }
                }
                2 -> {
                    val vh = rv_list.findViewHolderForAdapterPosition(pos)
                    if (vh != null && vh is BaseViewHolder) {
                        vh.itemView.findViewById<TextView>(R.id.major).text = bd.getString("majorName")
                        vh.itemView.findViewById<TextView>(R.id.major).setTextColor(Color.parseColor("#333333"))
                    }
                    lst[pos].major_id = bd.getString("id")

                    if (pos == 0) {
                        isMajor = true //点击了专业 就把它变true
                        changeBtn()
                    }
                }
            }
        }
    }
}
