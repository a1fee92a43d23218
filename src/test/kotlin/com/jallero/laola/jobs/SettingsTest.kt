/*
 * Drives the settings screen end to end under Robolectric against the test server that AppTest
 * provides. Every test except the update check first creates a user with newUser and reaches
 * settings through openSettings. It then works the views with the small helpers below and checks
 * both what the screen shows and what server.store holds. next() takes the most recently started
 * intent and consumes it, so started screens must be picked up in the order they were launched.
 * Results that arrive later are awaited with waitFor. Assertions made without a wait, such as the
 * short-password toast, expect the app to answer at once on the main thread.
 */
package com.jallero.laola.jobs

import android.app.Activity
import android.content.pm.PackageInfo
import android.content.pm.Signature
import android.os.Bundle
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.EditText
import android.widget.TextView
import cn.teltenor.common.common.Constant
import com.jallero.laola.AppTest
import com.jallero.laola.R
import com.jallero.laola.ui.activity.FeedBackActivity
import com.jallero.laola.ui.activity.LoginActivity
import com.jallero.laola.ui.activity.MainActivity
import com.jallero.laola.ui.activity.MobileChangeActivity
import com.jallero.laola.ui.activity.PwdChangeActivity
import com.jallero.laola.ui.activity.SettingActivity
import com.jallero.laola.ui.activity.WebActivity
import com.jallero.laola.ui.fragment.MineFragment
import com.tencent.mm.opensdk.channel.MMessageActV2
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelmsg.SendAuth
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import java.util.Random

class SettingsTest : AppTest() {

    private val app get() = RuntimeEnvironment.getApplication()

    /** The screen the app started last, built with its controller (to pause and resume it). */
    private fun next(): ActivityController<out Activity> {
        // nextStartedActivity removes the intent from the queue, so a second call without a new
        // start fails here. The component must be set, which holds only for explicit intents.
        val intent = shadowOf(app).nextStartedActivity ?: throw AssertionError("no activity was started")
        val cls = Class.forName(intent.component!!.className).asSubclass(Activity::class.java)
        // setup() carries the new activity through to resumed, so its views can be read and
        // clicked right away.
        return Robolectric.buildActivity(cls, intent).setup()
    }

    /** Mine tab, once my profile has loaded, then the settings button. */
    private fun openSettings(): ActivityController<out Activity> {
        // Tab index 2 is the Mine tab, and its fragment is found under the tag "tab2".
        val main = launch(MainActivity::class.java)
        main.findViewById<ViewGroup>(R.id.tab_layout).getChildAt(2).performClick()
        val mine = main.supportFragmentManager.findFragmentByTag("tab2") as MineFragment
        // The settings button is clicked only after MineFragment has a user, so settings opens
        // with the profile's binding state already known.
        waitFor("profile") { mine.user != null }
        main.findViewById<android.view.View>(R.id.setting).performClick()
        return next()
    }

    private fun Activity.text(id: Int) = findViewById<TextView>(id).text.toString()
    private fun Activity.type(id: Int, s: String) = findViewById<EditText>(id).setText(s)
    private fun Activity.tap(id: Int) = findViewById<android.view.View>(id).performClick()
    /**
     * Clicks confirm on whichever dialog was shown last, so it must run right after the action
     * that opens the confirmation.
     */
    private fun confirmDialog() = ShadowDialog.getLatestDialog().findViewById<android.view.View>(R.id.tv_confirm).performClick()
    /**
     * Reads the last URL loaded into the WebView with id wv, which is where the web screens' page
     * addresses are checked.
     */
    private fun loadedUrl(web: Activity) = shadowOf(web.findViewById<WebView>(R.id.wv)).lastLoadedUrl

