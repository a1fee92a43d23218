/*
 * Adapts a tab title and two icon integers to the tab layout library's CustomTabEntity, which
 * calls these getters to draw each tab.
 */
package com.jallero.laola.data.protocol

import com.flyco.tablayout.listener.CustomTabEntity

/**
 * The getters return the stored values unchanged, and title is a var, so a new title shows up on
 * the next getTabTitle call.
 */
class TabEntity(var title: String, private val selectedIcon: Int, private val unSelectedIcon: Int) : CustomTabEntity {
    override fun getTabUnselectedIcon(): Int {
        return unSelectedIcon
    }

    override fun getTabSelectedIcon(): Int {
        return selectedIcon
    }

    override fun getTabTitle(): String {
        return title
    }


}
