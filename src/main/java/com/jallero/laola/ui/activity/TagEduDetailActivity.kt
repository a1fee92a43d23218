/*
 * Shows a college detail screen with a header (names, motto, badge and background images), a
 * follow toggle, and an InfoFragment hosted in R.id.info. The id arrives through
 * onExtraBundleReceived under "eid". onCreate creates the fragment for that id, or takes the saved
 * one back. initData asks the presenter for the college and, 300 ms later, has the fragment load
 * its own info. The presenter answers through showEduDetail, onSuccess, onFail and toLogin, and
 * isLoading links each follow or unfollow click to the callback that settles it.
 */
package com.jallero.laola.ui.activity

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.support.annotation.RequiresApi
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import android.widget.Toast

import cn.teltenor.common.App
import cn.teltenor.common.presenter.activity.AppMvpActivity
import cn.teltenor.common.utils.CommonUtils

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.jallero.laola.R
import com.jallero.laola.data.protocol.Request
import com.jallero.laola.injection.component.DaggerMainComponent
import com.jallero.laola.injection.module.MainModule
import com.jallero.laola.presenter.TagEduDetailPresenter
import com.jallero.laola.presenter.view.TagEduDetailView
import com.jallero.laola.ui.fragment.InfoFragment
import com.jallero.laola.ui.view.BaseDialog
import com.jallero.laola.utlis.AppBarStateChangeListener

import kotlinx.android.synthetic.main.activity_tag_edu_detail.*

import org.jetbrains.anko.bundleOf

class TagEduDetailActivity : AppMvpActivity<TagEduDetailPresenter>(), TagEduDetailView {
    /**
     * Read once when the activity is constructed, and used only to widen the background image.
     */
    private val screenWidth = App.context.resources.displayMetrics.widthPixels
    private var mInfoFragment: InfoFragment? = null
    /**
     * Each option set shows the same drawable while loading and on error, center-cropped.
     */
    val option_bg = RequestOptions().placeholder(R.mipmap.bg_edu).error(R.mipmap.bg_edu).centerCrop()
    val option_logo = RequestOptions().placeholder(R.mipmap.img_loading_bg).error(R.mipmap.img_loading_bg).centerCrop()
    /**
     * Null until showEduDetail runs; both click handlers return early while it is null.
     */
    var tag: Request.CollegeBean? = null
    var edu_id: String = ""
    private var dialog_center: BaseDialog? = null
    /**
     * Makes initData send its request and delayed message only once per activity instance.
     */
    private var isFrist = true
    /**
     * 0 means idle, 1 means a follow request is pending and 2 means an unfollow is pending; follow
     * clicks are ignored while it is not 0.
     */
    private var isLoading = 0
    /**
     * Applies the pending action and then clears it; for example isLoading 2 sets follow_status to
     * "no" and shows the unselected label, while isLoading 0 only resets.
     */
    override fun onSuccess() {
        when (isLoading) {
            1 -> {
                tag!!.follow_status = "yes"
                follow.text = "已关注"
                follow.isSelected=true
            }
            2 -> {
                tag!!.follow_status = "no"
                follow.text = "关注"
                follow.isSelected=false
                follow.isSelected=false
            }
        }
        isLoading = 0
    }

    // Loads the fragment's info shortly after the detail request has been sent
    private val handler = Handler(Handler.Callback {
        // Only what 111 is handled; returning false lets the Handler's own handleMessage run as
        // well.
        when (it!!.what) {
            (111) -> {
                // Relies on onCreate having set mInfoFragment before this delayed message arrives.
                mInfoFragment!!.queryInfoByEdu(edu_id)
            }
        }
        return@Callback false
    })

    override fun injectComponent() {
        DaggerMainComponent.builder()
                .activityComponent(activityComponent)
                .mainModule(MainModule())
                .build()
                .inject(this)
        // The presenter gets this view after injection so that its callbacks reach this activity.
        mPresenter.setMView(this)
    }

    /**
     * Clears the pending state so follow clicks work again, and leaves the button label as it was.
     */
    override fun onFail(str: String) {
        Toast.makeText(this@TagEduDetailActivity, str, Toast.LENGTH_SHORT).show()
        isLoading = 0
    }
    /**
     * Keeps the bean for the click handlers; follow_status "no" shows not followed, and any other
     * value, including null, shows followed.
     */
    override fun showEduDetail(tag_edu: Request.CollegeBean) {
        tag = tag_edu
        title_tag_edu.text = tag_edu.name_cn
        if (TextUtils.isEmpty(tag_edu.school_motto)) {
            college_motto.visibility = View.INVISIBLE
        } else {
            college_motto.text = "校训:" + tag_edu.school_motto
        }
        name_cn.text = tag_edu.name_cn
        name_en.text = tag_edu.name_en
        Glide.with(App.context).load(tag_edu.school_badge).apply(option_logo).into(logo)
        Glide.with(App.context).load(tag_edu.background).apply(option_bg).into(iv_bg)
        if (tag_edu.follow_status == "no") {
            follow.text = "关注"
            follow.isSelected = false
        } else {
            follow.text = "已关注"
            follow.isSelected = true
        }
    }

