/*
 * Drives the account screens end to end under Robolectric. Each test builds real activities, types
 * into their views, taps buttons and follows the activities they start, while the in-process
 * server from AppTest answers the app's requests. Replies come back on IO threads, so every check
 * first polls the main looper until a toast, a finishing activity or a server record appears.
 * Results are then checked on screen, in server.store, and in AppPrefsUtils, where a signed-in
 * session keeps its user id and token. Two helpers act as outside apps: pickAvatar plays the
 * gallery and the crop app, and weChatAnswers plays the WeChat client.
 */
package com.jallero.laola.jobs

import android.Manifest
import android.app.Activity
import android.content.ComponentName
import android.content.ContextWrapper
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageInfo
import android.content.pm.Signature
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import android.support.v7.widget.RecyclerView
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.jallero.laola.AppTest
import com.jallero.laola.R
import com.jallero.laola.texts
import com.jallero.laola.ui.activity.BindPhoneActivity
import com.jallero.laola.ui.activity.CountryPhoneActivity
import com.jallero.laola.ui.activity.LoginActivity
import com.jallero.laola.ui.activity.MainActivity
import com.jallero.laola.ui.activity.PwdChangeActivity
import com.jallero.laola.ui.activity.RegisterActivity
import com.jallero.laola.ui.activity.SchoolAddListActivity
import com.jallero.laola.ui.activity.SearchEduActivity
import com.jallero.laola.ui.activity.SelectMajorActivity
import com.jallero.laola.ui.activity.SetPwdActivity
import com.jallero.laola.ui.activity.SettingActivity
import com.jallero.laola.ui.activity.UserInfoFillActivity
import com.jallero.laola.ui.view.SideBar
import com.jallero.laola.wxapi.WXEntryActivity
import com.kotlin.common.utils.AppPrefsUtils
import com.tencent.mm.opensdk.channel.MMessageActV2
import com.tencent.mm.opensdk.constants.ConstantsAPI
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.xiaomi.mipush.sdk.MiPushClient
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog
import java.awt.image.BufferedImage
import java.io.File
import javax.imageio.ImageIO

class AccountTest : AppTest() {

    private val app get() = RuntimeEnvironment.getApplication()

    /**
     * Sets the text straight on the view, so no key events or text watchers for typed keys take
     * part.
     */
    private fun Activity.type(id: Int, text: String) = findViewById<TextView>(id).setText(text)

    /**
     * performClick returns false when the view has no click listener, so tapping a view the screen
     * never wired up fails here rather than later.
     */
    private fun Activity.tap(id: Int) = assertTrue(findViewById<View>(id).performClick())

    /**
     * Matches substrings of the visible texts only; anything in a view that is not VISIBLE, or
     * under one, does not count.
     */
    private fun Activity.shows(text: String) = texts(window.decorView).any { it.contains(text) }

    /**
     * peekNextStartedActivity leaves the intent queued, so a follow() after this wait still builds
     * that same activity.
     */
    private fun waitStart(cls: Class<out Activity>) =
            waitFor(cls.simpleName) { shadowOf(app).peekNextStartedActivity()?.component?.className == cls.name }

    /**
     * Throws on the !! when the server has no account with this phone.
     */
    private fun userId(phone: String) = server.store.userByPhone(phone)!!.id.toString()

    /** Lets the replies already asked for arrive (no condition to wait on). */
    private fun settle() = repeat(30) { shadowIdle(50); Thread.sleep(20) }

