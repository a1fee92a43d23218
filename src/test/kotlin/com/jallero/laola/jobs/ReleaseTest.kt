/*
 * Robolectric tests that drive publishing a post from the home tab's camera button through photo
 * cropping, labels, tagging, topic and place pickers, upload and draft saving. The tests keep
 * their own stack of ActivityControllers that stands in for the task. open() takes the intent the
 * app last started, pauses and usually stops the activity below, and pushes the new one. settle()
 * runs the looper and then sweep(), which tears down finishing activities, delivers results to
 * request-code callers and resumes the new top. Photos come from a Gallery provider backed by
 * in-memory SQLite. Assertions read ReleaseUtil state and the store behind AppTest's server.
 */
package com.jallero.laola.jobs

import android.Manifest
import android.app.Activity
import android.content.ContentProvider
import android.content.ContentUris
import android.content.ContentValues
import android.content.Intent
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.location.LocationManager
import android.net.Uri
import android.os.Environment
import android.os.SystemClock
import android.provider.MediaStore
import android.support.v7.widget.RecyclerView
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.TextView
import com.jallero.laola.AppTest
import com.jallero.laola.R
import com.jallero.laola.texts
import com.jallero.laola.ui.activity.CutActivity
import com.jallero.laola.ui.activity.HomeDetailActivity
import com.jallero.laola.ui.activity.LabelActivity
import com.jallero.laola.ui.activity.LabelAddActivity
import com.jallero.laola.ui.activity.LocationActivity
import com.jallero.laola.ui.activity.MainActivity
import com.jallero.laola.ui.activity.ReleaseActivity
import com.jallero.laola.ui.activity.TagEduActivity
import com.jallero.laola.ui.activity.TagTopicActivity
import com.jallero.laola.ui.activity.TagUserActivity
import com.jallero.laola.utlis.ReleaseUtil
import java.io.File
import java.util.Random
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog

/**
 * Publishing a post: the album chooser and CutActivity over the device's gallery, labels
 * (LabelActivity, LabelAddActivity), ReleaseActivity with its school, user, topic and place pickers,
 * the upload through OSS and info/new, and the draft.
 */
class ReleaseTest : AppTest() {

