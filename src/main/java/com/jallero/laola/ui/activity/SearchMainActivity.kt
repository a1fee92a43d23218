/*
 * Search screen. The presenter fetches hot words, which are shown as tags. A tag tap or the
 * keyboard search action hides the tag area, shows the two-tab pager and passes the query to both
 * fragments. The two fragment instances are created once as fields and shared by the pager and the
 * search code, so the query calls reach the pages on screen. A Handler delays the search and the
 * first keyboard opening, and four buttons open WebActivity with a relative path and title, or the
 * ranking screen.
 */
package com.jallero.laola.ui.activity

import android.content.Intent
import android.os.Handler
import android.support.v4.app.Fragment
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView

import cn.teltenor.common.presenter.activity.AppMvpActivity
import cn.teltenor.common.utils.CommonUtils
import cn.teltenor.common.utils.LogUtils

import com.kotlin.common.utils.AppPrefsUtils
import com.jallero.laola.R
import com.jallero.laola.injection.component.DaggerMainComponent
import com.jallero.laola.injection.module.MainModule
import com.jallero.laola.presenter.SearchMainPresenter
import com.jallero.laola.presenter.view.SearchMainView
import com.jallero.laola.ui.adapter.BaseFragmentAdapter
import com.jallero.laola.ui.fragment.InfoFragment
import com.jallero.laola.ui.fragment.UserFragment
import com.jallero.laola.utlis.AppConstant
import com.zhy.view.flowlayout.FlowLayout
import com.zhy.view.flowlayout.TagAdapter
import com.zhy.view.flowlayout.TagFlowLayout

import crossoverone.statuslib.StatusUtil

import kotlinx.android.synthetic.main.activity_search_main.*

import org.jetbrains.anko.bundleOf

class SearchMainActivity : AppMvpActivity<SearchMainPresenter>(), SearchMainView {
    /**
     * Makes sure the delayed keyboard-opening message is posted only on the first initData call,
     * while hot words are requested on every call.
     */
    var isFrist = true;
    /**
     * Backs both the tag adapter and the tag-click lookups, so the position reported by the tag
     * layout indexes straight into this list.
     */
    var mVals = arrayListOf<String>()

    override fun showHotWord(data: ArrayList<String>) {
        mVals.clear()
        mVals.addAll(data)

        // Each call builds a new adapter over mVals, which was just cleared and refilled, so tag
        // positions and list indexes match.
        flowlayout.adapter = object : TagAdapter<String>(mVals) {
            override fun getView(parent: FlowLayout, position: Int, t: String): View {
                // Inflated with the tag layout as parent but not attached, so the layout adds the
                // view itself with proper layout params.
                val tv = layoutInflater.inflate(R.layout.tv, flowlayout, false) as TextView
                tv.text = t;
                return tv;
            }
        }
    }

    override fun initData() {
        mPresenter.findHotWord()
        if (isFrist) {
            isFrist = false;
            handler.sendEmptyMessageDelayed(222, 300)
        }
    }

    /**
     * The same instances are added to the pager and queried directly on search, so they must not
     * be replaced after setupViewPager runs.
     */
    var minfo = InfoFragment();

    var muser = UserFragment();

