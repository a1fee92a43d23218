/*
 * Backs a pager that shows one LabelFragment per image in mLst, each created in "SHOW" mode with
 * the given mType. Because it extends FragmentStatePagerAdapter, fragments are built on demand and
 * their state is saved when they are destroyed.
 */
package com.jallero.laola.ui.adapter

import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentStatePagerAdapter

import com.jallero.laola.data.protocol.Request
import com.jallero.laola.ui.fragment.LabelFragment

import java.util.ArrayList

class LabelShowPagerAdapter(fm: FragmentManager, var mLst: ArrayList<Request.IMGData>?, var mType: String) : FragmentStatePagerAdapter(fm){

    override fun getItem(position: Int): Fragment {
        // Runs only for positions below getCount, and getCount is 0 when mLst is null.
        return LabelFragment.newInstance(mLst!!.get(position), mType,"SHOW")
    }

    override fun getCount(): Int {
        // A null list is treated as an empty pager.
        return if (mLst == null) 0 else mLst!!.size
    }

}
