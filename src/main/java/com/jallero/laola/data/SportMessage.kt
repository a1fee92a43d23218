/*
 * Holds one sport entry parsed by Gson; JSON "readability" fills sportBg as a String, and "desc"
 * fills time.
 */
package com.jallero.laola.data

import com.google.gson.annotations.SerializedName

data class SportMessage(
    @SerializedName("desc") var time: String = "",
    @SerializedName("readability") var sportBg: String = "",
    var sportTitle: String = "",
    var sportContent: String = ""
)
