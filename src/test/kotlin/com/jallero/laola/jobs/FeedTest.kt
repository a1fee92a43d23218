/*
 * Tests the home feed and the post detail screens. A post is published through MainRepository as
 * one signed-in user, then newUser switches the session to another, and the test drives
 * MainActivity and HomeDetailActivity as that second user. The row helper measures and lays out a
 * RecyclerView on each poll until the wanted position has a view holder. openRow taps a card and
 * follows it to the detail screen, while type and tagLily repeat how a keyboard enters text and an
 * @ mention. Checks read both the texts on screen and the records in server.store, taken under its
 * lock.
 */
package com.jallero.laola.jobs

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.SystemClock
import android.support.design.widget.TabLayout
import android.support.v7.widget.RecyclerView
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import com.jallero.laola.AppTest
import com.jallero.laola.R
import com.jallero.laola.data.protocol.Request
import com.jallero.laola.data.repository.MainRepository
import com.jallero.laola.texts
import com.jallero.laola.ui.activity.HomeDetailActivity
import com.jallero.laola.ui.activity.MainActivity
import com.jallero.laola.ui.activity.ReplyActivity
import com.jallero.laola.ui.activity.ReplyDetailActivity
import com.jallero.laola.ui.activity.SearchMainActivity
import com.jallero.laola.ui.activity.SplashActivity
import com.jallero.laola.ui.activity.TagUserActivity
import com.jallero.laola.ui.fragment.HomeFragment
import com.jallero.laola.ui.fragment.InfoFragment
import com.jallero.laola.ui.fragment.UserFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

class FeedTest : AppTest() {

    @Test
    fun homeFeedListsPostsRefreshesAndLoadsMore() {
        newUser("看客")
        val home = home()
        val rv = home.view!!.findViewById<RecyclerView>(R.id.rv_list)
        // The expected feed is every post not deleted, newest first by its at field; the adapter
        // must hold all of them on first load.
        val feed = synchronized(server.store) { server.store.posts.values.filter { !it.deleted }.sortedByDescending { it.at } }
        assertEquals(feed.size, rv.adapter!!.itemCount)
        // The first text in the top row is the post's content.
        assertEquals(feed[0].content, texts(row(rv, 0))[0])

        val fresh = publish("刚发的浪记")
        // A 600 px downward drag on the refresh layout starts a pull-to-refresh.
        pull(home.view!!.findViewById(R.id.refreshLayout), 600f)
        // After the refresh, the new post must lead the list and add exactly one item.
        waitFor("refreshed") { home.lst.size == feed.size + 1 && home.lst[0].id == fresh }
        assertEquals("刚发的浪记", texts(row(rv, 0))[0])

        // info/list takes no page: scrolling to the end appends what the server sends next
        rv.scrollBy(0, 100000)
        waitFor("next page") { home.lst.size > feed.size + 1 }
    }

    @Test
    fun likeAndUnlikeAPostFromTheFeedAndFromItsDetail() {
        newUser("作者")
        val post = publish("求点赞")
        // newUser signs in the liker, so the likes come from me while the post belongs to the
        // author.
        val me = idOf(newUser("点赞的人"))
        val rv = home().view!!.findViewById<RecyclerView>(R.id.rv_list)
        // A lambda, so each use fetches the row's current view instead of keeping one from before
        // the click.
        val like = { row(rv, 0).findViewById<TextView>(R.id.like) }
        // With no likes the feed label shows a word; with one like it shows the count.
        assertEquals("赞", like().text)
        like().performClick()
        waitFor("liked") { like().isSelected }
        assertEquals("1", like().text)
        // The server's favs set must hold just this user.
        assertEquals(setOf(me), post(post).favs)
        like().performClick()
        waitFor("unliked") { !like().isSelected }
        assertEquals("赞", like().text)
        assertTrue(post(post).favs.isEmpty())

        val detail = openRow(rv, 0)
        val praise = detail.findViewById<TextView>(R.id.praise)
        praise.performClick()
        waitFor("liked in detail") { praise.isSelected }
        assertEquals("1", praise.text)
        assertEquals(setOf(me), post(post).favs)
        praise.performClick()
        waitFor("unliked in detail") { !praise.isSelected }
        // Once unliked, the detail's label is empty, unlike the feed row, which shows a word.
        assertEquals("", praise.text)
        assertTrue(post(post).favs.isEmpty())
    }

