/*
 * Runs a screen for changing or resetting a password by phone: the user picks a calling code,
 * enters a phone number, requests an SMS code, types a new password and submits. Text watchers
 * enable the submit and send-code buttons only while their fields have text. Clicks pass the
 * region and the trimmed field values to the presenter. The presenter answers through the view
 * callbacks, which show toasts and close the screen after a successful change.
 */
package com.jallero.laola.ui.activity

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.view.View
import android.widget.Toast

import cn.teltenor.common.presenter.activity.AppMvpActivity

import com.jallero.laola.R
import com.jallero.laola.injection.component.DaggerMainComponent
import com.jallero.laola.injection.module.MainModule
import com.jallero.laola.presenter.PwdChangePresenter
import com.jallero.laola.presenter.view.PwdChangeView

import crossoverone.statuslib.StatusUtil

import kotlinx.android.synthetic.main.activity_pwd_change.*

class PwdChangeActivity : AppMvpActivity<PwdChangePresenter>(), PwdChangeView {
    // Calling code sent with both requests; it starts as "86" and is replaced only by a successful
    // pick in onActivityResult.
    private var mRegion: String? = "86"
    override fun layoutId(): Int {
        return R.layout.activity_pwd_change
    }

    override fun initView() {
        StatusUtil.setUseStatusBarColor(this, 0, R.color.common_white)
        StatusUtil.setSystemStatus(this, true, true)



        toolbar.setNavigationOnClickListener { finish() }

        phone.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            // All three watchers run the same three-field check, so ok reflects every field
            // whichever one changed; send_code depends only on the phone. The checks use untrimmed
            // text, so a field holding only spaces counts as filled.
            override fun afterTextChanged(s: Editable?) {
                ok.isEnabled =
                    phone.text.toString() != "" && code.text.toString() != "" && pwd.text.toString() != ""
                send_code.isEnabled = phone.text.toString() != ""
            }
        })
        code.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                ok.isEnabled =
                    phone.text.toString() != "" && code.text.toString() != "" && pwd.text.toString() != ""
            }
        })

        pwd.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                ok.isEnabled =
                    phone.text.toString() != "" && code.text.toString() != "" && pwd.text.toString() != ""
            }
        })

        // An empty phone shows a toast and returns before anything is sent; otherwise the button's
        // own sendVerifyCode runs first, then the presenter request.
        send_code.setOnClickListener(View.OnClickListener {
            if ("" == phone.text.toString()) {
                val toast = Toast.makeText(this, "请输入手机号码", Toast.LENGTH_SHORT)
                toast.show()
                return@OnClickListener
            }
            send_code.sendVerifyCode()
            mPresenter.sendSmsByChangePwd(mRegion!!, phone.text.toString().trim())

        })
        // Pick the country calling code; the result arrives in onActivityResult
        phone_location.setOnClickListener {
            startActivityForResult(Intent(applicationContext, CountryPhoneActivity::class.java), 111)
        }
        ok.setOnClickListener {
            val pwdString = pwd.text.toString()
            // The trimmed password must be at least 8 characters: "abc1234" (7) shows the toast,
            // while "abc12345" is sent.
            if (pwdString.trim().length > 7) {
                mPresenter.changePwd(mRegion!!, phone.text.toString().trim(), code.text.toString().trim(), pwd.text.toString().trim())
            } else {
                val toast = Toast.makeText(this, "密码长度不够", Toast.LENGTH_SHORT)
                toast.show()
            }
        }
        // The eye starts unselected with the password hidden. Each click flips both the selection
        // and the input type, then moves the cursor back to the end of the text.
        eye.isSelected = false
        eye.setOnClickListener {
            if (eye.isSelected) {
                eye.isSelected = false
                pwd.inputType =
                        InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
                pwd.setSelection(pwd.text.length)
            } else {
                eye.isSelected = true
                pwd.inputType =
                        InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
                pwd.setSelection(pwd.text.length)
            }
        }

    }

    override fun initData() {
    }

    // Opens the login screen without finishing this one.
    override fun toLogin() {
        val intent = Intent(this, LoginActivity::class.java)
        startActivity(intent)
    }

    override fun injectComponent() {
        DaggerMainComponent.builder().activityComponent(activityComponent).mainModule(MainModule()).build().inject(this)
        // Attaches this activity as the presenter's view, so the presenter's results reach the
        // callbacks below.
        mPresenter.mView = this
    }

    @SuppressLint("SetTextI18n")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only request 111 with RESULT_OK is handled, so a cancelled pick keeps the previous
        // region and label; a picked "86" shows as "+86".
        if (requestCode == 111 && resultCode == Activity.RESULT_OK) {
            mRegion = data!!.getStringExtra("code")
            phone_location.text = "+" + mRegion
        }
    }

    override fun onSendSuccess() {
        val toast = Toast.makeText(this, "发送成功", Toast.LENGTH_SHORT)
        toast.show()
    }

    override fun onChangeSuccess() {
        val toast = Toast.makeText(this, "修改成功", Toast.LENGTH_SHORT)
        toast.show()
        finish()
    }

    override fun onExtraBundleReceived(bundle: Bundle) {
        super.onExtraBundleReceived(bundle)
        // A "type" of "forget" selects the forgot-password title; any other value, or no value,
        // shows the change-password title.
        if (bundle.getString("type") == "forget") {
            titleName.text = resources.getString(R.string.pwd_forget)
        } else {
            titleName.text = resources.getString(R.string.change_pwd)
        }
    }

    // Failure callbacks show the presenter's message and leave the screen open so the user can try
    // again.
    override fun onSendFail(str: String) {
        val toast = Toast.makeText(this, str, Toast.LENGTH_SHORT)
        toast.show()
    }

    override fun onChangeFail(str: String) {
        val toast = Toast.makeText(this, str, Toast.LENGTH_SHORT)
        toast.show()
    }
}
