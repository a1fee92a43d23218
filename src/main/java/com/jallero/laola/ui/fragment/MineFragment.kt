/*
 * Shows the signed-in user's profile header and hosts a three-page ViewPager of child fragments.
 * initData asks the presenter for user info, and setUserInfo, the MineView callback, caches the
 * result in user, fills the header, sets badges and unread counts, and registers the push account
 * alias. When logged in, onResume posts delayed handler messages that refresh the child pages and
 * reload the user info; when logged out, it resets the header through setNoData. The click
 * listeners read the cached user and open LoginActivity instead when logged out. onDestroyView
 * drops the user and badge views so they are rebuilt for the next view.
 */
package com.jallero.laola.ui.fragment

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.support.v4.app.Fragment
import android.support.v4.view.ViewPager
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import cn.teltenor.common.App
import cn.teltenor.common.common.Constant
import cn.teltenor.common.presenter.fragment.AppMvpFragment
import cn.teltenor.common.utils.BlurBuilder
import cn.teltenor.common.utils.CommonUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.kotlin.common.utils.AppPrefsUtils
import com.jallero.laola.R
import com.jallero.laola.data.protocol.Request
import com.jallero.laola.injection.component.DaggerMainComponent
import com.jallero.laola.injection.module.MainModule
import com.jallero.laola.presenter.MinePresenter
import com.jallero.laola.presenter.view.MineView
import com.jallero.laola.ui.activity.LoginActivity
import com.jallero.laola.ui.activity.PersonalDataActivity
import com.jallero.laola.ui.activity.SeePicActivity
import com.jallero.laola.ui.activity.SettingActivity
import com.jallero.laola.ui.activity.UserFansActivity
import com.jallero.laola.ui.activity.UserFollowActivity
import com.jallero.laola.ui.adapter.BaseFragmentAdapter
import com.jallero.laola.utlis.BadgeUtils
import com.jallero.laola.utlis.UserInfoUtil
import com.jallero.laola.utlis.isLogined
import com.xiaomi.mipush.sdk.MiPushClient
import kotlinx.android.synthetic.main.fragment_mine.*
import org.jetbrains.anko.bundleOf
import q.rorbin.badgeview.QBadgeView

/**
 * description: 我的 TabFragment
 */
class MineFragment : AppMvpFragment<MinePresenter>(), MineView,ViewPager.OnPageChangeListener{
    override fun toLogin() {
        startActivity(Intent(context, LoginActivity::class.java))
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
    }

    /**
     * Index 1 is fragment_message because of its position in the list built by setupViewPager.
     * Selecting it refreshes the page when logged in and shows its empty state otherwise.
     */
    override fun onPageSelected(position: Int) {
        if(position==1){
            if (isLogined()){
                fragment_message.toRefresh()
            }
            else{
                fragment_message.showEmpty()
            }
        }
    }

    override fun onPageScrollStateChanged(state: Int) {
    }
    override fun showError() {
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
    }

