package cn.teltenor.common

import android.app.Application
import android.content.Context

/**
 * Desc : the Application base class; holds the application context and the login flag.
 */
open class App : Application() {

    override fun onCreate() {
        super.onCreate()
        context = this
    }

    companion object {
        lateinit var context: Context

        /**
         * Set when a 401 has sent the user to login (or login was left by Back); cleared on success.
         */
        @JvmField
        var needLogin = false

        /**
         * The same flag as needLogin, under the name the presenters use.
         */
        var isNeedLogin: Boolean
            get() = needLogin
            @JvmName("setIsNeedLogin") set(value) {
                needLogin = value
            }

        @JvmStatic
        fun setNeedLogin(value: Boolean) {
            needLogin = value
        }
    }
}
