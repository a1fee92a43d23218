/*
 * Fetches the list of country calling codes from UserService after a network check and a loading
 * animation, then hands the list to the CountryPhoneView.
 */
package com.jallero.laola.presenter

import cn.teltenor.common.ext.execute
import cn.teltenor.common.presenter.AppPresenter
import cn.teltenor.common.rx.BaseSubscriber
import com.jallero.laola.data.protocol.Request
import com.jallero.laola.presenter.view.CountryPhoneView
import com.jallero.laola.service.UserService
import com.zyao89.view.zloading.Z_TYPE
import javax.inject.Inject

/**
 * @describe 国家区号Presenter
 */
class CountryPhonePresenter @Inject constructor() : AppPresenter<CountryPhoneView>() {

    @Inject
    lateinit var userService: UserService

    fun findCountryPhone() {
        if (!checkNetWork()) {
            return
        }

        mView.showLoading(Z_TYPE.SNAKE_CIRCLE)

        userService.findCountryPhone().execute(object : BaseSubscriber<List<Request.CountryPhone>>(mView) {
            override fun onNext(s: List<Request.CountryPhone>) {
                // toMutableList gives the view its own mutable copy; an empty response is passed
                // on as an empty list, with no separate empty state.
                mView.showCountryPhoneList(s.toMutableList())
            }
        }, lifecycleProvider)
    }
}
