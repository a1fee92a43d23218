/*
 * Tests the message centre on the Mine tab of MainActivity and the three lists it opens: replies,
 * system messages and recommended activities. Each test registers a user, and postWithReplies has
 * another user comment on and like that user's post through MainRepository against the test
 * server. The centre's rows start screens that Robolectric only records, so openRow builds the
 * recorded screen itself and keeps its controller. Tests then check the screen's text, where its
 * taps lead, and that read flags in server.store change, reading the store under its lock.
 */
package com.jallero.laola.jobs

import android.app.Activity
import android.support.design.widget.TabLayout
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import com.jallero.laola.AppTest
import com.jallero.laola.R
import com.jallero.laola.data.protocol.Request
import com.jallero.laola.data.repository.MainRepository
import com.jallero.laola.texts
import com.jallero.laola.ui.activity.MainActivity
import com.jallero.laola.ui.activity.HomeDetailActivity
import com.jallero.laola.ui.activity.ReplyMessageActivity
import com.jallero.laola.ui.activity.SportMessageActivity
import com.jallero.laola.ui.activity.SystemMessageActivity
import com.jallero.laola.ui.activity.TagEduDetailActivity
import com.jallero.laola.ui.activity.WebActivity
import com.jallero.laola.ui.fragment.MineFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import java.util.Random

/**
 * A screen 1000dp tall lays out enough rows that the rows the tests tap by index have view
 * holders.
 */
@Config(qualifiers = "h1000dp")
class MessagesTest : AppTest() {

    /** I publish a post; another user comments on it twice and likes it, acting through the app's own repository. */
    private fun postWithReplies(me: String, other: String, vararg replies: String): String {
        // The random number makes the text unique, so the lookup below finds this post and no
        // other.
        val text = "今天去了海边 " + Random().nextInt()
        // toBlocking().first() waits for the server's answer, so the post is in the store when it
        // is read next.
        MainRepository().doRelease(Request.releaseRequest(text = text)).toBlocking().first()
        // last picks the newest post with this text; the id goes back as a string because the
        // reply, like and detail-screen extras use strings.
        val post = synchronized(server.store) { server.store.posts.values.last { it.content == text }.id.toString() }
        // From here until signIn(me), repository calls are made by the other user, so the replies
        // and the like land as notifications for me.
        newUser(other)
        // One reply per string; with no strings, as in the system-messages test, the post only
        // gets the like.
        for (r in replies) MainRepository().reviewReply(Request.ReplyRequest(info_id = post, content = r)).toBlocking().first()
        MainRepository().doFav(post).toBlocking().first()
        signIn(me)
        return post
    }

    /** The message centre: the Mine tab of MainActivity, its "消息" page. */
    private fun openCentre(): View {
        val main = launch(MainActivity::class.java)
        main.findViewById<ViewGroup>(R.id.tab_layout).getChildAt(2).performClick()
        shadowIdle(100)
        val mine = main.supportFragmentManager.findFragmentByTag("tab2") as MineFragment
        mine.view!!.findViewById<TabLayout>(R.id.tab).getTabAt(1)!!.select()
        val centre = mine.fragment_message.view!!
        waitFor("message centre") { texts(centre).contains("回复通知") }
        // Child 2 of the tab bar is the Mine tab, whose fragment is tagged "tab2", and tab 1
        // inside it is the message page; the wait ends once the first row's label "回复通知" has been
        // drawn.
        return centre
    }

    /** Taps row [row] of the centre's list and builds the screen it starts, keeping its controller. */
    private fun openRow(centre: View, row: Int): ActivityController<out Activity> {
        val list = centre.findViewById<RecyclerView>(R.id.rv_list)
        // The tap only records an Intent; the following lines resolve its class and run it through
        // setup(), returning the controller so a test can pause the screen later.
        list.findViewHolderForAdapterPosition(row)!!.itemView.findViewById<View>(R.id.btn).performClick()
        val intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        val cls = Class.forName(intent.component!!.className).asSubclass(Activity::class.java)
        return Robolectric.buildActivity(cls, intent).setup()
    }

    /**
     * Taps the view [id] inside row [row] of the activity's rv_list; the row must already be laid
     * out, or the !! fails.
     */
    private fun tapRow(a: Activity, row: Int, id: Int) =
            a.findViewById<RecyclerView>(R.id.rv_list).findViewHolderForAdapterPosition(row)!!.itemView.findViewById<View>(id).performClick()

    @Test
    fun messageCentreShowsAnotherUsersReplyAndLikeWithUnreadCounts() {
        val me = newUser("小鱼")
        postWithReplies(me, "路过的小王", "好美的海")
        val centre = openCentre()
        // A new user has read no recommended activity, so the third row's count is the number of
        // activities in the store.
        val activities = server.store.activities.size.toString()
        // dropWhile cuts everything before the first row. One reply gives count "1"; the system
        // row counts "2", the like plus the welcome message that the system-messages test also
        // finds.
        assertEquals(listOf("回复通知", "路过的小王评论了你的浪记, 快来查看吧~", "1",
                "系统通知", "路过的小王 赞了你的浪记", "2",
                "为你推荐", "英国G5申请分享会", activities), texts(centre).dropWhile { it != "回复通知" })
    }

