/*
 * Holds a system notice; Gson fills msg from "desc" and isRead from "readability".
 */
package com.jallero.laola.data

import com.google.gson.annotations.SerializedName

data class SystemMessage(
    @SerializedName("desc") var msg: String = "",
    @SerializedName("readability") var isRead: Boolean = false
)
