/*
 * Holds one reply entry parsed by Gson; the JSON keys "readability" and "desc" fill isRead and
 * time, and absent keys keep their defaults.
 */
package com.jallero.laola.data

import com.google.gson.annotations.SerializedName

data class ReplyMessage(
    @SerializedName("readability") var isRead: Boolean = false,
    @SerializedName("desc") var time: String = "",
    var sportTitle: String = "",
    var sportContent: String = "",
    var head: Int = 0,
    var isV: Boolean = false,
    var isDelete: Boolean = false
)
