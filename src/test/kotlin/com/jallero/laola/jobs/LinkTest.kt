package com.jallero.laola.jobs

import android.content.Intent
import android.net.Uri
import com.google.gson.Gson
import com.jallero.laola.AppTest
import com.jallero.laola.data.protocol.Request
import com.jallero.laola.texts
import com.jallero.laola.ui.activity.HomeDetailActivity
import com.jallero.laola.ui.activity.SplashActivity
import com.xiaomi.mipush.sdk.MiPushMessage
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

class LinkTest : AppTest() {

    @Test
    fun aLinkAndANotificationOpenTheirPost() {
        // The link carries action LJ for post 302 and review_id 404; the detail screen must
        // receive 404 as an int extra and show both the post's text and that review's text.
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("laola://app/open?action=LJ&action_id=302&review_id=404"))
        launch(SplashActivity::class.java, link)
        val replied = follow() as HomeDetailActivity
        assertEquals(404, replied.intent.getIntExtra("review_id", 0))
        val post = server.store.posts.getValue(302).content
        val review = server.store.reviews.getValue(404).content
        waitFor("the post and its reply") { texts(replied.window.decorView).containsAll(listOf(post, review)) }

        // A tapped notification, its content as the server builds a message payload (params [] for none).
        val app = RuntimeEnvironment.getApplication()
        val message = MiPushMessage().apply { content = Gson().toJson(Request.PayloadModel("LJ", "301", emptyList<Any>())) }
        // Setting the package keeps the broadcast inside the app, and the message travels as the
        // key_message extra.
        app.sendBroadcast(Intent("com.xiaomi.mipush.RECEIVE_MESSAGE").setPackage(app.packageName).putExtra("key_message", message))
        shadowIdle(10)
        val opened = follow() as HomeDetailActivity
        waitFor("the post") { texts(opened.window.decorView).contains(server.store.posts.getValue(301).content) }
    }

    @Test
    fun anH5LinkWithoutItsUrlOpensTheNextScreenOnce() {
        launch(SplashActivity::class.java, Intent(Intent.ACTION_VIEW, Uri.parse("laola://app/open?action=H5&title=活动")))
        shadowIdle(2100)
        val started = shadowOf(RuntimeEnvironment.getApplication())
        // nextStartedActivity hands out each recorded start once, so a non-null first read
        // followed by a null second read proves exactly one screen was started.
        assertNotNull(started.nextStartedActivity)
        assertEquals(null, started.nextStartedActivity)
    }
}
