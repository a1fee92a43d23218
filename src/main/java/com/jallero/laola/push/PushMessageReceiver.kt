package com.jallero.laola.push

import android.content.Context
import android.content.Intent
import com.google.gson.Gson
import com.jallero.laola.data.protocol.Request
import com.jallero.laola.ui.activity.SplashActivity
import com.jallero.laola.utlis.JumpUtil
import com.xiaomi.mipush.sdk.MiPushMessage

/**
 * Opens the target of a tapped notification. The message content is the JSON of a
 * Request.PayloadModel (action, action_id, params); params "[]" means no parameters, otherwise
 * it holds review_id / info_id / title / url. No action, or a content that doesn't parse, opens
 * the app at its start.
 */
class PushMessageReceiver : com.xiaomi.mipush.sdk.PushMessageReceiver() {

    override fun onNotificationMessageClicked(context: Context, message: MiPushMessage) {
        try {
            val gson = Gson()
            val payload = gson.fromJson(message.content, Request.PayloadModel::class.java)
            if (payload.action.isNullOrEmpty()) throw IllegalArgumentException("no action")
            val params = "${payload.params}"
            val msg = if (params == "[]" || params == "null" || params.isEmpty()) {
                Request.MsgParamsBean(0, 0, "", "")
            } else {
                gson.fromJson(gson.toJson(payload.params), Request.MsgParamsBean::class.java)
            }
            JumpUtil.goActivity(context, payload.action, payload.action_id, msg)
        } catch (e: Exception) {
            context.startActivity(Intent(context, SplashActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        }
    }
}
