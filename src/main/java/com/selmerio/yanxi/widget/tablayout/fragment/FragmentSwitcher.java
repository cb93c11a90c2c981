/*
 * Shows the fragment at one position, hides every other fragment in the held list, and remembers
 * the chosen position.
 */
package com.selmerio.yanxi.widget.tablayout.fragment;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import java.util.ArrayList;

/**
 * The {@link FragmentSwitcher} class represents the model of a {@link Fragment}
 * switcher which can manage multiple {@link Fragment}s.
 *
 */
public final class FragmentSwitcher {

    private FragmentManager mFragmentManager;
    private ArrayList<Fragment> mFragments;
    private int selectedIndex;

    public final void selectFragment(int index) {

        // Each fragment gets its own transaction, committed separately; an index outside the list
        // hides them all yet is still stored as selectedIndex.
        for (int i = 0, L = mFragments.size(); i < L; i++) {
            FragmentTransaction fragmentTransaction = mFragmentManager.beginTransaction();
            Fragment fragment = mFragments.get(i);
            if (i == index) {
                fragmentTransaction.show(fragment);
            } else {
                fragmentTransaction.hide(fragment);
            }
            fragmentTransaction.commit();
        }

        selectedIndex = index;
    }
}
