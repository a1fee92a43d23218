/*
 * Declares a contract for types that expose a read-only pinyins string.
 */
package com.jallero.laola.data.protocol

interface PyEntity {
    val pinyins: String
}
