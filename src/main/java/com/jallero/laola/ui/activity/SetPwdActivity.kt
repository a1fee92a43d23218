/*
 * Asks for a new password and passes it on, along with the extras this screen received, to
 * UserInfoFillActivity. A text watcher enables the confirm button once the field is not empty. The
 * click handler checks the length before moving on. The eye button switches the field between
 * hidden and visible text.
 */
package com.jallero.laola.ui.activity

import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher

import cn.teltenor.common.presenter.activity.AppActivity
import cn.teltenor.common.utils.LogUtils

import com.jallero.laola.R

import crossoverone.statuslib.StatusUtil

import kotlinx.android.synthetic.main.activity_setpwd.*

import org.jetbrains.anko.bundleOf
import org.jetbrains.anko.toast

class SetPwdActivity : AppActivity() {
    private var sns_token: String? = ""
    private var code: String? = ""
    private var phone: String? = ""
    private var region: String? = ""

    private var username: String? = ""
    private var avatar: String? = ""
    private var gender: String? = ""

    /**
     * "sns_tokens", "usernames", "avatars" and "genders" are read here but forwarded under the
     * singular keys "sns_token", "username", "avatar" and "gender".
     */
    override fun onExtraBundleReceived(bundle: Bundle) {
        super.onExtraBundleReceived(bundle)
        sns_token = bundle.getString("sns_tokens")
        username = bundle.getString("usernames")
        avatar = bundle.getString("avatars")
        gender = bundle.getString("genders")

        code = bundle.getString("code")
        phone = bundle.getString("phone")

        region = bundle.getString("region")
    }

    override fun layoutId(): Int {
        return R.layout.activity_setpwd
    }

    override fun initView() {
        StatusUtil.setUseStatusBarColor(this, Color.TRANSPARENT, R.color.white)
        StatusUtil.setSystemStatus(this, true, true)
        toolbar.setNavigationOnClickListener { finish() }

        pwd.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // Enables the button for any non-empty text; the length rule is checked only on
                // click.
                bind.isEnabled = pwd.text.toString() != ""
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }
        })
        bind.setOnClickListener {
            var  temp_pwd= pwd.text.toString();

            // The text must have at least 8 characters after trimming. "abc1234" shows the toast,
            // while "  abcdefgh" passes and is forwarded with its spaces kept.
            if (temp_pwd.trim().length>7){
                LogUtils.e("saber test", "username=="+username+ "   avatar=="+avatar + "  gender=="+ gender  )
                // region, phone and code must all be present in the received bundle, or the !!
                // throws a NullPointerException before navigation.
                startActivity(UserInfoFillActivity::class.java, bundleOf("sns_token" to sns_token,"username" to username,"avatar" to avatar ,"gender" to gender , "region" to region!! ,"phone" to phone!!,"code" to code!!,"pwd" to pwd.text.toString()))
                finish()
            }else{
                toast("密码长度不够")
            }

        }
        // Starts hidden, matching the password input type that the first click restores against.
        eye.isSelected = false
        eye.setOnClickListener {
            if (eye.isSelected) {
                eye.isSelected = false
                pwd.inputType = InputType.TYPE_TEXT_VARIATION_PASSWORD or InputType.TYPE_CLASS_TEXT
                // Moves the cursor to the end of the text after the input type changes.
                pwd.setSelection(pwd.text.length)
            } else {
                eye.isSelected = true
                pwd.inputType = InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD or InputType.TYPE_CLASS_TEXT
                pwd.setSelection(pwd.text.length)
            }
        }
    }

    /**
     * Nothing to load; all data comes from the received bundle.
     */
    override fun initData() {

    }
}
