/*
 * Checks the mine tab's collections page. Posts and documents are collected through the app's
 * repositories as a signed-in user. The tests then list, open and uncollect them through the
 * screens. Each step compares what the lists show with the records in server.store, read under the
 * store's lock.
 */
package com.jallero.laola.jobs

import android.support.design.widget.TabLayout
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.TextView
import cn.teltenor.common.common.Constant
import com.jallero.laola.AppTest
import com.jallero.laola.R
import com.jallero.laola.data.protocol.Request
import com.jallero.laola.data.repository.MainRepository
import com.jallero.laola.texts
import com.jallero.laola.ui.activity.HomeDetailActivity
import com.jallero.laola.ui.activity.MainActivity
import com.jallero.laola.ui.fragment.MineFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import java.util.Random

class CollectionsTest : AppTest() {

    /** MainActivity's Mine tab, on its "收藏" page: returns the page's view. */
    private fun collections(main: ActivityController<MainActivity>): View {
        // Child 2 of the bottom bar is the mine tab; its fragment is tagged tab2.
        main.get().findViewById<ViewGroup>(R.id.tab_layout).getChildAt(2).performClick()
        shadowIdle(100)
        val mine = main.get().supportFragmentManager.findFragmentByTag("tab2") as MineFragment
        // Tab 2 of the mine fragment's own TabLayout is the collections page.
        mine.view!!.findViewById<TabLayout>(R.id.tab).getTabAt(2)!!.select()
        shadowIdle(100)
        // fragment_collection is the child fragment whose pager holds the collected posts and
        // documents.
        return mine.fragment_collection.view!!
    }

    /**
     * Reads row 0 only if it is already laid out; otherwise the !! throws.
     */
    private fun row(list: RecyclerView, id: Int) = list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(id)

    @Test
    fun collectedPostsListAndUncollectingInThePostEmptiesTheList() {
        newUser("爱分享的阿美")
        val text = "阿美的收藏品 " + Random().nextInt()
        MainRepository().doRelease(Request.releaseRequest(text = text)).toBlocking().first()
        val post = synchronized(server.store) { server.store.posts.values.last { it.content == text } }
        // A second account collects the first one's post, so the collector and the author differ.
        newUser("收藏家")
        MainRepository().doCollection(post.id.toString()).toBlocking().first()

        val main = Robolectric.buildActivity(MainActivity::class.java).setup()
        val page = collections(main)
        val list = page.findViewById<View>(R.id.viewpager).findViewById<RecyclerView>(R.id.rv_list)
        waitFor("collected posts") { texts(list).contains("爱分享的阿美") }
        row(list, R.id.layout_avatar).performClick()
        val detail = follow()
        assertTrue(detail is HomeDetailActivity)
        val star = detail.findViewById<TextView>(R.id.collection)
        waitFor("post") { star.isSelected }
        star.performClick()
        waitFor("uncollected") { !star.isSelected }
        assertFalse(synchronized(server.store) { post.cols.isNotEmpty() })

        // Pausing and resuming main makes the list reload, after which the uncollected post must
        // be gone.
        main.pause().resume()
        waitFor("list emptied") { !texts(list).contains("爱分享的阿美") }
    }

    @Test
    fun collectedDocumentsListUncollectAndOpenInTheWebPage() {
        val me = newUser("申请季")
        MainRepository().collectionDocument(Request.DocumentRequest("504")).toBlocking().first()
        val page = collections(Robolectric.buildActivity(MainActivity::class.java).setup())
        // Tapping tv_doc switches the pager to its second page, the documents.
        page.findViewById<View>(R.id.tv_doc).performClick()
        shadowIdle(100)
        val pager = page.findViewById<android.support.v4.view.ViewPager>(R.id.viewpager)
        assertEquals(1, pager.currentItem)
        // Both pages hold a view with id rv_list, so the documents list is told apart by its
        // adapter type.
        val list = (0 until pager.childCount).map { pager.getChildAt(it).findViewById<RecyclerView>(R.id.rv_list) }
                .first { it.adapter is com.jallero.laola.ui.adapter.CollectionDocAdapter }
        waitFor("documents") { texts(list).contains("阿杰") }
        // The first five texts of the first row are the school in two languages, the major, the
        // term and the author.
        assertEquals(listOf("多伦多大学", "University of Toronto", "土木工程", "2017Fall", "阿杰"), texts(list).take(5))
        val star = row(list, R.id.collect)
        assertTrue(star.isSelected)
        star.performClick()
        waitFor("uncollected") { !star.isSelected }
        assertTrue(synchronized(server.store) { server.store.userByPhone(me)!!.docs.isEmpty() })
        // The document is withdrawn for a while: collecting it is refused, and once it is back, a
        // second tap collects it.
        val doc = synchronized(server.store) { server.store.docs.remove(504)!! }
        star.performClick()
        waitFor("refused") { lastToast() == "该文书不存在" }
        synchronized(server.store) { server.store.docs[504] = doc }
        star.performClick()
        waitFor("collected again") { star.isSelected }

        row(list, R.id.item_layout).performClick()
        val web = follow()
        // Opening the row loads the document's H5 page, whose URL is SERVER_ADDRESS_H5 plus
        // essays-details and the id.
        assertEquals(Constant.SERVER_ADDRESS_H5 + "/essays-details/504/", shadowOf(web.findViewById<WebView>(R.id.wv)).lastLoadedUrl)
    }
}
