/*
 * Gives a ViewPager its pages from a list of fragments supplied at construction. The page count is
 * the list size, and page n is element n of the list; the FragmentPagerAdapter base class asks for
 * each fragment through getItem.
 */
package com.selmerio.yanxi.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class FragmentListPagerAdapter extends FragmentPagerAdapter
{
  private final List<Fragment> fragments;
  
  public FragmentListPagerAdapter(FragmentManager fm, List<? extends Fragment> fragment) {
    super(fm);
    Intrinsics.checkParameterIsNotNull(fm, "fm");
    Intrinsics.checkParameterIsNotNull(fragment, "fragment");
    // The caller's list reference is stored, not copied, so later edits to that list change what
    // getCount and getItem report.
    this.fragments = ((List)fragment);
  }
  
  /**
   * Index-based lookup: a position outside 0..size-1 makes List.get throw
   * IndexOutOfBoundsException.
   */
  public Fragment getItem(int position) {
    return this.fragments.get(position);
  }
  
  public int getCount() {
    return this.fragments.size();
  }
}
