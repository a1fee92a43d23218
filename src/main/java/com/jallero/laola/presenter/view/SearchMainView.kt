/*
 * Adds one callback to AppView, showHotWord, which takes a list of plain strings.
 */
package com.jallero.laola.presenter.view

import cn.teltenor.common.presenter.view.AppView

import java.util.ArrayList

interface SearchMainView : AppView {
    fun showHotWord(data: ArrayList<String>)
}
