package com.jallero.laola.utlis

import java.io.File

object DataCleanManager {

    /**
     * Deletes the files inside the directory (the cropped images of a post); a missing directory
     * is left alone.
     */
    fun cleanCustomCache(filePath: String) {
        val dir = File(filePath)
        if (!dir.isDirectory) return
        dir.listFiles()?.forEach { if (it.isFile) it.delete() }
    }
}
