/*
 * Single-method callback that receives an integer uid when invoked.
 */
package com.jallero.laola.utlis

interface SelectEduClickListener {
    fun selectEdu(uid : Int);
}
