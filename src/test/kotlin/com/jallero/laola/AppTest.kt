package com.jallero.laola

import android.app.Activity
import android.content.Intent
import android.content.SharedPreferences
import android.os.Looper
import android.support.v4.content.FileProvider
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import cn.teltenor.common.App
import com.jallero.laola.data.protocol.Request
import com.jallero.laola.ui.activity.LoginActivity
import com.jallero.laola.data.repository.UserRepository
import com.kotlin.common.utils.AppPrefsUtils
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import org.robolectric.util.ReflectionHelpers
import stubs.server.StubServer
import java.time.Duration
import java.util.Random

/** Base of the job tests: the stand-in server runs in-process and the app talks to it. */
@RunWith(RobolectricTestRunner::class)
abstract class AppTest {

    companion object {
        val server: StubServer by lazy {
            StubServer.start(0).also { System.setProperty("laola.server", it.baseUrl) }
        }
        const val PASSWORD = "laola123"
    }

    /**
     * A fresh device for each test: AppPrefsUtils keeps the first Application's preferences, statics stay, and the
     * support library's FileProvider keeps the first test's file dirs.
     */
    @Before
    fun freshDevice() {
        server
        val sp = AppPrefsUtils::class.java.getDeclaredField("sp").apply { isAccessible = true }
        (sp.get(AppPrefsUtils) as SharedPreferences).edit().clear().commit()
        ReflectionHelpers.setStaticField(FileProvider::class.java, "sCache", HashMap<String, Any>())
        App.needLogin = false
        LoginActivity.code_wx = ""
    }

    /** Runs the main looper (and its clock) until [done] holds: replies arrive on IO threads. */
    fun waitFor(what: String = "condition", timeoutMs: Long = 8000, done: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMs
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            if (done()) return
            assertTrue("timed out waiting for $what", System.currentTimeMillis() < end)
            Thread.sleep(10)
        }
    }

    /** Lets [ms] of the main looper's clock pass, running the app's delayed messages. */
    fun shadowIdle(ms: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    /** A phone number no test has used yet. */
    fun freshPhone() = "139" + (10000000 + Random().nextInt(89999999))

    /** Registers [phone] through the app's own UserRepository, with password [PASSWORD]; returns the phone. */
    fun register(phone: String = freshPhone(), name: String = "u$phone", avatar: String = ""): String {
        val repo = UserRepository()
        repo.sendSms("86", phone).toBlocking().first()
        repo.registerUser("86", phone, server.lastSmsCode(phone)!!, name, PASSWORD, "F", avatar, "").toBlocking().first()
        return phone
    }

    /** A fresh account, signed in; returns its phone. */
    fun newUser(name: String, avatar: String = ""): String = register(name = name, avatar = avatar).also { signIn(it) }

    /** The server's id of the account with [phone]. */
    fun idOf(phone: String) = synchronized(server.store) { server.store.userByPhone(phone)!!.id }

    /** Signs a seeded user in the way LoginPresenter does, through the app's own Retrofit setup. */
    fun signIn(phone: String = "13800000005"): Request.UserInfo {
        val user = UserRepository().loginByPwd("86", phone, PASSWORD).toBlocking().first().data!!
        AppPrefsUtils.putString("sp_user_id", user.user_id)
        AppPrefsUtils.putString("token", user.token)
        AppPrefsUtils.putString("token_refresh", user.refresh_token)
        return user
    }

    fun <A : Activity> launch(cls: Class<A>, intent: Intent? = null): A =
            Robolectric.buildActivity(cls, intent ?: Intent(RuntimeEnvironment.getApplication(), cls)).setup().get()

    /** The activity the app started last, built and shown the way Android would. */
    fun follow(): Activity {
        val intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
                ?: throw AssertionError("no activity was started")
        val cls = Class.forName(intent.component!!.className).asSubclass(Activity::class.java)
        return Robolectric.buildActivity(cls, intent).setup().get()
    }

    fun lastToast(): String? = ShadowToast.getTextOfLatestToast()
}

/** Every visible text under [view], as a person would read the screen. */
fun texts(view: View): List<String> {
    if (view.visibility != View.VISIBLE) return emptyList()
    val own = if (view is TextView && view.text.isNotBlank()) listOf(view.text.toString()) else emptyList()
    return own + if (view is ViewGroup) (0 until view.childCount).flatMap { texts(view.getChildAt(it)) } else emptyList()
}
