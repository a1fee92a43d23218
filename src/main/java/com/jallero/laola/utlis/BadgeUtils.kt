package com.jallero.laola.utlis

import android.content.Context
import android.content.Intent

/**
 * Shows the unread count on the launcher icon where the launcher takes the common badge
 * broadcast; 0 clears it. Never throws: launchers that don't know the broadcast ignore it.
 */
object BadgeUtils {

    fun setCount(count: Int, context: Context) {
        try {
            val launcher = context.packageManager.getLaunchIntentForPackage(context.packageName)?.component ?: return
            val intent = Intent("android.intent.action.BADGE_COUNT_UPDATE")
            intent.putExtra("badge_count", Math.max(count, 0))
            intent.putExtra("badge_count_package_name", context.packageName)
            intent.putExtra("badge_count_class_name", launcher.className)
            context.sendBroadcast(intent)
        } catch (e: Exception) {
        }
    }
}
