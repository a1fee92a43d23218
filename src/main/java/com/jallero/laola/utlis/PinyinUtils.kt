package com.jallero.laola.utlis

import com.jallero.laola.utils.PinyinUtil

/**
 * The school list's copy of PinyinUtil (same conversion).
 */
object PinyinUtils {
    fun getPingYin(inputString: String): String? = PinyinUtil.getPingYin(inputString)
}
