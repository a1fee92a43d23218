package com.jallero.laola.utlis

import com.kotlin.common.utils.AppPrefsUtils

/**
 * Signed in when a user id is stored; logging out sets it back to "".
 */
fun isLogined(): Boolean = "" != AppPrefsUtils.getString(UserConstant.KEY_SP_USER_ID)
