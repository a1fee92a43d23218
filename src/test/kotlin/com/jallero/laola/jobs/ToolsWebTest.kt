/*
 * Exercises the Tools tab and the web pages it opens under Robolectric against the AppTest server.
 * Native buttons and the banner are clicked, and the screens they start are checked by title and
 * loaded URL. Each page's JavaScript bridge is driven directly through js(), which calls the
 * native handler object registered on the WebView. Replies made to a callback id are read back
 * from the last JavaScript the WebView evaluated. Collection state is checked both on screen and
 * in server.store, read under the store's lock.
 */
package com.jallero.laola.jobs

import android.app.Activity
import android.support.v4.view.ViewPager
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.TextView
import cn.teltenor.common.common.Constant
import com.github.lzyzsd.jsbridge.BridgeWebView
import com.jallero.laola.AppTest
import com.jallero.laola.R
import com.jallero.laola.texts
import com.jallero.laola.ui.activity.AuthoritativeRankingActivity
import com.jallero.laola.ui.activity.HomeDetailActivity
import com.jallero.laola.ui.activity.MainActivity
import com.jallero.laola.ui.activity.TagEduDetailActivity
import com.jallero.laola.ui.activity.WebActivity
import com.kotlin.common.utils.AppPrefsUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import com.jallero.laola.data.protocol.Request
import com.jallero.laola.data.repository.MainRepository

class ToolsWebTest : AppTest() {

    private val app get() = RuntimeEnvironment.getApplication()

    /** The Tools tab of MainActivity. */
    private fun tools(): MainActivity {
        val main = launch(MainActivity::class.java)
        // Tab index 1 is Tools, and it opens on the same MainActivity.
        main.findViewById<ViewGroup>(R.id.tab_layout).getChildAt(1).performClick()
        return main
    }

    private fun Activity.tap(id: Int) = findViewById<View>(id).performClick()
    private fun Activity.text(id: Int) = findViewById<TextView>(id).text.toString()
    private fun Activity.shown(id: Int) = findViewById<View>(id).visibility == View.VISIBLE
    private fun url(web: Activity) = shadowOf(web.findViewById<WebView>(R.id.wv)).lastLoadedUrl

    /** The page calls a bridge handler the way BridgeWebView's page script does. */
    private fun js(web: Activity, handler: String, data: String, callbackId: String = "") {
        // Looks up the native object the WebView exposes under "JsBridgeNative", which is the
        // entry a page's script would call.
        val bridge = shadowOf(web.findViewById<WebView>(R.id.wv)).getJavascriptInterface("JsBridgeNative") as BridgeWebView.NativeSide
        bridge.call(handler, data, callbackId)
        // Lets the work the handler posted run before the caller makes its checks.
        shadowIdle(10)
    }

    /**
     * A handler answers a callback id by evaluating a script, so the last evaluated script is its
     * latest answer.
     */
    private fun lastAnswer(web: Activity) = shadowOf(web.findViewById<WebView>(R.id.wv)).lastEvaluatedJavascript

    /** The document library (文书库) from the Tools tab, signed in as a fresh user. */
    private fun library(): Activity {
        newUser("读文书")
        // btn1 opens the document library.
        tools().tap(R.id.btn1)
        return follow()
    }

