/*
 * Runs the settings screen for a signed-in user. It shows whether WeChat and QQ are linked, based
 * on the cached user's sns data. It can link either account through its SDK, unlink one after a
 * confirmation dialog, open the password, phone, feedback and about pages, and log out. WeChat
 * linking is picked up in onResume from LoginActivity.code_wx, and QQ linking arrives through
 * BaseUiListener and initOpenidAndToken; both call the presenter's thirdLogin. The presenter
 * answers through toLoginOrBind or unbindSuccess, which need mPresenter.mView set in
 * injectComponent.
 */
package com.jallero.laola.ui.activity

import android.content.Intent
import android.graphics.Color
import android.text.TextUtils
import android.widget.TextView
import android.widget.Toast

import cn.teltenor.common.App
import cn.teltenor.common.common.Constant
import cn.teltenor.common.presenter.activity.AppMvpActivity
import cn.teltenor.common.utils.CommonUtils

import com.kotlin.common.utils.AppPrefsUtils
import com.jallero.laola.R
import com.jallero.laola.data.protocol.Request
import com.jallero.laola.injection.component.DaggerMainComponent
import com.jallero.laola.injection.module.MainModule
import com.jallero.laola.presenter.SettingPresenter
import com.jallero.laola.presenter.view.SettingView
import com.jallero.laola.ui.view.BaseDialog
import com.jallero.laola.utlis.APKVersionCodeUtils
import com.jallero.laola.utlis.UserInfoUtil
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.tencent.tauth.IUiListener
import com.tencent.tauth.Tencent
import com.tencent.tauth.UiError
import com.xiaomi.mipush.sdk.MiPushClient

import crossoverone.statuslib.StatusUtil

import kotlinx.android.synthetic.main.activity_setting.*
import org.jetbrains.anko.bundleOf
import org.json.JSONException
import org.json.JSONObject

class SettingActivity : AppMvpActivity<SettingPresenter>(), SettingView {

    private var api: IWXAPI? = null
    private var dialog_bind: BaseDialog? = null
    private var mTencent: Tencent? = null  //qq登录对象
    /**
     * One listener is reused for every QQ login started from this screen.
     */
    private var listener = BaseUiListener()

    /**
     * Handles the presenter's third-party result by action: "reg" opens BindPhoneActivity with the
     * sns token and profile, "login" stores the ids and tokens and closes, and "bind" shows the
     * nickname in the dark colour on the row named by name.
     */
    override fun toLoginOrBind(tl: Request.ThirdLoginJumpBean, name: String) {

        if (tl.action == "reg") {
            startActivity(BindPhoneActivity::class.java, bundleOf("sns_token" to tl.data.sns_token,
                    "username" to tl.data.username, "avatar" to tl.data.avatar, "gender" to tl.data.gender))
        } else if (tl.action == "login") {
            Toast.makeText(this, "登录成功", Toast.LENGTH_SHORT).show()
            App.needLogin = false
            AppPrefsUtils.putString("sp_user_id", tl.data.user_id)
            AppPrefsUtils.putString("token", tl.data.token)
            AppPrefsUtils.putString("token_refresh", tl.data.refresh_token)
            CommonUtils.closeKeyBoard(this)
            finish()

        } else if (tl.action == "bind") {
            when (name) {
                "wechat" -> {
                    wechat_bind.text = tl.data.nickname
                    wechat_bind.setTextColor(Color.parseColor("#333333"))
                }
                "qq" -> {
                    qq_bind.text = tl.data.nickname
                    qq_bind.setTextColor(Color.parseColor("#333333"))
                }

            }
        }
        // Runs for every action, so onResume does not send the same WeChat code again on the next
        // resume.
        LoginActivity.code_wx = ""

    }

    override fun unbindSuccess(name: String) {
        Toast.makeText(this, "解绑成功", Toast.LENGTH_SHORT).show()

        when (name) {
            "wechat" -> {
                // Clearing the cached nickname matters because the row click handlers check it;
                // the next click starts linking instead of opening the unbind dialog.
                UserInfoUtil.getUser()!!.sns!!.wechat.nickname = ""
                wechat_bind.text = "未设置"
                wechat_bind.setTextColor(Color.parseColor("#999999"))
            }
            "qq" -> {
                UserInfoUtil.getUser()!!.sns!!.qq.nickname = ""
                qq_bind.text = "未设置"
                qq_bind.setTextColor(Color.parseColor("#999999"))
            }
        }
    }

