/*
 * Gives fragment screens the same presenter wiring and loading dialog as AppMvpActivity. In
 * onCreate it builds an ActivityComponent from the host activity and this fragment, then calls
 * injectComponent so the subclass can inject mPresenter; requests bound through the presenter's
 * lifecycleProvider therefore follow the fragment's lifecycle, not the activity's. The injected
 * context, the dialog and the toasts use the host activity, and the dialog and toasts are skipped
 * while the fragment is detached.
 */
package cn.teltenor.common.presenter.fragment

import android.graphics.Color
import android.os.Bundle
import android.widget.Toast

import cn.teltenor.common.injection.component.ActivityComponent
import cn.teltenor.common.injection.component.DaggerActivityComponent
import cn.teltenor.common.injection.module.ActivityModule
import cn.teltenor.common.injection.module.LifecycleProviderModule
import cn.teltenor.common.presenter.AppPresenter
import cn.teltenor.common.presenter.activity.AppFragment
import cn.teltenor.common.presenter.view.AppView

import com.zyao89.view.zloading.ZLoadingDialog
import com.zyao89.view.zloading.Z_TYPE

import javax.inject.Inject

/**
 * Desc : an AppFragment with an injected presenter and the loading dialog
 */
abstract class AppMvpFragment<T : AppPresenter<*>> : AppFragment(), AppView {

    @Inject
    lateinit var mPresenter: T

    lateinit var activityComponent: ActivityComponent

    private var mLoadingDialog: ZLoadingDialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injected here, because onViewCreated may already run initData through lazyLoad.
        activityComponent = DaggerActivityComponent.builder()
                .activityModule(ActivityModule(activity!!))
                .lifecycleProviderModule(LifecycleProviderModule(this))
                .build()
        // activity!! throws when the fragment has no host; onCreate runs after onAttach, so the
        // host is present here.
        injectComponent()
    }

    /**
     * Builds the screen's own component, injects this and sets mPresenter's view.
     */
    abstract fun injectComponent()

    @JvmName("setPreparedFlag")
    fun setPrepared(value: Boolean) {
        // Writes the lazy-load flags kept by AppFragment; the JVM names differ from the setters
        // Kotlin makes for those properties, so the two do not clash.
        isPrepared = value
    }

    @JvmName("setLazyLoadedFlag")
    fun setLazyLoaded(value: Boolean) {
        isLazyLoaded = value
    }

    override fun showLoading(type: Z_TYPE) {
        val host = activity ?: return
        if (host.isFinishing) return
        // The dialog is made once, bound to the first host, and reused by later calls.
        if (mLoadingDialog == null) mLoadingDialog = ZLoadingDialog(host)
        mLoadingDialog!!.setLoadingBuilder(type)
                .setLoadingColor(Color.BLACK)
                .setHintText("Loading...")
                .setHintTextColor(Color.GRAY)
                .setDurationTime(1.0)
                .setCanceledOnTouchOutside(false)
                .show()
    }

    override fun hideLoading() {
        // When no dialog was ever created, this does nothing.
        mLoadingDialog?.cancel()
    }

    override fun onError(text: String) {
        val host = activity ?: return
        Toast.makeText(host, text, Toast.LENGTH_SHORT).show()
    }

    /**
     * Does nothing here: the library can't name the app's login screen.
     */
    override fun toLogin() {
    }

    override fun onDestroy() {
        // Hiding first keeps a showing dialog from staying up after the fragment is gone.
        hideLoading()
        super.onDestroy()
    }
}
