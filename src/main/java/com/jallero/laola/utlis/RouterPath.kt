/*
 * Holds route path constants. LOGIN_PATH is a compile-time string constant.
 */
package com.jallero.laola.utlis

object RouterPath {
    class MineModule() {
        companion object {
            const val LOGIN_PATH = "/mainModule/login";
        }
    }

}
