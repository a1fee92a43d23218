/*
 * Injection sets up the presenter and points it back at this screen. initView creates the tab
 * fragments, dialogs and the photo chooser, and showTab switches fragments in a single
 * transaction. initData asks once for the version, answered in showVersion, while every onResume
 * asks for unread state, answered in showRead. Camera and album choices request permissions
 * through RxPermissions; a granted album choice, or a camera shot that comes back in
 * onActivityResult, ends at CutActivity. ReleaseUtil.tab is shared with the posting flow and sends
 * the screen to the mine tab when a post has just been published.
 */
package com.jallero.laola.ui.activity

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.support.v4.app.Fragment
import android.text.TextUtils
import android.widget.TextView
import android.widget.Toast

import cn.teltenor.common.common.Constant
import cn.teltenor.common.presenter.activity.AppMvpActivity

import com.flyco.tablayout.listener.CustomTabEntity
import com.flyco.tablayout.listener.OnTabSelectListener
import com.google.gson.Gson
import com.jallero.laola.R
import com.jallero.laola.data.protocol.Request
import com.jallero.laola.data.protocol.TabEntity
import com.jallero.laola.injection.component.DaggerMainComponent
import com.jallero.laola.injection.module.MainModule
import com.jallero.laola.presenter.MainPresenter
import com.jallero.laola.presenter.view.MainView
import com.jallero.laola.ui.fragment.HomeFragment
import com.jallero.laola.ui.fragment.MineFragment
import com.jallero.laola.ui.fragment.ToolFragment
import com.jallero.laola.ui.view.AlbumOrCameraPopupWindow
import com.jallero.laola.ui.view.BaseDialog
import com.jallero.laola.ui.view.CropPhotoHelper
import com.jallero.laola.utlis.APKVersionCodeUtils
import com.jallero.laola.utlis.OnCameraOrAlbumSelectListener
import com.jallero.laola.utlis.ReleaseSave
import com.jallero.laola.utlis.ReleaseUtil
import com.jallero.laola.utlis.isLogined
import com.kotlin.common.utils.AppPrefsUtils
import com.tbruyelle.rxpermissions2.RxPermissions

import java.io.File

import kotlinx.android.synthetic.main.activity_main.*

import org.jetbrains.anko.bundleOf
import org.jetbrains.anko.startActivity

/**
 * The main screen: the home, tool and mine tabs. It also starts a new post (showDg), checks once
 * for a newer version, and puts a dot on the mine tab while there are unread fans or messages.
 */
class MainActivity : AppMvpActivity<MainPresenter>(), MainView, OnCameraOrAlbumSelectListener {

    /**
     * Tab titles in tab order. Index 2 also titles MineFragment, and showTab treats position 2 as
     * the mine tab.
     */
    private val mTitles = arrayOf("首页", "工具", "我的")
    /**
     * Each tab uses the same drawable for its selected and unselected states, as the TabEntity
     * calls below show.
     */
    private val mIcons = intArrayOf(android.R.drawable.ic_menu_view, android.R.drawable.ic_menu_manage, android.R.drawable.ic_menu_myplaces)
    /**
     * Fragments indexed 0 to 2 in tab order, filled once in initView; showTab and the cast to
     * MineFragment depend on this order.
     */
    private val fragments = ArrayList<Fragment>()
    private var current = 0
    /**
     * Keeps checkVersion to one call per activity instance, even if initData runs again.
     */
    private var versionChecked = false

    private var ACWindow: AlbumOrCameraPopupWindow? = null
    private var cropPhotoHelper: CropPhotoHelper? = null
    private var dialog_center: BaseDialog? = null
    private var rxPermissions: RxPermissions? = null

    /**
     * Once the component has injected mPresenter, its view is set to this activity, so replies
     * reach showVersion, showRead and toLogin.
     */
    override fun injectComponent() {
        DaggerMainComponent.builder()
                .activityComponent(activityComponent)
                .mainModule(MainModule())
                .build()
                .inject(this)
        mPresenter.mView = this
    }

