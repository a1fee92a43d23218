package com.jallero.laola.start

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.jallero.laola.data.repository.UserRepository
import com.jallero.laola.texts
import com.kotlin.common.utils.AppPrefsUtils
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import stubs.server.StubServer
import java.io.File
import java.net.Socket
import java.time.Duration

/**
 * The app's start (README): the stand-in server, then the launcher activity from the manifest with the
 * Application class, as Android starts them, following each activity that the app starts in turn.
 * Each screen is printed with its visible texts; screenshots go to target/start/.
 * Not part of the test run: `mvn -q test -Dtest=AppStart`. Options: -Dlaola.uri=laola://app/open?action=... opens a
 * link; -Dlaola.user=<phone> signs that account in first (password laola123), as LoginPresenter stores it;
 * -Dlaola.taps=跳过,... taps the view showing each text in turn, once it is on a screen, as a person would.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppStart {

    @Test
    fun start() {
        val port = System.getProperty("laola.port", "8360").toInt()
        val running = try { Socket("localhost", port).close(); true } catch (e: Exception) { false }
        if (!running) StubServer.start(port)
        System.setProperty("laola.server", "http://localhost:$port/")
        println("== server: http://localhost:$port/ (${if (running) "already running" else "started"})")

        System.getProperty("laola.user")?.let { phone ->
            val user = UserRepository().loginByPwd("86", phone, "laola123").toBlocking().first().data!!
            AppPrefsUtils.putString("sp_user_id", user.user_id)
            AppPrefsUtils.putString("token", user.token)
            AppPrefsUtils.putString("token_refresh", user.refresh_token)
            println("== signed in: $phone")
        }
        val taps = java.util.ArrayDeque(System.getProperty("laola.taps", "").split(",").filter { it.isNotBlank() })
        val app = RuntimeEnvironment.getApplication()
        val launcher = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.packageName)
        var intent: Intent? = System.getProperty("laola.uri")?.let { Intent(Intent.ACTION_VIEW, Uri.parse(it)) } ?: launcher
        intent!!.component = app.packageManager.resolveActivity(launcher, 0)!!.activityInfo.let {
            android.content.ComponentName(it.packageName, it.name)
        }
        val out = File("target/start").apply { mkdirs() }
        var n = 0
        while (intent != null && n < 10) {
            val cls = Class.forName(intent.component!!.className).asSubclass(Activity::class.java)
            val activity = Robolectric.buildActivity(cls, intent).setup().get()
            n++
            settle()
            val root = activity.window.decorView
            println("== screen $n: ${cls.simpleName}")
            texts(root).forEach { println("   $it") }
            val shot = File(out, "$n-${cls.simpleName}.png")
            shoot(root, shot)
            shoot(root, File(out, "screen.png"))
            println("   screenshot: ${shot.path}")
            for (i in 0 until 30) {
                if (shadowOf(app).peekNextStartedActivity() != null) break
                val tap = taps.peekFirst()?.let { find(root, it) }
                if (tap != null) {
                    println("   tap: ${taps.removeFirst()}")
                    tap.performClick()
                }
                settle()
            }
            intent = shadowOf(app).nextStartedActivity
        }
        println("== no further screen starts by itself")
    }

    /** Lets the app's timers and its server replies run: 100 ms of the main looper's clock at a time. */
    private fun settle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        Thread.sleep(20)
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun find(view: View, text: String): View? = when {
        view.visibility != View.VISIBLE -> null
        view is TextView && view.text.toString() == text -> view
        view is ViewGroup -> (0 until view.childCount).asSequence().mapNotNull { find(view.getChildAt(it), text) }.firstOrNull()
        else -> null
    }

    private fun shoot(root: View, file: File) {
        val bitmap = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }
}