    @Test
    fun openAPostShowsItsImagesAuthorTagsAndReplies() {
        newUser("博物馆迷")
        // Two images make the detail show a pager with 2 pages and a 1/2 counter; the topic is
        // expected back without its # marks.
        val post = publish("今天去了Ψ哈佛大学 拍了两张", "seed/feed/a.png", "seed/feed/b.png", topic = "#留学申请#", college = "1")
        newUser("路人甲")
        MainRepository().reviewReply(Request.ReplyRequest(post, "拍得真好")).toBlocking().first()
        newUser("读者")
        val detail = openRow(home().view!!.findViewById(R.id.rv_list), 0)
        val rv = detail.findViewById<RecyclerView>(R.id.rv_list)
        // Row 0 is the post itself and row 1 its one reply, hence a count of 2.
        waitFor("replies") { rv.adapter!!.itemCount == 2 }
        val shown = texts(row(rv, 0)) + texts(row(rv, 1))
        assertTrue(shown.toString(), shown.containsAll(listOf("博物馆迷", "关注", "1/2", "今天去了Ψ哈佛大学 拍了两张",
                "留学申请", "1条评论", "路人甲", "拍得真好")))
        assertEquals(2, detail.findViewById<android.support.v4.view.ViewPager>(R.id.viewpager).adapter!!.count)
    }