    @Test
    fun replyMessagesListMarkOneReadOpeningItsPostThenMarkAllRead() {
        val me = newUser("小鱼")
        val post = postWithReplies(me, "小王", "第一条评论", "第二条评论")
        val replies = openRow(openCentre(), 0).get() as ReplyMessageActivity
        waitFor("replies") { texts(replies.window.decorView).contains("第二条评论") }
        // Counts only rows currently laid out whose read dot is visible, so it reflects what is on
        // screen, not the server.
        val unread = { replies.findViewById<RecyclerView>(R.id.rv_list).let { l ->
            (0 until l.childCount).count { l.getChildAt(it).findViewById<View>(R.id.read).visibility == View.VISIBLE } } }
        // Two comments give two unread rows.
        assertEquals(2, unread())
        assertTrue(texts(replies.window.decorView).containsAll(listOf("小王 评论了你的浪记", "第一条评论")))

        // Row 0 is the newest reply; its more button opens the post and marks only that reply
        // read.
        tapRow(replies, 0, R.id.more)
        waitFor("post opened") { shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null }
        val detail = follow()
        assertTrue(detail is HomeDetailActivity)
        assertEquals(post, detail.intent.getStringExtra("id"))
        waitFor("post") { texts(detail.window.decorView).any { it.startsWith("今天去了海边") } }
        val myId = server.store.userByPhone(me)!!.id
        // Newest first, the tapped reply is read and the older one is still unread, giving [true,
        // false].
        assertEquals(listOf(true, false), synchronized(server.store) {
            server.store.notifies.filter { it.toUid == myId }.sortedByDescending { it.at }.map { it.read } })

        // readall marks the remaining replies read, both on screen and in the store.
        replies.findViewById<View>(R.id.readall).performClick()
        waitFor("all read") { unread() == 0 }
        assertTrue(synchronized(server.store) { server.store.notifies.filter { it.toUid == myId }.all { it.read } })
    }

    @Test
    fun systemMessagesListTheLikeWhichOpensThePostAndLeavingMarksThemRead() {
        val me = newUser("小鱼")
        val post = postWithReplies(me, "小王")
        // Row 1 of the centre is the system messages list.
        val controller = openRow(openCentre(), 1)
        val system = controller.get()
        assertTrue(system is SystemMessageActivity)
        waitFor("system messages") { texts(system.window.decorView).contains("小王 赞了你的浪记") }
        assertTrue(texts(system.window.decorView).contains("欢迎来到浪啦！添加你的教育经历，认识更多校友吧~"))

        // Row 0 is the like, which opens the liked post with its id as the "id" extra.
        tapRow(system, 0, R.id.layout)
        val detail = follow()
        assertTrue(detail is HomeDetailActivity)
        assertEquals(post, detail.intent.getStringExtra("id"))
        waitFor("post") { texts(detail.window.decorView).any { it.startsWith("今天去了海边") } }

        // Pausing stands for leaving the screen, which is when the system messages get marked
        // read; waitFor allows for the server call arriving later.
        controller.pause()
        val myId = server.store.userByPhone(me)!!.id
        waitFor("marked read") { synchronized(server.store) { server.store.sysMsgs.filter { it.toUid == myId }.all { it.read } } }
    }

    @Test
    fun recommendedActivitiesOpenTheirSchoolOrPageAndLeavingMarksThemRead() {
        val me = newUser("小鱼")
        // Row 2 is the recommended-activities list; it needs no post, so this test publishes
        // nothing.
        val controller = openRow(openCentre(), 2)
        val sport = controller.get()
        assertTrue(sport is SportMessageActivity)
        waitFor("activities") { texts(sport.window.decorView).contains("英国G5申请分享会") }

        tapRow(sport, 0, R.id.layout)
        // The school screen is only checked from its recorded Intent: its class and the eid extra
        // "15".
        val school = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(TagEduDetailActivity::class.java.name, school.component!!.className)
        assertEquals("15", school.getStringExtra("eid"))
        // Row 1 is a web activity; the test checks the URL the WebView last loaded.
        tapRow(sport, 1, R.id.layout)
        val page = follow() as WebActivity
        assertEquals("https://www.topuniversities.com/university-rankings/world-university-rankings",
                shadowOf(page.findViewById<android.webkit.WebView>(R.id.wv)).lastLoadedUrl)

        controller.pause()
        val u = server.store.userByPhone(me)!!
        // Each activity read by this user is recorded on the user, so equal sizes mean every one
        // was marked read when the screen paused.
        waitFor("marked read") { synchronized(server.store) { u.readActivities.size == server.store.activities.size } }
    }
}