    /**
     * A getter, so the application is fetched again on every use instead of being held in a field.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    /** Photos put on disk and into the media store the way a camera or gallery app does. */
    private fun takePhotos(vararg sizes: Pair<Int, Int>): List<File> {
        // Registers Gallery under the media store authority, so the resolver's insert here and the
        // app's queries on MediaStore URIs reach its in-memory table.
        Robolectric.setupContentProvider(Gallery::class.java, MediaStore.AUTHORITY)
        // mkdirs leaves an existing DCIM/Camera folder as it is.
        val dir = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera").apply { mkdirs() }
        // A fixed seed makes the pixel noise, and so the JPEG bytes and sizes, the same on every
        // run.
        val rnd = Random(7)
        return sizes.mapIndexed { i, (w, h) ->
            val bmp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888)
            // Red follows x, green follows y and blue is random, using integer division. For
            // example, x = 320 in a 640-wide photo gives red 320 * 255 / 640 = 127.
            for (y in 0 until h) for (x in 0 until w) bmp.setPixel(x, y, Color.rgb(x * 255 / w, y * 255 / h, rnd.nextInt(256)))
            val f = File(dir, "IMG_$i.jpg")
            // JPEG at quality 90. The file length read for SIZE below is taken after this write.
            f.outputStream().use { bmp.compress(Bitmap.CompressFormat.JPEG, 90, it) }
            // One row per file, with DATE_MODIFIED rising by index: photo 0 gets 1000 and photo 10
            // gets 1010.
            app.contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, ContentValues().apply {
                put(MediaStore.MediaColumns.DATA, f.path)
                put(MediaStore.MediaColumns.SIZE, f.length())
                put(MediaStore.MediaColumns.DATE_MODIFIED, 1000L + i)
                put(MediaStore.MediaColumns.MIME_TYPE, "image/jpeg")
                put(MediaStore.MediaColumns.WIDTH, w)
                put(MediaStore.MediaColumns.HEIGHT, h)
            })
            // Returns the files, so a caller can delete one and leave its row behind in the table.
            f
        }
    }

    /**
     * performClick returns true only when a click listener ran, so clicking a view without one
     * fails the test.
     */
    private fun click(v: View) = assertTrue(v.performClick())

    /** An open activity: its controller, the request code it was started with (-1: none), its state. */
    private class Open(val c: ActivityController<out Activity>, val request: Int, var state: String)

    /** The activities open in the task, bottom first, driven through their lifecycle as Android does. */
    private val stack = ArrayList<Open>()
    /**
     * The newest entry's activity. It throws on an empty stack.
     */
    private val top get() = stack.last().c.get()

    private fun <A : Activity> start(cls: Class<A>): A {
        // An activity launched directly carries no request code, so no result is ever handed back
        // from it.
        stack.add(Open(Robolectric.buildActivity(cls, Intent(app, cls)), -1, "resumed"))
        // setup() runs create, start, resume and makes the activity visible.
        stack.last().c.setup()
        settle()
        return cls.cast(top)
    }

    /** Opens the activity the app started last over the top one; a singleTask one already open comes forward. */
    private fun <A : Activity> open(cls: Class<A>, translucent: Boolean = false): A {
        // nextStartedActivity removes the intent from the application's queue, so each started
        // activity is opened only once.
        val intent = shadowOf(app).nextStartedActivity ?: throw AssertionError("no activity was started")
        // Only the class name is compared, so a wrong target fails here before anything is built.
        assertEquals(cls.name, intent.component!!.className)
        hideKeyboard()
        // Looks up an existing instance by exact class. This stands in for singleTask behaviour.
        val old = stack.indexOfFirst { it.c.get().javaClass == cls }
        if (old >= 0) {
            // Activities above the existing one are only marked finished here. The settle() below
            // tears them down through sweep().
            for (o in stack.subList(old + 1, stack.size)) o.c.get().finish()
            stack[old].c.newIntent(intent)
        } else {
            val below = stack.last()
            // Matches by identity, so a request code is taken only when this very intent was
            // started for a result.
            val forResult = shadowOf(below.c.get()).peekNextStartedActivityForResult()?.takeIf { it.intent === intent }
            // Consumes the for-result entry so that a later open() cannot match it again.
            if (forResult != null) shadowOf(below.c.get()).nextStartedActivityForResult
            // Pauses the activity below only if it is resumed, so it is never paused twice.
            if (below.state == "resumed") { below.c.pause(); below.state = "paused" }
            // The request code, or -1 when there was none, decides whether sweep() later passes a
            // result back.
            stack.add(Open(Robolectric.buildActivity(cls, intent), forResult?.requestCode ?: -1, "resumed"))
            stack.last().c.setup()
            // A translucent activity leaves the one below paused rather than stopped, as the
            // platform does while that activity stays visible.
            if (!translucent) { below.c.stop(); below.state = "stopped" }
        }
        settle()
        return cls.cast(top)
    }

    /** Closes the finishing activities, hands each one's result to the one below, and resumes the new top. */
    private fun sweep() {
        // Walks from the top down, so removeAt(i) never shifts entries that have not yet been
        // visited.
        for (i in stack.indices.reversed()) {
            val o = stack[i]
            val a = o.c.get()
            if (!a.isFinishing) continue
            // Only the top activity's closing hides the keyboard.
            if (i == stack.size - 1) hideKeyboard()
            // The stored state guards each call, so an activity that is already paused or stopped
            // is not driven through that step again.
            if (o.state == "resumed") o.c.pause()
            if (o.state != "stopped") o.c.stop()
            o.c.destroy()
            stack.removeAt(i)
            // Nothing is below the bottom entry, so there is no restart and no result to deliver.
            val below = stack.getOrNull(i - 1) ?: continue
            // A stopped activity under a closing one is restarted and counts as paused. Only the
            // final top is resumed, further down.
            if (below.state == "stopped") { below.c.restart(); below.state = "paused" }
            // The result goes to the activity below using the finishing activity's intent, result
            // code and result intent, and only when it was opened with a request code.
            if (o.request >= 0) shadowOf(below.c.get()).receiveResult(a.intent, shadowOf(a).resultCode, shadowOf(a).resultIntent)
        }
        // If the stack is empty, nothing is left to resume.
        val t = stack.lastOrNull() ?: return
        // The top may still be stopped, for example when an activity above it was closed through
        // open()'s finish path. In that case it is restarted before being resumed.
        if (t.state == "stopped") t.c.restart()
        if (t.state != "resumed") { t.c.resume(); t.state = "resumed" }
    }

    /** Lets the main looper run (its clock too), then closes what finished. */
    private fun settle(ms: Long = 300) {
        // Runs for ms (300 by default), closes what finished, then runs 50 ms more for work that
        // the lifecycle calls posted.
        shadowIdle(ms)
        sweep()
        shadowIdle(50)
    }

    /** A new window takes the focus: the keyboard goes away until it asks for it. */
    private fun hideKeyboard() = app.getSystemService(InputMethodManager::class.java).hideSoftInputFromWindow(null, 0)

    /** The soft keyboard: while it shows, windows get 400 px less height (adjustResize). */
    private fun keyboard() {
        val display = shadowOf(app.getSystemService(WindowManager::class.java).defaultDisplay)
        // Read once when keyboard() is called, so each toggle sets the height back to this same
        // full value.
        val full = app.resources.displayMetrics.heightPixels
        shadowOf(app.getSystemService(InputMethodManager::class.java)).setSoftInputVisibilityHandler { shown ->
            display.setHeight(if (shown) full - 400 else full)
            // Relayouts the current top's window so the new display height takes effect.
            top.window.decorView.requestLayout()
        }
    }

    /** Finds the view showing [text] under [root] and taps it (or the row or button holding it). */
    private fun tap(root: View, text: String) {
        // The error message lists the texts that are under root.
        var v: View? = find(root, text) ?: throw AssertionError("no \"$text\" in ${texts(root)}")
        // Climbs to the nearest ancestor with a click listener. If none exists, v becomes null and
        // the !! below throws.
        while (v != null && !v.hasOnClickListeners()) v = v.parent as? View
        click(v!!)
        settle()
    }

    private fun find(v: View, text: String): View? {
        // A view that is not VISIBLE ends the search in its whole subtree, including its visible
        // children.
        if (v.visibility != View.VISIBLE) return null
        // Matches only when the whole text is equal, and returns the first match in depth-first
        // order.
        if (v is TextView && v.text.toString() == text) return v
        if (v is ViewGroup) for (i in 0 until v.childCount) find(v.getChildAt(i), text)?.let { return it }
        return null
    }

    /** A finger on [v] from (x0, y0) to (x1, y1), in v's coordinates; held first for [holdMs] (a long press). */
    private fun swipe(v: View, x0: Float, y0: Float, x1: Float, y1: Float, holdMs: Long = 0) {
        // Every event of the gesture shares this down time.
        val t = SystemClock.uptimeMillis()
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x0, y0, 0))
        // The hold runs the looper before any movement, long enough for long-press handling to
        // fire.
        if (holdMs > 0) shadowIdle(holdMs)
        for (i in 1..10) {
            // Ten steps, 20 ms apart, each a tenth of the way. For example, going from x0 = 100 to
            // x1 = 40, step 3 is at 100 + (-60) * 3 / 10 = 82.
            v.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, x0 + (x1 - x0) * i / 10, y0 + (y1 - y0) * i / 10, 0))
            shadowIdle(20)
        }
        v.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x1, y1, 0))
        settle()
    }

    /** Types [s] at the cursor, as the keyboard does. */
    private fun type(et: EditText, s: String) {
        // Replaces the selection. When start and end are equal, this inserts at the cursor.
        et.text.replace(et.selectionStart, et.selectionEnd, s)
        settle()
    }

    private fun ime(et: EditText, action: Int) {
        et.onEditorAction(action)
        settle()
    }

    /**
     * Every visible text in the activity's window.
     */
    private fun shown(a: Activity) = texts(a.window.decorView)

    /** From the home tab's camera button, through the album, to LabelActivity with the first [n] photos cropped at [ratio]. */
    private fun pickPhotos(main: MainActivity, n: Int, ratio: Int): LabelActivity {
        // The camera button shows a popup, and btnReport is taken from the most recent popup
        // window.
        click(main.findViewById(R.id.camera))
        click(shadowOf(app).latestPopupWindow.contentView.findViewById(R.id.btnReport))
        val cut = open(CutActivity::class.java)
        // The ratio is picked before any photo, because a ratio change after selecting is refused,
        // as the first test shows.
        click(cut.findViewById(ratio))
        val grid = cut.findViewById<RecyclerView>(R.id.recycler)
        for (i in 0 until n) {
            // findViewHolderForAdapterPosition returns null for items not laid out, and the !!
            // then fails the test.
            click(grid.findViewHolderForAdapterPosition(i)!!.itemView.findViewById(R.id.tv_select_v))
            settle()
        }
        click(cut.findViewById(R.id.next))
        return open(LabelActivity::class.java)
    }

    /**
     * Reads only the size of the file into outWidth and outHeight, without decoding its pixels.
     */
    private fun bounds(path: String) = BitmapFactory.Options().apply { inJustDecodeBounds = true; BitmapFactory.decodeFile(path, this) }

    /** Signed in, with storage, camera and location allowed and GPS on, at MainActivity's home tab. */
    private fun begin(): MainActivity {
        signIn()
        keyboard()
        // Grants storage, camera and coarse location permissions to the shadow application.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA, Manifest.permission.ACCESS_COARSE_LOCATION)
        shadowOf(app.getSystemService(LocationManager::class.java)).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        return start(MainActivity::class.java)
    }

    /** LabelActivity: the add button, a text typed into LabelAddActivity, and its done button. */
    private fun addLabel(label: LabelActivity, text: String) {
        click(label.findViewById(R.id.tv_add))
        // Opened as translucent, so LabelActivity below stays paused and is not stopped.
        val add = open(LabelAddActivity::class.java, translucent = true)
        type(add.findViewById(R.id.et_label), text)
        click(add.findViewById(R.id.sure))
        // A second settle lets the closed screen's result and the label's layout finish.
        settle()
    }

    /** Types "@" into [text] and picks 波士顿Leo from the user search that TagUserActivity opens. */
    private fun tagLeo(text: EditText) {
        // Typing "@" is what starts TagUserActivity, which pickUser then opens.
        type(text, "@")
        pickUser("波士顿", "波士顿Leo")
    }

    /** On the TagUserActivity just opened, searches for [query] and picks the user [name]. */
    private fun pickUser(query: String, name: String) {
        val user = open(TagUserActivity::class.java)
        click(user.findViewById(R.id.ll_search_view))
        type(user.findViewById(R.id.search), query)
        ime(user.findViewById(R.id.search), EditorInfo.IME_ACTION_SEARCH)
        // Waits until the search results contain the name before tapping it.
        waitFor { shown(user).contains(name) }
        tap(user.window.decorView, name)
    }

    /**
     * getChildAt counts the children that are laid out, so it matches the adapter position only
     * while the list is not scrolled.
     */
    private fun cell(rel: ReleaseActivity, i: Int) = rel.findViewById<RecyclerView>(R.id.recycler).getChildAt(i)

    /** A new process: the publishing state the app keeps in ReleaseUtil starts out empty. */
    @Before
    fun freshProcess() {
        // Each test starts from these values: no selected or released images, ratio 1:1, empty
        // text, place and topic, and the home tab.
        ReleaseUtil.mSelectlist = null
        ReleaseUtil.mReleaselist = null
        ReleaseUtil.lst_select = null
        ReleaseUtil.type = "1:1"
        ReleaseUtil.label_index = 0
        ReleaseUtil.context = ""
        ReleaseUtil.location_title = ""
        ReleaseUtil.tab = "home"
        ReleaseUtil.comeFrom = "other"
        ReleaseUtil.topic = ""
        ReleaseUtil.topic_come = "no"
    }

    /** The user leaves the app: open screens close (ReleaseActivity's autosave timer stops with it). */
    @After
    fun closeAll() {
        // Top first. The state guards skip pause or stop for activities that are already past that
        // step.
        for (o in stack.reversed()) {
            if (o.state == "resumed") o.c.pause()
            if (o.state != "stopped") o.c.stop()
            o.c.destroy()
        }
    }

    @Test
    fun choosingPhotosCropsUpToNineAtOneRatio() {
        // Ten photos, and a row left behind by one deleted with a file manager.
        assertTrue(takePhotos(*Array(11) { if (it % 2 == 0) 640 to 480 else 480 to 640 })[5].delete())
        val main = begin()
        click(main.findViewById(R.id.camera))
        val chooser = shadowOf(app).latestPopupWindow.contentView
        assertEquals(listOf("拍照", "从相册选择", "取消"), texts(chooser))
        tap(chooser, "从相册选择")
        val cut = open(CutActivity::class.java)
        val grid = cut.findViewById<RecyclerView>(R.id.recycler)
        // Only ten cells remain, so the row without a file is left out.
        assertEquals(10, grid.adapter!!.itemCount)

        // Next with nothing selected is refused with a toast.
        click(cut.findViewById(R.id.next))
        assertEquals("请选择您要发布的图片", lastToast())
        click(cut.findViewById(R.id.iv_3_4))
        // The tenth selection is refused with a toast, and only the numbers 1 to 9 are shown.
        for (i in 0 until 10) {
            click(grid.findViewHolderForAdapterPosition(i)!!.itemView.findViewById(R.id.tv_select_v))
            settle()
        }
        assertEquals("最多只能添加九张", lastToast())
        assertEquals((1..9).map { "$it" }, texts(grid).filter { it.all(Char::isDigit) })
        click(cut.findViewById(R.id.iv_1_1))
        assertEquals("选择照片后不可更改尺寸", lastToast())

        click(cut.findViewById(R.id.next))
        val label = open(LabelActivity::class.java)
        assertEquals("1/9", label.findViewById<TextView>(R.id.titleName).text.toString())
        val pager = label.findViewById<View>(R.id.viewpager)
        // At 3:4 the pager is four thirds as tall as it is wide, within 4 px.
        assertEquals(pager.width * 4 / 3f, pager.height.toFloat(), 4f)
        assertEquals(9, ReleaseUtil.mSelectlist!!.size)
        for (img in ReleaseUtil.mSelectlist!!) {
            val crop = bounds(img.url)
            // Every crop is 3:4. For example, 480 × 640 gives 480 * 4 = 640 * 3.
            assertEquals(crop.outWidth * 4, crop.outHeight * 3)
        }
    }

    @Test
    fun aLabelIsPutOnTheImageAndStaysWithIt() {
        takePhotos(640 to 480, 500 to 500)
        val label = pickPhotos(begin(), 2, R.id.iv_1_1)
        addLabel(label, "咖啡馆")
        assertTrue(shown(label).contains("咖啡馆"))
        val tag = find(label.window.decorView, "咖啡馆")!!.parent as View
        // Drags the label from its center by -60 px in x and +50 px in y, dispatched to its parent
        // container.
        swipe(tag.parent as View, tag.x + tag.width / 2, tag.y + tag.height / 2, tag.x + tag.width / 2 - 60, tag.y + tag.height / 2 + 50)
        val placed = tag.x to tag.y

        click(label.findViewById(R.id.next))
        val rel = open(ReleaseActivity::class.java)
        // Only the first image shows the 标签 marker, because it has the label.
        assertEquals(listOf("标签"), texts(cell(rel, 0)))
        assertEquals(emptyList<String>(), texts(cell(rel, 1)))

        click(cell(rel, 0))
        tap(ShadowDialog.getLatestDialog().window!!.decorView, "编辑")
        val again = open(LabelActivity::class.java)
        val back = find(again.window.decorView, "咖啡馆")!!.parent as View
        // Reopening the label screen through 编辑 shows the label where it was dragged.
        assertEquals(placed, back.x to back.y)
    }

    @Test
    fun aPostIsPublishedWithItsTagsPlaceAndImages() {
        takePhotos(640 to 480, 480 to 640)
        val main = begin()
        val label = pickPhotos(main, 2, R.id.iv_4_3)
        addLabel(label, "咖啡馆")
        click(label.findViewById(R.id.next))
        val rel = open(ReleaseActivity::class.java)
        val text = rel.findViewById<EditText>(R.id.release_text)

        // Publishing with empty text is refused.
        click(rel.findViewById(R.id.releaseBtn))
        assertEquals("请填写发布的文字信息", lastToast())

        // Dragging the labelled image behind the other one.
        val a = cell(rel, 0)
        val b = cell(rel, 1)
        // A 700 ms press on the center of cell 0, then a drag to 5 px past the center of cell 1.
        // Afterwards the labelled image sits in cell 1.
        swipe(rel.findViewById(R.id.recycler), a.left + a.width / 2f, a.top + a.height / 2f, b.left + b.width / 2f + 5, b.top + b.height / 2f, holdMs = 700)
        assertEquals(listOf("标签"), texts(cell(rel, 1)))

        type(text, "周末去了")
        assertEquals(View.VISIBLE, rel.findViewById<View>(R.id.ll_bottom).visibility)
        click(rel.findViewById(R.id.tag_edu))
        val edu = open(TagEduActivity::class.java)
        waitFor { shown(edu).contains("牛津大学") }
        tap(edu.window.decorView, "牛津大学")
        type(text, "的")
        tagLeo(text)
        assertEquals("周末去了Ψ牛津大学 的@波士顿Leo ", text.text.toString())

        click(rel.findViewById(R.id.join_topic))
        val topic = open(TagTopicActivity::class.java)
        waitFor { shown(topic).contains("留学生活") }
        tap(topic.window.decorView, "留学生活")
        click(rel.findViewById(R.id.location))
        val place = open(LocationActivity::class.java)
        assertTrue(shown(place).containsAll(listOf("北京大学", "未名湖", "北京大学图书馆")))
        type(place.findViewById(R.id.et_keyword), "图书馆")
        // Lines starting with 北京市 are left out, so the keyword filter leaves a single place name.
        assertEquals(listOf("北京大学图书馆"), texts(place.findViewById(R.id.rv)).filter { !it.startsWith("北京市") })
        tap(place.window.decorView, "北京大学图书馆")
        assertTrue(shown(rel).containsAll(listOf("留学生活", "北京大学图书馆")))

        click(rel.findViewById(R.id.releaseBtn))
        // Publishing waits up to 20 s for the app to start an activity.
        waitFor(timeoutMs = 20000) { shadowOf(app).peekNextStartedActivity() != null }
        assertEquals("发布成功", lastToast())
        // MainActivity is already in the stack, so open() finishes what is above it and hands it
        // the new intent.
        open(MainActivity::class.java)
        val mine = main.findViewById<View>(R.id.viewpager)
        waitFor { texts(mine).contains("周末去了Ψ牛津大学 的@波士顿Leo") }
        var card = find(mine, "周末去了Ψ牛津大学 的@波士顿Leo")!!
        // Climbs to the ancestor that contains the post's image view.
        while (card.findViewById<View>(R.id.img) == null) card = card.parent as View
        // The list ignores taps while it loads a further page: tap again until the post opens.
        waitFor { click(card.findViewById(R.id.img)); shadowOf(app).peekNextStartedActivity() != null }
        val detail = open(HomeDetailActivity::class.java)
        waitFor { shown(detail).containsAll(listOf("咖啡馆", "北京大学图书馆", "留学生活")) }
        // settle() runs sweep(), which closes the finished detail screen and resumes MainActivity.
        detail.finish()
        settle()

        val post = server.store.posts.values.single { it.content == "周末去了Ψ牛津大学 的@波士顿Leo" }
        assertEquals("4:3", post.ratio)
        assertEquals("北京大学图书馆", post.lbsTitle)
        assertEquals("留学生活", server.store.topics[post.topicId]!!.title)
        assertEquals(listOf("牛津大学"), post.atColleges.map { server.store.colleges[it]!!.nameCn })
        assertEquals(listOf("波士顿Leo"), post.atUsers.map { server.store.users[it]!!.username })
        val imgs = post.imgs.map { it.get("path").asString }
        assertTrue(imgs.all { server.store.objects[it]!!.isNotEmpty() })
        // Tags per image follow the order after the drag: none on the first image, one on the
        // second.
        assertEquals(listOf(0, 1), post.imgs.map { it.getAsJsonArray("tags").size() })
        assertEquals("咖啡馆", post.imgs[1].getAsJsonArray("tags")[0].asJsonObject.get("content").asString)

        tap(main.findViewById(R.id.tab_layout), "首页")
        val feed = main.findViewById<RecyclerView>(R.id.rv_list)
        // A downward drag of 380 px on the feed's grandparent, which refreshes the list until the
        // new post shows.
        swipe(feed.parent.parent as View, 100f, 20f, 100f, 400f)
        waitFor { texts(feed).contains("周末去了Ψ牛津大学 的@波士顿Leo") }
    }

    @Test
    fun aTagDeletedWithBackspaceIsNotPosted() {
        takePhotos(480 to 640)
        val label = pickPhotos(begin(), 1, R.id.iv_1_1)
        click(label.findViewById(R.id.next))
        val rel = open(ReleaseActivity::class.java)
        val text = rel.findViewById<EditText>(R.id.release_text)
        type(text, "海边走走")
        tagLeo(text)
        // The first backspace takes the space and selects the tag, the second deletes it.
        repeat(2) { text.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL)); settle() }
        assertEquals("海边走走", text.text.toString())

        click(rel.findViewById(R.id.releaseBtn))
        waitFor(timeoutMs = 20000) { shadowOf(app).peekNextStartedActivity() != null }
        assertEquals("发布成功", lastToast())
        // The user deleted by backspace is not in the post's atUsers.
        assertEquals(emptyList<Int>(), server.store.posts.values.single { it.content == "海边走走" }.atUsers)
    }

    @Test
    fun aPhotoOfAnyWidthIsCropped() {
        // 610 px wide: the scale that fits it to the frame brings it a hair short of the frame's width.
        takePhotos(610 to 800)
        val label = pickPhotos(begin(), 1, R.id.iv_1_1)
        assertEquals(1, ReleaseUtil.mSelectlist!!.size)
        val crop = bounds(ReleaseUtil.mSelectlist!![0].url)
        // The crop is square even though the 610 px width does not fit exactly.
        assertEquals(crop.outWidth, crop.outHeight)
        assertEquals("1/1", label.findViewById<TextView>(R.id.titleName).text.toString())
    }

    @Test
    fun leavingWithContentSavesADraftThatTheNextPostOpens() {
        takePhotos(640 to 480)
        val main = begin()
        val label = pickPhotos(main, 1, R.id.iv_3_4)
        addLabel(label, "书店")
        click(label.findViewById(R.id.next))
        val rel = open(ReleaseActivity::class.java)
        type(rel.findViewById(R.id.release_text), "草稿")
        click(rel.findViewById(R.id.tag_user))
        pickUser("悉尼", "悉尼小鹿")

        rel.onBackPressed()
        // Chooses 保存草稿 in the dialog that back opens, and settle() then returns to MainActivity.
        tap(ShadowDialog.getLatestDialog().window!!.decorView, "保存草稿")
        settle()
        assertTrue(top is MainActivity)

        // With a draft saved, the camera button opens ReleaseActivity directly.
        click(main.findViewById(R.id.camera))
        val draft = open(ReleaseActivity::class.java)
        // The draft keeps the text, including the tag and its trailing space.
        assertEquals("草稿@悉尼小鹿 ", draft.findViewById<EditText>(R.id.release_text).text.toString())
        assertEquals(listOf("标签"), texts(cell(draft, 0)))
        assertEquals(2, draft.findViewById<RecyclerView>(R.id.recycler).adapter!!.itemCount)

        click(cell(draft, 0))
        // Deletes the only image, so publishing is then refused for having no images.
        tap(ShadowDialog.getLatestDialog().window!!.decorView, "删除")
        click(draft.findViewById(R.id.releaseBtn))
        assertEquals("请加入要发布的图片信息", lastToast())
        draft.onBackPressed()
        // 不保存 discards the draft, so the camera button shows the chooser popup again.
        tap(ShadowDialog.getLatestDialog().window!!.decorView, "不保存")
        click(main.findViewById(R.id.camera))
        assertTrue(shadowOf(app).latestPopupWindow.isShowing)
    }
}