    override fun initView() {
        // Sets the spacer view to the status bar height so the header content starts below the
        // status bar.
        val layoutParams =view_system.layoutParams
        layoutParams.height = CommonUtils.getSystemStatusBarHeight()
        view_system.layoutParams = layoutParams
        setting.setOnClickListener {
            if(isLogined()){
                startActivity(Intent(activity, SettingActivity::class.java))
            }else{
                startActivity(Intent(context, LoginActivity::class.java))
            }
        }
        personal_data.setOnClickListener{
            if(isLogined()){
                // user stays null until setUserInfo has run, so a tap before the first response
                // does nothing.
                if(user!=null){
                    startActivity(PersonalDataActivity::class.java, bundleOf("userName" to user!!.username,"avatar" to user!!.avatar,"gender" to user!!.gender,"sign" to user!!.sign,"birthday" to user!!.birthday))
                }
            }else{
                startActivity(Intent(context, LoginActivity::class.java))
            }
        }
        ll_fans.setOnClickListener{
            if(isLogined()){
                if(user!=null){
                    // Marks the fan badge as seen. The next onResume then clears it, even if the
                    // cached user still reports new_fans as "yes".
                    ishasRead = true
                    startActivity(UserFansActivity::class.java, bundleOf("userid" to user!!.id.toString()))
                }
            }else{
                startActivity(Intent(context, LoginActivity::class.java))
            }

        }
        ll_follow.setOnClickListener{
            if(isLogined()){
                if(user!=null){
                    startActivity(UserFollowActivity::class.java, bundleOf("userid" to user!!.id.toString()))
                }
            }else{
                startActivity(Intent(context, LoginActivity::class.java))
            }

        }
        headImg.setOnClickListener{
            if(isLogined()) {
                try {
                    if (user != null) {
                        if (!TextUtils.isEmpty(user!!.avatar)) {
                            BlurBuilder.snapShotWithoutStatusBar(activity)
                            startActivity(SeePicActivity::class.java, bundleOf("type" to "mine","path" to user!!.avatar))
                            activity!!.overridePendingTransition(-1,-1)
                        }
                    }
                }catch (e:Exception){
                    startActivity(SeePicActivity::class.java, bundleOf("type" to "mine","path" to user!!.avatar))
                    activity!!.overridePendingTransition(-1,-1)
                }
            }
            else{
                startActivity(Intent(context, LoginActivity::class.java))
            }
        }
        viewpager.also { setupViewPager(it) }
    }

    /**
     * The badge views are created lazily by showEduRead and showFanRead and set back to null in
     * onDestroyView. user holds the last profile from setUserInfo and is null after onDestroyView.
     */
    var badge_userinfo:QBadgeView?=null
    var badge_fans :QBadgeView?=null
    var ishasRead:Boolean=false
    var user: Request.UserInfoData?=null

    /**
     * Tab titles follow the order of the pages added in setupViewPager.
     */
    private var mTitles = arrayOf("浪记", "消息", "收藏")

    companion object {
        // The title goes into the inherited mTitle field; the arguments bundle stays empty.
        fun getInstance(title : String) : MineFragment{
            val fragment = MineFragment()
            val bundle = Bundle()
            fragment.arguments = bundle
            fragment.mTitle = title
            return fragment
        }
    }
    override fun injectComponent() {
        DaggerMainComponent.builder().activityComponent(activityComponent).mainModule(MainModule()).build().inject(this)
        // Hands the presenter this fragment as its view so that its callbacks, such as
        // setUserInfo, reach it.
        mPresenter.mView = this
    }

    fun refreshUser(){
        mPresenter.getUserInfo()
    }

    override fun mActivity(): Activity {
        return activity as Activity
    }

    override fun getFragmentId(): Int =R.layout.fragment_mine
    override fun initData() {
        mPresenter.getUserInfo()
    }

    /**
     * Shared by every avatar load: the placeholder and error images are the same resource, and the
     * image is center-cropped.
     */
    val options = RequestOptions()
            .placeholder(R.mipmap.img_loading_bg)
            .error(R.mipmap.img_loading_bg).centerCrop()
    override fun onResume() {
        super.onResume()
        if (isLogined()) {
            // Message 111 arrives after 300 ms and refreshes the three child pages; message 222
            // arrives after 500 ms and reloads the user info. Both are handled by handler.
            handler.sendEmptyMessageDelayed(111, 300)
            handler.sendEmptyMessageDelayed(222, 500)
        }
        else{
            setNoData()
        }
        // These checks use the cached user, which may be stale until the reload from message 222
        // reaches setUserInfo. The badge text is a single space while the "laola_edu_frist"
        // preference is false, and empty once it is true.
        if(isLogined() && user!=null){
            if(!AppPrefsUtils.getBoolean("laola_edu_frist")){
                showEduRead(" ")
            }
            else{
                showEduRead("")
            }
        }
        if(isLogined() && user!=null){
            if(user!!.new_fans =="yes" ){
                showFanRead(" ")
            }
            else{
                showFanRead("")
            }
        }
        if(isLogined() && user!=null){
            // Example: 150 shows "···", 7 shows "7", and 0 hides tv_msg and sets the BadgeUtils
            // count to 0.
            val messageCount = user!!.unread_msg_count
            if(messageCount!=0){
                if(messageCount!!>99){
                    tv_msg.text = "···"
                }
                else{
                    tv_msg.text = user!!.unread_msg_count.toString()
                }
                BadgeUtils.setCount(user!!.unread_msg_count!!,App.context)
                tv_msg.visibility = View.VISIBLE
            }
            else{
                tv_msg.visibility = View.GONE
                BadgeUtils.setCount(0,App.context)
            }
        }
        // Runs last, so it overrides the fan badge text set above.
        if(ishasRead){
            showFanRead("")
        }

    }

