/*
 * Receives a Request.ShareModel to share and a share-state string, and gets separate confirmations
 * for collecting and cancelling.
 */
package com.jallero.laola.presenter.view

import cn.teltenor.common.presenter.view.AppView

import com.jallero.laola.data.protocol.Request

interface JSView : AppView {
    fun share(share: Request.ShareModel)
    fun showShareState(str: String)
    fun collectionDocumentSuccess()
    fun cancelCollectionDocumentSuccess()
}