    @Test
    fun bindWeChatAndQqThenUnbindWeChat() {
        val me = newUser("绑定者")
        val settings = openSettings()
        val s = settings.get()
        assertEquals("未设置", s.text(R.id.wechat_bind))

        // WeChat is installed; it answers the app's sign-in request with an auth code, to wxapi.WXEntryActivity.
        val wx = Class.forName("com.tencent.mm.opensdk.openapi.WXApiImplComm").getDeclaredField("WX_APP_SIGNATURE")
        // The field is private to the SDK, so reflection is needed to read the signature that the
        // fake package below must carry.
        wx.isAccessible = true
        shadowOf(app.packageManager).installPackage(PackageInfo().apply {
            // With a package of that name and that signature installed, the SDK treats WeChat as
            // present and lets the bind request go out.
            packageName = "com.tencent.mm"; signatures = arrayOf(Signature(wx.get(null) as String)) })
        s.tap(R.id.view_wechat)
        // Checking the WeChat intent also takes it off the queue, so the next() below gets the
        // entry activity instead.
        assertEquals("com.tencent.mm", shadowOf(app).nextStartedActivity.component!!.packageName)
        // Settings is paused as if the user had left for WeChat. It is resumed only after the
        // response has been handled.
        settings.pause()
        // A random code keeps the expected label unique per run. For example, code "wx123456"
        // gives the label "微信用户3456", while a short draw such as "wx7" gives "微信用户wx7", because
        // takeLast keeps up to four characters.
        val resp = SendAuth.Resp().apply { code = "wx" + Random().nextInt(1000000); state = "laola"; errCode = BaseResp.ErrCode.ERR_OK }
        MMessageActV2.send(app, MMessageActV2.Args().apply {
            targetPkgName = app.packageName; targetClassName = app.packageName + ".wxapi.WXEntryActivity"
            bundle = Bundle().also { resp.toBundle(it); it.putString("wx_token_key", "com.tencent.mm.openapi.token") }
        })
        // Building the started entry activity is what delivers the response bundle to the app.
        next()
        settings.resume()
        waitFor("WeChat bound") { s.text(R.id.wechat_bind) == "微信用户" + resp.code.takeLast(4) }
        // The shared static sign-in code must be empty after a bind.
        assertEquals("", LoginActivity.code_wx)

        s.tap(R.id.view_qq)
        // The QQ side is answered without any external step, so only the label prefix is polled.
        waitFor("QQ bound") { s.text(R.id.qq_bind).startsWith("QQ用户") }
        val u = server.store.userByPhone(me)!!
        // The map's keys are copied under the store's lock, so the comparison sees one snapshot.
        assertEquals(setOf("wechat", "qq"), synchronized(server.store) { u.sns.keys.toSet() })

        // Back on Mine the profile reloads; settings now offers to unbind.
        val again = openSettings().get()
        assertEquals("微信用户" + resp.code.takeLast(4), again.text(R.id.wechat_bind))
        again.tap(R.id.view_wechat)
        // Unbinding asks first, and nothing changes until the confirm button is clicked.
        confirmDialog()
        waitFor("unbound") { again.text(R.id.wechat_bind) == "未设置" }
        assertEquals("解绑成功", lastToast())
        // QQ stays bound, which shows that the unbind touched only the WeChat entry.
        assertEquals(setOf("qq"), synchronized(server.store) { u.sns.keys.toSet() })
    }

    @Test
    fun changePasswordWithTheSmsCode() {
        val me = newUser("改密码")
        openSettings().get().tap(R.id.change_pwd)
        val pwd = next().get() as PwdChangeActivity
        assertEquals("修改密码", pwd.text(R.id.titleName))
        pwd.type(R.id.phone, me)
        pwd.tap(R.id.send_code)
        waitFor("code sent") { lastToast() == "发送成功" }
        pwd.type(R.id.code, server.lastSmsCode(me)!!)
        pwd.type(R.id.pwd, "short")
        pwd.tap(R.id.ok)
        // Asserted with no wait, so the length check must reject the password before any request
        // is made.
        assertEquals("密码长度不够", lastToast())
        pwd.type(R.id.pwd, "newpass2024")
        pwd.tap(R.id.ok)
        waitFor("changed") { pwd.isFinishing }
        assertEquals("修改成功", lastToast())
        // The password stored on the server must equal exactly what was typed.
        assertEquals("newpass2024", server.store.userByPhone(me)!!.password)
    }