    override fun setUserInfo(u: Request.UserInfoData) {
        this.user = u
        // Also stores the profile through UserInfoUtil, in addition to the user field.
        UserInfoUtil.setUser(u)
        ll_uesr.visibility = View.VISIBLE
        titleName.text = u.username
        Glide.with(App.context).load( u.avatar).apply(options).into(headImg)
        if(u.is_kol == "yes"){
            ertification.visibility = View.VISIBLE
        }else{
            ertification.visibility = View.INVISIBLE
        }
        follow.text = u.follows_count
        fans.text = u.fans_count
        if (u.new_fans == "yes" ){
            showFanRead(" ")
        }
        else{
            showFanRead("")
        }
        if(!AppPrefsUtils.getBoolean("laola_edu_frist")){
            showEduRead(" ")
        }
        else{
            showEduRead("")
        }
        val messageCount = u.unread_msg_count
        if(messageCount!=0){
            if(messageCount!!>99){
                tv_msg.text = "···"
            }
            else{
                tv_msg.text = u.unread_msg_count.toString()
            }
            BadgeUtils.setCount(u.unread_msg_count!!,App.context)
            tv_msg.visibility = View.VISIBLE
        }
        else{
            tv_msg.visibility = View.GONE
            BadgeUtils.setCount(0,App.context)
        }
        love_and_collect.text = u.fav_and_col_count
        sex.visibility = View.VISIBLE
        if (u.gender == "F")
            Glide.with(App.context).load( R.mipmap.girl).into(sex)
        else
            Glide.with(App.context).load( R.mipmap.boy).into(sex)
        // The text is built before the check; an empty age hides both the value and its label.
        age.text = u.age + "岁"
        if ("" == u.age) {
            age.visibility = View.GONE
            age_l.visibility = View.GONE
        } else {
            age.visibility = View.VISIBLE
            age_l.visibility = View.VISIBLE
        }
        // college_name only sets the visibility of authentication here. The verified check further
        // down runs after it, so that check decides the final visibility of authentication.
        if ("" == u.edu!!.college_name) {
            school.visibility = View.GONE
            authentication.visibility = View.GONE
            school_1.visibility = View.GONE
        } else {
            school.visibility = View.VISIBLE
            authentication.visibility = View.VISIBLE
            school_1.visibility = View.VISIBLE
        }

        if ("" == u.sign) {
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
        if (u.edu!!.verified == "yes") {
            authentication.visibility = View.VISIBLE
        } else {
            authentication.visibility = View.GONE
        }
        // The year string is shown with "er" appended to it.
        graduation.text = u.edu!!.graduate_year + "er"
        if (u.sign == "") {
            signature.visibility = View.GONE
        } else {
            signature.text = u.sign
            signature.visibility = View.VISIBLE
        }

        // Release builds register "rc_" plus the id and remove "beta_" plus the id; other builds
        // do the reverse. For id 42, a release build ends up with the alias "rc_42".
        if(Constant.VERSION_STATE == Constant.VERSION_RELEASE){
            MiPushClient.unsetUserAccount(activity, "beta_" + u.id, null)
            MiPushClient.setUserAccount(activity, "rc_" + u.id, null)
        }
        else{
            MiPushClient.unsetUserAccount(activity, "rc_" + u.id, null)
            MiPushClient.setUserAccount(activity, "beta_" + u.id, null)
        }
    }

    /**
     * Binds the badge to the fans view only once, but applies its style again on every call. The
     * true flags pass padding, text size and offset in dp.
     */
    fun showFanRead(str:String){
        if(badge_fans ==null){
            badge_fans = QBadgeView(activity).bindTarget(fans) as QBadgeView
        }
        badge_fans!!.setBadgeText(str)
        badge_fans!!.setBadgeGravity(Gravity.END or Gravity.TOP)
        badge_fans!!.setBadgeBackgroundColor(Color.parseColor("#ea4149"))
        badge_fans!!.setBadgePadding(0F, true)
        badge_fans!!.setBadgeTextSize(6F, true)
        badge_fans!!.setGravityOffset(0F, 5F, true)
        badge_fans!!.setShowShadow(false)
    }

    /**
     * Same setup as showFanRead, but bound to tv_personal_data and using a smaller text size of 4.
     */
    fun showEduRead(str:String){
        if(badge_userinfo ==null){
            badge_userinfo = QBadgeView(activity).bindTarget(tv_personal_data) as QBadgeView
        }
        badge_userinfo!!.setBadgeText(str)
        badge_userinfo!!.setBadgeGravity(Gravity.END or Gravity.TOP)
        badge_userinfo!!.setBadgeBackgroundColor(Color.parseColor("#ea4149"))
        badge_userinfo!!.setBadgePadding(0F, true)
        badge_userinfo!!.setBadgeTextSize(4F, true)
        badge_userinfo!!.setGravityOffset(0F, 5F, true)
        badge_userinfo!!.setShowShadow(false)
    }
    /**
     * Resets the header to placeholders for the logged-out state. The fan badge is cleared only if
     * it has already been created, and the BadgeUtils count is set to 0.
     */
    private fun setNoData() {
        ll_uesr.visibility = View.GONE
        titleName.text = "小海浪"
        Glide.with(App.context).load(R.mipmap.img_loading_bg).apply(options).into(headImg)
        ertification.visibility = View.INVISIBLE
        follow.text = "—"
        fans.text = "—"
        love_and_collect.text = "—"
        signature.visibility = View.INVISIBLE
        badge_fans?.setBadgeText("")
        tv_msg.visibility = View.GONE
        BadgeUtils.setCount(0,App.context)
    }

    private fun setupViewPager(viewPager: ViewPager) {
        // The list order sets the page indices: 0 is dynamic, 1 is message and 2 is collection.
        // onPageSelected relies on index 1.
        val fragmentList = ArrayList<Fragment>(3)
        fragmentList.clear()
        fragmentList.add(fragment_dynamic)
        fragmentList.add(fragment_message)
        fragmentList.add(fragment_collection)
        viewPager.adapter = BaseFragmentAdapter(childFragmentManager,fragmentList,mTitles)
        // With three pages, a limit of 2 keeps every page alive whichever page is current.
        viewPager.offscreenPageLimit = 2
        tab.setupWithViewPager(viewpager)
        viewPager.addOnPageChangeListener(this)
    }
    /**
     * These child fragments are created once per MineFragment instance and reused when the view is
     * recreated.
     */
    var fragment_dynamic = DynamicFragment()
    var fragment_message = MessageFragment()
    var fragment_collection = CollectionMainFragment()
    override fun onDestroyView() {
        super.onDestroyView()
        // Resets the inherited lazy-load flags. The badges are dropped because they were bound to
        // views of the destroyed layout.
        isPrepared = false
        isLazyLoaded = false
        user = null
        badge_fans = null
        badge_userinfo = null
    }


    // 111: refresh the child pages, 222: reload the user info
    val handler: Handler = Handler(Handler.Callback { message ->
        when (message.what) {
            111 -> {
                fragment_dynamic.toRefresh()
                fragment_message.toRefresh()
                fragment_collection.toRefresh()
            }
            222 -> mPresenter.getUserInfo()
        }
        // Returning false lets the Handler continue to its own handleMessage after this callback.
        false
    })
}
