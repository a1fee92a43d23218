/*
 * Lets the user type a label and hands it back, trimmed, to the activity that opened this page.
 * The text watcher keeps the sure button enabled only while the trimmed input is non-empty. A
 * press on sure returns the text under the "label" extra with RESULT_OK. The Back key and a
 * reported keyboard hide both finish the page without setting a result.
 */
package com.jallero.laola.ui.activity

import android.app.Activity
import android.content.Intent
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent

import cn.teltenor.common.presenter.activity.AppActivity
import cn.teltenor.common.utils.CommonUtils

import com.jallero.laola.R
import com.jallero.laola.utlis.SoftKeyBoardListener

import kotlinx.android.synthetic.main.activity_label_add.*

class LabelAddActivity : AppActivity() {

    override fun initData() {
        // The returned value is trimmed, so "  home " comes back as "home"; the field is cleared
        // before finish.
        sure.setOnClickListener {
            val intent = Intent()
            val s = et_label.text.toString()
            intent.putExtra("label", s.trim())
            setResult(Activity.RESULT_OK, intent)
            et_label.setText("")
            finish()
        }
        CommonUtils.openKeyBoard(et_label)
        // Tapping the background closes the keyboard, and keyBoardHide in initView then finishes
        // the page if the listener reports the hide.
        ll_main.setOnClickListener { CommonUtils.closeKeyBoard(this@LabelAddActivity) }
    }

    override fun initView() {
        et_label.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence?, start: Int, count: Int, after: Int) {

            }
            override fun onTextChanged(charSequence: CharSequence?, start: Int, before: Int, count: Int) {

            }
            override fun afterTextChanged(editable: Editable?) {
                // Whitespace-only input counts as empty: "   " trims to length 0 and disables
                // sure.
                val length = editable!!.trim().length
                sure.isEnabled = length > 0
            }
        })
        // 软键盘收起时关闭页面
        SoftKeyBoardListener.setListener(this@LabelAddActivity, object : SoftKeyBoardListener.OnSoftKeyBoardChangeListener {
            override fun keyBoardShow(height: Int) {
            }

            // No setResult happens on this path, so the caller gets the default RESULT_CANCELED.
            override fun keyBoardHide(height: Int) {
                finish()
            }
        })
    }

    override fun layoutId(): Int {
        return R.layout.activity_label_add
    }

    // Back is consumed here, before normal key handling, on both press and release, and closes the
    // page without a result.
    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        when (event.keyCode) {
            KeyEvent.KEYCODE_BACK ->{
                finish()
                return true
            }
        }
        return super.dispatchKeyEvent(event)
    }
}
