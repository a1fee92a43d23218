package com.jallero.laola.ui.adapter

import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentPagerAdapter

/**
 * Pages of fixed fragments with their tab titles; the fragments are kept alive.
 */
class BaseFragmentAdapter(fm: FragmentManager, private val fragments: List<Fragment>, private val titles: Array<String>)
    : FragmentPagerAdapter(fm) {

    override fun getItem(position: Int): Fragment = fragments[position]

    override fun getCount(): Int = fragments.size

    override fun getPageTitle(position: Int): CharSequence? = titles.getOrNull(position)
}
