package cn.teltenor.common.utils

import android.util.Log

/**
 * Desc : logging at error level
 */
object LogUtils {

    fun e(tag: String, msg: String) {
        Log.e(tag, msg)
    }
}
