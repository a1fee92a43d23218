/*
 * Lets a user link a phone number to an account that arrived through a social sign-in. The
 * sns_token, username, avatar and gender come in the launch bundle, and the dialling code comes
 * back from CountryPhoneActivity under request code 111. A send-code tap asks the presenter to
 * look the phone number up. The presenter answers through toThridLogin or toBindRegist, which
 * record the path in type and request an SMS. The bind tap then uses type to pick between checkSms
 * and loginByOther, and the presenter's callbacks lead on to SetPwdActivity or MainActivity.
 */
package com.jallero.laola.ui.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher

import cn.teltenor.common.App
import cn.teltenor.common.presenter.activity.AppMvpActivity
import cn.teltenor.common.utils.CommonUtils
import cn.teltenor.common.utils.LogUtils

import com.jallero.laola.R
import com.jallero.laola.data.protocol.Request
import com.jallero.laola.injection.component.DaggerUserComponent
import com.jallero.laola.injection.module.UserModule
import com.jallero.laola.presenter.BindPhonePresenter
import com.jallero.laola.presenter.view.BindPhoneView
import com.jallero.laola.utils.UserPrefsUtils

import crossoverone.statuslib.StatusUtil

import kotlinx.android.synthetic.main.activity_bind_phone.*

import org.jetbrains.anko.bundleOf
import org.jetbrains.anko.toast

class BindPhoneActivity : AppMvpActivity<BindPhonePresenter>(), BindPhoneView {
    override fun initData() {

    }

    /**
     * Reads the phone and code fields at the moment of the call, so the next screen gets the
     * values the user entered. The bundle keys here differ from the ones read in
     * onExtraBundleReceived.
     */
    override fun toSetPwd() {
        LogUtils.e("saber test","sns_token == "+sns_token+" + username=="+username+ "   avatar=="+avatar+"  gender=="+gender)
         startActivity(SetPwdActivity::class.java, bundleOf("sns_tokens" to sns_token , "code" to code.text.toString(),"phone" to phone.text.toString() , "region" to region ,"usernames" to username,"avatars" to avatar,"genders" to gender))

    }

    /**
     * Clears the need-login flag and stores the returned user info before MainActivity starts.
     * finish() then removes this screen, so pressing back does not return to it.
     */
    override fun goMain(result: Request.UserInfo) {
        toast("绑定成功")
        App.setNeedLogin(false)
        CommonUtils.closeKeyBoard(this)
        UserPrefsUtils.putUserInfo(result)
        startActivity(Intent(this, MainActivity::class.java))
        finish()
    }

    /**
     * Sets type to 2, so a later bind tap goes through checkSms. The sendVerifyCode call on the
     * button runs after the SMS request is issued.
     */
    override fun toBindRegist() {
        type = 2
        mPresenter.sendSmsByRegist(region!!, phone.getText().toString())
        send_code.sendVerifyCode()

    }

    /**
     * Sets type to 1, the only value that makes the bind tap call loginByOther with the stored
     * sns_token.
     */
    override fun toThridLogin() {
        type = 1
        mPresenter.sendSmsByLogin(region!!, phone.getText().toString())
        send_code.sendVerifyCode()

    }
    /**
     * Holds the dialling code without "+". It stays "86" unless a result from CountryPhoneActivity
     * replaces it.
     */
    private var region: String? = "86"
    /**
     * Holds 0 until a presenter callback sets it, 1 for the third-party login path and 2 for
     * registration. Both 0 and 2 make the bind tap call checkSms.
     */
    private var type: Int? = 0
    private var sns_token: String? = ""
    private var username:String? = ""
    private var avatar: String? = ""
    private var gender: String? = ""
    override fun layoutId(): Int {
        return R.layout.activity_bind_phone
    }


    override fun injectComponent() {
        DaggerUserComponent.builder().activityComponent(activityComponent).userModule(UserModule()).build().inject(this)
        // The presenter needs this view reference before initData or any click runs, because its
        // results come back through the BindPhoneView methods.
        mPresenter.mView = this
    }

    override fun initView() {
        StatusUtil.setUseStatusBarColor(this, 0, R.color.white)
        StatusUtil.setSystemStatus(this, true, true)
        toolbar.setNavigationOnClickListener { onBackPressed() }
        phone_location.setOnClickListener {
            startActivityForResult(Intent(applicationContext, CountryPhoneActivity::class.java), 111) }
        phone.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            // Both watchers work out the same state from both fields. For example, a phone of
            // "13800000000" with an empty code enables send_code and disables bind.
            override fun afterTextChanged(s: Editable?) {
                bind.setEnabled(phone.getText().toString() != "" && code.text.toString() != "")
                send_code.setEnabled(phone.getText().toString() != "")
            }
        })
        code.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                bind.setEnabled(phone.getText().toString() != "" && code.text.toString() != "")
                send_code.setEnabled(phone.getText().toString() != "")
            }
        })
        send_code.setOnClickListener {
            if ("" == phone.getText().toString()) {
                toast("请输入手机号码")
                return@setOnClickListener
            }
            // Each tap looks the number up again, so a later tap, or one for an edited number,
            // sets type anew and sends a fresh code.
            mPresenter.iSRegister(phone.getText().toString())

        }
        bind.setOnClickListener {
            // For example, with type 2 the bind tap calls checkSms, and with type 1 it calls
            // loginByOther.
            if (type == null || type != 1) {
                mPresenter.checkSms(region!!, phone.text.toString(), code.text.toString())
            } else {
                mPresenter.loginByOther(region!!, phone.text.toString(), code.text.toString(),sns_token!!)
            }
        }
    }

    override fun onExtraBundleReceived(bundle: Bundle) {
        super.onExtraBundleReceived(bundle)
        // Each value is overwritten from the bundle, and a key that is missing leaves the field
        // null.
        sns_token = bundle.getString("sns_token")
        username = bundle.getString("username")
        avatar = bundle.getString("avatar")
        gender = bundle.getString("gender")

    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled picker, or any other request code, leaves region and the label unchanged. A
        // returned code of "44" shows "+44".
        if (resultCode == Activity.RESULT_OK && requestCode == 111) {
            LogUtils.e("Register", "saber test 接受区号成功data ==" + data!!.getStringExtra("code"))
            region = data.getStringExtra("code")
            phone_location.setText("+"+region)
        }
    }
}
