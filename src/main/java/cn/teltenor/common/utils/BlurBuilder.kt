/*
 * Keeps one snapshot bitmap in shared state: snapShotWithoutStatusBar replaces it, blur reads it
 * to make a new small blurred bitmap, and recycle frees it and clears the blur flag. blur returns
 * null until a snapshot exists, and again after recycle.
 */
package cn.teltenor.common.utils

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View

/**
 * Desc : takes a snapshot of a screen and blurs it for the next screen's background
 */
object BlurBuilder {

    private const val SCALE = 8
    private const val RADIUS = 3

    private var snapshot: Bitmap? = null
    private var blurFlag = false

    /**
     * Draws the activity's window without the status bar; null when it can't.
     */
    fun snapShotWithoutStatusBar(activity: Activity?): Bitmap? {
        // The previous snapshot is recycled before a new one is tried, so a failed capture leaves
        // no snapshot.
        recycle()
        try {
            val view = activity?.window?.decorView ?: return null
            val top = CommonUtils.getSystemStatusBarHeight()
            // A view not yet laid out (width 0) or no taller than the status bar gives null.
            if (view.width <= 0 || view.height <= top) return null
            val whole = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
            view.draw(Canvas(whole))
            snapshot = Bitmap.createBitmap(whole, 0, top, view.width, view.height - top)
            // createBitmap can return the same bitmap when the crop covers all of it (status bar
            // height 0); recycling it then would destroy the snapshot.
            if (snapshot != whole) whole.recycle()
        } catch (e: Exception) {
            snapshot = null
        }
        return snapshot
    }

    /**
     * Blurs the last snapshot for the given view's background; null when there is none.
     */
    fun blur(view: View): Bitmap? {
        val source = snapshot ?: return null
        if (source.isRecycled) return null
        // A 1080x1857 snapshot becomes 135x232; max keeps a tiny snapshot at one pixel or more.
        val w = Math.max(1, source.width / SCALE)
        val h = Math.max(1, source.height / SCALE)
        val small = Bitmap.createScaledBitmap(source, w, h, true)
        val pixels = IntArray(w * h)
        small.getPixels(pixels, 0, w, 0, 0, w, h)
        boxBlur(pixels, w, h, true)
        boxBlur(pixels, w, h, false)
        val result = small.copy(Bitmap.Config.ARGB_8888, true)
        result.setPixels(pixels, 0, w, 0, 0, w, h)
        if (small != source) small.recycle()
        blurFlag = true
        return result
    }

    fun isBlurFlag(): Boolean = blurFlag

    fun recycle() {
        snapshot?.recycle()
        snapshot = null
        blurFlag = false
    }

    private fun boxBlur(pixels: IntArray, w: Int, h: Int, horizontal: Boolean) {
        val lines = if (horizontal) h else w
        val length = if (horizontal) w else h
        val line = IntArray(length)
        for (l in 0 until lines) {
            // The line is copied first so each average reads unblurred values, not ones already
            // written in this pass.
            for (i in 0 until length) line[i] = pixels[if (horizontal) l * w + i else i * w + l]
            for (i in 0 until length) {
                var a = 0; var r = 0; var g = 0; var b = 0; var n = 0
                // The window is clipped at the ends, so n is 4 at the first pixel and 7 in the
                // middle.
                for (k in Math.max(0, i - RADIUS)..Math.min(length - 1, i + RADIUS)) {
                    val c = line[k]
                    a += c ushr 24; r += (c shr 16) and 0xFF; g += (c shr 8) and 0xFF; b += c and 0xFF; n++
                }
                pixels[if (horizontal) l * w + i else i * w + l] = (a / n shl 24) or (r / n shl 16) or (g / n shl 8) or (b / n)
            }
        }
    }
}
