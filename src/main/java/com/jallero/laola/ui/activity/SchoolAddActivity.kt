/*
 * Runs a screen that either adds a new education record or shows an existing one for deletion and
 * for switching its home-page display flag. The launching bundle's "type" picks the mode in
 * onExtraBundleReceived. Add mode wires pickers and sub-screens whose results fill the id fields.
 * Detail mode fills the labels from the bundle. Save, delete and the display-setting change each
 * go through the presenter, and isLoading records which one is in flight, so onSuccess can choose
 * its toast and finish.
 */
package com.jallero.laola.ui.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import android.widget.Toast

import cn.qqtheme.framework.picker.SinglePicker
import cn.teltenor.common.presenter.activity.AppMvpActivity

import com.jallero.laola.R
import com.jallero.laola.data.protocol.Request
import com.jallero.laola.injection.component.DaggerMainComponent
import com.jallero.laola.injection.module.MainModule
import com.jallero.laola.presenter.SchoolAddPresenter
import com.jallero.laola.presenter.view.SchoolAddView
import com.jallero.laola.ui.view.BaseDialog
import com.jallero.laola.ui.view.CustomDatesPicker
import com.jallero.laola.utlis.AppConstant

import crossoverone.statuslib.StatusUtil

import java.text.SimpleDateFormat
import java.util.Date

import kotlinx.android.synthetic.main.activity_school_add.*

class SchoolAddActivity : AppMvpActivity<SchoolAddPresenter>(), SchoolAddView {

    var dialog_center: BaseDialog? = null
    // Read by onBackPressed: once a delete has started, back goes straight to the default handling
    // instead of sending a display-setting change.
    var isDel:Boolean=false//是否已发起删除
    var isLoading = 0//1:添加 2:删除 3:修改首页显示设置

    override fun toLogin() {
        startActivity(Intent(this,LoginActivity::class.java))
    }

    override fun onSuccess() {
        // The case comes from whichever action set isLoading. For example, confirming a delete
        // sets 2, so this shows "删除成功" and closes. With 0 nothing happens apart from the reset.
        when(isLoading){
            1->{
                val toast = Toast.makeText(this,"添加成功",Toast.LENGTH_SHORT)
                toast.show()
                finish()
            }
            2->{
                val toast = Toast.makeText(this,"删除成功",Toast.LENGTH_SHORT)
                toast.show()
                finish()
            }
            3->{
                finish() //修改首页显示设置成功，finish
            }
        }
        isLoading=0
    }

    // A failed request frees the screen too, so save, delete and back can be tried again.
    override fun onError(text: String) {
        isLoading=0
        isDel=false
        super.onError(text)
    }

    override fun layoutId(): Int {
        return R.layout.activity_school_add
    }

    override fun initData() {

    }

    // The two arrays are parallel: the picker shows mEducationName, and the chosen index selects
    // the code at the same position in mEducationStr, so index 1 stores "POSTGRADUATE" in
    // mEducation.
    var mEducationName = arrayOf("学士","硕士","博士")
    var mEducationStr = arrayOf("UNDERGRADUATE","POSTGRADUATE","DOCTOR")

    private val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm")
    // Computed once when the activity is created, in the same "yyyy-MM-dd HH:mm" form the date
    // picker uses, and passed to it as the initial selection.
    var mToday = sdf.format(Date())

    var mEducation = ""//学历
    private var mCollegeId = ""//学校id
    private var mMajorId = ""//专业id
    var mGradute = ""//毕业时间
    private var mShowHome = "yes" //是否默认显示首页
    var education_id = ""//教育经历id
    private var type= "ADD"//用于标记编辑还是添加
    private var isShowHome=true

