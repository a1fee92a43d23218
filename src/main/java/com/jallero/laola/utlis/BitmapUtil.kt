package com.jallero.laola.utlis

import android.graphics.Bitmap
import android.graphics.Canvas
import java.io.File
import java.io.FileOutputStream

object BitmapUtil {

    /**
     * Writes the bitmap as JPEG to path + ".jpg" and returns the absolute path written ("" on
     * failure).
     */
    fun saveBitmap(bitmap: Bitmap, path: String): String {
        val file = File("$path.jpg")
        return try {
            file.parentFile?.mkdirs()
            FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.JPEG, 95, it) }
            file.absolutePath
        } catch (e: Exception) {
            e.printStackTrace()
            ""
        }
    }

    /**
     * A RGB_565 copy (half the memory of ARGB_8888), scaled down to at most 1280 px a side.
     */
    fun RGB_565(bitmap: Bitmap?): Bitmap? {
        if (bitmap == null) return null
        val max = Math.max(bitmap.width, bitmap.height)
        val scale = if (max > 1280) 1280f / max else 1f
        val w = Math.max(1, (bitmap.width * scale).toInt())
        val h = Math.max(1, (bitmap.height * scale).toInt())
        val out = Bitmap.createBitmap(w, h, Bitmap.Config.RGB_565)
        val canvas = Canvas(out)
        canvas.scale(scale, scale)
        canvas.drawBitmap(bitmap, 0f, 0f, null)
        return out
    }
}
