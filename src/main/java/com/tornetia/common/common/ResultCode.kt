/*
 * Holds shared result-code constants, where SUCCESS is 0.
 */
package com.tornetia.common.common

class ResultCode {
    companion object {
        const val SUCCESS = 0//成功
    }
}
