/*
 * Pages a ViewPager over a fixed fragment list, like the other list adapters here, but through
 * FragmentStatePagerAdapter. That base class may destroy fragments that are off screen and keep
 * only their saved state, calling getItem again when the page returns.
 */
package com.selmerio.yanxi.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class FragmentStateListAdapter extends FragmentStatePagerAdapter
{
  private final List<Fragment> fragments;
  
  public FragmentStateListAdapter(FragmentManager fm, List<? extends Fragment> fragments) {
    super(fm);
    Intrinsics.checkParameterIsNotNull(fm, "fm");
    Intrinsics.checkParameterIsNotNull(fragments, "fragments");
    // Stored by reference, so getItem can hand back the same fragment instance when a page is
    // recreated.
    this.fragments = ((List)fragments);
  }
  
  public int getCount() {
    return this.fragments.size();
  }
  
  public Fragment getItem(int position) {
    return this.fragments.get(position);
  }
}
