/*
 * Tests other users' pages, the fans and follows lists, my own page and profile editing,
 * educations and their verification, and school and topic pages. Each test creates accounts
 * through newUser, seeds data with MainRepository calls that run as whoever signed in last, then
 * drives the screens and checks both the views and server.store, read under its lock through held.
 * Screens that return results, such as the album, crop, search, major picker and nickname screens,
 * are answered by hand with answer, crop and returnResult. Uploads first wait for an OSS token in
 * prefs, and the crop step relies on installCropApp.
 */
package com.jallero.laola.jobs

import android.Manifest
import android.app.Activity
import android.content.ComponentName
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Intent
import android.content.IntentFilter
import android.database.Cursor
import android.database.MatrixCursor
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.os.Environment
import android.provider.MediaStore
import android.support.v4.app.Fragment
import android.support.v4.content.FileProvider
import android.support.v7.app.AlertDialog
import android.support.v7.widget.RecyclerView
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.NumberPicker
import android.widget.TextView
import com.jallero.laola.AppTest
import com.jallero.laola.R
import com.jallero.laola.data.protocol.Request
import com.jallero.laola.data.repository.MainRepository
import com.jallero.laola.texts
import com.jallero.laola.ui.activity.CutActivity
import com.jallero.laola.ui.activity.HomeDetailActivity
import com.jallero.laola.ui.activity.LabelActivity
import com.jallero.laola.ui.activity.MainActivity
import com.jallero.laola.ui.activity.MyInfoActivity
import com.jallero.laola.ui.activity.NickNameActivity
import com.jallero.laola.ui.activity.PersonalDataActivity
import com.jallero.laola.ui.activity.ReleaseActivity
import com.jallero.laola.ui.activity.SchoolAddActivity
import com.jallero.laola.ui.activity.SchoolAuthActivity
import com.jallero.laola.ui.activity.SchoolAuthByArtificialActivity
import com.jallero.laola.ui.activity.SchoolAuthResultActivity
import com.jallero.laola.ui.activity.SchoolListActivity
import com.jallero.laola.ui.activity.SearchEduActivity
import com.jallero.laola.ui.activity.SeePicActivity
import com.jallero.laola.ui.activity.SelectMajorActivity
import com.jallero.laola.ui.activity.SignActivity
import com.jallero.laola.ui.activity.TagEduDetailActivity
import com.jallero.laola.ui.activity.TagTopicDetailActivity
import com.jallero.laola.ui.activity.UserFansActivity
import com.jallero.laola.ui.activity.UserFollowActivity
import com.jallero.laola.ui.activity.UserInfoActivity
import com.jallero.laola.ui.activity.WebActivity
import com.jallero.laola.ui.fragment.MineFragment
import com.jallero.laola.utlis.ReleaseUtil
import com.kotlin.common.utils.AppPrefsUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import stubs.server.Store
import java.io.File

/** Other users' pages, fans and follows, my page and profile, schools and topics. */
class PeopleTest : AppTest() {

    /**
     * Pairs the phone number, which is the key for signIn and userByPhone, with the server's user
     * id, which is the key into the store's users map.
     */
    private class Account(val phone: String, val id: Int)

    /** A fresh account with an avatar, signed in. */
    private fun account(name: String) = newUser(name, "seed/avatar/new.png").let { Account(it, idOf(it)) }

    /**
     * One repository for the whole test; each call acts as whichever account signed in last, so
     * the order of account and signIn calls decides who follows, publishes or adds schools.
     */
    private val repo = MainRepository()

    /** Publishes a post as the signed-in user; returns its id as the server holds it. */
    private fun publish(text: String, topic: String = "", edus: List<Request.TextTagEduBean> = emptyList()): String {
        // Blocks until the server has answered, then looks the post up by its text; last makes a
        // repeated text resolve to the newest post.
        repo.doRelease(Request.releaseRequest(text = text, topic = topic, edus = edus)).toBlocking().first()
        return held { posts.values.last { it.content == text }.id.toString() }
    }

    private fun shown(a: Activity) = texts(a.window.decorView)
    private fun shown(f: Fragment) = texts(f.view!!)

    /** Row [pos] of the list [id] under [root], scrolled to and laid out as on screen. */
    private fun row(root: View, pos: Int, id: Int = R.id.rv_list): View {
        val rv = root.findViewById<RecyclerView>(id)
        // Scrolling first gives far rows a view holder; the wait covers the layout pass that comes
        // after the scroll.
        rv.scrollToPosition(pos)
        waitFor("row $pos") { rv.findViewHolderForAdapterPosition(pos) != null }
        return rv.findViewHolderForAdapterPosition(pos)!!.itemView
    }

    private fun text(v: View, id: Int) = v.findViewById<TextView>(id).text.toString()

    /**
     * Acts on ShadowDialog's latest dialog, so it must run right after the tap that opens the
     * confirm or menu dialog.
     */
    private fun tapDialog(id: Int) = ShadowDialog.getLatestDialog().findViewById<View>(id).performClick()