    override fun injectComponent() {
        DaggerMainComponent.builder()
                .activityComponent(activityComponent)
                .mainModule(MainModule())
                .build()
                .inject(this)
        // Without this link the presenter cannot call toLoginOrBind or unbindSuccess on this
        // screen.
        mPresenter!!.mView = this
    }

    override fun initView() {
        StatusUtil.setUseStatusBarColor(this, 0, R.color.common_white)
        StatusUtil.setSystemStatus(this, true, true)

        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true)
        dialog_bind = BaseDialog(this)
        // The !! calls below and in the click handlers rely on both user and sns being present;
        // finishing early returns before any listener is set.
        if (UserInfoUtil.getUser() == null) {
            finish()
            return
        }
        if (UserInfoUtil.getUser()!!.sns == null) {
            finish()
            return
        }

        val wechat = UserInfoUtil.getUser()!!.sns!!.wechat
        val qq = UserInfoUtil.getUser()!!.sns!!.qq

        // An empty nickname shows "未设置" in grey #999999, and any other value shows the nickname in
        // #333333; toLoginOrBind and unbindSuccess use the same colours.
        if (wechat == null || TextUtils.isEmpty(wechat.nickname)) {
            wechat_bind.text = "未设置"
            wechat_bind.setTextColor(Color.parseColor("#999999"))
        } else {
            wechat_bind.text = wechat.nickname
            wechat_bind.setTextColor(Color.parseColor("#333333"))
        }
        if (qq == null || TextUtils.isEmpty(qq.nickname)) {
            qq_bind.text = "未设置"
            qq_bind.setTextColor(Color.parseColor("#999999"))

        } else {
            qq_bind.text = qq.nickname
            qq_bind.setTextColor(Color.parseColor("#333333"))
        }

        toolbar.setNavigationOnClickListener { finish() }
        view_wechat.setOnClickListener {
            showDg("wechat")
        }
        view_qq.setOnClickListener {
            showDg("qq")
        }
        view_wechat.setOnClickListener {

            // With no linked WeChat account this starts WeChat authorisation; otherwise it offers
            // to unlink.
            if (UserInfoUtil.getUser()!!.sns!!.wechat == null || TextUtils.isEmpty(UserInfoUtil.getUser()!!.sns!!.wechat
                            .nickname)) {

                //判断是否安装了微信客户端
                if (!api!!.isWXAppInstalled) {
                    Toast.makeText(this@SettingActivity, "您手机尚未安装微信，请安装后再登录", Toast.LENGTH_SHORT).show()
                    return@setOnClickListener
                }

                //此处注册到微信服务器
                api!!.registerApp("YOUR_WECHAT_APP_ID")
                //微信登录
                val req = SendAuth.Req()
                // snsapi_userinfo asks WeChat for profile access, and the state value is sent back
                // with the WeChat response.
                req.scope = "snsapi_userinfo"
                req.state = "laola"
                api!!.sendReq(req)

            } else {
                showDg("wechat")
            }

        }
        view_qq.setOnClickListener {

            if (UserInfoUtil.getUser()!!.sns!!.qq == null || TextUtils.isEmpty(UserInfoUtil.getUser()!!.sns!!.qq
                            .nickname)) {

                //qq登录
                if (mTencent == null) {
                    mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", applicationContext)
                }
                // A still-valid session is logged out first so that login runs a fresh
                // authorisation.
                if (mTencent!!.isSessionValid) {
                    mTencent!!.logout(this)
                }
                // The result reaches listener, or BaseUiListener through onActivityResult, which
                // then calls initOpenidAndToken.
                mTencent!!.login(this, "all", listener)
            } else {
                showDg("qq")
            }

        }
        change_pwd.setOnClickListener {
            startActivity(PwdChangeActivity::class.java, bundleOf("type" to "change"))
        }

        change_tel.setOnClickListener {
            startActivity(Intent(this, MobileChangeActivity::class.java))
        }

        feedback.setOnClickListener {
            startActivity(Intent(this, FeedBackActivity::class.java))
        }
        about_us.setOnClickListener {
            // The page path carries the app version name, so version "1.2.0" gives
            // "/mes-about-us/1.2.0/".
            startActivity(WebActivity::class.java, bundleOf("url" to "/mes-about-us/${APKVersionCodeUtils.getVerName(this)}/",
                    "title" to "关于我们", "showLodind" to "no"))
        }