    private fun shareToWeibo(web: Activity) {
        web.tap(R.id.share1)
        waitFor("share dialog") { ShadowDialog.getLatestDialog()?.isShowing == true }
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.ll_sina).performClick()
        waitFor("shared") { lastToast() == "分享成功了" }
    }

    @Test
    fun toolsBannerOpensItsPageWhichShares() {
        val pager = tools().findViewById<ViewGroup>(R.id.banner).getChildAt(0) as ViewPager
        // The click waits until the adapter holds all three banner pages, so child 0 is a real
        // page.
        waitFor("banner") { pager.adapter?.count == 3 }
        pager.getChildAt(0).performClick()
        val web = follow()
        assertEquals("QS世界大学排名", web.text(R.id.titleName))
        assertEquals("https://www.topuniversities.com/university-rankings/world-university-rankings", url(web))
        shareToWeibo(web)
    }

    @Test
    fun documentSchoolAndMajorLibrariesOpenTheirPages() {
        newUser("读文书")
        val me = AppPrefsUtils.getString("sp_user_id")
        val main = tools()
        // Only the document library's path carries the signed-in user's id. For example, id 7
        // gives "/essays-screen/7/".
        val pages = listOf(R.id.btn1 to "/essays-screen/$me/", R.id.btn2 to "/school-screen/", R.id.btn3 to "/major-search/")
        // Each button is tapped on the same MainActivity, and the started screen is reduced to a
        // title and URL pair before the next tap.
        val seen = pages.map { (btn, _) -> main.tap(btn); follow().let { it.text(R.id.titleName) to url(it) } }
        assertEquals(listOf("文书库", "学校库", "专业库").zip(pages.map { Constant.SERVER_ADDRESS_H5 + it.second }), seen)
    }

    @Test
    fun rankingOpensTheRankingsPage() {
        tools().tap(R.id.btn4)
        val ranking = follow() as AuthoritativeRankingActivity
        // Tapping inside the condition repeats the tap until a start is queued, in case the
        // ranking screen is not ready for the first one. Peeking leaves the intent for follow() to
        // take.
        waitFor("rankings") { ranking.tap(R.id.btn2); shadowOf(app).peekNextStartedActivity() != null }
        val web = follow()
        assertEquals("泰晤士高等教育世界大学排名", web.text(R.id.titleName))
        assertEquals("https://www.timeshighereducation.com/world-university-rankings", url(web))
    }

    @Test
    fun documentPageFromTheLibraryCollectsUncollectsAndShares() {
        val web = library()
        val me = server.store.users.getValue(AppPrefsUtils.getString("sp_user_id").toInt())
        // Document 502 is collected beforehand through the repository, so the detail page must
        // open in the selected state.
        MainRepository().collectionDocument(Request.DocumentRequest("502")).toBlocking().first()
        js(web, "AppCallbackJump", """{"url":"/essays-details/","id":"502","title":"Leo的推荐信","useNav":"yes"}""")
        val doc = follow()
        assertEquals(Constant.SERVER_ADDRESS_H5 + "/essays-details/502/", url(doc))
        assertEquals("Leo的推荐信", doc.text(R.id.titleName))
        // useNav "yes" is what this case sends, and the detail page shows both share and collect
        // buttons.
        assertTrue(doc.shown(R.id.share1) && doc.shown(R.id.collection))
        val collected = { doc.findViewById<View>(R.id.collection).isSelected }
        waitFor("detail: collected before") { collected() }

        doc.tap(R.id.collection)
        waitFor("uncollected") { !collected() }
        // The server's copy is checked after each toggle, not just the button state.
        assertFalse(synchronized(server.store) { 502 in me.docs })
        doc.tap(R.id.collection)
        waitFor("collected") { collected() }
        assertTrue(synchronized(server.store) { 502 in me.docs })
        shareToWeibo(doc)
    }

    @Test
    fun aJumpWithoutTitleOpensItsPageAndLeavesTheParentsDocumentAsItWas() {
        val web = library()
        val me = server.store.users.getValue(AppPrefsUtils.getString("sp_user_id").toInt())
        js(web, "AppCallbackJump", """{"url":"/essays-details/","id":"502","title":"Leo的推荐信","useNav":"yes"}""")
        val doc = follow()
        // This jump carries neither title nor useNav, so the child page opens with an empty title.
        js(doc, "AppCallbackJump", """{"url":"/essays-details/","id":"503"}""")
        val other = follow()
        assertEquals("", other.text(R.id.titleName))
        other.finish()
        doc.tap(R.id.collection)
        // Collecting on the parent after the child closes must act on 502. 503 staying out of the
        // store shows that the child's id did not replace the parent's.
        waitFor("collected") { synchronized(server.store) { 502 in me.docs } }
        assertFalse(synchronized(server.store) { 503 in me.docs })
    }

    @Test
    fun bridgeJumpToASchoolOpensItsNativePage() {
        js(library(), "AppCallbackJump", """{"url":"/school-introduce/","id":"15","title":"学校"}""")
        val next = shadowOf(app).nextStartedActivity
        assertEquals(TagEduDetailActivity::class.java.name, next.component!!.className)
        // A school jump opens a native screen instead of a web page, and the bridge id is passed
        // as the "eid" extra.
        assertEquals("15", next.getStringExtra("eid"))
    }

    @Test
    fun bridgeLoadingHidesTheLoading() {
        val web = library()
        // Idling gives the page's loading dialog time to show before the bridge is asked to hide
        // it.
        shadowIdle(300)
        val loading = ShadowDialog.getLatestDialog()
        assertTrue(loading.isShowing)
        js(web, "AppCallbackLoading", """{"show":"no"}""")
        assertFalse(loading.isShowing)
    }

    @Test
    fun bridgeCacheStoresGivesBackAndClears() {
        val web = library()
        js(web, "AppCallbackCache", """{"action":"post","content":"筛选: 英国"}""")
        js(web, "AppCallbackCache", """{"action":"get"}""", "js_1")
        // The get answer goes to callback "js_1" with the exact text that was posted.
        assertEquals("WebViewJavascriptBridge._answer(\"js_1\",\"筛选: 英国\")", lastAnswer(web))
        js(web, "AppCallbackCache", """{"action":"clear"}""")
        // Clearing leaves the stored preference empty.
        assertEquals("", AppPrefsUtils.getString("sp_js"))
    }

    @Test
    fun bridgePopLeavesThePage() {
        val web = library()
        js(web, "AppCallbackPop", "")
        assertTrue(web.isFinishing)
    }

    @Test
    fun bridgeCollectCollectsAndUncollectsTheDocument() {
        val web = library()
        val me = server.store.users.getValue(AppPrefsUtils.getString("sp_user_id").toInt())
        js(web, "AppCallbackCollect", """{"id":"503","collect":"yes"}""", "js_2")
        // The bridge answers "yes" at once. The server update arrives later and is polled below.
        assertEquals("WebViewJavascriptBridge._answer(\"js_2\",\"yes\")", lastAnswer(web))
        waitFor("collect") { synchronized(server.store) { 503 in me.docs } }
        js(web, "AppCallbackCollect", """{"id":"503","collect":"no"}""", "js_3")
        waitFor("uncollect") { synchronized(server.store) { 503 !in me.docs } }
    }

    @Test
    fun bridgeJumpNativeOpensAPost() {
        val post = server.store.posts.values.first { !it.deleted }
        val web = library()
        js(web, "AppCallbackJumpNative",
                """{"action":"LJ","action_id":"${post.id}","params":{"review_id":0,"info_id":${post.id},"title":"","url":""}}""")
        val detail = follow()
        assertTrue(detail is HomeDetailActivity)
        // The detail screen has loaded once the post's text appears anywhere in its view tree.
        waitFor("post") { texts(detail.window.decorView).contains(post.content) }
        // A web page needs its url from the params: without them nothing opens.
        js(web, "AppCallbackJumpNative", """{"action":"H5","action_id":"1"}""")
        // Nothing started means the queue stays empty.
        assertEquals(null, shadowOf(app).nextStartedActivity)
    }
}