/** The device's media store as far as the gallery's image table goes (the platform's MediaProvider). */
private class Gallery : ContentProvider() {
    /**
     * Set in onCreate, which runs before any query or insert reaches the provider.
     */
    private lateinit var db: SQLiteDatabase

    override fun onCreate(): Boolean {
        // A null path opens an in-memory database, so the table is empty each time the provider is
        // created.
        db = SQLiteDatabase.create(null)
        // The column names match the MediaColumns keys that takePhotos inserts.
        db.execSQL("CREATE TABLE images (_id INTEGER PRIMARY KEY, _data TEXT, _size INTEGER, date_modified INTEGER, mime_type TEXT, width INTEGER, height INTEGER)")
        return true
    }

    /**
     * The uri is ignored. Projection, selection, arguments and sort order go straight to the
     * table.
     */
    override fun query(uri: Uri, projection: Array<String>?, selection: String?, args: Array<String>?, sort: String?): Cursor =
            db.query("images", projection, selection, args, null, null, sort)

    /**
     * Appends the new row id to the uri. SQLiteDatabase.insert returns -1 when the insert fails.
     */
    override fun insert(uri: Uri, values: ContentValues?): Uri = ContentUris.withAppendedId(uri, db.insert("images", null, values))

    /**
     * Passes the update straight to the table, without looking at the uri.
     */
    override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<String>?) = db.update("images", values, selection, args)

    /**
     * Passes the delete straight to the table, without looking at the uri.
     */
    override fun delete(uri: Uri, selection: String?, args: Array<String>?) = db.delete("images", selection, args)

    /**
     * Every uri reports the JPEG type.
     */
    override fun getType(uri: Uri) = "image/jpeg"
}
