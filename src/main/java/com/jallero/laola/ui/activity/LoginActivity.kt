/*
 * Drives phone-number login by password or SMS code, plus WeChat and QQ login. It passes each
 * request to the injected LoginPresenter and gets results back through the LoginView callbacks.
 * initView wires the inputs and buttons: the mode toggle sets type, which the login button reads
 * to pick loginByPwd or loginByCode, and region comes back from CountryPhoneActivity in
 * onActivityResult. QQ login runs through BaseUiListener and initOpenidAndToken into thirdLogin,
 * while WeChat login uses code_wx, which onResume reads. A successful login ends in goMain or
 * toLoginOrBind, which bind the push account and finish the activity.
 */
package com.jallero.laola.ui.activity

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.widget.Toast

import cn.teltenor.common.App
import cn.teltenor.common.common.AppManager
import cn.teltenor.common.common.Constant
import cn.teltenor.common.presenter.activity.AppMvpActivity
import cn.teltenor.common.utils.CommonUtils
import cn.teltenor.common.utils.LogUtils

import com.kotlin.common.utils.AppPrefsUtils
import com.jallero.laola.R
import com.jallero.laola.data.protocol.Request
import com.jallero.laola.injection.component.DaggerUserComponent
import com.jallero.laola.injection.module.UserModule
import com.jallero.laola.presenter.LoginPresenter
import com.jallero.laola.presenter.view.LoginView
import com.jallero.laola.utils.UserPrefsUtils
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.tencent.tauth.IUiListener
import com.tencent.tauth.Tencent
import com.tencent.tauth.UiError
import com.xiaomi.mipush.sdk.MiPushClient

import crossoverone.statuslib.StatusUtil

import kotlinx.android.synthetic.main.activity_login.*
import org.jetbrains.anko.bundleOf
import org.json.JSONException
import org.json.JSONObject

class LoginActivity : AppMvpActivity<LoginPresenter>(), LoginView {
    var mTencent: Tencent?=null
    /**
     * Dialing code with no leading plus sign; onActivityResult replaces it with the picker's
     * "code" extra, and every presenter call forces it non-null with !!.
     */
    private var region:String?="86"
    /**
     * Holds either "pwd" or "code"; the login_code toggle switches it, and the login button reads
     * it to choose the presenter method.
     */
    private var type:String="pwd"//默认密码登录

    companion object {
        /**
         * Shared through the companion, so it outlives this instance; onResume sends it as a
         * WeChat login whenever it is non-empty, and toLoginOrBind resets it.
         */
        public var code_wx = ""
    }
    private var api: IWXAPI? = null
    private var listener : BaseUiListener = BaseUiListener()

    /**
     * For action "reg" this opens BindPhoneActivity with the social token and profile and keeps
     * this screen open; for "login" it binds push, stores the ids and tokens, and finishes; any
     * other action does neither. Every path ends by clearing code_wx, so a later onResume does not
     * send the same WeChat code again.
     */
    override fun toLoginOrBind(tl: Request.ThirdLoginJumpBean) {
        if ("reg".equals(tl.action)) {
            startActivity(BindPhoneActivity::class.java, bundleOf("sns_token" to tl.data.sns_token,"username" to tl.data.username,"avatar" to tl.data.avatar,"gender" to tl.data.gender))
        }else if ("login".equals(tl.action)) {
            Toast.makeText(this,"登录成功",Toast.LENGTH_SHORT).show()
            // Release builds bind the "rc_" alias and drop "beta_", and other builds do the
            // reverse, so a user sits under one prefix per build type; for example, user_id 42 in
            // release unsets "beta_42" and sets "rc_42".
            if (Constant.VERSION_STATE==Constant.VERSION_RELEASE){
                MiPushClient.unsetUserAccount(this,"beta_"+tl.data.user_id,null)
                //小米推送
                MiPushClient.setUserAccount(this,"rc_"+tl.data.user_id,null)
            }else{
                MiPushClient.unsetUserAccount(this,"rc_"+tl.data.user_id,null)
                //小米推送
                MiPushClient.setUserAccount(this,"beta_"+tl.data.user_id,null)
            }
            // Marks the session as logged in; onBackPressed sets it back to true when the user
            // leaves without logging in.
            App.needLogin=false
            AppPrefsUtils.putString("sp_user_id",tl.data.user_id)
            AppPrefsUtils.putString("token",tl.data.token)
            AppPrefsUtils.putString("token_refresh",tl.data.refresh_token)
            CommonUtils.closeKeyBoard(this)
            finish()
        }
        code_wx = ""
    }
    /**
     * Same push-alias switch as toLoginOrBind, but the whole UserInfo is saved through
     * UserPrefsUtils instead of separate keys, and code_wx is left alone.
     */
    override fun goMain(result: Request.UserInfo) {
        Toast.makeText(this,"登录成功",Toast.LENGTH_SHORT).show()
        if (Constant.VERSION_STATE==Constant.VERSION_RELEASE){
            MiPushClient.unsetUserAccount(this,"beta_"+result.user_id,null)
            //小米推送
            MiPushClient.setUserAccount(this,"rc_"+result.user_id,null)
        }else{
            MiPushClient.unsetUserAccount(this,"rc_"+result.user_id,null)
            //小米推送
            MiPushClient.setUserAccount(this,"beta_"+result.user_id,null)
        }
        App.needLogin=false
        CommonUtils.closeKeyBoard(this)
        UserPrefsUtils.putUserInfo(result)
        finish()

    }

