/*
 * Shows another user's profile and lets the viewer follow, unfollow, block or unblock that user.
 * The target id arrives through the extra bundle. initData asks the presenter for the profile and
 * posts a delayed message that makes the two tab fragments load their lists. setUserInfo fills the
 * header and stores the user. Each follow or block tap records its action code in isLoading before
 * calling the presenter. onSuccess or onFail then uses that code to update the local user copy and
 * the views, and resets the code to 0.
 */
package com.jallero.laola.ui.activity

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.support.v4.app.Fragment
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast

import cn.teltenor.common.App
import cn.teltenor.common.presenter.activity.AppMvpActivity
import cn.teltenor.common.utils.BlurBuilder

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.jallero.laola.R
import com.jallero.laola.data.protocol.Request.UserInfoData
import com.jallero.laola.injection.component.DaggerMainComponent
import com.jallero.laola.injection.module.MainModule
import com.jallero.laola.presenter.UserInfoPresenter
import com.jallero.laola.presenter.view.UserInfoView
import com.jallero.laola.ui.adapter.BaseFragmentAdapter
import com.jallero.laola.ui.fragment.EduFragment
import com.jallero.laola.ui.fragment.InfoFragment
import com.jallero.laola.ui.view.BaseDialog
import com.jallero.laola.utlis.isLogined

import crossoverone.statuslib.StatusUtil

import kotlinx.android.synthetic.main.activity_userinfo.*

import org.jetbrains.anko.bundleOf

class UserInfoActivity : AppMvpActivity<UserInfoPresenter>(), UserInfoView {
    /**
     * Read from the bundle key "userId"; initData, the handler and every presenter call
     * force-unwrap it, so it must be set before any of them runs.
     */
    private var userId: String? = null
    /**
     * Stays null until setUserInfo runs. The click handlers check it so that taps made before the
     * profile loads do nothing.
     */
    private var user: UserInfoData? = null
    /**
     * Shared by the avatar load in setUserInfo. The same background shows while loading and on
     * error, and the image is center-cropped to fill the view.
     */
    val options = RequestOptions()
            .placeholder(R.mipmap.img_loading_bg)
            .error(R.mipmap.img_loading_bg)
            .centerCrop()
    /**
     * Bottom sheet reused for both block and unblock; initView creates it, and each tap on "more"
     * sets its content again.
     */
    private var dialog_del: BaseDialog? = null
    /**
     * Centered confirmation shown only before an unfollow; a follow is sent without asking.
     */
    private var dialog_center: BaseDialog? = null

    override fun layoutId() = R.layout.activity_userinfo

    override fun injectComponent() {
        // mPresenter is only available after inject, so setMView must come after this line.
        DaggerMainComponent.builder().activityComponent(activityComponent).mainModule(MainModule()).build().inject(this)
        mPresenter.setMView(this)
    }

    override fun initData() {
        mPresenter.getUserInfo(userId!!)
        // Message 111 reaches the handler about 300 ms later, and the handler then starts the
        // fragment queries.
        handler.sendEmptyMessageDelayed(111, 300)

    }

    override fun toLogin() {
        startActivity(Intent(this, LoginActivity::class.java))
    }

    /**
     * 0 means idle. The follow and block click paths only start a request while it is 0, so
     * repeated taps during a pending request are ignored.
     */
    private var isLoading = 0

    /**
     * 1 关注
     * 2 取消关注
     * 3 屏蔽用户
     * 4 取消屏蔽用户
     */
    override fun onSuccess() {
        // The local user copy is patched instead of reloaded, so the next tap reads the updated
        // follow_status or block_status.
        when (isLoading) {
            1 -> {
                // for_him "yes" means the viewer now follows this user. The label then depends on
                // whether the user also follows the viewer (for_me).
                user!!.follow_status!!.for_him = "yes"
                if ("yes" == user!!.follow_status!!.for_me) {
                    relationship.text = "互关"
                    relationship.setTextColor(resources.getColor(R.color.text_dark))
                    relationship.isSelected = true
                } else {
                    relationship.text = "已关注"
                    relationship.setTextColor(resources.getColor(R.color.text_dark))
                    relationship.isSelected = true
                }
            }
            2 -> {
                user!!.follow_status!!.for_him = "no"
                relationship.setTextColor(resources.getColor(R.color.common_white))
                relationship.text = "关注"
                relationship.isSelected = false
            }
            3 -> {
                var toast = Toast.makeText(this, "屏蔽成功", Toast.LENGTH_SHORT)
                toast.show()
                user!!.block_status = "yes"
            }
            4 -> {
                var toast = Toast.makeText(this, "取消屏蔽成功", Toast.LENGTH_SHORT)
                toast.show()
                user!!.block_status = "no"
            }
        }
        // Reset last so the next follow or block tap is accepted.
        isLoading = 0
    }

