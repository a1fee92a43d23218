/*
 * Runs the email-based school verification screen. It reads the education id from the launch
 * bundle, turns the end of a hint line into a tappable link to manual verification, and enables
 * submit only when the email field holds non-blank text. Submit passes the id and trimmed email to
 * the presenter. The presenter calls back authSuccess, which opens the result screen and closes
 * this one, or toLogin.
 */
package com.jallero.laola.ui.activity

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.TextWatcher
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.text.style.UnderlineSpan
import android.view.View

import cn.teltenor.common.presenter.activity.AppMvpActivity

import com.jallero.laola.R
import com.jallero.laola.data.protocol.Request
import com.jallero.laola.injection.component.DaggerMainComponent
import com.jallero.laola.injection.module.MainModule
import com.jallero.laola.presenter.SchoolAuthPresenter
import com.jallero.laola.presenter.view.SchoolAuthView

import crossoverone.statuslib.StatusUtil

import kotlinx.android.synthetic.main.activity_school_auth.*

import org.jetbrains.anko.bundleOf

//"学校认证"
class SchoolAuthActivity : AppMvpActivity<SchoolAuthPresenter>(), SchoolAuthView{
    override fun toLogin() {
        startActivity(Intent(this, LoginActivity::class.java))
    }

    /**
     * Tapping the span sends education_id under the key "eid", as it stands at tap time, to the
     * manual verification activity.
     */
    inner class MyClickableSpan : ClickableSpan() {
        override fun updateDrawState(ds: TextPaint) {
            //没有下划线,不设置的话span的样式会默认下划线
            ds.isUnderlineText = false
        }

        override fun onClick(widget: View) {
            startActivity(SchoolAuthByArtificialActivity::class.java, bundleOf("eid" to education_id))
        }
    }
    /**
     * Forwards the auth type and message to the result screen. The finish() afterwards keeps Back
     * from returning to this form.
     */
    override fun authSuccess(auth : Request.AuthModel) {
        startActivity(SchoolAuthResultActivity::class.java, bundleOf("type" to auth.type, "msg" to auth.msg))
        finish()
    }
    /**
     * Filled from the "id" bundle entry. It is used both by submit and by the manual-verification
     * link.
     */
    private var education_id = ""

    override fun initView() {
        StatusUtil.setUseStatusBarColor(this, 0, R.color.common_white)
        StatusUtil.setSystemStatus(this, true, true)
        toolbar.setNavigationOnClickListener { finish() }
        val span = SpannableString("4. 推荐使用校园邮箱验证. 若无校园邮箱, 可以点此申请人工认证.")
        val patternWeb = UnderlineSpan()
        val patternWeb2 = ForegroundColorSpan(Color.parseColor("#66a3ff"))
        val myclickablespan = MyClickableSpan()
        // Styles from index 27 up to, but not including, the last character, so the trailing
        // period stays plain. The same range is used for colour, underline and click, so all three
        // must change together.
        span.setSpan(patternWeb2, 27, span.length - 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        span.setSpan(patternWeb, 27, span.length - 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        span.setSpan(myclickablespan, 27, span.length - 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        text.movementMethod = LinkMovementMethod.getInstance()//必须有这个方法，点击不会有效果
        text.text  = span

    }

    override fun injectComponent() {
        DaggerMainComponent.builder().activityComponent(activityComponent).mainModule(MainModule()).build().inject(this)
        // Sets this activity as the presenter's view once injection has provided mPresenter, so
        // the presenter's callbacks reach authSuccess and toLogin.
        mPresenter.mView = this
    }

    override fun initData() {
        // Caps the email at 250 characters and turns off long-click, which blocks the paste menu.
        email.filters = arrayOf(InputFilter.LengthFilter(250))
        email.isLongClickable = false
        email.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // Trims before the check, so input like "   " keeps submit disabled.
                sumbit.isEnabled = s!!.trim().isNotEmpty()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

        })
        sumbit.setOnClickListener {
            mPresenter.authEdu(education_id, email.text.toString().trim())
        }
    }

    override fun onExtraBundleReceived(bundle: Bundle) {
        super.onExtraBundleReceived(bundle)
        // The id arrives under "id" but is sent onward as "eid" by the link.
        education_id = bundle.getString("id")
    }

    override fun layoutId(): Int {
        return R.layout.activity_school_auth
    }
}
