/*
 * Single-method callback interface whose implementers receive a Request.MajorModel through select.
 */
package com.jallero.laola.utlis

import com.jallero.laola.data.protocol.Request

interface MajorClick {

    fun select(m: Request.MajorModel)
}