    override fun onFail(str: String) {
        // On failure the user copy and the button are left untouched, so the old state stays
        // visible and can be tried again.
        isLoading = 0
        var toast = Toast.makeText(this, str, Toast.LENGTH_SHORT)
        toast.show()
    }

    /**
     * Tab titles are matched to fragments by position, so this order must follow the list order in
     * setupWithViewPager.
     */
    var mTitles = arrayOf("浪记", "学校")
    /**
     * Created once per activity; the handler calls these instances directly, so the instances must
     * be the same ones handed to the adapter.
     */
    var fragment_info = InfoFragment()
    var fragment_edu = EduFragment()
    override fun initView() {

        StatusUtil.setUseStatusBarColor(this, 0, R.color.white)
        StatusUtil.setSystemStatus(this, true, true)
        dialog_center = BaseDialog(this)
        dialog_del = BaseDialog(this)
        toolbar.setNavigationOnClickListener {
            finish()
        }

        more.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                dialog_del!!.contentView(R.layout.dialog_del)
                        .layoutParams(ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
                        .gravity(Gravity.BOTTOM)
                        .animType(BaseDialog.AnimInType.BOTTOM)
                        .canceledOnTouchOutside(true)
                        .show()
                // Only the exact value "no" offers blocking. Any other value, including a null
                // user, shows the unblock label.
                if ("no" == user?.block_status) {
                    dialog_del!!.findViewById<TextView>(R.id.tv_del).text = "屏蔽该用户"
                    dialog_del!!.findViewById<TextView>(R.id.tv_del).setTextColor(Color.parseColor("#333333"))
                } else {
                    dialog_del!!.findViewById<TextView>(R.id.tv_del).text = "取消屏蔽该用户"
                    dialog_del!!.findViewById<TextView>(R.id.tv_del).setTextColor(Color.parseColor("#333333"))
                }

                dialog_del!!.findViewById<TextView>(R.id.tv_del).setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        // The sheet is dismissed before the null check, so it closes even when the
                        // profile has not loaded yet.
                        dialog_del!!.dismiss()
                        if (user == null) return
                        // The code is set before the request so that onSuccess knows which field
                        // to flip.
                        if (isLoading == 0) {
                            if ("no" == user!!.block_status) {
                                isLoading = 3
                                mPresenter.blockUser(userId!!)
                            } else {
                                isLoading = 4
                                mPresenter.unblockUser(userId!!)
                            }
                        }
                    }

                })

                dialog_del!!.findViewById<TextView>(R.id.cancel).setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        dialog_del!!.dismiss()
                    }
                })
            }
        })
        ll_fans.setOnClickListener {
            startActivity(UserFansActivity::class.java, bundleOf("userid" to userId))
        }
        ll_follow.setOnClickListener {
            startActivity(UserFollowActivity::class.java, bundleOf("userid" to userId))
        }
        relationship.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Viewers who are not logged in are sent to LoginActivity instead of making a
                // request.
                if (isLogined()) {
                    if (isLoading == 0 && user != null) {
                        // "no" follows at once. Any other value goes through the confirmation
                        // dialog and leads to an unfollow.
                        if ("no" == user!!.follow_status!!.for_him) {
                            isLoading = 1
                            mPresenter.doFollow(userId!!)
                        } else {
                            dialog_center!!.contentView(R.layout.dialog_center)
                                    .canceledOnTouchOutside(true)
                                    .show()
                            dialog_center!!.findViewById<TextView>(R.id.tv_title).text = resources.getString(R.string.confirmation_of_no_concern)
                            dialog_center!!.findViewById<TextView>(R.id.tv_confirm).setOnClickListener(object : View.OnClickListener {
                                override fun onClick(v: View?) {
                                    // This path does not check isLoading, so the code is simply
                                    // overwritten by this request.
                                    isLoading = 2
                                    mPresenter.cancelFollow(userId!!)
                                    dialog_center!!.dismiss()
                                }

                            })
                            dialog_center!!.findViewById<TextView>(R.id.tv_cancel).setOnClickListener(object : View.OnClickListener {
                                override fun onClick(v: View?) {
                                    dialog_center!!.dismiss()
                                }
                            })
                        }
                    }
                } else {
                    startActivity(Intent(this@UserInfoActivity, LoginActivity::class.java))
                }
            }
        })

        headImg.setOnClickListener {
            // Opening the viewer needs a loaded user with a non-empty avatar path.
            if (user != null&&!TextUtils.isEmpty(user!!.avatar)) {
                // A snapshot of the screen without the status bar is taken before SeePicActivity
                // starts.
                BlurBuilder.snapShotWithoutStatusBar(this)
                startActivity(SeePicActivity::class.java, bundleOf("type" to "user", "path" to user!!.avatar))
                overridePendingTransition(-1, -1)

            }
        }

        setupWithViewPager()
    }

    /**
     * The fragments go to the adapter in the same order as mTitles, and the tabs then follow the
     * pager's pages.
     */
    fun setupWithViewPager() {
        var list_fragment = ArrayList<Fragment>()
        list_fragment.add(fragment_info)
        list_fragment.add(fragment_edu)
        var adapter = BaseFragmentAdapter(supportFragmentManager, list_fragment, mTitles)
        viewpager.adapter = adapter
        tabs.setupWithViewPager(viewpager)
    }

    /**
     * Called by the presenter with the loaded profile. It stores the user for the click handlers
     * and sets every header view from it.
     */
    override fun setUserInfo(u: UserInfoData) {
        user = u
        ll_uesr.visibility = View.VISIBLE
        titleName.text = u.username
        Glide.with(App.context)
                .load(u.avatar)
                .apply(options)
                .into(headImg)
        // Only "yes" shows the badge. INVISIBLE keeps the badge's space in the layout, unlike the
        // GONE used elsewhere.
        if ("yes" == u.is_kol) {
            ertification.visibility = View.VISIBLE
        } else {
            ertification.visibility = View.INVISIBLE
        }
        follow.text = u.follows_count
        fans.text = u.fans_count
        love_and_collect.text = u.fav_and_col_count
        // Only "F" selects the girl icon. Any other value, including an empty one, shows the boy
        // icon.
        if ("F" == u!!.gender) {
            Glide.with(App.context)
                    .load(R.mipmap.girl)
                    .into(sex)
        } else {
            Glide.with(App.context)
                    .load(R.mipmap.boy)
                    .into(sex)
        }

        // The suffix is added before the check, for example "23" becomes "23岁". The age views are
        // hidden when the value is "" or "0".
        age.text = u!!.age+"岁"
        if ("" == u.age || "0" == u.age) {
            age.visibility = View.GONE
            age_l.visibility = View.GONE
        } else {
            age.visibility = View.VISIBLE
            age_l.visibility = View.VISIBLE
        }
        // An empty college name hides the school views, including the verification badge.
        if ("" == u.edu!!.college_name) {
            school.visibility = View.GONE
            authentication.visibility = View.GONE
            school_1.visibility = View.GONE
        } else {
            school.visibility = View.VISIBLE
            authentication.visibility = View.VISIBLE
            school_1.visibility = View.VISIBLE
        }
        if ("" == u!!.sign) {
            signature.visibility = View.GONE
        } else {
            signature.visibility = View.VISIBLE
        }
        if ("" == u.edu!!.graduate_year) {
            graduation.visibility = View.GONE
        } else {
            graduation.visibility = View.VISIBLE
        }
        school.text = u.edu!!.college_name
        // This runs after the block above, so verified decides the badge in the end. A non-empty
        // but unverified college ends up with the badge GONE.
        if ("yes" == u.edu!!.verified) {
            authentication.visibility = View.VISIBLE
        } else {
            authentication.visibility = View.GONE
        }

        // The suffix is appended to whatever year is present, for example "18" becomes "18er". The
        // view was already hidden above when the year is empty.
        graduation.text = u.edu!!.graduate_year + "er"
        signature.setText(u!!.sign)

        // Both "yes" gives the mutual label, only for_him "yes" with for_me "no" gives the
        // followed label, and every other combination shows the plain follow button.
        if ("yes" == u.follow_status!!.for_him && "yes" == u.follow_status!!.for_me) {
            relationship.text = "互关"
            relationship.setTextColor(resources.getColor(R.color.text_dark))
            relationship.isSelected = true
        } else if ("yes" == u.follow_status!!.for_him && "no" == u.follow_status!!.for_me) {
            relationship.text = "已关注"
            relationship.setTextColor(resources.getColor(R.color.text_dark))
            relationship.isSelected = true
        } else {
            relationship.setTextColor(resources.getColor(R.color.common_white))
            relationship.text = "关注"
            relationship.isSelected = false
        }

    }

    /**
     * Only an empty string finishes the activity. A missing key leaves userId null, which later
     * force-unwraps reject.
     */
    override fun onExtraBundleReceived(bundle: Bundle) {
        super.onExtraBundleReceived(bundle)
        userId = bundle.getString("userId")
        if ("" == userId) {
            finish()
        }
    }

    /**
     * Returning false lets the Handler's own handleMessage run after this callback; unknown
     * message codes are ignored.
     */
    val handler = Handler {
        when (it.what) {
            111 -> {
                fragment_info.queryInfoList(userId!!)
                fragment_edu.queryEduList(userId!!)
            }
        }
        false
    }

    override fun onDestroy() {
        super.onDestroy()
        // Drops a pending 111 message so the fragment queries do not run after the activity is
        // destroyed.
        handler.removeMessages(111)
    }
}