    @Test
    fun logInWithPasswordShowsTheServersMessageForAWrongOneThenTheUserOnMain() {
        // The controller is kept, not just the activity, so MainActivity can be paused, stopped
        // and later restarted like a screen hidden behind the login.
        val screen = Robolectric.buildActivity(MainActivity::class.java).setup()
        val main = screen.get()
        settle()
        // Child 2 of tab_layout is the mine tab, the same index the collections helpers open; its
        // setting button leads to LoginActivity while nobody is signed in.
        main.findViewById<ViewGroup>(R.id.tab_layout).getChildAt(2).performClick()
        main.tap(R.id.setting)
        val login = follow() as LoginActivity
        // Main is paused and stopped as Android would do while login covers it, so
        // restart().resume() below replays the return to it.
        screen.pause().stop()
        login.type(R.id.phone, "13800000002")
        login.type(R.id.code, "wrong-password")
        login.tap(R.id.login)
        // A wrong password must keep the login screen open and show the message the server sent
        // back, not a text of the app's own.
        waitFor("the server's message") { lastToast() == "手机号或密码错误" }
        assertFalse(login.isFinishing)

        login.type(R.id.code, PASSWORD)
        login.tap(R.id.login)
        waitFor("login") { login.isFinishing }
        val id = userId("13800000002")
        assertEquals(id, AppPrefsUtils.getString("sp_user_id"))
        // The stored token must map, in the server's token table, to the same user id the prefs
        // hold, which ties the session to this login.
        assertEquals(id.toInt(), server.store.tokens[AppPrefsUtils.getString("token")])

        screen.restart().resume()
        // Back on main, the mine tab must show the signed-in user's name as the server stores it.
        waitFor("the user on the mine tab") { main.shows(server.store.users.getValue(id.toInt()).username) }
    }

    @Test
    fun logInWithAnSmsCodeCountsDownAndTakesTheCodeFromTheServer() {
        val login = launch(LoginActivity::class.java)
        login.tap(R.id.login_code)
        login.type(R.id.phone, "13800000003")
        login.tap(R.id.send_code)
        waitFor("the code") { lastToast() == "发送成功" }
        // The pattern accepts 50s to 59s, so after 3000 ms of looper time the label must have
        // dropped below 60 seconds, but by less than ten.
        shadowIdle(3000)
        val left = login.findViewById<TextView>(R.id.send_code).text.toString()
        assertTrue(left, left.matches(Regex("5\\ds")))

        // The code is read from the server's record of sent messages, as a user would read it off
        // the SMS.
        login.type(R.id.code, server.lastSmsCode("13800000003")!!)
        login.tap(R.id.login)
        waitFor("login") { login.isFinishing }
        assertEquals(userId("13800000003"), AppPrefsUtils.getString("sp_user_id"))
    }

