/*
 * Runs the phone-number registration screen. It reads the dialing code, phone number, SMS code and
 * password from the layout, and enables the send-code and register buttons from those fields.
 * Checks go to RegisterPresenter, and the RegisterView overrides are callbacks through which the
 * presenter moves the flow on. toSendSms requests an SMS, toFillUserInfo moves on to
 * UserInfoFillActivity with the collected values, and showNotice shows an error alert.
 * injectComponent has to set mPresenter.mView before those callbacks can reach this activity. The
 * field region is shared by every step and defaults to "86" until the country picker returns
 * another code.
 */
package com.jallero.laola.ui.activity

import android.annotation.SuppressLint
import android.content.Intent
import android.support.v7.widget.Toolbar
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import cn.teltenor.common.presenter.activity.AppMvpActivity
import cn.teltenor.common.utils.AlerterUtils
import cn.teltenor.common.utils.CommonUtils
import cn.teltenor.common.utils.LogUtils

import com.jallero.laola.R
import com.jallero.laola.injection.component.DaggerUserComponent
import com.jallero.laola.injection.module.UserModule
import com.jallero.laola.presenter.RegisterPresenter
import com.jallero.laola.presenter.view.RegisterView
import com.jallero.laola.ui.view.ClearEditText
import com.jallero.laola.ui.view.CountdownButton

import crossoverone.statuslib.StatusUtil

import org.jetbrains.anko.bundleOf

class RegisterActivity : AppMvpActivity<RegisterPresenter>(), RegisterView {
    /**
     * The dialing code is kept without the "+" sign and goes to the presenter and to the next
     * screen. Only a successful picker result replaces it; for example "44" becomes region "44"
     * and the label reads "+44".
     */
    private  var region: String? = "86"

    override fun showNotice(result: String) {
        AlerterUtils.error(this@RegisterActivity, "消息通知", result);
    }

    /**
     * The phone field is read when this callback runs, so the SMS goes to whatever number the
     * field holds at that moment, combined with the current region.
     */
    override fun toSendSms() {
        mPresenter.sendSms(region!!, findViewById<ClearEditText>(R.id.phone).text.toString())
    }

    /**
     * The four values are passed under the keys region, phone, code and pwd. Calling finish()
     * removes this screen, so going back from the next one does not return here.
     */
    override fun toFillUserInfo() {
        startActivity(UserInfoFillActivity::class.java, bundleOf("region" to region!!, "phone" to findViewById<ClearEditText>(R.id.phone).text.toString(), "code" to findViewById<EditText>(R.id.code).text.toString(), "pwd" to findViewById<EditText>(R.id.pwd).text.toString()))
        finish()

    }

