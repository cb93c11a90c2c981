/*
 * Gives a ViewPager a fixed list of fragments in order; the page count is the list size and each
 * position returns the fragment at that index.
 */
package com.selmerio.yanxi.adapter

import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentPagerAdapter

class PagerChildFragmentAdapter(fm: FragmentManager, val fragment: List<Fragment>) : FragmentPagerAdapter(fm) {
    override fun getItem(position: Int): Fragment = fragment[position]

    override fun getCount(): Int = fragment.size

}
