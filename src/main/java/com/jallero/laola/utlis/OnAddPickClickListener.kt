/*
 * Single-method callback interface with no arguments and no return value.
 */
package com.jallero.laola.utlis

interface OnAddPickClickListener{
    fun onAddPicClickListener();
}
