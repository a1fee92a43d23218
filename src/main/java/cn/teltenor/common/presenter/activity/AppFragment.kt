/*
 * Base fragment that loads data lazily: initData runs once, and only after the view exists and the
 * fragment is marked visible to the user. Both onViewCreated and setUserVisibleHint call lazyLoad,
 * so whichever of them comes last triggers the load, and isLazyLoaded then blocks any repeat.
 */
package cn.teltenor.common.presenter.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.trello.rxlifecycle.components.support.RxFragment

/**
 * Desc :AppFragment
 */
abstract class AppFragment : RxFragment() {

    var mTitle:String? = null
    /**
     * 是否准备完成
     */
    var isPrepared = false
    /**
     * 是否已初始化过
     */
    var isLazyLoaded = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        // No parent is passed, so layout attributes such as layout_width on the layout's root are
        // ignored.
        return inflater.inflate(getFragmentId(),null)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        isPrepared = true
        lazyLoad()
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        lazyLoad()
    }

    /**
     * 判断当前页面是否可以进行数据的加载
     */
    fun lazyLoad() {
        // Example: if the visible hint is set to true before the view exists, this returns early;
        // onViewCreated later sets isPrepared and does the load.
        if (!userVisibleHint || !isPrepared || isLazyLoaded) {
            return
        }
        initData()
        isLazyLoaded = true
    }

    // 获取Fragment id
    abstract fun getFragmentId(): Int
    abstract fun mActivity(): Activity
    // 初始化视图
    abstract fun initView()
    // 初始化数据
    abstract fun initData()

    fun startActivity(claz: Class<*>, bundle: Bundle?) {
        val intent = Intent(activity, claz)
        if (bundle != null) intent.putExtras(bundle)
        startActivity(intent)
    }

}
