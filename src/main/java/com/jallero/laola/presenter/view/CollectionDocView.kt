/*
 * Shows a list of Request.DocumentColModel items or an empty page, and confirms collecting or
 * cancelling a collection in two separate callbacks.
 */
package com.jallero.laola.presenter.view

import cn.teltenor.common.presenter.view.AppView

import com.jallero.laola.data.protocol.Request

import java.util.ArrayList

interface CollectionDocView : AppView {
    fun showCollectionDoc(lst: ArrayList<Request.DocumentColModel>)
    fun showEmptyPage()
    fun collectionDocumentSuccess()
    fun cancelCollectionDocumentSuccess()
}
