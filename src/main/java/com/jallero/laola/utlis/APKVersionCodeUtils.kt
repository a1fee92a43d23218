package com.jallero.laola.utlis

import android.content.Context

/**
 * The installed app's version, from the package manager.
 */
object APKVersionCodeUtils {

    fun getVersionCode(context: Context): Int = try {
        context.packageManager.getPackageInfo(context.packageName, 0).versionCode
    } catch (e: Exception) {
        0
    }

    fun getVerName(context: Context): String = try {
        context.packageManager.getPackageInfo(context.packageName, 0).versionName ?: ""
    } catch (e: Exception) {
        ""
    }
}
