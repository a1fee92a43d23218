/*
 * Lets the user edit their nickname: the field is filled from the stored name, capped by a
 * weighted length filter, and saved through the injected presenter. Tapping save rejects empty
 * text or text containing @, #, Ψ or a space, then calls doEdit with the stored user id. On
 * success, onSubmitSuccess writes the name back to preferences and returns it to the caller as the
 * "username" result extra.
 */
package com.jallero.laola.ui.activity

import android.app.Activity
import android.content.Intent
import android.text.Editable
import android.text.InputFilter
import android.text.Spanned
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.widget.Toast
import cn.teltenor.common.presenter.activity.AppMvpActivity
import cn.teltenor.common.utils.CommonUtils
import com.kotlin.common.utils.AppPrefsUtils
import com.jallero.laola.R
import com.jallero.laola.data.protocol.Request
import com.jallero.laola.injection.component.DaggerMainComponent
import com.jallero.laola.injection.module.MainModule
import com.jallero.laola.presenter.UploadUserPresenter
import com.jallero.laola.presenter.view.UploadUserView
import crossoverone.statuslib.StatusUtil
import kotlinx.android.synthetic.main.activity_nickname.*
import java.util.regex.Pattern

class NickNameActivity : AppMvpActivity<UploadUserPresenter>(), UploadUserView {
    /**
     * The name is read from the field again rather than kept from the save tap, so whatever the
     * field holds when the presenter reports success is what gets stored and returned.
     */
    override fun onSubmitSuccess() {
        AppPrefsUtils.putString("sp_user_name", nickname.text.toString().trim())
        val intent = Intent()
        intent.putExtra("username", nickname.text.toString().trim())
        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    override fun toLogin() {
        startActivity(Intent(this, LoginActivity::class.java))
    }

    override fun initView() {
        StatusUtil.setUseStatusBarColor(this, 0, R.color.white)
        StatusUtil.setSystemStatus(this, true, true)
        toolbar.setNavigationOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                onBackPressed()
            }
        })
        save.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                if (TextUtils.isEmpty(nickname.text.toString().trim())) {
                    Toast.makeText(this@NickNameActivity, "昵称不能为空", Toast.LENGTH_SHORT)
                        .show()
                    return
                }
                // These checks run on the untrimmed text, so a leading or trailing space is
                // rejected here even though the empty check above trimmed it.
                if (nickname.text.toString().contains("@") || nickname.text.toString()
                        .contains("#") || nickname.text.toString().contains(
                        "\u03a8"
                    ) || nickname.text.toString().contains(" ")
                ) {
                    Toast.makeText(this@NickNameActivity, "昵称不可包含空格@#Ψ等特殊字符，请修改", Toast.LENGTH_SHORT)
                        .show()
                    return
                }
                // Only the nickname is set in the change request; the other four arguments are
                // passed as null.
                mPresenter.doEdit(
                    AppPrefsUtils.getString("sp_user_id"),
                    Request.changeData(
                        nickname.text.toString().trim(), null, null, null, null
                    )
                )
            }
        })
        val filter = NameLengthFilter(24)
        // This replaces any filters set on the field in the layout with this single one.
        nickname.setFilters(arrayOf<InputFilter>(filter))
        nickname.setLongClickable(false)
        nickname.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                save.setEnabled(s!!.trim().isNotEmpty())
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

        })
        // The text is set after the watcher is attached, so the save button's enabled state is
        // also worked out for the prefilled name.
        nickname.setText(AppPrefsUtils.getString("sp_user_name"))
        nickname.setSelection(nickname.text.length)
    }

    override fun initData() {
    }

    override fun layoutId(): Int = R.layout.activity_nickname
    override fun injectComponent() {
        DaggerMainComponent.builder().activityComponent(activityComponent)
            .mainModule(MainModule()).build().inject(this)
        // This must come after inject, which supplies mPresenter; the presenter reports results
        // such as onSubmitSuccess through mView.
        mPresenter.mView = this
    }

    override fun onBackPressed() {
        CommonUtils.closeKeyBoard(this)
        finish()
        super.onBackPressed();
    }

    /**
     * Text is weighed in MAX_EN units: one per character, plus one more for each character
     * matching regEx. With 24, the limit is 24 Latin letters or digits, or 12 matching characters.
     */
    private inner class NameLengthFilter(i: Int) : InputFilter {
        internal var MAX_EN: Int = 0// 最大英文/数字长度 一个汉字算两个字母
        internal var regEx = "[\\u4e00-\\u9fa5]"// unicode 编码，判断是否为汉字

        init {
            MAX_EN = i
        }

        override fun filter(
            source: CharSequence,
            start: Int,
            end: Int,
            dest: Spanned,
            dstart: Int,
            dend: Int
        ): CharSequence {
            val destLen = dest.toString().length + getChineseCount(dest.toString())
            val sourceLen = source.toString().length + getChineseCount(source.toString())
            if ((destLen + sourceLen) > MAX_EN) {
                // dindex is the space left. With 22 units used and "中文" pasted (4 units), dindex
                // starts at 2, so 中 is kept and the loop ends, and only "中" is inserted. If 1 unit
                // is left and the next character is a matching one, it is dropped and dindex goes
                // to -1, which ends the loop. If the field is already over the limit, the loop
                // never runs and "" blocks the input.
                var dindex = MAX_EN - destLen
                var sindex = 0
                var str = ""
                while (dindex > 0) {
                    val tempStr = source[sindex]
                    if (isChinest("" + tempStr)) {
                        if (dindex >= 2) {
                            str += tempStr
                        }
                        dindex -= 2
                    } else {
                        str += tempStr
                        dindex--
                    }
                    sindex++
                }
                return str
            }
            // Returning source itself accepts the input as typed.
            return source
        }

        /**
         * 中文字符数量
         */
        private fun getChineseCount(str: String): Int {
            var count = 0

            val pattern = Pattern.compile(regEx)
            val matcher = pattern.matcher(str)
            while (matcher.find()) {
                // The pattern has no groups, so groupCount is 0 and each match adds exactly one.
                val temp = matcher.groupCount()
                for (i in 0..temp) {
                    count++
                }
            }
            return count
        }

        private fun isChinest(source: String): Boolean {
            return Pattern.matches(regEx, source)
        }
    }
}
