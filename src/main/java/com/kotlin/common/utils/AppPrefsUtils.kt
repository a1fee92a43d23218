/*
 * Stores and reads app settings in one private SharedPreferences file opened from App.context,
 * through one editor that every write shares. Each write stages its change on that editor and
 * commits it synchronously before returning, while reads go straight to the preferences object;
 * objects are kept as Gson JSON strings.
 */
package com.kotlin.common.utils

import android.content.Context
import android.content.SharedPreferences
import android.text.TextUtils

import cn.teltenor.common.App

import com.google.gson.Gson

/**
 * APP内部配置保存工具
 *
 */
object AppPrefsUtils {

    private var sp = App.context.getSharedPreferences("laola",
            Context.MODE_PRIVATE)
    private var ed = sp.edit()

    fun putBoolean(key: String, value: Boolean) {
        ed.putBoolean(key, value)
        ed.commit()
    }

    /**
     * A missing key reads as false, and getInt and getLong likewise fall back to 0, so a stored
     * default and an absent key look the same.
     */
    fun getBoolean(key: String): Boolean {
        return sp.getBoolean(key, false)
    }

    /**
     * 这个保存的是字符串
     * @param key
     * @param value
     */
    fun putString(key: String, value: String) {
        ed.putString(key, value)
        ed.commit()
    }

    /**
     * 这个读取的是字符串
     * @param key
     */
    fun getString(key: String): String {
        return sp.getString(key, "")
    }

    fun putInt(key: String, value: Int) {
        ed.putInt(key, value)
        ed.commit()
    }

    fun getInt(key: String): Int {
        return sp.getInt(key, 0)
    }

    fun putLong(key: String, value: Long) {
        ed.putLong(key, value)
        ed.commit()
    }

    fun getLong(key: String): Long {
        return sp.getLong(key, 0)
    }

    fun putStringSet(key: String, set: MutableSet<String>) {
        // Unions the stored set with the new one, so this only ever adds entries: stored {a} plus
        // {b} saves {a, b}, and dropping entries needs remove.
        val oldSet = getStringSet(key) + set
        ed.putStringSet(key, oldSet)
        ed.commit()
    }

    fun getStringSet(key: String): MutableSet<String> {
        return sp.getStringSet(key, setOf())
    }

    fun remove(key: String) {
        ed.remove(key)
        ed.commit()
    }

    //按gson序列化对象,和getObj搭配使用
    fun <T> putObj(key: String, data: T?) {
        // Null data writes nothing and leaves any earlier value in place.
        if (data == null) {
            return
        }
        val jsonStr = Gson().toJson(data)
        ed.putString(key, jsonStr)
        ed.commit()
    }

    //读取putObj保存的json字符串
    fun getObj(key: String) = if (TextUtils.isEmpty(getString(key))) {
        ""
    } else {
        getString(key)
    }
}
