/*
 * The activity shows three follow-list fragments in a ViewPager with linked tabs. The fragments
 * are created as fields and handed to BaseFragmentAdapter in setupViewPager. initData posts
 * message 111 with a 300 ms delay. The handler then asks each fragment to run its query for
 * userId, which onExtraBundleReceived takes from the "userid" extra.
 */
package com.jallero.laola.ui.activity

import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.support.v4.app.Fragment
import android.support.v4.view.ViewPager

import cn.teltenor.common.presenter.activity.AppActivity

import com.jallero.laola.R
import com.jallero.laola.ui.adapter.BaseFragmentAdapter
import com.jallero.laola.ui.fragment.FollowEduFragment
import com.jallero.laola.ui.fragment.FollowTopicFragment
import com.jallero.laola.ui.fragment.FollowUserFragment

import crossoverone.statuslib.StatusUtil

import kotlinx.android.synthetic.main.activity_user_follow.*

class UserFollowActivity : AppActivity(), ViewPager.OnPageChangeListener {
    // Tab titles, in the same order as the fragments are added in setupViewPager.
    private var mTitles = arrayOf("用户", "学校", "话题")

    var userId: String = ""
    var fragment_follow_user: FollowUserFragment = FollowUserFragment()
    var fragment_follow_edu: FollowEduFragment = FollowEduFragment()
    var fragment_follow_topic: FollowTopicFragment = FollowTopicFragment()

    override fun initData() {
        // The queries run only after this 300 ms delay, and 111 is the only message the handler
        // acts on.
        handler.sendEmptyMessageDelayed(111, 300);
    }


    val handler = Handler(Handler.Callback { msg ->
        when (msg.what) {
            111 -> {
                // The handler reads userId when the message is handled, not when it was posted.
                fragment_follow_user.queryUserByFollow(userId)
                fragment_follow_edu.queryEduByFollow(userId)
                fragment_follow_topic.queryTopicByFollow(userId)
            }
        }
        // Returning false lets the Handler also pass the message on to its own handleMessage.
        false
    })

    override fun initView() {
        StatusUtil.setUseStatusBarColor(this, Color.TRANSPARENT, R.color.common_white)
        StatusUtil.setSystemStatus(this, true, true)  //是否使用沉浸式
        toolbar.setNavigationOnClickListener {
            this.finish()
        }
        setupViewPager(viewpager)
    }

    private fun setupViewPager(viewPager: ViewPager) {
        val fragments = ArrayList<Fragment>(3)
        fragments.clear()
        fragments.add(fragment_follow_user)
        fragments.add(fragment_follow_edu)
        fragments.add(fragment_follow_topic)

        viewPager.adapter = BaseFragmentAdapter(supportFragmentManager, fragments, mTitles)
        // With three pages, a limit of 2 keeps every fragment alive next to whichever page is
        // selected.
        viewPager.offscreenPageLimit = 2

        // The tabs take their labels from the adapter's titles.
        tab.setupWithViewPager(viewpager)
        viewPager.addOnPageChangeListener(this)
    }

    override fun onPageScrollStateChanged(p0: Int) {
    }

    override fun onPageScrolled(p0: Int, p1: Float, p2: Int) {
    }

    override fun onPageSelected(p0: Int) {
    }


    override fun onExtraBundleReceived(bundle: Bundle) {
        super.onExtraBundleReceived(bundle)
        // The value stored here is the userId that message 111 later passes to all three
        // fragments.
        userId = bundle.getString("userid")
    }

    override fun layoutId(): Int {
        return R.layout.activity_user_follow
    }
}