    @Test
    fun changePhoneThenTheNewPhoneLogsIn() {
        val me = newUser("换号码")
        val id = server.store.userByPhone(me)!!.id
        openSettings().get().tap(R.id.change_tel)
        val tel = next().get() as MobileChangeActivity
        val phone = freshPhone()
        tel.type(R.id.phone, phone)
        tel.tap(R.id.send_code)
        waitFor("code sent") { lastToast() == "发送成功" }
        val code = server.lastSmsCode(phone)!!
        // Picks a code that cannot match. If the real code is 111111 it types 222222, and
        // otherwise it types 111111.
        tel.type(R.id.code, if (code == "111111") "222222" else "111111")
        tel.tap(R.id.sumbit)
        // Submitting opens a confirmation, and the code is sent only after confirm.
        confirmDialog()
        waitFor("wrong code") { lastToast() == "验证码错误" }
        tel.type(R.id.code, code)
        tel.tap(R.id.sumbit)
        confirmDialog()
        waitFor("changed") { tel.isFinishing }
        assertEquals("修改成功", lastToast())
        // Signing in with the new number must return the same user id, so the account moved rather
        // than a new one being made.
        assertEquals(id.toString(), signIn(phone).user_id)
    }

    @Test
    fun feedbackIsKeptByTheServer() {
        newUser("提意见")
        openSettings().get().tap(R.id.feedback)
        val fb = next().get() as FeedBackActivity
        // Submit starts disabled while the text is empty.
        assertFalse(fb.findViewById<android.view.View>(R.id.submit).isEnabled)
        val words = "希望增加夜间模式 " + Random().nextInt()
        fb.type(R.id.feedback, words)
        // The counter shows characters typed out of 250. For example, a draw of 42 makes words 11
        // characters long (eight Chinese characters, a space and two digits), so it shows
        // "11/250". A negative draw adds one for the minus sign.
        assertEquals("${words.length}/250", fb.text(R.id.toast))
        fb.tap(R.id.submit)
        waitFor("sent") { fb.isFinishing }
        assertEquals("发送成功", lastToast())
        // The stored feedback is matched by its ending, and the random number makes that ending
        // unique to this run.
        assertTrue(synchronized(server.store) { server.store.feedbacks.any { it.endsWith(words) } })
    }

    @Test
    fun aboutUsAndTheAgreementOpenTheirPages() {
        newUser("看看")
        val s = openSettings().get()
        s.tap(R.id.about_us)
        val about = next().get()
        assertEquals("关于我们", about.text(R.id.titleName))
        assertEquals(Constant.SERVER_ADDRESS_H5 + "/mes-about-us/1.0.7/", loadedUrl(about))

        // Logging out lands on the sign-in screen, which is the only place this test reaches the
        // agreement link.
        s.tap(R.id.logout)
        val login = next().get()
        login.tap(R.id.agreement_user)
        val agreement = next().get()
        assertEquals("注册协议", agreement.text(R.id.titleName))
        assertEquals(Constant.SERVER_ADDRESS_H5 + "/mes-agreement/", loadedUrl(agreement))
    }

    @Test
    fun clearCacheSaysSo() {
        newUser("清理")
        openSettings().get().tap(R.id.clear_cache)
        // The toast is expected at once, with no wait.
        assertEquals("清除缓存", lastToast())
    }

    @Test
    fun anOlderInstallIsOfferedTheNewVersion() {
        // Lowers the installed versionCode, so MainActivity runs as an older install and should
        // offer the server's version.
        shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName).versionCode = 6
        launch(MainActivity::class.java)
        waitFor("update offer") { ShadowDialog.getLatestDialog()?.isShowing == true }
        val dialog = ShadowDialog.getLatestDialog()
        assertEquals("发现新版本 1.0.7，是否更新？", dialog.findViewById<TextView>(R.id.tv_title).text.toString())
        dialog.findViewById<android.view.View>(R.id.tv_confirm).performClick()
        // Confirming must close the offer dialog straight away.
        assertFalse(dialog.isShowing)
    }
}
