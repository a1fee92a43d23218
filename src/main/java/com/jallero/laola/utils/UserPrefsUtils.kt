package com.jallero.laola.utils

import com.jallero.laola.data.protocol.Request
import com.jallero.laola.utlis.UserConstant
import com.kotlin.common.utils.AppPrefsUtils

/**
 * Stores the signed-in user: the id and tokens after login or phone binding, and the profile
 * fields when the profile is loaded (the nickname and signature editors start from them).
 */
object UserPrefsUtils {

    fun putUserInfo(u: Request.UserInfo) {
        AppPrefsUtils.putString(UserConstant.KEY_SP_USER_ID, u.user_id)
        if (u.token != "") AppPrefsUtils.putString("token", u.token)
        if (u.refresh_token != "") AppPrefsUtils.putString("token_refresh", u.refresh_token)
    }

    fun putUserInfo(u: Request.UserInfoData) {
        AppPrefsUtils.putString(UserConstant.KEY_SP_USER_NAME, u.username)
        AppPrefsUtils.putString(UserConstant.KEY_SP_USER_ICON, u.avatar)
        AppPrefsUtils.putString(UserConstant.KEY_SP_USER_GENDER, u.gender)
        AppPrefsUtils.putString(UserConstant.KEY_SP_USER_SIGN, u.sign)
    }
}
