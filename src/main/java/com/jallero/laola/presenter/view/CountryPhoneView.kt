/*
 * Adds one callback to AppView that receives a mutable list of Request.CountryPhone entries.
 */
package com.jallero.laola.presenter.view

import cn.teltenor.common.presenter.view.AppView

import com.jallero.laola.data.protocol.Request

interface CountryPhoneView : AppView {
    fun showCountryPhoneList(countryphones: MutableList<Request.CountryPhone>)
}
