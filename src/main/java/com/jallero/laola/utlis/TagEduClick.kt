/*
 * Single-method callback that receives one Request.SelectEduModel per selection.
 */
package com.jallero.laola.utlis

import com.jallero.laola.data.protocol.Request

interface TagEduClick {
    fun select(m: Request.SelectEduModel);
}
