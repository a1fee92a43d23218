package com.jallero.laola.utils

import com.jallero.laola.data.protocol.Request
import com.kotlin.common.utils.AppPrefsUtils

/**
 * Keeps the OSS STS credentials where OssServiceUtil.init() reads them.
 */
object OssPrefsUtils {

    fun putOSS(s: Request.OssToken) {
        AppPrefsUtils.putString("oss_access_key_id", s.access_key_id)
        AppPrefsUtils.putString("oss_access_key_secret", s.access_key_secret)
        AppPrefsUtils.putString("oss_security_token", s.security_token)
        AppPrefsUtils.putString("oss_expiration", s.expiration)
        AppPrefsUtils.putString("oss_bucket", s.bucket)
        AppPrefsUtils.putString("oss_endpoint", s.endpoint)
    }
}
