/*
 * Receives WeChat's replies to sign-in requests. Each intent, whether at creation or as a new
 * intent, goes to the SDK's handleIntent, which calls back onReq or onResp here. An intent the SDK
 * rejects, or one that throws, finishes the activity at once. An accepted auth response leaves its
 * code in LoginActivity.code_wx before finishing.
 */
package com.jallero.laola.wxapi

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.jallero.laola.ui.activity.LoginActivity
import com.tencent.mm.opensdk.constants.ConstantsAPI
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
import com.tencent.mm.opensdk.openapi.WXAPIFactory

/**
 * WeChat calls back here after a sign-in request. An accepted sign-in leaves its auth code in
 * LoginActivity.code_wx, which the login or settings screen sends on its next resume.
 */
class WXEntryActivity : Activity(), IWXAPIEventHandler {

    private var api: IWXAPI? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false)
        handle(intent)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // setIntent keeps getIntent pointing at this reply rather than at the intent the activity
        // was first created with.
        setIntent(intent)
        handle(intent)
    }

    private fun handle(intent: Intent?) {
        try {
            if (api?.handleIntent(intent, this) != true) finish()
        } catch (e: Exception) {
            finish()
        }
    }

    override fun onReq(req: BaseReq?) {
        finish()
    }

    override fun onResp(resp: BaseResp?) {
        if (resp != null && resp.type == ConstantsAPI.COMMAND_SENDAUTH && resp.errCode == BaseResp.ErrCode.ERR_OK) {
            LoginActivity.code_wx = (resp as SendAuth.Resp).code ?: ""
        }
        finish()
    }
}
