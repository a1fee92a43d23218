/*
 * Loads an asset file as UTF-8 text and turns a JSON string into an object of a given class with
 * Gson.
 */
package com.jallero.laola.utlis

import android.content.Context
import com.google.gson.Gson

/**
 * Reads JSON files shipped in assets.
 */
object LocalJsonResolutionUtils {

    fun getJson(context: Context, fileName: String): String =
            context.assets.open(fileName).bufferedReader(Charsets.UTF_8).use { it.readText() }

    fun <T> JsonToObject(json: String, type: Class<T>): T = Gson().fromJson(json, type)
}
