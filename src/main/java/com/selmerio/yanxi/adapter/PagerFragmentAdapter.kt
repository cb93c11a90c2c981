/*
 * Hands a ViewPager the fragments of a fixed list, one page per entry, with the position used as
 * the list index.
 */
package com.selmerio.yanxi.adapter

import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentPagerAdapter

class PagerFragmentAdapter(fm: FragmentManager, val fragments: List<Fragment>) : FragmentPagerAdapter(fm) {

    override fun getCount(): Int = fragments.size

    override fun getItem(position: Int): Fragment =  fragments[position]

}
