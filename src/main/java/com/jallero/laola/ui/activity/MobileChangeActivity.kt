/*
 * Lets the user replace their account phone number: they enter a phone and an SMS code, pick a
 * country prefix, confirm in a dialog, and the presenter makes the requests. The text watchers
 * keep the send-code and submit buttons in step with the two fields. mRegion holds the prefix
 * shared by the picker result, the SMS request and the change request. The presenter's outcomes
 * come back through the MobileChangeView callbacks as toasts, a finish or a move to login.
 */
package com.jallero.laola.ui.activity

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.TextView
import android.widget.Toast
import cn.teltenor.common.presenter.activity.AppMvpActivity
import com.jallero.laola.R
import com.jallero.laola.injection.component.DaggerMainComponent
import com.jallero.laola.injection.module.MainModule
import com.jallero.laola.presenter.MobileChangePresenter
import com.jallero.laola.presenter.view.MobileChangeView
import com.jallero.laola.ui.view.BaseDialog
import com.jallero.laola.ui.view.CenterTextView
import crossoverone.statuslib.StatusUtil
import kotlinx.android.synthetic.main.activity_mobile_change.*

class MobileChangeActivity : AppMvpActivity<MobileChangePresenter>(), MobileChangeView {
    // Defaults to "86" until the country picker returns; onActivityResult can replace it with the
    // picker's "code" extra, and both presenter calls force it non-null with !!.
    private var mRegion: String? = "86"
    private var dialog_toast:BaseDialog?=null
    // Opens LoginActivity without finishing this activity.
    override fun toLogin() {
        startActivity(Intent(this@MobileChangeActivity,LoginActivity::class.java))
    }

    override fun onSendSuccess() {
        Toast.makeText(this,"发送成功", Toast.LENGTH_SHORT).show()
    }

    // Finishing here returns the user to the previous screen once the number has changed.
    override fun onChangeSuccess() {
        Toast.makeText(this,"修改成功",Toast.LENGTH_SHORT).show()
        finish()
    }

    override fun initView() {
        StatusUtil.setUseStatusBarColor(this, 0, R.color.white)
        StatusUtil.setSystemStatus(this, true, true)
        // Created once here and reused by every showDg call.
        dialog_toast= BaseDialog(this)

        toolbar.setNavigationOnClickListener {
            finish()
        }
        phone.addTextChangedListener(object :TextWatcher{
            override fun afterTextChanged(s: Editable?) {
                // Submit needs both fields non-empty, while send-code needs only the phone; the
                // text is not trimmed here, so a phone of only spaces enables send-code.
                sumbit.isEnabled = phone.text.toString() != "" && code.text.toString() != ""
                send_code.isEnabled = phone.text.toString() != ""
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

        })
        // Repeats the phone watcher's logic so an edit to either field re-evaluates both buttons.
        code.addTextChangedListener(object :TextWatcher{
            override fun afterTextChanged(s: Editable?) {
                sumbit.isEnabled = phone.text.toString() != "" && code.text.toString() != ""
                send_code.isEnabled = phone.text.toString() != ""
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

        })
        send_code.setOnClickListener {
            // The trimmed check catches whitespace-only input that the watchers let through.
            if ("" == phone.text.toString().trim()) {
                Toast.makeText(this@MobileChangeActivity, "请输入手机号码", Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }

            // Runs before the SMS request is made, whatever that request later reports.
            send_code.sendVerifyCode()
            mPresenter.sendSmsByChangeTel(mRegion!!, phone.text.toString().trim())
        }

        // Request code 111 must match the check in onActivityResult.
        phone_location.setOnClickListener { this@MobileChangeActivity.startActivityForResult(Intent(this.applicationContext,CountryPhoneActivity::class.java), 111) }

        sumbit.setOnClickListener {
            showDg()
        }

    }


    override fun initData() {

    }

    override fun injectComponent() {
        // This fills mPresenter, and setMView then registers this activity as its view, so it must
        // run before any click can reach the presenter.
        DaggerMainComponent.builder().activityComponent(activityComponent).mainModule(MainModule()).build().inject(this@MobileChangeActivity)
        mPresenter.setMView(this)
    }

    override fun layoutId(): Int {
        return R.layout.activity_mobile_change
    }
    @SuppressLint("SetTextI18n") override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Other requests or cancelled picks leave mRegion unchanged; for example, a returned "44"
        // is shown as "+44".
        if (requestCode == 111 && resultCode == Activity.RESULT_OK) {
            mRegion = data!!.getStringExtra("code")
            phone_location!!.text = "+" + mRegion
        }
    }
    //显示弹窗
    fun showDg() {
        // The layout is set and the dialog shown before the findViewById lookups below; the
        // listeners are reattached on each call.
        dialog_toast!!.contentView(R.layout.dialog_bind)
                .canceledOnTouchOutside(true).show()
        dialog_toast!!.findViewById<TextView>(R.id.tv_title).text= "确认更改手机号？"
        dialog_toast!!.findViewById<CenterTextView>(R.id.tv_content).text= "更改手机号之后，登录将使用新的手机号"
        dialog_toast!!.findViewById<TextView>(R.id.tv_confirm).setOnClickListener(View.OnClickListener {
            dialog_toast!!.dismiss()
            // The dialog is dismissed first, then trimmed phone and code go to the presenter with
            // the current prefix.
            mPresenter.changeTel(mRegion!!,phone.text.toString().trim(),code.text.toString().trim())
        })
        dialog_toast!!.findViewById<TextView>(R.id.tv_cancel).setOnClickListener(View.OnClickListener {
            dialog_toast!!.dismiss()
        })
    }

    // Shows the failure message exactly as the presenter supplies it.
    override fun onSendFail(str: String) {
        Toast.makeText(this,str,Toast.LENGTH_SHORT).show()
    }

    override fun onChangeFail(str: String) {
        Toast.makeText(this,str,Toast.LENGTH_SHORT).show()
    }
}
