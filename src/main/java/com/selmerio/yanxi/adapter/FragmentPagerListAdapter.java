/*
 * Backs a ViewPager with a caller-supplied fragment list. getCount returns the list size and
 * getItem returns the fragment at the same index, so page order is exactly list order. The
 * FragmentPagerAdapter base class decides when each page's fragment is requested.
 */
package com.selmerio.yanxi.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class FragmentPagerListAdapter extends FragmentPagerAdapter {
    
    private final List<Fragment>fragments;
    
    public FragmentPagerListAdapter( FragmentManager fm, List<? extends Fragment> fragments) {
        super(fm);
        Intrinsics.checkParameterIsNotNull(fm, "fm");
        Intrinsics.checkParameterIsNotNull(fragments, "fragments");
        // The unchecked cast widens List<? extends Fragment> to List<Fragment> without copying, so
        // the adapter shares the caller's list.
        this.fragments = ((List)fragments);
    }
    
    @Override
    public int getCount() {
        return this.fragments.size();
    }
    
    @Override
    public Fragment getItem(int position) {
        // Position maps straight to the list index; with an empty list getCount is 0 and no page
        // is requested.
        return this.fragments.get(position);
    }
}