    override fun initView() {
        StatusUtil.setUseStatusBarColor(this, Color.TRANSPARENT,R.color.white)
        StatusUtil.setSystemStatus(this, true, true)
        toolbar.apply {
            setNavigationOnClickListener {
                onBackPressed()
            }
        }
        // Login is enabled only when both fields are non-empty, and send_code only when the phone
        // is; the code watcher repeats this so the buttons track edits to either field.
        phone.addTextChangedListener(object : TextWatcher{
            override fun afterTextChanged(s: Editable?) {
                login.isEnabled = (phone.text.toString()!=""&&code.text.toString()!="")
                send_code.isEnabled = (phone.text.toString()!="")
            }
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }
        })

        code.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                login.isEnabled = (phone.text.toString()!=""&&code.text.toString()!="")
                send_code.isEnabled = (phone.text.toString()!="")
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }
        })


        register.setOnClickListener {
            CommonUtils.closeKeyBoard(this)
            startActivity(Intent(this@LoginActivity, RegisterActivity::class.java))
            // Finishing here means returning from registration does not land back on this screen.
            finish()
        }
        login_code.setOnClickListener {
            // The label shows the mode the user would switch to, so comparing it with the
            // login_by_code string tells which way to flip the form and type.
            if (login_code.text==resources.getString(R.string.login_by_code)) {
                login_code.text = resources.getString(R.string.login_by_pwd)
                code_pwd.text=resources.getString(R.string.code)
                code.hint=resources.getString(R.string.input_code)
                send_code.visibility=View.VISIBLE
                forget_pwd.visibility=View.GONE
                type="code"
            }else{
                login_code.text = resources.getString(R.string.login_by_code)
                code_pwd.text=resources.getString(R.string.pwd)
                code.hint=resources.getString(R.string.input_pwd)
                send_code.visibility=View.GONE
                forget_pwd.visibility=View.VISIBLE
                type="pwd"
            }
            // Clearing the field keeps a password from being sent as an SMS code, or the reverse,
            // and the code watcher then disables login again.
            code.setText("")
        }
        agreement_user.setOnClickListener {
            startActivity(WebActivity::class.java, bundleOf("url" to "/mes-agreement/", "title" to "注册协议","showLodind" to "no"))
        }
        forget_pwd.setOnClickListener {
            startActivity(PwdChangeActivity::class.java, bundleOf("type" to "forget"))
        }
        send_code.setOnClickListener {
            // Blocks the countdown and the SMS request when no phone number is entered.
            if ("" == phone.text.toString()) {
                Toast.makeText(this@LoginActivity, "请输入手机号码", Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }
            //1. 开启倒计时
            send_code.sendVerifyCode()
            //2. 请求获取验证码接口

            mPresenter.sendSmsByLogin(region!!,phone.text.toString())
        }
        phone_location.setOnClickListener {
            // Request code 111 is the one onActivityResult checks before reading the selected
            // dialing code.
            startActivityForResult(Intent(applicationContext, CountryPhoneActivity::class.java), 111)

        }
        login.setOnClickListener {
            if (type=="pwd"){
                mPresenter.loginByPwd(region!!,phone.text.toString(),code.text.toString())
            }else{
                mPresenter.loginByCode(region!!,phone.text.toString(),code.text.toString())
            }
        }
        // The WeChat flow only sends a SendAuth request with scope snsapi_userinfo here; the auth
        // code does not come back to this class and is only picked up through code_wx.
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true)
        wechat.setOnClickListener {
            if (!api!!.isWXAppInstalled) {
                Toast.makeText(this, "您手机尚未安装微信，请安装后再登录", Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }
            api!!.registerApp("YOUR_WECHAT_APP_ID")
            val req = SendAuth.Req()
            req.scope = "snsapi_userinfo"
            req.state = "laola"
            api!!.sendReq(req)

        }
        qq.setOnClickListener {
            // The Tencent instance is created lazily on first click; a valid earlier session is
            // logged out so login asks for authorization again instead of reusing it.
            if (null == mTencent) {
                mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", applicationContext)
            }
            //QQ登录
            if (mTencent!!.isSessionValid) {
                mTencent!!.logout(this)
            }

            mTencent!!.login(this, "all", listener)
        }


    }

    override fun toSendSms() {
        //1. 开启倒计时
        send_code.sendVerifyCode()
        Toast.makeText(this, "发送成功", Toast.LENGTH_SHORT).show()
    }

    override fun injectComponent() {
        DaggerUserComponent.builder().activityComponent(activityComponent)
                .userModule(UserModule()).build().inject(this)
        // Setting mView after injection lets the presenter's results call back into this activity.
        mPresenter.mView = this
    }

    override fun layoutId(): Int = R.layout.activity_login

    override fun initData() {
    }


    /**
     * super is not called; the activity closes through AppManager, and needLogin is set to true to
     * record that login was abandoned.
     */
    override fun onBackPressed() {
        App.needLogin=true
        CommonUtils.closeKeyBoard(this)
        AppManager.instance.finishActivity(this)
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Every result is first given to the QQ SDK with a fresh listener, which delivers the QQ
        // login response, before the dialing-code result is handled.
        Tencent.onActivityResultData(requestCode, resultCode, data, BaseUiListener())
        if (resultCode == Activity.RESULT_OK&& requestCode==111) {
            LogUtils.e("Register","nova test 接受区号成功data =="+data!!.getStringExtra("code"))
            region=data.getStringExtra("code")
            phone_location.text="+"+region
        }
    }

    inner class BaseUiListener : IUiListener {
        override fun onComplete(o: Any) {
            try {
                // The SDK response is read through its string form. A JSON error is only printed,
                // and onError and onCancel are empty, so a failed or cancelled QQ login leaves the
                // screen unchanged.
                val jsonObject = JSONObject(o.toString())
                initOpenidAndToken(jsonObject)
            } catch (e: JSONException) {
                e.printStackTrace()
            }

        }

        override fun onError(e: UiError) {

        }

        override fun onCancel() {

        }
    }



    /**
     * getString throws if access_token or expires_in is missing, and the empty catch swallows it.
     * Only when both values are non-empty is the token stored on mTencent and sent to the backend
     * as a "qq" third login.
     */
    fun initOpenidAndToken(jsonObject: JSONObject) {
        try {
            val token = jsonObject.getString("access_token")
            val expires = jsonObject.getString("expires_in")
            if (!TextUtils.isEmpty(token) && !TextUtils.isEmpty(expires)) {
                mTencent!!.setAccessToken(token, expires)
                LogUtils.e("nova test","accessToken set")
                mPresenter.thirdLogin(mTencent!!.accessToken,"qq")
            }
        } catch (e: Exception) {
        }
    }

    /**
     * 微信授权成功后，用授权码回调后台登录
     */
    override fun onResume() {
        super.onResume()
        //微信登录成功
        if (!TextUtils.isEmpty(LoginActivity.code_wx)) {
            // Runs on every resume while code_wx stays non-empty, so the same code is sent again
            // until toLoginOrBind clears it.
            mPresenter.thirdLogin(LoginActivity.code_wx,"wechat")
        }
    }

}