    @Test
    fun replyToAPostAndToAReplyWithAnAtUserThenOpenTheThread() {
        newUser("楼主")
        val post = publish("大家周末去哪")
        newUser("楼上")
        MainRepository().reviewReply(Request.ReplyRequest(post, "去爬山")).toBlocking().first()
        val me = idOf(newUser("回复者"))
        val detail = openRow(home().view!!.findViewById(R.id.rv_list), 0)
        val rv = detail.findViewById<RecyclerView>(R.id.rv_list)
        waitFor("reply list") { rv.adapter!!.itemCount == 2 }
        val input = detail.findViewById<EditText>(R.id.et_comment)
        // Sending an empty comment is refused on the spot with a prompt toast.
        detail.findViewById<View>(R.id.sure).performClick()
        assertEquals("请输入评论", lastToast())

        type(input, "一起去吧")
        tagLily(detail, input)
        // Picking a user appends @, the name and two spaces after the typed text.
        assertEquals("一起去吧@伦敦的Lily  ", input.text.toString())
        detail.findViewById<View>(R.id.sure).performClick()
        waitFor("reply listed") { rv.adapter!!.itemCount == 3 }
        assertTrue(texts(row(rv, 1)).contains("一起去吧@伦敦的Lily"))
        val mine = synchronized(server.store) { server.store.reviews.values.last { it.infoId == post.toInt() } }
        // The new review is by me, has parent 0 as a top-level reply, and tags user id 1.
        assertEquals(listOf(me, 0, listOf(1)), listOf(mine.userId, mine.parentId, mine.atUsers))

        // Rows after 0 are replies; the other user's reply is found by its text.
        val other = (1 until rv.adapter!!.itemCount).first { texts(row(rv, it)).contains("去爬山") }
        row(rv, other).findViewById<View>(R.id.ll_main).performClick()
        // tv_comment in the row's popup starts a reply to that reply.
        popup().findViewById<View>(R.id.tv_comment).performClick()
        type(input, "几点出发")
        // Backspace takes the two spaces, then (the caret at its end selects it) the tag itself, which is not sent.
        tagLily(detail, input)
        repeat(3) { input.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL)) }
        assertEquals("几点出发", input.text.toString())
        detail.findViewById<View>(R.id.sure).performClick()
        // The parent row's reply count changes once the nested reply is saved.
        waitFor("thread count") { texts(row(rv, other)).contains("1 回复") }
        val parent = synchronized(server.store) { server.store.reviews.values.first { it.content == "去爬山" && it.infoId == post.toInt() } }
        // The nested reply's parent is the other user's review, and with the tag deleted it tags
        // nobody.
        assertEquals(listOf(parent.id, emptyList<Int>()), synchronized(server.store) { server.store.reviews.values.last().let { listOf(it.parentId, it.atUsers) } })

        row(rv, other).findViewById<View>(R.id.reply_count).performClick()
        val thread = follow() as ReplyDetailActivity
        // The thread screen shows the nested reply prefixed with the name of the parent's author.
        waitFor("thread") { screen(thread).contains("回复@楼上：几点出发") }
        assertTrue(screen(thread).containsAll(listOf("楼上", "去爬山", "回复者")))
    }

    @Test
    fun aLinkToAReplyOpensThePostThenTheThreadWithItsFirstComment() {
        newUser("发帖人")
        val post = publish("链接打开评论")
        newUser("评论人")
        MainRepository().reviewReply(Request.ReplyRequest(post, "主评论")).toBlocking().first()
        val top = synchronized(server.store) { server.store.reviews.values.last().id }
        // The fourth argument makes this a reply under comment top.
        MainRepository().reviewReply(Request.ReplyRequest(post, "楼中楼", null, top.toString())).toBlocking().first()
        val reply = synchronized(server.store) { server.store.reviews.values.last().id }
        newUser("点开链接的人")
        // PL: the post opens, then the thread of comment `top`, whose header comes from info/review/get
        val uri = "laola://app/open?action=PL&action_id=$top&info_id=$post&review_id=$reply"
        // follow() takes the started activities in the order they were started: first the post,
        // then the thread.
        launch(SplashActivity::class.java, Intent(Intent.ACTION_VIEW, Uri.parse(uri)))
        val detail = follow() as HomeDetailActivity
        val thread = follow() as ReplyDetailActivity
        waitFor("post") { screen(detail).contains("链接打开评论") }
        waitFor("thread") { screen(thread).containsAll(listOf("主评论", "评论人", "回复@评论人：楼中楼")) }
    }

    @Test
    fun likeUnlikeAndDeleteMyReplyWhileOthersRepliesOfferReport() {
        newUser("发帖的")
        val post = publish("评论区")
        newUser("别人")
        MainRepository().reviewReply(Request.ReplyRequest(post, "别人的评论")).toBlocking().first()
        val me = idOf(newUser("我"))
        MainRepository().reviewReply(Request.ReplyRequest(post, "我的评论")).toBlocking().first()
        val mine = synchronized(server.store) { server.store.reviews.values.last() }
        val detail = openRow(home().view!!.findViewById(R.id.rv_list), 0)
        val rv = detail.findViewById<RecyclerView>(R.id.rv_list)
        // Three rows: the post, then the two replies, with my later reply at row 1.
        waitFor("replies") { rv.adapter!!.itemCount == 3 }
        val praise = { row(rv, 1).findViewById<TextView>(R.id.praise) }
        assertEquals("我的评论", row(rv, 1).findViewById<TextView>(R.id.content).text.toString())
        praise().performClick()
        waitFor("liked") { praise().isSelected }
        // mine is the review object held in the store, so its favs and deleted fields show the
        // server's changes without another lookup.
        assertEquals(listOf("1", setOf(me)), listOf(praise().text, mine.favs))
        praise().performClick()
        waitFor("unliked") { !praise().isSelected }
        assertEquals(listOf("赞", emptySet<Int>()), listOf(praise().text, mine.favs))

        // Another user's reply offers report in its popup; tv_cls closes the popup.
        row(rv, 2).findViewById<View>(R.id.ll_main).performClick()
        assertEquals("举报", popup().findViewById<TextView>(R.id.tv_report).text)
        popup().findViewById<View>(R.id.tv_cls).performClick()
        row(rv, 1).findViewById<View>(R.id.ll_main).performClick()
        // My own reply offers delete instead, in the same tv_report view.
        assertEquals("删除", popup().findViewById<TextView>(R.id.tv_report).text)
        popup().findViewById<View>(R.id.tv_report).performClick()
        waitFor("deleted") { rv.adapter!!.itemCount == 2 }
        assertEquals("删除评论成功", lastToast())
        assertTrue(mine.deleted)
        // The post's header count falls to one reply.
        assertEquals("1条评论", row(rv, 0).findViewById<TextView>(R.id.tv_count).text)
    }

    @Test
    fun collectAPostThenFindItInMineCollectionsAndUncollectIt() {
        newUser("被收藏的")
        val post = publish("值得收藏")
        val me = idOf(newUser("收藏家"))
        val main = Robolectric.buildActivity(MainActivity::class.java).setup()
        // The home fragment is tagged tab0.
        val home = main.get().supportFragmentManager.findFragmentByTag("tab0") as HomeFragment
        val rv = home.view!!.findViewById<RecyclerView>(R.id.rv_list)
        waitFor("feed") { rv.adapter!!.itemCount > 0 }
        val detail = openRow(rv, 0)
        val collect = detail.findViewById<TextView>(R.id.collection)
        collect.performClick()
        waitFor("collected") { collect.isSelected }
        assertEquals("1", collect.text)
        // cols is keyed by user id.
        assertTrue(post(post).cols.containsKey(me))

        main.pause().resume()
        main.get().findViewById<ViewGroup>(R.id.tab_layout).getChildAt(2).performClick()
        shadowIdle(100)
        val mine = main.get().supportFragmentManager.findFragmentByTag("tab2") as com.jallero.laola.ui.fragment.MineFragment
        mine.view!!.findViewById<TabLayout>(R.id.tab).getTabAt(2)!!.select()
        // The collections page's first InfoFragment child holds the collected posts.
        val collected = mine.fragment_collection.childFragmentManager.fragments.filterIsInstance<InfoFragment>()[0]
        waitFor("collections") { collected.lst.map { it.id } == listOf(post) }

        collect.performClick()
        waitFor("uncollected") { !collect.isSelected }
        assertFalse(post(post).cols.containsKey(me))
        main.pause().resume()
        // After uncollecting and a resume, the list shows its empty-state text.
        waitFor("gone from collections") { texts(collected.view!!).contains("还没有收藏内容") }
    }

    @Test
    fun shareAPostThroughTheShareDialog() {
        newUser("分享者")
        publish("分享给朋友")
        val detail = openRow(home().view!!.findViewById(R.id.rv_list), 0)
        detail.findViewById<View>(R.id.share).performClick()
        // The wait polls until the latest dialog has an ll_sina entry, since the share dialog may
        // not be shown yet.
        waitFor("share dialog") { ShadowDialog.getLatestDialog()?.findViewById<View>(R.id.ll_sina) != null }
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.ll_sina).performClick()
        // The share ends with a success toast, and the dialog must be closed afterwards.
        waitFor("shared") { lastToast() == "分享成功了" }
        assertFalse(ShadowDialog.getLatestDialog().isShowing)
    }

    @Test
    fun reportAPostAndAReplyThenBlockAndUnblockThePost() {
        newUser("被举报的")
        val post = publish("可疑内容")
        MainRepository().reviewReply(Request.ReplyRequest(post, "可疑评论")).toBlocking().first()
        val review = synchronized(server.store) { server.store.reviews.values.last().id }
        val me = idOf(newUser("举报人"))
        val detail = openRow(home().view!!.findViewById(R.id.rv_list), 0)
        detail.findViewById<View>(R.id.share).performClick()
        waitFor("share dialog") { ShadowDialog.getLatestDialog()?.findViewById<View>(R.id.ll_report) != null }
        val dialog = ShadowDialog.getLatestDialog()
        dialog.findViewById<View>(R.id.ll_report).performClick()
        // The post is reported with reason row 1 and a text; the reply below keeps the default
        // reason and sends no text.
        report(follow(), 1, "广告")
        val rv = detail.findViewById<RecyclerView>(R.id.rv_list)
        waitFor("reply") { rv.adapter!!.itemCount == 2 }
        row(rv, 1).findViewById<View>(R.id.ll_main).performClick()
        popup().findViewById<View>(R.id.tv_report).performClick()
        report(follow(), null, "")
        // Each report record is read field by field. The post's reason row 1 arrives as PORN, the
        // reply's default row 0 as POLITICAL, and the reply's empty text leaves a double space.
        assertEquals(listOf("info $post PORN 广告 $me", "review $review POLITICAL  $me"), synchronized(server.store) {
            server.store.reports.takeLast(2).map { r -> listOf("kind", "id", "type", "text", "by").joinToString(" ") { r.get(it).asString } }
        })

        detail.findViewById<View>(R.id.share).performClick()
        // The same share dialog is shown again, now offering to block.
        waitFor("share dialog") { dialog.isShowing }
        assertEquals("屏蔽", dialog.findViewById<TextView>(R.id.tv_shield).text)
        dialog.findViewById<View>(R.id.ll_shield).performClick()
        waitFor("blocked") { lastToast() == "屏蔽成功" }
        // Blocking adds the post id to the user's blockedPosts; the second tap removes it.
        assertTrue(synchronized(server.store) { server.store.users.getValue(me).blockedPosts.contains(post.toInt()) })
        detail.findViewById<View>(R.id.share).performClick()
        waitFor("share dialog") { dialog.isShowing }
        assertEquals("取消屏蔽", dialog.findViewById<TextView>(R.id.tv_shield).text)
        dialog.findViewById<View>(R.id.ll_shield).performClick()
        waitFor("unblocked") { lastToast() == "取消屏蔽成功" }
        assertTrue(synchronized(server.store) { server.store.users.getValue(me).blockedPosts.isEmpty() })
    }

    @Test
    fun followTheAuthorAndUnfollowOnlyAfterConfirming() {
        val author = idOf(newUser("被关注的"))
        publish("关注我吧")
        val me = idOf(newUser("粉丝"))
        val detail = openRow(home().view!!.findViewById(R.id.rv_list), 0)
        // The follow button sits on row 0, the post header; the lambda looks it up afresh on each
        // use.
        val follow = { row(detail.findViewById(R.id.rv_list), 0).findViewById<TextView>(R.id.follow) }
        val following = { synchronized(server.store) { server.store.follows.any { it.from == me && it.to == author } } }
        assertEquals("关注", follow().text)
        follow().performClick()
        waitFor("followed") { follow().text == "已关注" }
        assertTrue(following())

        follow().performClick()
        val ask = ShadowDialog.getLatestDialog()
        assertEquals("确定不再关注？", ask.findViewById<TextView>(R.id.tv_title).text)
        // Cancelling must leave the follow in place, even after 300 ms of looper time.
        ask.findViewById<View>(R.id.tv_cancel).performClick()
        shadowIdle(300)
        assertTrue(following())
        follow().performClick()
        // Only tv_confirm unfollows.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_confirm).performClick()
        waitFor("unfollowed") { follow().text == "关注" }
        assertFalse(following())
    }

    @Test
    fun searchShowsHotWordsAndFindsPostsAndUsersByKeywordOrHotWord() {
        newUser("搜索的人")
        home().view!!.findViewById<View>(R.id.search).performClick()
        val search = follow() as SearchMainActivity
        val words = search.findViewById<ViewGroup>(R.id.flowlayout)
        waitFor("hot words") { words.childCount > 0 }
        // The hot words come back in the server's order.
        assertEquals(listOf("文书", "雅思", "租房", "实习", "奖学金", "GRE", "哈佛大学", "毕业季"), texts(words))
        // minfo holds the post results and muser, a UserFragment, holds the user results.
        val posts = search.minfo
        val users = search.muser

        // Child 2 is the third hot word.
        words.getChildAt(2).performClick()
        waitFor("posts for 租房") { posts.lst.isNotEmpty() }
        assertTrue(posts.lst.any { it.content.startsWith("悉尼租房小结") })

        val box = search.findViewById<EditText>(R.id.search)
        box.setText("Lily")
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        // Searching Lily must find posts 301 and 305 and the user 伦敦的Lily.
        waitFor("posts and users for Lily") { posts.lst.map { it.id }.containsAll(listOf("301", "305")) && userNames(users).contains("伦敦的Lily") }
    }

    // ---------------------------------------------------------------- helpers

    /** Publishes a post as the signed-in user (info/new through the app's repository); returns its id. */
    private fun publish(text: String, vararg imgs: String, topic: String = "", college: String = ""): String {
        // With no images given, one default picture path is attached, so every published post has
        // at least one image.
        val pictures = (if (imgs.isEmpty()) arrayOf("seed/feed/post.png") else imgs).map { Request.IMGData(path = it) }
        // A college becomes one education tag whose second field is empty.
        val edus = if (college.isEmpty()) emptyList() else listOf(Request.TextTagEduBean(college, ""))
        MainRepository().doRelease(Request.releaseRequest(text = text, topic = topic, local_img = pictures, edus = edus)).toBlocking().first()
        // The id is that of the last stored post with this exact text, so texts must differ within
        // a test.
        return synchronized(server.store) { server.store.posts.values.last { it.content == text }.id.toString() }
    }

    /**
     * Returns the post object held in the store, so later reads see the server's updates.
     */
    private fun post(id: String) = synchronized(server.store) { server.store.posts.getValue(id.toInt()) }

    /** MainActivity as the launcher opens it, on the home tab once the feed has arrived. */
    private fun home(): HomeFragment {
        // Each call launches a new MainActivity.
        val home = launch(MainActivity::class.java).supportFragmentManager.findFragmentByTag("tab0") as HomeFragment
        waitFor("feed") { home.lst.isNotEmpty() }
        return home
    }

    /** The row at [pos], laid out the way the screen shows it. */
    private fun row(rv: RecyclerView, pos: Int): View {
        // scrollToPosition runs only when the holder is missing; the layout inside the wait then
        // creates the row.
        if (rv.findViewHolderForAdapterPosition(pos) == null) rv.scrollToPosition(pos)
        waitFor("row $pos") {
            // A size of zero, as before the first layout, is raised to 320 by 470 so the rows have
            // room to be created; a 0 px width becomes 320, while a 400 px width stays 400.
            rv.measure(View.MeasureSpec.makeMeasureSpec(rv.width.coerceAtLeast(320), View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(rv.height.coerceAtLeast(470), View.MeasureSpec.EXACTLY))
            rv.layout(rv.left, rv.top, rv.left + rv.measuredWidth, rv.top + rv.measuredHeight)
            rv.findViewHolderForAdapterPosition(pos) != null
        }
        return rv.findViewHolderForAdapterPosition(pos)!!.itemView
    }

    /** Taps the card at [pos] of a post grid and returns the post's screen once it has loaded. */
    private fun openRow(rv: RecyclerView, pos: Int): HomeDetailActivity {
        // layout_avatar is the part of the card that opens the detail.
        row(rv, pos).findViewById<View>(R.id.layout_avatar).performClick()
        val detail = follow() as HomeDetailActivity
        // The header's headImg view exists once the post has loaded.
        waitFor("post") { detail.findViewById<View>(R.id.headImg) != null }
        return detail
    }

    private fun screen(a: Activity) = texts(a.window.decorView)

    /**
     * The content of the last popup window the app showed.
     */
    private fun popup() = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.contentView

    /**
     * Reads only the rows currently attached, and returns an empty list when the fragment has no
     * view yet.
     */
    private fun userNames(f: UserFragment) = f.view?.findViewById<RecyclerView>(R.id.rv_list)?.let { rv ->
        (0 until rv.childCount).flatMap { texts(rv.getChildAt(it)) } } ?: emptyList()

    /** Types "@" into [input] of [detail] and picks 伦敦的Lily from the user search it opens. */
    private fun tagLily(detail: Activity, input: EditText) {
        // Typing @ opens the tag picker.
        type(input, "@")
        val picker = follow() as TagUserActivity
        picker.findViewById<View>(R.id.ll_search_view).performClick()
        val search = picker.findViewById<EditText>(R.id.search)
        search.setText("伦敦的Lily")
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        val users = picker.findViewById<RecyclerView>(R.id.rv_list_search)
        waitFor("users found") { users.adapter!!.itemCount > 0 }
        row(users, 0).findViewById<View>(R.id.cl_root).performClick()
        // receiveResult matches the request by an intent for TagUserActivity built here, then
        // hands on the picker's result.
        shadowOf(detail).receiveResult(Intent(detail, TagUserActivity::class.java), shadowOf(picker).resultCode, shadowOf(picker).resultIntent)
    }

    /** Types [text] at the caret, as the keyboard does. */
    private fun type(input: EditText, text: String) {
        input.requestFocus()
        // The caret moves to the end first, so the text is appended, and the insert goes through
        // the Editable so that text watchers see it as typing.
        input.setSelection(input.length())
        input.text.insert(input.selectionStart, text)
    }

    /** On the report screen: picks reason [reason] (or keeps the default), writes [text] and sends. */
    private fun report(screen: Activity, reason: Int?, text: String) {
        screen as ReplyActivity
        val rv = screen.findViewById<RecyclerView>(R.id.rv_list)
        // A null reason skips the tap, leaving row 0 as the default.
        if (reason != null) row(rv, reason).findViewById<View>(R.id.more).performClick()
        // the reason shown checked is the one that is sent
        assertEquals(View.VISIBLE, row(rv, reason ?: 0).findViewById<View>(R.id.check).visibility)
        // An empty text is sent as is.
        screen.findViewById<EditText>(R.id.content).setText(text)
        screen.findViewById<View>(R.id.submit).performClick()
        waitFor("report sent") { screen.isFinishing }
        assertEquals("发送成功", lastToast())
    }

    /** A finger drags [dy] pixels down (or up, when negative) over [view] and lets go. */
    private fun pull(view: View, dy: Float) {
        // All events share one timestamp, and only y changes.
        val t = SystemClock.uptimeMillis()
        fun ev(action: Int, y: Float) = MotionEvent.obtain(t, t, action, 100f, y, 0)
        view.dispatchTouchEvent(ev(MotionEvent.ACTION_DOWN, 50f))
        // Ten move steps of dy/10 each: for 600 px, y goes 110, 170 and on up to 650, where the
        // finger lifts.
        for (i in 1..10) view.dispatchTouchEvent(ev(MotionEvent.ACTION_MOVE, 50f + dy * i / 10))
        view.dispatchTouchEvent(ev(MotionEvent.ACTION_UP, 50f + dy))
    }
}