    override fun initView() {
        StatusUtil.setUseStatusBarColor(this, 0, R.color.white);
        StatusUtil.setSystemStatus(this, true, true);
        tv_cancel.setOnClickListener { onBackPressed() }
        setupViewPager()
        flowlayout.setOnTagClickListener(object : TagFlowLayout.OnTagClickListener {
            override fun onTagClick(view: View, position: Int, parent: FlowLayout): Boolean {
                search.setText(mVals.get(position))
                // Puts the cursor after the inserted word.
                search.setSelection(search.text.length);
                ll_search_word.visibility = View.GONE;
                viewpager.visibility = View.VISIBLE;
                tab.visibility = View.VISIBLE;
                // Waits 300 ms, then runs both queries, stores the search name and closes the
                // keyboard, all with the tapped word.
                view.postDelayed(Runnable {
                    LogUtils.e("saber test", "标签》》》" + mVals.get(position))
                    minfo.queryInfoBySearch(mVals.get(position));
                    muser.queryUserBySearch(mVals.get(position));
                    AppConstant.setSearchName(mVals.get(position));
                    CommonUtils.closeKeyBoard(this@SearchMainActivity);
                }, 300);
                // Returning true marks the tap as consumed.
                return true;
            }
        })

        btn2.setOnClickListener {
            // Builds the path with the stored user id when one is stored, otherwise with 0.
            if ("" != AppPrefsUtils.getString("sp_user_id")) {
                startActivity(WebActivity::class.java, bundleOf("url" to "/essays-screen/" + AppPrefsUtils.getString("sp_user_id") + "/", "title" to "文书库", "showLodind" to "yes"))
            } else {//此时用户没有登录》》》》
                startActivity(WebActivity::class.java, bundleOf("url" to "/essays-screen/0/", "title" to "文书库", "showLodind" to "yes"))
            }
        }

        btn1.setOnClickListener {
            startActivity(WebActivity::class.java, bundleOf("url" to "/school-screen/", "title" to "学校库", "showLodind" to "yes"))
        }

        btn3.setOnClickListener {
            startActivity(WebActivity::class.java, bundleOf("url" to "/major-search/", "title" to "专业库", "showLodind" to "yes"))
        }

        btn4.setOnClickListener {
            startActivity(Intent(this, AuthoritativeRankingActivity::class.java))
        }

        search.setOnEditorActionListener(object : TextView.OnEditorActionListener {
            override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    ll_search_word.visibility = View.GONE;
                    viewpager.visibility = View.VISIBLE;
                    tab.visibility = View.VISIBLE;
                    // Blank input is replaced by the same term used as the hint, so the stored
                    // name and both queries are never blank.
                    if (search.text.toString().trim() == "") {
                        search.setText("申请");
                    }
                    AppConstant.setSearchName(search.text.toString().trim());
                    // The handler reads the search text again 350 ms later, so it uses the text as
                    // it stands then, untrimmed.
                    handler.sendEmptyMessageDelayed(111, 350)
                }
                // Returning false leaves the editor's default action handling in place.
                return false
            }
        })
        search.hint = "申请";
    }

    private var mTitles = arrayOf("浪记", "用户");
    // 111: run the search in both tabs, 222: open the keyboard on first show
    val handler = Handler(Handler.Callback { msg ->
        when (msg.what) {
            111 -> {
                minfo.queryInfoBySearch(search.text.toString());
                muser.queryUserBySearch(search.text.toString());
                CommonUtils.closeKeyBoard(this);
            }
            222 -> {
                CommonUtils.openKeyBoard(search);
            }
        }
        // Returning false means Handler.handleMessage is also called after this callback.
        false
    });

    override fun injectComponent() {
        DaggerMainComponent.builder()
                .activityComponent(activityComponent)
                .mainModule(MainModule())
                .build().inject(this)
        // Gives the injected presenter this view so it can call showHotWord back.
        mPresenter.setMView(this)
    }

    override fun layoutId(): Int {
        return R.layout.activity_search_main
    }

    private fun setupViewPager() {
        var fragments = ArrayList<Fragment>(2)
        fragments.clear()
        fragments.add(minfo);
        fragments.add(muser);
        // Fragment order matches mTitles, so index 0 is the info page and index 1 is the user
        // page.
        viewpager.adapter = BaseFragmentAdapter(supportFragmentManager, fragments, mTitles)
        tab.setupWithViewPager(viewpager)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Drops pending search or keyboard messages so they don't run against a destroyed
        // activity.
        handler.removeMessages(111);
        handler.removeMessages(222);
    }

    override fun onBackPressed() {
        // Closes the keyboard before the activity finishes.
        CommonUtils.closeKeyBoard(this);
        finish()
        super.onBackPressed()
    }
}
