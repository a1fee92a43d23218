/*
 * Lets the user edit a signature and save it through UploadUserPresenter. initView fills the field
 * from the saved preference, and the save button sends the trimmed text to the presenter. On
 * success, onSubmitSuccess writes the same trimmed text back to preferences and returns it to the
 * caller under the extra "sign" with RESULT_OK.
 */
package com.jallero.laola.ui.activity

import android.app.Activity
import android.content.Intent
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.View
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
import kotlinx.android.synthetic.main.activity_introduction_myself.*

class SignActivity : AppMvpActivity<UploadUserPresenter>(), UploadUserView {
    override fun toLogin() {
        startActivity(Intent(this, LoginActivity::class.java))
    }


    override fun layoutId(): Int = R.layout.activity_introduction_myself


    override fun onSubmitSuccess() {
        AppPrefsUtils.putString("sp_user_sign", sign.text.toString().trim())
        val intent = Intent()
        intent.putExtra("sign", sign.text.toString().trim())
        setResult(Activity.RESULT_OK, intent)
        finish()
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
                // Only the fifth argument of changeData is set, so the request carries just the
                // trimmed signature, and the user id comes from the stored preference.
                mPresenter.doEdit(AppPrefsUtils.getString("sp_user_id"), Request.changeData(null, null, null, null, sign.text.toString().trim()))
            }
        })

        // The length filter caps the raw text, spaces included, while the counter below shows the
        // trimmed length.
        sign.filters = arrayOf(InputFilter.LengthFilter(1000))
        sign.setLongClickable(false);
        sign.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // For example, "  hi  " enables save and shows "2/1000", while text of only spaces
                // disables save.
                save.setEnabled(s!!.trim().length > 0)
                toast.setText(s.trim().length.toString() + "/1000")
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
        })
        // This runs after the watcher is attached, so loading the stored signature also updates
        // the counter and the save button state.
        sign.setText(AppPrefsUtils.getString("sp_user_sign"))
        sign.setSelection(sign.text.length);
    }

    override fun initData() {
    }

    override fun injectComponent() {
        DaggerMainComponent.builder().activityComponent(activityComponent).mainModule(MainModule()).build().inject(this)
        // Attaches this activity as the presenter's view so that onSubmitSuccess and toLogin are
        // called back here.
        mPresenter.setMView(this)
    }

    override fun onBackPressed() {
        CommonUtils.closeKeyBoard(this)
        finish()
        super.onBackPressed()
    }
}
