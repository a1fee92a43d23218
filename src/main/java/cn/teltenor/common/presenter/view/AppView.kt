package cn.teltenor.common.presenter.view

import com.zyao89.view.zloading.Z_TYPE

/**
 * Desc : what every presenter's view offers
 */
interface AppView {

    fun showLoading(type: Z_TYPE)

    fun hideLoading()

    fun onError(text: String)

    fun toLogin()
}