    override fun initView() {

        StatusUtil.setUseStatusBarColor(this@RegisterActivity, 0x0000, R.color.white);
        StatusUtil.setSystemStatus(this@RegisterActivity, true, true);
        // The layout is shared with the password-change screen, so the title, button text,
        // password label and hint are replaced with registration strings.
        findViewById<TextView>(R.id.titleName).text = resources.getString(R.string.register)
        findViewById<TextView>(R.id.ok).text = resources.getString(R.string.register)
        findViewById<TextView>(R.id.pwd_new).text = resources.getString(R.string.pwd)
        findViewById<EditText>(R.id.pwd).hint = resources.getString(R.string.input_pwd)

        // Toolbar navigation opens LoginActivity explicitly instead of only closing this screen.
        findViewById<Toolbar>(R.id.toolbar).setNavigationOnClickListener { startActivity(Intent(this@RegisterActivity, LoginActivity::class.java)); finish() }
        findViewById<TextView>(R.id.phone_location).setOnClickListener {
            var intent = Intent(applicationContext, CountryPhoneActivity::class.java)
            // The request code 111 must match the check in onActivityResult, or the chosen dialing
            // code is ignored.
            startActivityForResult(intent, 111)
        }

        findViewById<ClearEditText>(R.id.phone).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // send_code is enabled whenever the phone field is non-empty. The register button
                // needs all three fields non-empty. The text is not trimmed, so a lone space
                // counts as input.
                findViewById<CountdownButton>(R.id.send_code).isEnabled = findViewById<ClearEditText>(R.id.phone).text.toString() != ""
                findViewById<TextView>(R.id.ok).isEnabled = findViewById<ClearEditText>(R.id.phone).text.toString() != ""
                        && findViewById<EditText>(R.id.code).text.toString() != ""
                        && findViewById<EditText>(R.id.pwd).text.toString() != ""
                findViewById<CountdownButton>(R.id.send_code).isEnabled = findViewById<ClearEditText>(R.id.phone).text.toString() != ""

            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
        })

        // The code and password watchers recompute the same three-field condition, so the register
        // button follows whichever field was edited last.
        findViewById<EditText>(R.id.code).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                findViewById<TextView>(R.id.ok).isEnabled = findViewById<ClearEditText>(R.id.phone).text.toString() != ""
                        && findViewById<EditText>(R.id.code).text.toString() != ""
                        && findViewById<EditText>(R.id.pwd).text.toString() != ""
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
        })

        findViewById<EditText>(R.id.pwd).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                findViewById<TextView>(R.id.ok).isEnabled = findViewById<ClearEditText>(R.id.phone).text.toString() != ""
                        && findViewById<EditText>(R.id.code).text.toString() != ""
                        && findViewById<EditText>(R.id.pwd).text.toString() != ""
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
        })

        findViewById<TextView>(R.id.ok).setOnClickListener {

            // The password is trimmed and then compared with > 7, so it needs at least eight
            // characters. "abc12345" passes, but " abc1234 " trims to seven characters and shows
            // the toast.
            if (findViewById<EditText>(R.id.pwd).text.toString().trim().length > 7) {
                mPresenter.checkSms(region!!, findViewById<ClearEditText>(R.id.phone).text.toString(), findViewById<EditText>(R.id.code).text.toString())
            } else {
                Toast.makeText(this@RegisterActivity, "密码长度不够", Toast.LENGTH_SHORT).show()
            }
        }
        findViewById<CountdownButton>(R.id.send_code).setOnClickListener {

            // The empty-phone check is repeated on click, even though the watcher already disables
            // the button when the field is empty.
            if ("" == findViewById<ClearEditText>(R.id.phone).text.toString()) {
                Toast.makeText(this@RegisterActivity, "请输入手机号码", Toast.LENGTH_SHORT).show()
            } else {
                // The countdown starts before the presenter call, whatever its outcome. iSRegister
                // receives only the phone number, not region.
                findViewById<CountdownButton>(R.id.send_code).sendVerifyCode()
                mPresenter.iSRegister(findViewById<ClearEditText>(R.id.phone).text.toString())
            }
        }


        // The eye's selected state tracks whether the password is shown, and it starts hidden.
        findViewById<ImageView>(R.id.eye).isSelected = false
        findViewById<ImageView>(R.id.eye).setOnClickListener {
            if (findViewById<ImageView>(R.id.eye).isSelected) {
                findViewById<ImageView>(R.id.eye).isSelected = false
                // setSelection puts the cursor back at the end of the text after the input type
                // changes.
                findViewById<EditText>(R.id.pwd).inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
                findViewById<EditText>(R.id.pwd).setSelection(findViewById<EditText>(R.id.pwd).text.length)
            } else {
                findViewById<ImageView>(R.id.eye).isSelected = true
                findViewById<EditText>(R.id.pwd).inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
                findViewById<EditText>(R.id.pwd).setSelection(findViewById<EditText>(R.id.pwd).text.length)
            }
        }
    }

    override fun injectComponent() {
        // This must run before the presenter is used, because it supplies mPresenter and points
        // its mView at this activity.
        DaggerUserComponent.builder().activityComponent(activityComponent).userModule(UserModule()).build().inject(this)
        mPresenter.mView = this
    }

    override fun initData() {
    }

    override fun layoutId(): Int {
        return R.layout.activity_pwd_change
    }

    @SuppressLint("SetTextI18n")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled pick or a different request code leaves region and the label unchanged.
        if (requestCode == 111 && resultCode == RESULT_OK) {
            LogUtils.e("Register", "saber test 接受区号成功data ==" + data!!.getStringExtra("code"))
            region = data.getStringExtra("code")
            findViewById<TextView>(R.id.phone_location).text = "+" + region
        }
    }

    override fun onBackPressed() {
        // The keyboard is closed first, and then LoginActivity is opened, the same exit the
        // toolbar's navigation button uses.
        CommonUtils.closeKeyBoard(this)
        startActivity(Intent(this, LoginActivity::class.java))
        finish()
        super.onBackPressed()
    }
}
