/*
 * Shows a default Request.TagEduModel or a Request.SelectEduModel list, and showEmptyPageBySearch
 * shows the empty result for the latter.
 */
package com.jallero.laola.presenter.view

import cn.teltenor.common.presenter.view.AppView

import com.jallero.laola.data.protocol.Request

import java.util.ArrayList

interface TagEduView : AppView {
    fun showEduDefault(tag: Request.TagEduModel)
    fun showEduData(data: ArrayList<Request.SelectEduModel>)
    fun showEmptyPageBySearch()
}