    override fun layoutId(): Int = R.layout.activity_main

    override fun initView() {
        dialog_center = BaseDialog(this)
        ACWindow = AlbumOrCameraPopupWindow(this, this)
        cropPhotoHelper = CropPhotoHelper(this)
        rxPermissions = RxPermissions(this)

        // A tab's fragment is added when the tab is first shown: MineFragment refreshes its pages on
        // resume, which needs them laid out (a hidden fragment's ViewPager never creates its pages).
        val fm = supportFragmentManager
        // These are builders, not instances. A new fragment is built only when the manager holds
        // no fragment tagged "tab0" to "tab2", so after the activity is recreated the restored
        // fragment is reused instead of a second copy being added.
        val made = arrayOf<() -> Fragment>({ HomeFragment() }, { ToolFragment() }, { MineFragment.getInstance(mTitles[2]) })
        for (i in made.indices) fragments.add(fm.findFragmentByTag("tab$i") ?: made[i]())

        val tabs = ArrayList<CustomTabEntity>()
        for (i in mTitles.indices) tabs.add(TabEntity(mTitles[i], mIcons[i], mIcons[i]))
        tab_layout.setTabData(tabs)
        tab_layout.setOnTabSelectListener(object : OnTabSelectListener {
            override fun onTabSelect(position: Int) {
                showTab(position)
            }

            override fun onTabReselect(position: Int) {
            }
        })
        // Starts on the home tab; this adds only fragment 0, and the other two wait until they are
        // first selected.
        showTab(0)
    }

    /**
     * Adds the chosen fragment under the tag "tab" plus its index if it is not yet added, shows
     * it, and hides every other added fragment. Example: the first switch to 2 adds and shows
     * MineFragment and hides HomeFragment, while ToolFragment, never added, is left alone.
     */
    private fun showTab(position: Int) {
        current = position
        val transaction = supportFragmentManager.beginTransaction()
        for (i in fragments.indices) {
            if (i == position) {
                if (!fragments[i].isAdded) transaction.add(R.id.fl_container, fragments[i], "tab$i")
                transaction.show(fragments[i])
            } else if (fragments[i].isAdded) transaction.hide(fragments[i])
        }
        // Commits at once so the fragment is attached before refreshUser below; this variant does
        // not throw when called after onSaveInstanceState.
        transaction.commitNowAllowingStateLoss()
        // Brings the tab bar into step when the switch came from code, as in onResume, and not
        // from a tap.
        if (tab_layout.currentTab != position) tab_layout.currentTab = position
        if (position == 2 && isLogined()) (fragments[2] as MineFragment).refreshUser()
    }

    override fun initData() {
        if (!versionChecked) {
            versionChecked = true
            mPresenter.checkVersion()
        }
    }

    override fun onResume() {
        super.onResume()
        // A post just published comes back here with ReleaseUtil.tab "mine": show it on the mine tab.
        if (ReleaseUtil.tab == "mine") {
            // Reset so that later resumes stay on whatever tab is shown.
            ReleaseUtil.tab = "home"
            showTab(2)
        }
        if (isLogined()) {
            // Answered in showRead. A logged-out user gets the mine-tab mark cleared instead.
            mPresenter.showUnRead()
        } else {
            tab_layout.hideMsg(2)
        }
    }

    override fun toLogin() {
        startActivity(Intent(this, LoginActivity::class.java))
    }

