/*
 * Keeps one process-wide user record, null until set. It is reachable both as a JvmField and
 * through getUser and setUser.
 */
package com.jallero.laola.utlis

import com.jallero.laola.data.protocol.Request

class UserInfoUtil {

    companion object{
        @JvmField var user: Request.UserInfoData? =null
        fun getUser() = user
        fun setUser(u: Request.UserInfoData?) { user = u }
    }
}