    /** MainActivity as the launcher opens it, on the Mine tab once my profile has arrived. */
    private fun openMine(): Pair<ActivityController<MainActivity>, MineFragment> {
        // Built with Robolectric directly so the controller is kept and a test can pause and
        // resume MainActivity around the screens it opens.
        val main = Robolectric.buildActivity(MainActivity::class.java).setup()
        val tabs = main.get().findViewById<ViewGroup>(R.id.tab_layout)
        tabs.getChildAt(2).performClick()
        val mine = main.get().supportFragmentManager.findFragmentByTag("tab2") as MineFragment
        // user stays null until my profile has come back from the server, and several checks read
        // it.
        waitFor("my profile") { mine.user != null }
        return main to mine
    }

    private val app get() = RuntimeEnvironment.getApplication()

    /** Reads the server's data (under its lock). */
    private fun <T> held(read: Store.() -> T): T = synchronized(server.store) { server.store.read() }

    /**
     * getValue throws if the account's id is not in the store.
     */
    private fun Store.of(a: Account) = users.getValue(a.id)

    private fun tap(root: View, id: Int) = root.findViewById<View>(id).performClick()
    private fun tap(a: Activity, id: Int) = tap(a.window.decorView, id)

    /** Lets the screen's upload credentials arrive (common/oss-sts-token), as a person takes a moment to pick a picture. */
    private fun ossReady(old: String = "") = waitFor("OSS token") { ossToken().let { it.isNotEmpty() && it != old } }
    /**
     * ossReady waits until this prefs value is non-empty and differs from [old]; passing the
     * previous token makes it wait for a freshly fetched one.
     */
    private fun ossToken() = AppPrefsUtils.getString("oss_security_token")

    /** "从相册选择" in the camera/album chooser shown last. */
    private fun chooseAlbum() = tap(shadowOf(app).latestPopupWindow.contentView, R.id.btnReport)

    /** Sets the date wheels of the CustomDatesPicker shown last and confirms. */
    private fun pickDate(y: Int, m: Int, d: Int) {
        // The first three NumberPickers in depth-first order are taken as year, month and day; the
        // dialog's button with text "确定" then confirms.
        val picker = ShadowDialog.getLatestDialog().window!!.decorView
        val (year, month, day) = all(picker, NumberPicker::class.java)
        year.value = y; month.value = m; day.value = d
        all(picker, TextView::class.java).first { it.text == "确定" }.performClick()
    }

    @Test
    fun anotherUsersPageShowsPostsAndSchoolsAndFollowsAndBlocks() {
        // The first account publishes and adds a school; the account made after it becomes the
        // signed-in viewer.
        val other = account("别人家的阿花")
        val postId = publish("阿花的第一条浪记")
        repo.addEdu(Request.AddEduRequest("1", "107", "UNDERGRADUATE", "2019-05-30", "yes")).toBlocking().first()
        val me = account("看客")
        val detail = launch(HomeDetailActivity::class.java, Intent().putExtra("id", postId))
        waitFor("post") { detail.findViewById<View>(R.id.headImg) != null }
        tap(detail, R.id.headImg)
        // A follow tap before the profile has arrived does nothing.
        val page = held { (follow() as UserInfoActivity).also { tap(it, R.id.relationship) } }
        waitFor("profile and lists") {
            // "19er" comes from the 2019 graduation date added above, and "哈佛大学" from that school.
            shown(page).containsAll(listOf("别人家的阿花", "哈佛大学", "19er", "关注")) &&
                    shown(page.fragment_info).contains("阿花的第一条浪记") && shown(page.fragment_edu).contains("哈佛大学")
        }
        tap(page, R.id.headImg)
        val avatar = follow() as SeePicActivity
        // The album button is hidden on another user's avatar; on my own avatar it is visible.
        assertEquals(View.GONE, avatar.findViewById<View>(R.id.btnAlbum).visibility)
        tap(avatar, R.id.btnCancel)
        assertTrue(avatar.isFinishing)
        val relationship = page.findViewById<TextView>(R.id.relationship)
        relationship.performClick()
        // The button text flips to "已关注" once the server has recorded the follow.
        waitFor("followed") { relationship.text == "已关注" }
        assertTrue(held { follows(me.id, other.id) })
        tap(page, R.id.ll_fans)
        val fans = follow() as UserFansActivity
        // The list opened from this page must hold this user's fans, which now include me.
        waitFor("his fans, not mine") { shown(fans).contains("看客") }
        fans.finish()
        relationship.performClick()
        // Unfollowing asks for confirmation first; following does not.
        tapDialog(R.id.tv_confirm)
        waitFor("unfollowed") { relationship.text == "关注" }
        assertFalse(held { follows(me.id, other.id) })

        tap(page, R.id.more)
        // The same menu item reads "屏蔽该用户" while the user is not blocked and "取消屏蔽该用户" once
        // blocked, and each tap toggles it.
        assertEquals("屏蔽该用户", text(ShadowDialog.getLatestDialog().window!!.decorView, R.id.tv_del))
        tapDialog(R.id.tv_del)
        waitFor("blocked") { lastToast() == "屏蔽成功" }
        assertTrue(held { other.id in of(me).blockedUsers })
        tap(page, R.id.more)
        assertEquals("取消屏蔽该用户", text(ShadowDialog.getLatestDialog().window!!.decorView, R.id.tv_del))
        tapDialog(R.id.tv_del)
        waitFor("unblocked") { lastToast() == "取消屏蔽成功" }
        assertTrue(held { of(me).blockedUsers.isEmpty() })
    }

