/*
 * Compile-time string key constants for user fields. As const val, each value is inlined into
 * every caller at compile time, so changing one requires rebuilding its callers.
 */
package com.jallero.laola.utlis

class UserConstant {

    companion object {
        const val KEY_SP_USER_ID = "sp_user_id"

        const val KEY_SP_USER_NAME = "sp_user_name"

        const val KEY_SP_USER_ICON = "sp_user_icon"

        const val KEY_SP_USER_GENDER = "sp_user_gender"

        const val KEY_SP_USER_MAIL = "sp_user_emil"

        const val KEY_SP_USER_MOBILE = "sp_user_mobile"

        const val KEY_SP_USER_SIGN = "sp_user_sign"
    }

}
