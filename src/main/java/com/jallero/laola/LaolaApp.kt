package com.jallero.laola

import cn.teltenor.common.App
import com.xiaomi.mipush.sdk.MiPushClient

/**
 * The application: App keeps the context the preferences and utils read; push is registered
 * here once, so the screens' alias and resume calls have a registered client.
 */
class LaolaApp : App() {

    override fun onCreate() {
        super.onCreate()
        MiPushClient.registerPush(this, MI_APP_ID, MI_APP_KEY)
    }

    companion object {
        const val MI_APP_ID = "YOUR_MI_APP_ID"
        const val MI_APP_KEY = "YOUR_MI_APP_KEY"
    }
}
