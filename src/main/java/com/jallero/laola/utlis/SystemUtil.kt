/*
 * Checks whether an app with any of the given package names is installed on the device.
 */
package com.jallero.laola.utlis

import android.content.Context

/**
 * Whether the share targets' apps are installed.
 */
object SystemUtil {

    private fun isInstalled(context: Context, vararg packages: String): Boolean {
        val pm = context.packageManager
        for (p in packages) {
            // getPackageInfo throws when the package is not installed, so the loop moves on to the
            // next name. The first name found returns true.
            try {
                pm.getPackageInfo(p, 0)
                return true
            } catch (e: Exception) {
            }
        }
        return false
    }

    fun isWeixinAvilible(context: Context): Boolean = isInstalled(context, "com.tencent.mm")

    fun isQQClientAvailable(context: Context): Boolean =
            isInstalled(context, "com.tencent.mobileqq", "com.tencent.qqlite", "com.tencent.tim")
}