    @Test
    fun myFansFollowBackAndUnfollowThenGoingBackClearsTheFansBadge() {
        val me = account("有粉丝的人")
        // The fan is signed in when doFollow runs, so the fan follows me; signIn then switches
        // back to me.
        val fan = account("小粉丝").also { repo.doFollow(Request.FollowRequest(me.id.toString())).toBlocking().first() }
        signIn(me.phone)
        val (main, mine) = openMine()
        val badge = mine.badge_fans!!
        assertEquals(View.VISIBLE, badge.visibility)
        tap(mine.view!!, R.id.ll_fans)
        // Pausing main while another screen is on top, then resuming it at the end, lets the
        // return read my profile again.
        main.pause()
        val fans = follow() as UserFansActivity
        val r = row(fans.window.decorView, 0)
        waitFor("fan") { text(r, R.id.name) == "小粉丝" }
        assertEquals("关注", text(r, R.id.relationship))
        // The read dot marks a fan not yet seen.
        assertEquals(View.VISIBLE, r.findViewById<View>(R.id.read).visibility)
        tap(r, R.id.relationship)
        // Following back turns the label into "互关", and unfollowing after the confirm restores
        // "关注".
        waitFor("follow back") { text(row(fans.window.decorView, 0), R.id.relationship) == "互关" }
        assertTrue(held { follows(me.id, fan.id) })
        tap(row(fans.window.decorView, 0), R.id.relationship)
        tapDialog(R.id.tv_confirm)
        waitFor("unfollow") { text(row(fans.window.decorView, 0), R.id.relationship) == "关注" }
        assertFalse(held { follows(me.id, fan.id) })

        // Leaving by the back key marks the fans seen, which clears new_fans on the server.
        fans.onKeyDown(KeyEvent.KEYCODE_BACK, KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))
        waitFor("fans read") { fans.isFinishing }
        assertFalse(held { newFans(of(me)) })
        main.resume()
        shadowIdle(600)
        // After the resume my profile is fetched again; once new_fans is "no", the badge must be
        // gone.
        waitFor("profile again") { mine.user?.new_fans == "no" }
        assertEquals(View.GONE, badge.visibility)
    }

    @Test
    fun myFollowsListUsersSchoolsAndTopicsAndUnfollowFromThere() {
        val star = account("被关注的人")
        val me = account("关注者")
        // Seeds one user, one school (2) and one topic (204) for me to follow.
        repo.doFollow(Request.FollowRequest(star.id.toString())).toBlocking().first()
        repo.doFollowEdu(Request.CollegeRequest("2")).toBlocking().first()
        repo.doFollowTopic(Request.TopicRequest("204")).toBlocking().first()
        val (_, mine) = openMine()
        // The follow count on my page is "1" although a user, a school and a topic are followed.
        assertEquals("1", text(mine.view!!, R.id.follow))
        tap(mine.view!!, R.id.ll_follow)
        val follows = follow() as UserFollowActivity
        shadowIdle(300)
        // The three tabs each hold their own list, and each is read at row 0.
        val user = row(follows.fragment_follow_user.view!!, 0)
        val school = row(follows.fragment_follow_edu.view!!, 0)
        val topic = row(follows.fragment_follow_topic.view!!, 0)
        waitFor("three lists") {
            text(user, R.id.name) == "被关注的人" && text(user, R.id.relationship) == "已关注" &&
                    shown(follows.fragment_follow_edu).contains("斯坦福大学") && shown(follows.fragment_follow_topic).contains("GRE和GMAT")
        }
        tap(user, R.id.relationship)
        tapDialog(R.id.tv_confirm)
        tap(school, R.id.btn_follow)
        tapDialog(R.id.tv_confirm)
        waitFor("school unfollowed") { held { of(me).colleges.isEmpty() } }
        tap(topic, R.id.btn_follow)
        tapDialog(R.id.tv_confirm)
        // Each unfollow needs its own confirmation; the wait ends once the server holds no school,
        // no topic and no follow of the user.
        waitFor("all unfollowed") { held { of(me).topics.isEmpty() && !follows(me.id, star.id) } }
        waitFor("user row") { text(row(follows.fragment_follow_user.view!!, 0), R.id.relationship) == "关注" }
    }

    @Test
    fun myPageShowsMyProfileAndPostsWhichILikeAndDelete() {
        val me = account("我自己")
        val first = publish("我的第一条浪记")
        publish("我的第二条浪记")
        // Adds school 2 graduating 2021, which the page shows as "斯坦福大学" and "21er".
        repo.addEdu(Request.AddEduRequest("2", "107", "POSTGRADUATE", "2021-06-30", "yes")).toBlocking().first()
        repo.doEditUserInfo(Request.editRequest(me.id.toString(), Request.changeData(sign = "认真生活", birthday = "2000-01-01"))).toBlocking().first()
        val (_, mine) = openMine()
        shadowIdle(300)
        val dynamic = mine.fragment_dynamic
        waitFor("my page") {
            shown(mine).containsAll(listOf("我自己", "斯坦福大学", "21er", "认真生活")) &&
                    shown(dynamic).containsAll(listOf("我的第二条浪记", "我的第一条浪记"))
        }
        // The birthday set above shows as an age ending in "岁".
        assertTrue(shown(mine).any { it.endsWith("岁") })
        // My follow, fans and likes-and-collections counts all start at "0".
        assertEquals(listOf("0", "0", "0"), listOf(R.id.follow, R.id.fans, R.id.love_and_collect).map { text(mine.view!!, it) })
        // The message count on my page must match the store's unread count for me.
        assertEquals(held { unreadCount(of(me)) }.toString(), text(mine.view!!, R.id.tv_msg))
        // The badge on my user info stays until my educations have been opened.
        assertEquals(View.VISIBLE, mine.badge_userinfo!!.visibility) // my educations not yet opened
        // My post [i] once the list is idle: taps are dropped while a page is loading.
        fun post(i: Int) = row(dynamic.view!!, i).also { waitFor("list idle") { dynamic.canLoadMore && dynamic.canRefresh } }
        // The like label reads "赞" with no likes and the count once liked, here "1".
        assertEquals("赞", text(post(0), R.id.tv_like))
        tap(post(0), R.id.tv_like)
        waitFor("liked") { text(post(0), R.id.tv_like) == "1" }
        assertTrue(held { me.id in posts.values.last { it.content == "我的第二条浪记" }.favs })
        // The list is newest first, so row 1 is the first post; deleting it asks for confirmation.
        tap(post(1), R.id.tv_del)
        tapDialog(R.id.tv_del)
        waitFor("deleted") { !shown(dynamic).contains("我的第一条浪记") }
        // A deleted post stays in the store with its deleted flag set.
        assertTrue(held { posts.getValue(first.toInt()).deleted })

        tap(post(0), R.id.img)
        val detail = follow() as HomeDetailActivity
        waitFor("post") { detail.findViewById<View>(R.id.headImg) != null }
        tap(detail, R.id.headImg)
        // Tapping my own avatar in a post opens MyInfoActivity, not UserInfoActivity.
        val myInfo = follow() as MyInfoActivity
        shadowIdle(300)
        waitFor("my page as a screen") {
            // love_and_collect now reads "1" because of the like above.
            shown(myInfo).containsAll(listOf("我自己", "斯坦福大学", "认真生活")) && text(myInfo.window.decorView, R.id.love_and_collect) == "1" &&
                    shown(myInfo.fragment_dynamic).contains("我的第二条浪记")
        }
        assertFalse(shown(myInfo.fragment_dynamic).contains("我的第一条浪记"))
    }

    /** A picture in the phone's gallery, as the album hands it back. */
    private fun galleryPicture(): Uri {
        // A nanoTime name gives each call a new file, so repeated pictures don't overwrite each
        // other.
        val file = File(app.cacheDir, "gallery-${System.nanoTime()}.jpg")
        val bitmap = Bitmap.createBitmap(800, 600, Bitmap.Config.ARGB_8888)
        // Only every fourth pixel of every fourth row is coloured, from its coordinates; for
        // example (8, 4) gets rgb(8, 4, 32).
        for (y in 0 until 600 step 4) for (x in 0 until 800 step 4) bitmap.setPixel(x, y, Color.rgb(x % 256, y % 256, (x * y) % 256))
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.JPEG, 90, it) }
        return Uri.fromFile(file)
    }

    /** Answers the activity's request that was started last (album, camera) with [result]. */
    private fun answer(a: Activity, result: Intent) {
        // Takes the last request the activity started for a result and answers it with RESULT_OK
        // and [result].
        val asked = shadowOf(a).nextStartedActivityForResult
        shadowOf(a).receiveResult(asked.intent, Activity.RESULT_OK, result)
    }

    /** The phone's crop app: it takes the crop request, writes the square to the output the app asked for and answers OK. */
    private fun crop(a: Activity) {
        val asked = shadowOf(a).nextStartedActivityForResult
        // The app must have asked for a crop through the standard crop action, which
        // installCropApp makes resolvable.
        assertEquals("com.android.camera.action.CROP", asked.intent.action)
        // The crop output is a FileProvider uri; only its last path segment is used below to find
        // the real file.
        val out = asked.intent.getParcelableExtra<Uri>(MediaStore.EXTRA_OUTPUT)
        val square = Bitmap.createBitmap(600, 600, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.rgb(40, 120, 200)) }
        // The FileProvider uri names a file in the app's Pictures folder (res/xml paths).
        val file = File(a.getExternalFilesDir(Environment.DIRECTORY_PICTURES), out.lastPathSegment!!)
        file.outputStream().use { square.compress(Bitmap.CompressFormat.JPEG, 90, it) }
        // The answer carries an empty Intent because the cropped picture is already in the file
        // the app asked for.
        shadowOf(a).receiveResult(asked.intent, Activity.RESULT_OK, Intent())
    }

    /** Installs a crop app on the phone, as phones have one. */
    private fun installCropApp() {
        val crop = ComponentName("com.android.camera", "com.android.camera.CropImage")
        shadowOf(app.packageManager).addActivityIfNotPresent(crop)
        shadowOf(app.packageManager).addIntentFilterForActivity(crop,
                IntentFilter("com.android.camera.action.CROP").apply { addDataType("image/*"); addCategory(Intent.CATEGORY_DEFAULT) })
    }

    @Test
    fun myAvatarFullSizeIsReplacedByAnAlbumPictureCroppedAndUploaded() {
        val me = account("换头像的人")
        // Writing the picture files needs external storage permission, granted up front.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        installCropApp()
        val (main, mine) = openMine()
        tap(mine.view!!, R.id.headImg)
        main.pause()
        val see = follow() as SeePicActivity
        // On my own avatar the album button is visible, which lets me replace the picture.
        assertEquals(View.VISIBLE, see.findViewById<View>(R.id.btnAlbum).visibility)
        // The upload needs the OSS token first, so the test waits for it before choosing the
        // picture.
        ossReady()
        tap(see, R.id.btnAlbum)
        answer(see, Intent().setData(galleryPicture()))
        crop(see)
        // The avatar screen finishes once the cropped picture has been uploaded and saved to my
        // profile.
        waitFor("avatar saved") { see.isFinishing }
        val key = held { of(me).avatar }
        // The avatar is stored as an object key under "avatar/", and the store's objects must hold
        // non-empty bytes for it.
        assertTrue(key, key.startsWith("avatar/"))
        assertTrue(held { objects.getValue(key).isNotEmpty() })
        main.resume()
        shadowIdle(600)
        // My profile returns the avatar as the server's base URL followed by that key.
        waitFor("my new avatar") { mine.user?.avatar == server.baseUrl + key }
    }

    /** Hands [child]'s result back to [parent], which started it for a result. */
    private fun returnResult(parent: Activity, child: Activity) {
        // The child must finish first so its result code and Intent are set; they then go to the
        // parent under the child's own Intent.
        waitFor("${child.javaClass.simpleName} done") { child.isFinishing }
        shadowOf(parent).receiveResult(child.intent, shadowOf(child).resultCode, shadowOf(child).resultIntent)
    }

    /**
     * Collects [v] and all its descendants of type [cls] depth first, each view before its
     * children, so the order follows the view tree.
     */
    private fun <T : View> all(v: View, cls: Class<T>): List<T> = (if (cls.isInstance(v)) listOf(cls.cast(v)) else emptyList()) +
            if (v is ViewGroup) (0 until v.childCount).flatMap { all(v.getChildAt(it), cls) } else emptyList()

    @Test
    fun myProfileEditsNicknameSignatureGenderBirthdayAndAvatarShownOnMyPage() {
        val me = account("改资料的人")
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        installCropApp()
        val (main, mine) = openMine()
        tap(mine.view!!, R.id.personal_data)
        main.pause()
        val data = follow() as PersonalDataActivity
        waitFor("profile") { text(data.window.decorView, R.id.tv_nickname) == "改资料的人" }

        tap(data, R.id.rl_nickname)
        val nick = follow() as NickNameActivity
        val name = nick.findViewById<EditText>(R.id.nickname)
        // A space is refused: the toast appears and nothing is saved until the name has no space.
        name.setText("新 名字")
        tap(nick, R.id.save)
        assertEquals("昵称不可包含空格@#Ψ等特殊字符，请修改", lastToast())
        name.setText("新名字")
        tap(nick, R.id.save)
        returnResult(data, nick)

        tap(data, R.id.rl_sign)
        val sign = follow() as SignActivity
        sign.findViewById<EditText>(R.id.sign).setText("每天进步一点点")
        tap(sign, R.id.save)
        returnResult(data, sign)

        tap(data, R.id.rl_gender)
        (ShadowDialog.getLatestDialog() as AlertDialog).listView.performItemClick(null, 0, 0)
        // Item 0 of the gender list shows as "男" and is stored as "M".
        waitFor("gender") { text(data.window.decorView, R.id.tv_gender) == "男" }

        tap(data, R.id.rl_birthday)
        // The wheels set 1999, 1, 1, which shows as "1999-01-01".
        pickDate(1999, 1, 1)
        waitFor("birthday") { text(data.window.decorView, R.id.tv_birthday) == "1999-01-01" }

        ossReady()
        // Avatar editing goes through the camera/album chooser, then the album, then the crop.
        tap(data, R.id.rl_avatar)
        chooseAlbum()
        answer(data, Intent().setData(galleryPicture()))
        crop(data)
        waitFor("avatar") { held { of(me).avatar.startsWith("avatar/") } }
        held {
            val u = of(me)
            // take(10) keeps only the date part of the stored birthday.
            assertEquals(listOf("新名字", "每天进步一点点", "M", "1999-01-01"), listOf(u.username, u.sign, u.gender, u.birthday.take(10)))
        }

        data.finish()
        main.resume()
        shadowIdle(600)
        // The expected age is the number of whole years from the 1999-01-01 birthday to today.
        val age = java.time.Period.between(java.time.LocalDate.of(1999, 1, 1), java.time.LocalDate.now()).years
        waitFor("my page") { shown(mine).containsAll(listOf("新名字", "每天进步一点点", "${age}岁")) }
    }

    /** The activity the app started last, with its controller, to take it through pause and resume. */
    private fun next(): ActivityController<out Activity> {
        // Fails the test if nothing was started; otherwise it builds the recorded screen with
        // setup() and returns its controller.
        val intent = shadowOf(app).nextStartedActivity ?: throw AssertionError("no activity was started")
        return Robolectric.buildActivity(Class.forName(intent.component!!.className).asSubclass(Activity::class.java), intent).setup()
    }

    /** Picks item [i] of the list dialog shown last. */
    private fun pick(i: Int) {
        val d = ShadowDialog.getLatestDialog()
        (if (d is android.app.AlertDialog) d.listView else (d as AlertDialog).listView).performItemClick(null, i, 0)
    }

    @Test
    fun myEducationsAreAddedWithThePickersAtMostFiveThenSetAsDefaultAndDeleted() {
        val me = account("学历控")
        // Four schools already, so one more reaches the limit of five.
        for (c in listOf("3", "4", "5", "6")) repo.addEdu(Request.AddEduRequest(c, "112", "UNDERGRADUATE", "2015-06-30", "no")).toBlocking().first()
        val (main, mine) = openMine()
        tap(mine.view!!, R.id.personal_data)
        main.pause()
        tap((follow() as PersonalDataActivity), R.id.rl_edu)
        val list = next()
        val schools = list.get() as SchoolListActivity
        waitFor("four schools") { schools.schools.size == 4 }
        // Rows 0 to 3 are the schools, and row 4 holds the add button.
        tap(row(schools.window.decorView, 4), R.id.add_edu)
        list.pause()
        val add = follow() as SchoolAddActivity
        tap(add, R.id.rl_education)
        // Item 1 of the degree list is "硕士", as the check below expects.
        pick(1)
        tap(add, R.id.rl_school)
        val search = follow() as SearchEduActivity
        search.findViewById<EditText>(R.id.search).setText("斯坦福")
        // The first search result for "斯坦福" is picked, which returns "斯坦福大学" to the add screen.
        tap(row(search.window.decorView, 0), R.id.layout)
        returnResult(add, search)
        tap(add, R.id.rl_major)
        val majors = follow() as SelectMajorActivity
        // Row 1 of the major categories is "工科", whose first major is "计算机科学".
        tap(row(majors.window.decorView, 1, R.id.rv_major_father), R.id.tv_major_father)
        waitFor("majors of 工科") { text(row(majors.window.decorView, 0, R.id.rv_major_child), R.id.tv_major_child) == "计算机科学" }
        tap(row(majors.window.decorView, 0, R.id.rv_major_child), R.id.tv_major_child)
        returnResult(add, majors)
        tap(add, R.id.rl_graduation_time)
        pickDate(2020, 1, 1)
        assertEquals(listOf("硕士", "斯坦福大学", "计算机科学", "2020-01-01"),
                listOf(R.id.education, R.id.school, R.id.major, R.id.graduation_time).map { text(add.window.decorView, it) })
        // Meanwhile a fifth school came in from another device: this one is refused, and once that
        // one is gone again, saving once more goes through.
        repo.addEdu(Request.AddEduRequest("7", "112", "UNDERGRADUATE", "2015-06-30", "no")).toBlocking().first()
        tap(add, R.id.save)
        waitFor("refused") { lastToast() == "教育经历最多添加五个哦～" }
        // The newest of my educations is the fifth one added just before, so deleting it brings me
        // back to four and the second save goes through.
        repo.delEdu(Request.delEduRequest(held { edus.last { it.userId == me.id }.id.toString() })).toBlocking().first()
        tap(add, R.id.save)
        waitFor("added") { add.isFinishing }
        assertEquals("添加成功", lastToast())
        list.resume()
        waitFor("five schools") { schools.schools.size == 5 }
        val first = row(schools.window.decorView, 0)
        // The new school comes first in the list, with degree and major joined by "·".
        assertEquals(listOf("斯坦福大学", "硕士·计算机科学", "毕业时间  2020-01-01"), listOf(R.id.school_china, R.id.major, R.id.time).map { text(first, it) })
        // With five schools the add row sits at position 5, and tapping it only shows the limit
        // toast.
        tap(row(schools.window.decorView, 5), R.id.add_edu)
        assertEquals("教育经历最多添加五个哦～", lastToast())

        val mit = schools.schools[1]
        tap(row(schools.window.decorView, 1), R.id.bg)
        list.pause()
        val edit = follow() as SchoolAddActivity
        // Checking showHome and going back saves the school as the default.
        edit.findViewById<CompoundButton>(R.id.showHome).isChecked = true
        edit.onBackPressed()
        waitFor("set as default") { edit.isFinishing }
        assertTrue(held { edus.single { it.id.toString() == mit.id }.asDefault })
        list.resume()
        // The new default moves to the top of the list.
        waitFor("new default first") { schools.schools.size == 5 && schools.schools[0].id == mit.id }
        // Row 4 is the last school; its edit screen deletes it after a confirm.
        tap(row(schools.window.decorView, 4), R.id.bg)
        list.pause()
        val del = follow() as SchoolAddActivity
        tap(del, R.id.ll_del)
        tapDialog(R.id.tv_confirm)
        waitFor("deleted") { del.isFinishing }
        assertEquals("删除成功", lastToast())
        list.resume()
        waitFor("four left") { schools.schools.size == 4 }
        assertEquals(4, held { edus.count { it.userId == me.id } })
    }

    @Test
    fun aSchoolIsVerifiedByCampusEmailOrByUploadedProofAndShowsVerifiedOrPending() {
        val me = account("认证的人")
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        repo.addEdu(Request.AddEduRequest("1", "107", "UNDERGRADUATE", "2019-05-30", "yes")).toBlocking().first()
        repo.addEdu(Request.AddEduRequest("3", "108", "POSTGRADUATE", "2021-05-30", "no")).toBlocking().first()
        val (main, mine) = openMine()
        tap(mine.view!!, R.id.personal_data)
        main.pause()
        tap((follow() as PersonalDataActivity), R.id.rl_edu)
        val list = next()
        val schools = list.get() as SchoolListActivity
        waitFor("two schools") { schools.schools.size == 2 }
        // The two schools in list order: the first added, then the second.
        val (harvard, mit) = schools.schools.toList()
        // An unverified school's row offers "去认证".
        assertEquals("去认证", text(row(schools.window.decorView, 1), R.id.to_auth))

        tap(row(schools.window.decorView, 0), R.id.to_auth)
        list.pause()
        val byEmail = follow() as SchoolAuthActivity
        byEmail.findViewById<EditText>(R.id.email).setText("me@harvard.edu")
        // A campus email that passes the check finishes the screen and opens the result screen
        // with "申请成功".
        tap(byEmail, R.id.sumbit)
        waitFor("email checked") { byEmail.isFinishing }
        val ok = follow() as SchoolAuthResultActivity
        assertTrue(shown(ok).containsAll(listOf("申请成功", "你的学校邮箱 me@harvard.edu 已通过认证")))
        tap(ok, R.id.finish)
        // The result screen's finish button starts the school list again.
        assertEquals(SchoolListActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
        list.resume()
        waitFor("verified") { schools.schools.firstOrNull { it.id == harvard.id }?.status == "AUTHORIZED" }
        assertEquals(View.VISIBLE, row(schools.window.decorView, 0).findViewById<View>(R.id.school_auth_status).visibility)

        tap(row(schools.window.decorView, 1), R.id.to_auth)
        list.pause()
        val link = (follow() as SchoolAuthActivity).findViewById<TextView>(R.id.text)
        // The current token is kept so ossReady waits for the new one this screen fetches.
        val earlier = ossToken()
        (link.text as Spanned).getSpans(0, link.text.length, ClickableSpan::class.java).single().onClick(link)
        val byImages = follow() as SchoolAuthByArtificialActivity
        // The upload screen opens with a notice dialog that must be dismissed first.
        tapDialog(R.id.know)
        ossReady(earlier)
        tap(byImages, R.id.upload)
        chooseAlbum()
        answer(byImages, Intent().setData(galleryPicture()))
        val submit = byImages.findViewById<View>(R.id.auth)
        // Submit becomes enabled only once the proof picture has been uploaded.
        waitFor("proof uploaded") { submit.isEnabled }
        submit.performClick()
        waitFor("proof sent") { byImages.isFinishing }
        assertEquals("提交成功", lastToast())
        val pending = follow() as SchoolAuthResultActivity
        assertTrue(shown(pending).containsAll(listOf("等待审核", "材料已提交，我们会在3个工作日内完成审核")))
        // Exactly one proof picture is stored under "edu_auth/", and its bytes must exist in the
        // store's objects.
        val proof = held { edus.single { it.id.toString() == mit.id }.authImgs.single() }
        assertTrue(proof, proof.startsWith("edu_auth/") && held { objects.containsKey(proof) })
        tap(pending, R.id.finish)
        list.resume()
        // A school waiting for review has status "AUTHORIZING", and its row shows "认证中".
        waitFor("pending") { schools.schools.firstOrNull { it.id == mit.id }?.status == "AUTHORIZING" }
        assertEquals("认证中", text(row(schools.window.decorView, 1), R.id.to_auth))
    }

    /** Taps the tag [tag] in the text of the post shown in [detail]. */
    private fun tapTag(detail: Activity, tag: String) {
        // Waits for the post text, then clicks the single clickable span whose text contains
        // [tag].
        waitFor("post text") { detail.findViewById<TextView>(R.id.content)?.text?.contains(tag) == true }
        val content = detail.findViewById<TextView>(R.id.content)
        val text = content.text as Spanned
        text.getSpans(0, text.length, ClickableSpan::class.java).single { text.substring(text.getSpanStart(it), text.getSpanEnd(it)).contains(tag) }.onClick(content)
    }

    @Test
    fun aSchoolsPageShowsItsCoverAndPostsIsFollowedAndOpensItsIntroduction() {
        val me = account("看学校的人")
        // The tag text sits inside the post, and TextTagEduBean ties it to school 2.
        val postId = publish("在Ψ斯坦福大学 读书", edus = listOf(Request.TextTagEduBean("2", "斯坦福大学")))
        tapTag(launch(HomeDetailActivity::class.java, Intent().putExtra("id", postId)), "Ψ斯坦福大学")
        // Taps before the school has arrived do nothing.
        val school = held { (follow() as TagEduDetailActivity).also { tap(it, R.id.follow); tap(it, R.id.btn_see) } }
        assertEquals(null, shadowOf(app).nextStartedActivity)
        shadowIdle(300)
        waitFor("school page") {
            shown(school).containsAll(listOf("斯坦福大学", "Stanford University")) && shown(school).any { it.startsWith("校训:") } &&
                    shown(school).contains("在Ψ斯坦福大学 读书")
        }
        val follow = school.findViewById<TextView>(R.id.follow)
        assertEquals("关注", follow.text.toString())
        follow.performClick()
        waitFor("followed") { follow.text == "已关注" }
        // Following stores the school id 2 in my colleges.
        assertEquals(listOf(2), held { of(me).colleges.toList() })
        follow.performClick()
        tapDialog(R.id.tv_confirm)
        waitFor("unfollowed") { follow.text == "关注" }
        assertTrue(held { of(me).colleges.isEmpty() })

        tap(school, R.id.btn_see)
        val web = follow() as WebActivity
        // The introduction button opens WebActivity with the school's site as the url extra.
        assertEquals("https://www.stanford.edu/", web.intent.getStringExtra("url"))
        assertTrue(shown(web).contains("斯坦福大学"))
    }

    /** The gallery app has taken [picture]: it is in the phone's media store. */
    private fun galleryHolds(picture: File) {
        // The list is static and shared, so it is emptied before the one picture is added; the
        // provider is registered under MediaStore's authority so gallery queries reach it.
        GalleryProvider.pictures.clear()
        GalleryProvider.pictures.add(picture)
        Robolectric.setupContentProvider(GalleryProvider::class.java, MediaStore.AUTHORITY)
    }

    @Test
    fun aTopicsPageShowsItsPostsIsFollowedAndJoiningPublishesIntoIt() {
        val me = account("话题达人")
        val postId = publish("GRE备考第一周", topic = "GRE和GMAT")
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        galleryHolds(File(galleryPicture().path!!))
        // Without this reset, a publish left over from an earlier test could be taken as in
        // progress.
        ReleaseUtil.mReleaselist = null // a new process: nothing is being published yet
        val detail = launch(HomeDetailActivity::class.java, Intent().putExtra("id", postId))
        waitFor("post") { detail.findViewById<View>(R.id.ll_topic) != null }
        tap(detail, R.id.ll_topic)
        val page = next()
        val topic = page.get() as TagTopicDetailActivity
        shadowIdle(300)
        waitFor("topic page") { shown(topic).containsAll(listOf("GRE和GMAT", "GRE备考第一周")) }
        val follow = topic.findViewById<TextView>(R.id.follow)
        follow.performClick()
        waitFor("followed") { follow.text == "已关注" }
        assertEquals(listOf(204), held { of(me).topics.toList() })
        follow.performClick()
        tapDialog(R.id.tv_confirm)
        waitFor("unfollowed") { follow.text == "关注" }
        assertTrue(held { of(me).topics.isEmpty() })

        // Joining opens the camera/album chooser; the album path goes to CutActivity, which lists
        // the pictures GalleryProvider returns.
        tap(topic, R.id.join)
        chooseAlbum()
        page.pause()
        val cut = follow() as CutActivity
        // Row 0 is the one picture galleryHolds put in.
        tap(row(cut.window.decorView, 0, R.id.recycler), R.id.tv_select_v)
        tap(cut, R.id.next)
        tap((follow() as LabelActivity), R.id.next)
        val release = follow() as ReleaseActivity
        assertTrue(shown(release).any { it.contains("GRE和GMAT") })
        release.findViewById<EditText>(R.id.release_text).setText("加入话题的浪记")
        tap(release, R.id.releaseBtn)
        // Publishing includes an upload, so the wait is longer here.
        waitFor("published", 20000) { release.isFinishing }
        assertEquals("发布成功", lastToast())
        // The new post belongs to topic 204, the topic whose page it was published from.
        assertEquals(204, held { posts.values.single { it.content == "加入话题的浪记" }.topicId })
        // Publishing starts no further screen, and resuming the topic page leaves topic_come at
        // "no".
        assertEquals(null, shadowOf(app).nextStartedActivity)
        page.resume()
        assertEquals("no", ReleaseUtil.topic_come)
    }
}

