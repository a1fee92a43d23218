package cn.teltenor.common.presenter.activity

import android.graphics.Color
import android.os.Bundle
import android.widget.Toast

import cn.teltenor.common.injection.component.ActivityComponent
import cn.teltenor.common.injection.component.DaggerActivityComponent
import cn.teltenor.common.injection.module.ActivityModule
import cn.teltenor.common.injection.module.LifecycleProviderModule
import cn.teltenor.common.presenter.AppPresenter
import cn.teltenor.common.presenter.view.AppView

import com.zyao89.view.zloading.ZLoadingDialog
import com.zyao89.view.zloading.Z_TYPE

import javax.inject.Inject

/**
 * Desc : an AppActivity with an injected presenter and the loading dialog
 */
abstract class AppMvpActivity<T : AppPresenter<*>> : AppActivity(), AppView {

    @Inject
    lateinit var mPresenter: T

    lateinit var activityComponent: ActivityComponent

    private var mLoadingDialog: ZLoadingDialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injected before AppActivity.onCreate runs initView, and so before onStart runs initData.
        activityComponent = DaggerActivityComponent.builder()
                .activityModule(ActivityModule(this))
                .lifecycleProviderModule(LifecycleProviderModule(this))
                .build()
        injectComponent()
        super.onCreate(savedInstanceState)
    }

    /**
     * Builds the screen's own component, injects this and sets mPresenter's view.
     */
    abstract fun injectComponent()

    override fun showLoading(type: Z_TYPE) {
        if (isFinishing) return
        if (mLoadingDialog == null) mLoadingDialog = ZLoadingDialog(this)
        // show() replaces a dialog that is already up.
        mLoadingDialog!!.setLoadingBuilder(type)
                .setLoadingColor(Color.BLACK)
                .setHintText("Loading...")
                .setHintTextColor(Color.GRAY)
                .setDurationTime(1.0)
                .setCanceledOnTouchOutside(false)
                .show()
    }

    override fun hideLoading() {
        mLoadingDialog?.cancel()
    }

    override fun onError(text: String) {
        Toast.makeText(this, text, Toast.LENGTH_SHORT).show()
    }

    /**
     * Does nothing here: the library can't name the app's login screen.
     */
    override fun toLogin() {
    }

    open fun onFail(str: String) {
        Toast.makeText(this, str, Toast.LENGTH_SHORT).show()
    }

    override fun onDestroy() {
        hideLoading()
        super.onDestroy()
    }
}