    override fun initView() {
        StatusUtil.setUseStatusBarColor(this, 0, R.color.white)
        StatusUtil.setSystemStatus(this, true, true)

        dialog_center = BaseDialog(this)

        toolbar.setNavigationOnClickListener { onBackPressed() }

        save.setOnClickListener {
            // Validation checks the displayed labels, not the stored ids, in this order, so only
            // the first missing field's toast is shown per tap.
            if ("" == education.text.toString()){
                val toast = Toast.makeText(this,"请选择学历",Toast.LENGTH_SHORT)
                toast.show()
                return@setOnClickListener
            }

            if ("" == school.text.toString()){
                val toast = Toast.makeText(this,"请选择学校",Toast.LENGTH_SHORT)
                toast.show()
                return@setOnClickListener
            }

            if ("" == major.text.toString()){
                val toast = Toast.makeText(this,"请选择专业",Toast.LENGTH_SHORT)
                toast.show()
                return@setOnClickListener
            }

            if ("" == graduation_time.text.toString()){
                val toast = Toast.makeText(this,"请选择毕业时间",Toast.LENGTH_SHORT)
                toast.show()
                return@setOnClickListener
            }

            // The switch state is sent to the server as the string "yes" or "no".
            if (showHome.isChecked){
                mShowHome = "yes"
            }else{
                mShowHome = "no"
            }
            // isLoading doubles as a busy flag: a save is sent only while idle (0), and onSuccess
            // or onError puts it back to 0, so repeated taps during a request add no duplicates.
            if (isLoading==0) {
                isLoading=1
                mPresenter.addEdu(
                    Request.AddEduRequest(
                        mCollegeId,
                        mMajorId,
                        mEducation,
                        mGradute,
                        mShowHome
                    )
                )
            }
        }

        // Each tap reapplies the layout, title and listeners on the same BaseDialog instance.
        // Cancel only dismisses; confirm dismisses and starts the delete.
        ll_del.setOnClickListener {
            dialog_center!!
                    .contentView(R.layout.dialog_center)
                    .canceledOnTouchOutside(true)
                    .show()

            dialog_center!!.findViewById<TextView>(R.id.tv_title).text = resources.getString(R.string.confirmation_of_no_edu)
            dialog_center!!.findViewById<TextView>(R.id.tv_confirm).setOnClickListener {
                dialog_center!!.dismiss()
                // isDel is set with the delete so that onBackPressed no longer tries to save the
                // display switch for a record being removed.
                isLoading=2
                isDel=true
                mPresenter.delEdu(education_id)
            }
            dialog_center!!.findViewById<TextView>(R.id.tv_cancel).setOnClickListener { dialog_center!!.dismiss() }
        }

        // Initializes the switch from mShowHome, whose default is "yes".
        showHome.isChecked = mShowHome == "yes"
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only OK results are handled. Code 1 comes from the school search and code 2 from the
        // major picker, both started in add mode. Each returns a display name plus an "id" extra,
        // which is kept for the save request.
        if (resultCode == RESULT_OK){
            val extras = data!!.extras!!
            when(requestCode){
                1 -> {
                    school.text = extras.getString("schoolname")
                    mCollegeId = extras.getString("id")
                }
                2 -> {
                    major.text = extras.getString("majorName")
                    mMajorId = extras.getString("id")
                }
            }
        }
    }


    override fun injectComponent() {
        DaggerMainComponent.builder().activityComponent(activityComponent).mainModule(MainModule())
                .build().inject(this)
        // Hands the presenter this view after injection, so its callbacks (onSuccess, onError,
        // toLogin) reach this activity.
        mPresenter.mView = this
    }
    
    override fun onExtraBundleReceived(bundle: Bundle) {
        super.onExtraBundleReceived(bundle)
        // Any value other than "ADD" is treated as viewing an existing record.
        type = bundle.getString("type")
        if (type!="ADD"){//如果是修改，则显示接收到的数据
            education_id = bundle.getString("id")
            // In this mode no row click listeners are set, and the compound drawables are removed
            // below, so the fields stay read-only.
            save.visibility = View.GONE
            ll_del.visibility = View.VISIBLE
            rl_state.visibility = View.VISIBLE

            education.setCompoundDrawables(null, null, null, null)
            school.setCompoundDrawables(null, null, null, null)
            major.setCompoundDrawables(null, null, null, null)
            graduation_time.setCompoundDrawables(null, null, null, null)

            // Education and status arrive as codes and are turned into display text by
            // AppConstant. The id and code fields used for saving stay empty in this mode.
            education.text= AppConstant.getDegreeStr(bundle.getString("education"))
            school.text = bundle.getString("college")
            major.text = bundle.getString("major")
            graduation_time.text = bundle.getString("gradute")
            auth_stute.text= AppConstant.getStatusStr(bundle.getString("status"))
            mShowHome = bundle.getString("showhome")
            // Keeps the flag as received, so onBackPressed can compare it with the switch's
            // current state.
            isShowHome=mShowHome=="yes"

        }else{
            save.visibility = View.VISIBLE
            ll_del.visibility = View.GONE
            rl_state.visibility = View.GONE

            //学历选择
            rl_education.setOnClickListener {
                val picker = SinglePicker(this, mEducationName)
                picker.setOnItemPickListener { index, item ->
                    mEducation = mEducationStr[index]
                    education.text = item
                }
                picker.show()
            }

            //学校选择
            rl_school.setOnClickListener {
                val intent = Intent(this, SearchEduActivity::class.java)
                startActivityForResult(intent, 1)
            }

            //专业选择
            rl_major.setOnClickListener {
                val intent = Intent(this, SelectMajorActivity::class.java)
                startActivityForResult(intent, 2)
            }
            //毕业时间选择
            rl_graduation_time.setOnClickListener {
                val picker = CustomDatesPicker(this, CustomDatesPicker.ResultHandler { time ->
                    run {
                        // The picker reports a date and time separated by a space. Only the first
                        // word is kept, so "2020-06-30 00:00" becomes "2020-06-30", which is both
                        // shown and sent as mGradute.
                        val words = time.split(" ".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                        mGradute = words[0]
                        graduation_time.text = mGradute
                    }
                }, "1949-10-01 00:00", "2039-10-01 00:00")
                picker.setIsLoop(false)
                picker.show(mToday)
            }
        }
    }

    override fun onBackPressed() {
        // For example, a record received with "yes" whose switch the user unchecks gives false !=
        // true. That sends settingEdu instead of leaving, and onSuccess's case 3 then finishes.
        // While another request is running the press is ignored.
        if (type!="ADD"&&!isDel&&showHome.isChecked!=isShowHome){//如果是查看详情而且默认显示开关的状态有改动
            if (isLoading==0) {//如果当前活动没有在加载
                isLoading = 3
                mPresenter.settingEdu(education_id)
            }
        }else{
            super.onBackPressed()
        }
    }

}