    @Test
    fun countryCodesListInLetterGroupsAndTheChosenOneReturnsToLogin() {
        val login = launch(LoginActivity::class.java)
        login.tap(R.id.phone_location)
        val picker = follow() as CountryPhoneActivity
        val list = picker.findViewById<RecyclerView>(R.id.rv_list)
        waitFor("the region codes") { (list.adapter?.itemCount ?: 0) > 0 }
        // The list fills asynchronously; the extra 100 ms lets the RecyclerView lay out its rows
        // before they are read.
        shadowIdle(100)
        val first = (0 until list.childCount).map { texts(list.getChildAt(it)) }
        // Rows with a single text are the letter headers, and their order must be alphabetical.
        val letters = first.filter { it.size == 1 }.map { it[0] }
        // The first header is A, and the first row under it holds a region name and its dialling
        // code.
        assertEquals(listOf("A", "爱尔兰", "+353"), first.take(2).flatten())
        assertEquals(letters.sorted(), letters)
        val side = picker.findViewById<View>(R.id.side)
        // Aims at the middle band of Y on the side bar: Y's index over the number of letters,
        // times the bar height, plus 5 px. For example, with 26 letters on a 520 px bar and Y at
        // index 24, y = 520 * 24 / 26 + 5 = 485.
        val y = side.height * (side as SideBar).indexes.indexOf("Y") / side.indexes.size + 5f
        // Only ACTION_DOWN is sent; the bar is expected to react to it by itself, showing the
        // letter in tv_letter and jumping the list.
        side.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5f, y, 0))
        assertEquals("Y", picker.findViewById<TextView>(R.id.tv_letter).text.toString())
        shadowIdle(100)
        val rows = (0 until list.childCount).map { list.getChildAt(it) }
        assertTrue(rows.any { texts(it) == listOf("Y") })
        rows.first { texts(it) == listOf("英国", "+44") }.performClick()
        assertTrue(picker.isFinishing)
        // The picker's result is handed to login by hand; receiveResult matches the request
        // through the intent the picker was started with.
        shadowOf(login).receiveResult(picker.intent, shadowOf(picker).resultCode, shadowOf(picker).resultIntent)
        assertEquals("+44", login.findViewById<TextView>(R.id.phone_location).text.toString())
    }

    @Test
    fun aForgottenPasswordIsResetBySmsAndTheNewOneLogsIn() {
        val phone = register()
        val login = launch(LoginActivity::class.java)
        login.tap(R.id.forget_pwd)
        val reset = follow() as PwdChangeActivity
        // The shared password screen must be in its forgot-password mode, which the pwd_forget
        // text on screen shows.
        assertTrue(reset.shows(reset.getString(R.string.pwd_forget)))
        reset.type(R.id.phone, phone)
        reset.tap(R.id.send_code)
        waitFor("the code") { lastToast() == "发送成功" }
        reset.type(R.id.code, server.lastSmsCode(phone)!!)
        // A short password is refused before any request is sent, which is why the toast is
        // checked right after the tap with no wait.
        reset.type(R.id.pwd, "short")
        reset.tap(R.id.ok)
        assertEquals("密码长度不够", lastToast())
        reset.type(R.id.pwd, "newpass2024")
        reset.tap(R.id.ok)
        waitFor("the change") { reset.isFinishing }
        assertEquals("修改成功", lastToast())

        // The original login activity is still open under the reset screen and is reused for the
        // new password.
        login.type(R.id.phone, phone)
        login.type(R.id.code, "newpass2024")
        login.tap(R.id.login)
        waitFor("login") { login.isFinishing }
        assertEquals(userId(phone), AppPrefsUtils.getString("sp_user_id"))
    }

    @Test
    fun anExpiredTokenLeadsToLoginOnce() {
        // The session is set up by hand with a token the server holds no record of, so the mine
        // tab's requests are rejected.
        AppPrefsUtils.putString("sp_user_id", userId("13800000001"))
        AppPrefsUtils.putString("token", "expired-token")
        launch(MainActivity::class.java).findViewById<ViewGroup>(R.id.tab_layout).getChildAt(2).performClick()
        // The app clears the stored token when a request is rejected; settle then lets any further
        // replies from the tab come back as well.
        waitFor("a 401") { AppPrefsUtils.getString("token") == "" }
        settle()
        // Drains every started intent in order; however many requests were rejected, LoginActivity
        // must have been started exactly once.
        val started = generateSequence { shadowOf(app).nextStartedActivity }.map { it.component?.className }.toList()
        assertEquals(started.toString(), 1, started.count { it == LoginActivity::class.java.name })
    }

    @Test
    fun logOutUnsetsThePushAliasClearsThePrefsAndShowsLogin() {
        val id = signIn("13800000004").user_id
        val main = launch(MainActivity::class.java)
        main.findViewById<ViewGroup>(R.id.tab_layout).getChildAt(2).performClick()
        waitFor("the user") { main.shows(server.store.users.getValue(id.toInt()).username) }
        settle() // the Mine tab asks user/info more than once; a late reply would set the alias again
        // The push alias set for the user ends with an underscore and the user id, and exactly one
        // such alias must exist before logging out.
        val alias = MiPushClient.getAllUserAccount(app).filter { it.endsWith("_$id") }
        assertEquals(1, alias.size)
        main.tap(R.id.setting)
        val setting = follow() as SettingActivity
        setting.tap(R.id.logout)
        assertTrue(follow() is LoginActivity)
        assertTrue(setting.isFinishing)
        // Logging out must remove that same alias from the push client, besides clearing the token
        // and user id in the prefs.
        assertFalse(MiPushClient.getAllUserAccount(app).contains(alias[0]))
        assertEquals("", AppPrefsUtils.getString("token"))
        assertEquals("", AppPrefsUtils.getString("sp_user_id"))
    }

    @Test
    fun registerChecksTheCodeUploadsTheAvatarThenAddsAnEducationAndGoesToMain() {
        launch(LoginActivity::class.java).tap(R.id.register)
        val reg = follow() as RegisterActivity
        val phone = freshPhone()
        reg.type(R.id.phone, phone)
        reg.tap(R.id.send_code)
        waitFor("the code") { server.lastSmsCode(phone) != null }
        reg.type(R.id.pwd, "laola2024")
        // A wrong code must keep the user on the register screen and show the failure notice.
        reg.type(R.id.code, "wrong")
        reg.tap(R.id.ok)
        waitFor("the notice") { reg.shows("填写失败") }
        reg.type(R.id.code, server.lastSmsCode(phone)!!)
        reg.tap(R.id.ok)
        waitFor("the next screen") { reg.isFinishing }

        val fill = follow() as UserInfoFillActivity
        // The avatar is picked only after the fill screen has stored its upload credentials in the
        // prefs.
        waitFor("upload credentials") { AppPrefsUtils.getString("oss_security_token") != "" }
        pickAvatar(fill)
        fill.type(R.id.nickname, "新同学")
        fill.tap(R.id.m)
        fill.tap(R.id.next)
        waitFor("registration") { fill.isFinishing }
        val user = server.store.userByPhone(phone)!!
        assertEquals(user.id, server.store.tokens[AppPrefsUtils.getString("token")])
        // The avatar is saved under an object key starting with avatar/; the upload itself can
        // finish after registration, hence the wait below.
        assertTrue(user.avatar, user.avatar.startsWith("avatar/"))
        waitFor("the avatar upload") { server.store.objects.containsKey(user.avatar) }
        // 0xFF 0xD8 is the JPEG start-of-image marker, so the stored object is the JPEG that
        // pickAvatar wrote.
        assertEquals(listOf(0xFF, 0xD8), server.store.objects.getValue(user.avatar).take(2).map { it.toInt() and 0xFF })

        // After registration the app moves on to the education list; its first row is filled
        // through two pickers and two dialogs.
        val schools = follow() as SchoolAddListActivity
        shadowIdle(100)
        val row = schools.findViewById<RecyclerView>(R.id.rv_list).getChildAt(0)
        row.findViewById<View>(R.id.name).performClick()
        val search = follow() as SearchEduActivity
        search.type(R.id.search, "牛津")
        shadowIdle(100)
        search.findViewById<RecyclerView>(R.id.rv_list).getChildAt(0).findViewById<View>(R.id.layout).performClick()
        // The chosen school goes back to the list by hand, just as the chosen region did in the
        // country test.
        shadowOf(schools).receiveResult(search.intent, shadowOf(search).resultCode, shadowOf(search).resultIntent)
        row.findViewById<View>(R.id.address).performClick()
        val majors = follow() as SelectMajorActivity
        val list = majors.findViewById<RecyclerView>(R.id.rv_major_child)
        waitFor("the majors") { list.childCount > 0 }
        list.getChildAt(0).findViewById<View>(R.id.tv_major_child).performClick()
        shadowOf(schools).receiveResult(majors.intent, shadowOf(majors).resultCode, shadowOf(majors).resultIntent)
        row.findViewById<View>(R.id.xl).performClick()
        // Item 1 of the degree dialog is picked, which the server stores as POSTGRADUATE.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1)
        row.findViewById<View>(R.id.time).performClick()
        val dates = ShadowDialog.getLatestDialog().window!!.decorView
        // The date dialog is confirmed by finding its button by label, since the test holds no
        // reference to that button.
        find(dates, "确定")!!.performClick()
        assertTrue(texts(row).toString(), texts(row).containsAll(listOf("牛津大学", "会计", "硕士")))
        schools.tap(R.id.next)
        waitFor("the educations") { schools.isFinishing }
        assertTrue(follow() is MainActivity)
        val edu = server.store.edus.single { it.userId == user.id }
        // The first search hit and the first major become college 15 and major 101 on the server,
        // with the degree picked from the dialog.
        assertEquals(listOf(15, 101, "POSTGRADUATE"), listOf(edu.collegeId, edu.majorId, edu.degree))
    }

    @Test
    fun aNewWeChatAccountBindsAFreshPhoneAndRegistersThenSignsInAsKnown() {
        // The WeChat code is used as the openid, so a fresh phone-shaped suffix gives an account
        // the server has not seen.
        val openid = "wx" + freshPhone()
        val first = Robolectric.buildActivity(LoginActivity::class.java).setup()
        weChatAnswers(first, openid)
        // An openid the server does not know sends the user to bind a phone.
        waitStart(BindPhoneActivity::class.java)
        val bind = follow() as BindPhoneActivity
        // A mistyped number first: once the countdown has run out, the corrected one gets its own code.
        val typo = freshPhone()
        bind.type(R.id.phone, typo)
        bind.tap(R.id.send_code)
        waitFor("the code") { server.lastSmsCode(typo) != null }
        // 61 s of looper time lets the send button's countdown run out, so it can send again for
        // the corrected number.
        shadowIdle(61_000)
        val phone = freshPhone()
        bind.type(R.id.phone, phone)
        bind.tap(R.id.send_code)
        waitFor("the code for the corrected number") { server.lastSmsCode(phone) != null }
        bind.type(R.id.code, server.lastSmsCode(phone)!!)
        bind.tap(R.id.bind)
        waitStart(SetPwdActivity::class.java)
        val setPwd = follow() as SetPwdActivity
        setPwd.type(R.id.pwd, "laola2024")
        setPwd.tap(R.id.bind)
        val fill = follow() as UserInfoFillActivity
        // The nickname is prefilled from the last four characters of the openid.
        assertEquals("微信用户" + openid.takeLast(4), fill.findViewById<TextView>(R.id.nickname).text.toString())
        // The upload credentials have run out, so the photo picked is not stored: the account keeps
        // the avatar WeChat gave (none).
        waitFor("upload credentials") { AppPrefsUtils.getString("oss_security_token") != "" }
        // Clearing the server's STS tokens makes the credentials already stored in the prefs
        // invalid, so the upload is refused.
        synchronized(server.store) { server.store.stsTokens.clear() }
        pickAvatar(fill)
        waitFor("the refused upload") { lastToast() == "图片上传失败" }
        fill.tap(R.id.next)
        waitFor("registration") { fill.isFinishing }
        val user = server.store.userByPhone(phone)!!
        assertEquals(openid, user.sns.getValue("wechat").openid)
        // The refused upload leaves the avatar empty, because WeChat gave none.
        assertEquals("", user.avatar)

        // Clearing the token signs the user out; the second WeChat answer must then log straight
        // in, with no binding step.
        AppPrefsUtils.putString("token", "")
        val again = Robolectric.buildActivity(LoginActivity::class.java).setup()
        weChatAnswers(again, openid)
        waitFor("login") { again.get().isFinishing }
        assertEquals(user.id.toString(), AppPrefsUtils.getString("sp_user_id"))
    }

    @Test
    fun aNewQqAccountBindsARegisteredPhoneAndGoesToMain() {
        val phone = register()
        launch(LoginActivity::class.java).tap(R.id.qq)
        waitStart(BindPhoneActivity::class.java)
        val bind = follow() as BindPhoneActivity
        bind.type(R.id.phone, phone)
        bind.tap(R.id.send_code)
        waitFor("the code") { server.lastSmsCode(phone) != null }
        bind.type(R.id.code, server.lastSmsCode(phone)!!)
        bind.tap(R.id.bind)
        // A phone that already has an account only needs binding: no password or fill screen
        // follows, and the app goes to main.
        waitFor("binding") { bind.isFinishing }
        assertTrue(follow() is MainActivity)
        val user = server.store.userByPhone(phone)!!
        assertTrue(user.sns.containsKey("qq"))
        assertEquals(user.id.toString(), AppPrefsUtils.getString("sp_user_id"))
    }

    /**
     * The user picks an avatar on [fill]: storage was allowed before, the gallery answers with a
     * photo, and a crop app writes its square into the file the app names.
     */
    private fun pickAvatar(fill: UserInfoFillActivity) {
        // Storage is granted up front, so the app does not stop to ask for it.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        val cropApp = ComponentName("com.android.gallery3d", "com.android.gallery3d.filtershow.crop.CropActivity")
        shadowOf(app.packageManager).addActivityIfNotPresent(cropApp)
        shadowOf(app.packageManager).addIntentFilterForActivity(cropApp, IntentFilter("com.android.camera.action.CROP", "image/*").apply { addCategory(Intent.CATEGORY_DEFAULT) })
        fill.tap(R.id.headImg)
        // The popup's btnReport is the button that starts the gallery pick, as the ACTION_PICK
        // check below confirms.
        shadowOf(app).latestPopupWindow.contentView.findViewById<View>(R.id.btnReport).performClick()
        val pick = shadowOf(fill).nextStartedActivityForResult.intent
        assertEquals(Intent.ACTION_PICK, pick.action)
        // An 800 by 600 JPEG of default, all-black pixels serves as the gallery photo.
        val photo = File(app.cacheDir, "photo.jpg").also { ImageIO.write(BufferedImage(800, 600, BufferedImage.TYPE_INT_RGB), "jpg", it) }
        shadowOf(fill).receiveResult(pick, Activity.RESULT_OK, Intent().setData(Uri.fromFile(photo)))
        val crop = shadowOf(fill).nextStartedActivityForResult.intent
        // The app names the crop's output file through EXTRA_OUTPUT; the first path segment is the
        // FileProvider root, external_files, and the rest is the path under getExternalFilesDir.
        val out = crop.getParcelableExtra<Uri>(MediaStore.EXTRA_OUTPUT)!!.pathSegments
        assertEquals("external_files", out[0])
        // Writing the photo's bytes to that path plays the crop app saving its square.
        File(app.getExternalFilesDir(null), out.drop(1).joinToString("/")).writeBytes(photo.readBytes())
        shadowOf(fill).receiveResult(crop, Activity.RESULT_OK, Intent())
    }

    /** The user taps WeChat on [login]; the WeChat app answers the sign-in request with [openid] as its code. */
    private fun weChatAnswers(login: ActivityController<LoginActivity>, openid: String) {
        // The package installed as WeChat gets the signature value the SDK keeps in
        // WX_APP_SIGNATURE, read by reflection.
        val cert = Class.forName("com.tencent.mm.opensdk.openapi.WXApiImplComm").getDeclaredField("WX_APP_SIGNATURE")
        cert.isAccessible = true
        shadowOf(app.packageManager).installPackage(PackageInfo().apply {
            packageName = "com.tencent.mm"; signatures = arrayOf(Signature(cert.get(null) as String)) })
        login.get().tap(R.id.wechat)
        // Tapping WeChat must start an activity in the WeChat package.
        assertEquals("com.tencent.mm", shadowOf(app).nextStartedActivity.component!!.packageName)
        // Login is stopped as it would be while WeChat covers it.
        login.pause().stop()
        val resp = SendAuth.Resp().apply { code = openid; state = "laola"; errCode = BaseResp.ErrCode.ERR_OK }
        val args = MMessageActV2.Args().apply {
            targetPkgName = app.packageName
            targetClassName = WXEntryActivity::class.java.name
            content = "weixin://sendresp?appid=YOUR_WECHAT_APP_ID"
            // The bundle holds the response's fields and the SDK's token key and value for a
            // message.
            bundle = Bundle().also { resp.toBundle(it); it.putString(ConstantsAPI.Token.WX_TOKEN_KEY, ConstantsAPI.Token.WX_TOKEN_VALUE_MSG) }
        }
        // The message is sent from a context that reports the WeChat package name, so it arrives
        // as if WeChat had sent it and starts WXEntryActivity.
        assertTrue(MMessageActV2.send(object : ContextWrapper(app) { override fun getPackageName() = "com.tencent.mm" }, args))
        // follow() builds WXEntryActivity from that intent; it must have finished after storing
        // the code.
        assertTrue(follow().isFinishing)
        // Restarting and resuming login makes it pick up the code left in LoginActivity.code_wx.
        login.restart().resume()
    }

    /**
     * Depth-first search for the first TextView whose whole text equals text; it returns null when
     * none matches.
     */
    private fun find(root: View, text: String): View? =
            if (root is TextView && root.text.toString() == text) root
            else (root as? ViewGroup)?.let { g -> (0 until g.childCount).asSequence().mapNotNull { find(g.getChildAt(it), text) }.firstOrNull() }
}
