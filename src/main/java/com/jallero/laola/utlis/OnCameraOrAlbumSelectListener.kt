package com.jallero.laola.utlis

/**
 * Choice made in the camera/album popup.
 */
interface OnCameraOrAlbumSelectListener {
    fun OnSelectCamera()
    fun OnSelectAlbum()
}
