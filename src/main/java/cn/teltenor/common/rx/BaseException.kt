package cn.teltenor.common.rx

/**
 * A reply with HTTP 200 whose code is not ResultCode.SUCCESS: code and message are the server's.
 */
class BaseException(val code: Int, val msg: String) : RuntimeException(msg)
