/*
 * Shows the outcome of a school verification using the type and message passed in the bundle. A
 * type of "ok" shows the approved state; any other value, including null, shows the pending-review
 * state. Both the toolbar back arrow and the finish button return to SchoolListActivity with
 * FLAG_ACTIVITY_CLEAR_TOP. That clears any activities stacked above an existing instance of it.
 */
package com.jallero.laola.ui.activity

import android.content.Intent
import android.os.Bundle

import cn.teltenor.common.presenter.activity.AppActivity

import com.jallero.laola.R

import crossoverone.statuslib.StatusUtil

import kotlinx.android.synthetic.main.activity_school_auth_result.*

class SchoolAuthResultActivity :AppActivity(){
    var isFrist = false
    var type: String? = ""
    var msg: String? = ""
    // Reads type and msg, so onExtraBundleReceived must fill them first. Otherwise the empty
    // defaults select the pending branch.
    override fun initView() {
        StatusUtil.setUseStatusBarColor(this, 0, R.color.common_white)
        StatusUtil.setSystemStatus(this, true, true)
        toolbar.setNavigationOnClickListener {
            val intent = Intent()
            intent.setClass(this, SchoolListActivity::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
            startActivity(intent)
            finish()
        }
        finish.setOnClickListener {
            val intent = Intent()
            intent.setClass(this, SchoolListActivity::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
            startActivity(intent)
            finish()
        }
        // The exact string "ok" is required. For example, "OK" or a missing type shows "等待审核".
        if(type == "ok") {
            logo.isSelected = true
            staus.isSelected =  true
            staus.text = "申请成功"
            text.text =  msg
        }else{
            logo.isSelected =  false
            staus.isSelected = false
            staus.text = "等待审核"
            text.text =  msg
        }
    }

    override fun onExtraBundleReceived(bundle: Bundle) {
        super.onExtraBundleReceived(bundle)
        // getString may return null when a key is missing. That is why type and msg are nullable.
        type = bundle.getString("type")
        msg = bundle.getString("msg")
    }

    override fun layoutId(): Int {
       return R.layout.activity_school_auth_result
    }

    override fun initData() {
    }

}
