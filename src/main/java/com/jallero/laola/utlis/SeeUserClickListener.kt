/*
 * Single-method callback that receives a user id as a string.
 */
package com.jallero.laola.utlis

interface SeeUserClickListener {
    fun seeUser(id : String);
}
