package com.jallero.laola.utils

import android.icu.text.Transliterator

/**
 * Toneless lower-case pinyin of the Chinese characters in a string ("中国" gives "zhongguo");
 * other characters are kept as they are. Uses the platform's ICU Han-Latin transliterator.
 */
object PinyinUtil {

    private val hanToLatin: Transliterator? by lazy {
        try {
            Transliterator.getInstance("Han-Latin; Latin-ASCII; Lower")
        } catch (e: Throwable) {
            null // platforms before API 29 lack it: the text is then kept as it is
        }
    }

    fun getPingYin(inputString: String): String? {
        val t = hanToLatin ?: return inputString
        val sb = StringBuilder()
        for (c in inputString) {
            if (Character.UnicodeScript.of(c.toInt()) == Character.UnicodeScript.HAN) {
                sb.append(t.transliterate(c.toString()).trim())
            } else {
                sb.append(c)
            }
        }
        return sb.toString()
    }
}