    override fun toLogin() {
        startActivity(Intent(this, LoginActivity::class.java))
    }

    /**
     * Saves the fragment under "InfoFragment" so onCreate can reuse the same instance; the !!
     * throws if no fragment was ever set.
     */
    override fun onSaveInstanceState(outState: Bundle) {

        super.onSaveInstanceState(outState)
        getSupportFragmentManager().putFragment(outState, "InfoFragment", mInfoFragment!!);
    }

    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)
        // On a fresh start an empty edu_id finishes the activity and returns before any fragment
        // transaction.
        if (savedInstanceState != null) {
            //取出后，只要赋值就可以了，这样有效的复用了Fragment
            mInfoFragment = getSupportFragmentManager().getFragment(savedInstanceState, "InfoFragment") as InfoFragment?;
        } else {
            if (TextUtils.isEmpty(edu_id)) {
                finish()
                return
            }
            mInfoFragment = InfoFragment.getInstance("edu", edu_id)
        }
        // replace swaps out whatever fragment is already in R.id.info.
        supportFragmentManager.beginTransaction().replace(R.id.info, mInfoFragment!!).commit()

    }

    override fun initData() {
        if (isFrist) {
            mPresenter.getEduInfo(edu_id)
            // Message 111 makes the fragment query its info 300 ms after the detail request.
            handler.sendEmptyMessageDelayed(111, 300)
            isFrist = false
        }

    }

    @RequiresApi(Build.VERSION_CODES.M)
    override fun initView() {
        dialog_center = BaseDialog(this)
        back.setOnClickListener { finish() }
        back_tag_edu.setOnClickListener { finish() }
        btn_see.setOnClickListener {
            if (tag == null) return@setOnClickListener
            // Passes the detail URL, the Chinese name as title and college_id as id, plus flag
            // strings set to "yes".
            startActivity(WebActivity::class.java, bundleOf("url" to tag!!.detail_url, "title" to tag!!.name_cn, "hashttp" to "yes", "hasShare" to "yes", "id" to tag!!.college_id, "sharetype" to "edu", "showLodind" to "yes"))
        }
        val layoutParams = view_system.layoutParams
        // Sizes the placeholder view to the status bar height so the content starts below it.
        layoutParams.height = CommonUtils.getSystemStatusBarHeight()
        view_system.layoutParams = layoutParams
        val layoutParams1 = iv_bg.layoutParams
        // The background is drawn 80dp wider than the screen and 280dp tall.
        layoutParams1.width = screenWidth + CommonUtils.dip2px(80f)
        layoutParams1.height = CommonUtils.dip2px(280f)
        iv_bg.layoutParams = layoutParams1
        // The toolbar is visible only when the app bar is fully collapsed; onInternediate leaves
        // it unchanged.
        val appBarStateChangeListener = AppBarStateChangeListener()
        appBarStateChangeListener.setOnStateChangedListener(object : AppBarStateChangeListener.OnStateChangedListener {
            override fun onInternediate() {
            }

            override fun onExpanded() {
                toolbar.visibility = View.GONE
            }

            override fun onCollapsed() {
                toolbar.visibility = View.VISIBLE
            }

            override fun onInternediateFromExpand() {
                toolbar.visibility = View.GONE
            }

            override fun onInternediateFromCollapsed() {
                toolbar.visibility = View.GONE
            }
        })
        appbar_tag_edu.addOnOffsetChangedListener(appBarStateChangeListener)
        // If followed, a confirmation dialog is shown before unfollowing; otherwise the follow
        // request is sent at once, and isLoading is set to 1 before the call.
        follow.setOnClickListener {
            if (tag == null) return@setOnClickListener
            if (tag!!.follow_status == "yes") {
                if (isLoading == 0) {
                    dialog_center!!.contentView(R.layout.dialog_center).canceledOnTouchOutside(true).show();
                    dialog_center!!.findViewById<TextView>(R.id.tv_title).text = resources.getString(R.string.confirmation_of_no_concern)
                    // The listeners are set again each time the dialog opens; confirming marks an
                    // unfollow as pending before calling the presenter.
                    dialog_center!!.findViewById<TextView>(R.id.tv_confirm).setOnClickListener { dialog_center!!.dismiss();isLoading=2;mPresenter.cancelfollow(edu_id) }
                    dialog_center!!.findViewById<TextView>(R.id.tv_cancel).setOnClickListener { dialog_center!!.dismiss() }
                }
            } else {
                if (isLoading == 0) {
                    isLoading = 1
                    mPresenter.dofollow(edu_id)
                }
            }
        }
    }

    override fun onExtraBundleReceived(bundle: Bundle) {
        super.onExtraBundleReceived(bundle)
        // Reads the college id from the "eid" key.
        edu_id = bundle.getString("eid")
    }

    override fun layoutId(): Int {
        return R.layout.activity_tag_edu_detail
    }
}
