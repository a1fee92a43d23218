package cn.teltenor.common.utils

import cn.teltenor.common.App

import java.io.File
import java.util.UUID

/**
 * Desc : the app's image folder and file names
 */
object SDCardUtils {

    /**
     * The folder for the app's images, ending with a separator.
     */
    fun getLaolaDirByIMGPath(): String {
        val base = App.context.getExternalFilesDir(null) ?: App.context.filesDir
        return File(base, "laola/img").path + File.separator
    }

    fun createFolder(path: String): Boolean {
        val dir = File(path)
        return dir.isDirectory || dir.mkdirs()
    }

    /**
     * A unique name without extension, also for many calls within one millisecond.
     */
    fun getFileName(): String {
        return System.currentTimeMillis().toString() + "_" + UUID.randomUUID().toString().substring(0, 8)
    }
}
