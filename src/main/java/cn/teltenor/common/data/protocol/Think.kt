package cn.teltenor.common.data.protocol

/**
 * The server's reply envelope: `code` (ResultCode.SUCCESS marks success), a `message` and the `data`.
 * Gson fills it from every reply, error bodies included, so the defaults stand for absent keys.
 */
data class Think<T>(val code: Int = 0, val message: String = "", val data: T? = null)
