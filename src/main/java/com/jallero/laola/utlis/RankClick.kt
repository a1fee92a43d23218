/*
 * Single-method callback interface whose implementers receive a Request.HLToolAuthModel through
 * see.
 */
package com.jallero.laola.utlis

import com.jallero.laola.data.protocol.Request

interface RankClick {

    fun see(m: Request.HLToolAuthModel)
}
