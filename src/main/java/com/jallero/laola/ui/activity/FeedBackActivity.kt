/*
 * Collects a feedback message of up to 250 characters, shows a live character count, and hands the
 * text to the injected FeedBackPresenter when submitted. The presenter reports back through the
 * FeedBackView callbacks, which either open the login screen or confirm success and close the
 * activity. Dagger injection must set mPresenter before its mView is pointed at this activity.
 */
package com.jallero.laola.ui.activity

import android.content.Intent
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.View
import android.widget.Toast

import cn.teltenor.common.presenter.activity.AppMvpActivity
import cn.teltenor.common.utils.CommonUtils

import com.jallero.laola.R
import com.jallero.laola.injection.component.DaggerMainComponent
import com.jallero.laola.injection.module.MainModule
import com.jallero.laola.presenter.FeedBackPresenter
import com.jallero.laola.presenter.view.FeedBackView

import crossoverone.statuslib.StatusUtil

import kotlinx.android.synthetic.main.activity_feedback.*

class FeedBackActivity : AppMvpActivity<FeedBackPresenter>(), FeedBackView {
    override fun injectComponent() {
        DaggerMainComponent.builder().activityComponent(activityComponent).mainModule(MainModule()).build().inject(this)
        // The presenter can only call toLogin or feedBcakSuccess once this back-reference is set,
        // so it has to follow inject.
        mPresenter.mView = this
    }

    override
    fun initView() {
        StatusUtil.setUseStatusBarColor(this, 0, R.color.common_white)
        StatusUtil.setSystemStatus(this, true, true)
        toolbar.setNavigationOnClickListener(object : View.OnClickListener {
            override
            fun onClick(view: View) {
                finish()
            }
        })
        // Input is hard-capped at 250 characters, which matches the denominator in the counter
        // text below.
        feedback.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(250))
        feedback.setLongClickable(false)
        feedback.addTextChangedListener(object : TextWatcher {
            override
            fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override
            fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override
            fun afterTextChanged(s: Editable?) {
                // Submit is enabled only when the text has a non-whitespace character, so "   "
                // leaves it disabled.
                submit.isEnabled = s!!.trim().length > 0
                // The counter counts trimmed characters, so "  hi " shows "2/250" even though five
                // characters are stored.
                toast.text = "" + feedback.getText().toString().trim().length + "/250"
            }
        })
        submit.setOnClickListener(object : View.OnClickListener {
            override
            fun onClick(view: View) {
                // The untrimmed text is sent, including any leading or trailing spaces.
                mPresenter.feedback(feedback.text.toString())

            }
        })
    }

    override fun toLogin() {
        startActivity(Intent(this, LoginActivity::class.java))
    }

    override fun feedBcakSuccess() {
        // On success the activity shows a short toast, hides the soft keyboard and then closes.
        Toast.makeText(this, "发送成功", Toast.LENGTH_SHORT).show()
        CommonUtils.closeKeyBoard(this@FeedBackActivity)
        finish()
    }

    override fun layoutId(): Int {
        return R.layout.activity_feedback
    }

    override fun initData() {
    }
}