/** The phone's media store, as far as the gallery's image table goes: the pictures put in with galleryHolds. */
class GalleryProvider : ContentProvider() {
    override fun onCreate() = true
    /**
     * selection, args and sort are ignored: every query returns all pictures, with _id counting
     * from 1, the file path and size, and date_modified in seconds (lastModified milliseconds
     * divided by 1000).
     */
    override fun query(uri: Uri, projection: Array<String>?, selection: String?, args: Array<String>?, sort: String?): Cursor =
            MatrixCursor(arrayOf("_id", "_data", "_size", "date_modified")).apply {
                pictures.forEachIndexed { i, f -> addRow(arrayOf<Any>(i + 1, f.path, f.length(), f.lastModified() / 1000)) }
            }
    /**
     * The provider is read-only: inserts return null, and updates and deletes change nothing and
     * report 0 rows.
     */
    override fun insert(uri: Uri, values: ContentValues?): Uri? = null
    override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<String>?) = 0
    override fun delete(uri: Uri, selection: String?, args: Array<String>?) = 0
    override fun getType(uri: Uri) = "image/jpeg"

    companion object {
        /**
         * Static, so the test fills it through galleryHolds before registering the provider, and
         * every instance reads it.
         */
        val pictures = ArrayList<File>()
    }
}
