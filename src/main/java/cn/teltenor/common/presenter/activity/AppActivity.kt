/*
 * Base activity that registers with AppManager on create and passes itself to
 * AppManager.finishActivity on destroy. It calls the subclass hooks in order: layoutId, then
 * onExtraBundleReceived when extras exist, then initView, then initData on each start.
 */
package cn.teltenor.common.presenter.activity

import android.content.Intent
import android.os.Bundle

import cn.teltenor.common.R
import cn.teltenor.common.common.AppManager

import com.trello.rxlifecycle.components.support.RxAppCompatActivity

import crossoverone.statuslib.StatusUtil

/**
 * Desc :Kotlin类
 */
abstract class AppActivity : RxAppCompatActivity() {

    private var mBundle: Bundle? = null;

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AppManager.getInstance().addActivity(this)
        setContentView(layoutId())
        // 状态栏
        StatusUtil.setUseStatusBarColor(this, 0, R.color.common_white)
        StatusUtil.setSystemStatus(this, true, true)
        // Extras are read before initView, so subclasses already have them when they build the
        // view.
        mBundle = intent.extras
        if (mBundle != null) {
            onExtraBundleReceived(mBundle!!)
        }
        initView()
    }

    override fun onDestroy() {
        super.onDestroy()
        AppManager.getInstance().finishActivity(this)
    }

    fun startActivity(claz: Class<*>, bundle: Bundle?) {
        val intent = Intent(this, claz)
        if (bundle != null) {
            intent.putExtras(bundle)
        }
        startActivity(intent)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // setIntent makes later getIntent calls return this new intent instead of the one that
        // first created the activity.
        setIntent(intent)
        mBundle = intent.extras
        if (mBundle != null) {
            onExtraBundleReceived(mBundle!!)
        }
    }

    override fun onStart() {
        super.onStart()
        // This runs on every onStart, so initData repeats each time the activity comes back from
        // being stopped.
        initData()
    }

    abstract fun layoutId(): Int

    abstract fun initData()

    abstract fun initView()

    protected open fun onExtraBundleReceived(bundle: Bundle) {}

}
