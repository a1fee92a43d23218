package com.jallero.laola.ui.view

import android.content.Context
import android.view.View
import com.jallero.laola.R
import com.jallero.laola.utlis.OnCameraOrAlbumSelectListener

/**
 * Bottom chooser: take a photo, pick from the album, or cancel.
 */
class AlbumOrCameraPopupWindow(context: Context, private val listener: OnCameraOrAlbumSelectListener?) : BasePopupWindow(context) {

    override fun bindLayout(): Int = R.layout.popup_window_album_or_camera

    // The views are looked up here (the base constructor calls this before any field of this
    // class is initialised), and the listener is read only at click time.
    override fun initView(layout: View) {
        layout.findViewById<View>(R.id.btnShare).setOnClickListener {
            dismiss()
            listener?.OnSelectCamera()
        }
        layout.findViewById<View>(R.id.btnReport).setOnClickListener {
            dismiss()
            listener?.OnSelectAlbum()
        }
        layout.findViewById<View>(cn.teltenor.common.R.id.btnCancel).setOnClickListener { dismiss() }
    }

    override fun initData() {
    }

    override fun initListener() {
    }

    override fun isNeedBackgroundHalfTransition(): Boolean = true
}