    override fun showVersion(v: Request.VersionModel) {
        // Returns unless the server's code is higher: with installed code 12, server code 12 or 11
        // returns and 13 shows the dialog. Nothing is shown while the activity is finishing.
        if (v.version_code <= APKVersionCodeUtils.getVersionCode(this) || isFinishing) return
        dialog_center!!.contentView(R.layout.dialog_center)
                .canceledOnTouchOutside(true)
                .show()
        dialog_center!!.findViewById<TextView>(R.id.tv_title).text = "发现新版本 ${v.version_name}，是否更新？"
        dialog_center!!.findViewById<TextView>(R.id.tv_confirm).setOnClickListener {
            dialog_center!!.dismiss()
            // An empty url only closes the dialog. A url that no app can open throws, and the
            // toast is shown instead.
            if (!TextUtils.isEmpty(v.url)) {
                try {
                    startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(v.url)))
                } catch (e: Exception) {
                    Toast.makeText(this, "无法打开下载地址", Toast.LENGTH_SHORT).show()
                }
            }
        }
        dialog_center!!.findViewById<TextView>(R.id.tv_cancel).setOnClickListener {
            dialog_center!!.dismiss()
        }
    }

    override fun showRead(r: Request.ReadPointBean) {
        if (r.new_fans == "yes" || r.unread_msg_count > 0) {
            tab_layout.showDot(2)
        } else {
            tab_layout.hideMsg(2)
        }
    }

    /**
     * Starts a new post: a saved draft whose images are all still there reopens ReleaseActivity;
     * otherwise the camera/album chooser opens (it leads to CutActivity).
     */
    fun showDg() {
        // The draft JSON is read from the preferences key "laola_info_draft"; an empty result is
        // taken as no draft.
        val json = AppPrefsUtils.getObj("laola_info_draft")
        if (json != "") {
            try {
                // The result is discarded: a malformed draft throws here and falls through to the
                // chooser.
                Gson().fromJson(json, Request.ReleaseDB::class.java)
                val datalist = ReleaseSave.getReleaseList(Request.IMGData::class.java)
                if (ReleaseSave.isDelImg(datalist)) {
                    showDialog()
                } else {
                    startActivity(ReleaseActivity::class.java, bundleOf("draft" to "has"))
                }
            } catch (e: Exception) {
                e.printStackTrace()
                showDialog()
            }
        } else {
            showDialog()
        }
    }

    private fun showDialog() {
        // Avoids opening a second popup over one already showing.
        if (ACWindow != null && !ACWindow!!.isShowing) {
            ACWindow!!.showAtLocation(R.layout.activity_main)
        }
    }

    private fun showPermissionDialog() {
        dialog_center!!.contentView(R.layout.dialog_center)
                .canceledOnTouchOutside(true)
                .show()
        dialog_center!!.findViewById<TextView>(R.id.tv_title).text = resources.getString(R.string.permission_camera)
        dialog_center!!.findViewById<TextView>(R.id.tv_confirm).setOnClickListener {
            dialog_center!!.dismiss()
            Toast.makeText(this, "去设置界面开启相关权限", Toast.LENGTH_SHORT).show()
        }
        dialog_center!!.findViewById<TextView>(R.id.tv_cancel).setOnClickListener {
            dialog_center!!.dismiss()
        }
    }

    override fun OnSelectCamera() {
        // Camera needs both camera and storage permission. RxPermissions emits a single boolean
        // that is true only when all of them are granted.
        rxPermissions!!.request(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe { granted ->
                    if (granted) cropPhotoHelper!!.takePhoto(Constant.REQUEST_TACKPIC_CODE) else showPermissionDialog()
                }
    }

    override fun OnSelectAlbum() {
        // The album needs only storage permission.
        rxPermissions!!.request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe { granted ->
                    if (granted) startActivity<CutActivity>() else showPermissionDialog()
                }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Acts only on a successful camera shot; a cancelled shot or another request code does
        // nothing here.
        if (resultCode == Activity.RESULT_OK && requestCode == Constant.REQUEST_TACKPIC_CODE) {
            // Lets the gallery see the new photo, then opens the picker a moment later.
            sendBroadcast(Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(File(cropPhotoHelper!!.mCurrentPhotoPath))))
            tab_layout.postDelayed({ startActivity<CutActivity>() }, 200)
        }
    }
}