        clear_cache.setOnClickListener {
            Toast.makeText(this, "清除缓存", Toast.LENGTH_SHORT).show()
        }

        logout.setOnClickListener {
            //解除对该用户的监听
            if (!TextUtils.isEmpty(AppPrefsUtils.getString("sp_user_id"))) {
                //解除小米的监听
                if (Constant.VERSION_STATE == Constant.VERSION_RELEASE) {
                    // The push account is the user id with an environment prefix, so user id 42 in
                    // a release build gives "rc_42" and other builds give "beta_42"; this must run
                    // before sp_user_id is cleared below.
                    MiPushClient.unsetUserAccount(this, "rc_" + AppPrefsUtils.getString("sp_user_id"), null)
                } else {
                    MiPushClient.unsetUserAccount(this, "beta_" + AppPrefsUtils.getString("sp_user_id"), null)
                }
            }
            startActivity(Intent(this, LoginActivity::class.java))
            AppPrefsUtils.putString("token", "")
            AppPrefsUtils.putString("sp_user_id", "")//清除用户信息等
            AppPrefsUtils.remove("laola_info_draft") //需要清除草稿箱信息
            Toast.makeText(this, "退出登录", Toast.LENGTH_SHORT).show()
            finish()

        }
    }

    /**
     * Reuses the single dialog: each call sets the layout again and rebinds both buttons, so
     * Confirm acts on the name from the latest call.
     */
    fun showDg(name: String) {

        dialog_bind!!.contentView(R.layout.dialog_bind).canceledOnTouchOutside(true).show()
        dialog_bind!!.findViewById<TextView>(R.id.tv_confirm).setOnClickListener {
            dialog_bind!!.dismiss()

            if (name == "wechat") {
                // The unlink is sent with the stored sns_link_id; the reply comes back through
                // unbindSuccess.
                mPresenter!!.unBind(UserInfoUtil.getUser()!!.sns!!.wechat
                        .sns_link_id, "wechat")
            } else if (name == "qq") {
                mPresenter!!.unBind(UserInfoUtil.getUser()!!.sns!!.qq
                        .sns_link_id, "qq")
            }
        }
        dialog_bind!!.findViewById<TextView>(R.id.tv_cancel).setOnClickListener { dialog_bind!!.dismiss() }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Lets the QQ SDK read the login result and report it to a fresh BaseUiListener.
        Tencent.onActivityResultData(requestCode, resultCode, data, BaseUiListener())
    }

    /**
     * Needs both access_token and expires_in; if either is missing, getString throws and the catch
     * ends the call without a login. mTencent must already be set by the QQ row's click handler.
     */
    fun initOpenidAndToken(jsonObject: JSONObject) {
        try {
            val token = jsonObject.getString("access_token")
            val expires = jsonObject.getString("expires_in")
            if (!TextUtils.isEmpty(token) &&
                    !TextUtils.isEmpty(expires)) {
                mTencent!!.setAccessToken(token, expires)
                // Sends the token now stored on mTencent to the server as a "qq" third-party
                // login.
                mPresenter!!.thirdLogin(mTencent!!.accessToken, "qq")

            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * Returning from WeChat resumes this screen, so any code in LoginActivity.code_wx is sent
     * here; toLoginOrBind clears it after the reply.
     */
    override fun onResume() {
        super.onResume()
        if (!TextUtils.isEmpty(LoginActivity.code_wx)) {
            mPresenter!!.thirdLogin(LoginActivity.code_wx, "wechat")
        }
    }

    companion object {
        var code_wx = ""
    }

    override fun initData() {

    }

    override fun layoutId(): Int = R.layout.activity_setting


    //用户qq登陆的借口回调
    inner class BaseUiListener : IUiListener {
        /**
         * The SDK response is parsed from its string form; text that is not JSON is caught and
         * dropped.
         */
        override fun onComplete(o: Any) {
            try {
                val jsonObject = JSONObject(o.toString())
                initOpenidAndToken(jsonObject)

            } catch (e: JSONException) {
                e.printStackTrace()
            }

        }

        /**
         * Errors and cancellation leave the rows as they were and show no message.
         */
        override fun onError(uiError: UiError) {

        }

        override fun onCancel() {

        }
    }
}
