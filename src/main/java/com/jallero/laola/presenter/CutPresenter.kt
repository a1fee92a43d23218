/*
 * Presenter for a CutView that only receives an injected MainService and defines no requests of
 * its own.
 */
package com.jallero.laola.presenter

import cn.teltenor.common.presenter.AppPresenter
import com.jallero.laola.presenter.view.CutView
import com.jallero.laola.service.MainService
import javax.inject.Inject

class CutPresenter @Inject constructor() : AppPresenter<CutView>() {

    @Inject
    lateinit var mainService: MainService
}
