/*
 * Hosts a pager of four child pages, one per entry in typeIds, with an icon tab bar kept in step
 * with it. Data and control pass through setListeners: it builds the page and tab lists once,
 * hands the pages to a FragmentListPagerAdapter on the child fragment manager, and registers a tab
 * listener that moves the pager and a page listener that moves the tabs. The binding set in
 * onCreateView is read through explicit null checks that throw an
 * UninitializedPropertyAccessException, so setListeners and getBinding must run only after
 * inflation. Instances come from newInstance, which delegates to the Companion factory.
 */
package com.selmerio.yanxi.view.fragment;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.selmerio.yanxi.R;
import com.selmerio.yanxi.adapter.FragmentListPagerAdapter;
import com.selmerio.yanxi.base.BaseFragment;
import com.selmerio.yanxi.databinding.FragmentRecordSelectViewpagerBinding;
import com.selmerio.yanxi.widget.tablayout.TabLayout;
import com.selmerio.yanxi.widget.tablayout.SimpleTabEntity;
import com.selmerio.yanxi.widget.tablayout.model.OnTabSelectListener;
import com.selmerio.yanxi.widget.tablayout.model.TabEntity;

import kotlin.collections.ArraysKt;
import kotlin.collections.IntIterator;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * Pager of four SongMakePagerItemFragment pages, one per type id, kept in step with an icon tab bar.
 */
public final class ViewPagerFragment extends BaseFragment {
    /**
     * Single holder of the factory method; newInstance forwards to it.
     */
    public static final Companion Companion = new Companion(null);

    /**
     * Cleared in onDestroyView when present.
     */
    private HashMap viewCache;

    private FragmentRecordSelectViewpagerBinding binding;

    /**
     * Pages and tab entries are built in typeIds order, so index i in both lists, and in both icon
     * arrays, belongs to typeIds[i].
     */
    private final ArrayList<Fragment> fragments = new ArrayList<>();
    private final ArrayList<TabEntity> tabItems = new ArrayList<>();
    /**
     * Page order is the order here: types 0, 1, 2, then -1; the icon arrays must have at least
     * this many entries or building the tabs goes out of bounds.
     */
    private final Integer[] typeIds = new Integer[]{0, 1, 2, -1};

    private final int[] tabIconNormal = {R.drawable.lyp_gedan_a, R.drawable.lyp_new_a, R.drawable.lyp_hot_a, R.drawable.lyp_zhuji_a};
    private final int[] tabIconSelected = {R.drawable.lyp_gedan_b, R.drawable.lyp_new_b, R.drawable.lyp_hot_b, R.drawable.lyp_zhuji_b};


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewDataBinding inflated = DataBindingUtil.inflate(inflater, R.layout.fragment_record_select_viewpager, container, false);
        // Throws with this message if inflation returned null.
        Intrinsics.checkExpressionValueIsNotNull(inflated, "DataBindingUtil.inflate(…wpager, container, false)");
        this.binding = (FragmentRecordSelectViewpagerBinding) inflated;
        FragmentRecordSelectViewpagerBinding currentBinding = this.binding;
        if (currentBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mBinding");
        }

        // Only setListeners does work; the other steps are empty here, so all setup happens in it.
        initStatusBar(); initData(); initViews(); setListeners(); loadData();
        return currentBinding.getRoot();
    }

    protected void initStatusBar() {
    }

    protected void initData() {
    }

    protected void initViews() {
    }

    protected void setListeners() {
        // The lists are fields that outlive the view, so when the view is recreated this check
        // stops a second set of pages and tabs being added.
        if (this.fragments.size() == 0) {
            Object[] types = (Object[]) this.typeIds;
            Collection destination = (Collection) this.fragments;

            for (Object element : types) {
                int typeId = ((Number) element).intValue();
                // Each page is created for one type id through SongMakePagerItemFragment's
                // factory.
                destination.add(SongMakePagerItemFragment.Companion.create(typeId));
            }

            // Walks indices 0 to 3 of typeIds to pair each page with its tab icons.
            Iterable indices = ArraysKt.getIndices(this.typeIds);
            destination = (Collection) this.tabItems;
            Iterator indexIterator = indices.iterator();

            while (indexIterator.hasNext()) {
                int index = ((IntIterator) indexIterator).nextInt();
                int selectedIcon = this.tabIconSelected[index];
                int normalIcon = this.tabIconNormal[index];
                // Tabs have an empty title and show only icons, selected icon first and normal
                // icon second.
                TabEntity tabEntity = (TabEntity) (new SimpleTabEntity("", selectedIcon, normalIcon));
                destination.add(tabEntity);
            }
        }

        FragmentRecordSelectViewpagerBinding currentBinding = this.binding;
        if (currentBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mBinding");
        }

        ViewPager viewPager = currentBinding.viewPager;
        if (viewPager == null) {
            Intrinsics.throwNpe();
        }

        FragmentManager childFragmentManager = this.getChildFragmentManager();
        Intrinsics.checkExpressionValueIsNotNull(childFragmentManager, "childFragmentManager");
        // The child fragment manager is used because the pages are nested inside this fragment.
        viewPager.setAdapter(new FragmentListPagerAdapter(childFragmentManager, (List) this.fragments));
        currentBinding = this.binding;
        if (currentBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mBinding");
        }

        ViewPager limitedPager = currentBinding.viewPager;
        if (limitedPager == null) {
            Intrinsics.throwNpe();
        }

        // With four pages, a limit of 3 keeps every page alive: from page 0, pages 1, 2 and 3 all
        // stay loaded.
        limitedPager.setOffscreenPageLimit(3);
        currentBinding = this.binding;
        if (currentBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mBinding");
        }

        TabLayout tabLayout = currentBinding.tabLayout;
        if (tabLayout == null) {
            Intrinsics.throwNpe();
        }

        tabLayout.setTabData(this.tabItems);
        currentBinding = this.binding;
        if (currentBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mBinding");
        }

        tabLayout = currentBinding.tabLayout;
        if (tabLayout == null) {
            Intrinsics.throwNpe();
        }

        // Tab taps move the pager to the same index, which works because tabs and pages share
        // ordering.
        tabLayout.setOnTabSelectListener((OnTabSelectListener) (new OnTabSelectListener() {
            @Override
            public void onTabSelected(int position) {
                ViewPager selectedPager = ViewPagerFragment.getBinding(ViewPagerFragment.this).viewPager;
                if (selectedPager == null) {
                    Intrinsics.throwNpe();
                }

                selectedPager.setCurrentItem(position);
            }

            @Override
            public void onTabDeselected(int position) {
            }
        }));
        currentBinding = this.binding;
        if (currentBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mBinding");
        }

        ViewPager currentPager = currentBinding.viewPager;
        if (currentPager == null) {
            Intrinsics.throwNpe();
        }

        // The reverse link: swiping to a page selects the tab at that index.
        currentPager.addOnPageChangeListener((ViewPager.OnPageChangeListener) (new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                TabLayout selectedTabLayout = ViewPagerFragment.getBinding(ViewPagerFragment.this).tabLayout;
                if (selectedTabLayout == null) {
                    Intrinsics.throwNpe();
                }

                selectedTabLayout.setCurrentTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        }));
        currentBinding = this.binding;
        if (currentBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mBinding");
        }

        currentPager = currentBinding.viewPager;
        if (currentPager == null) {
            Intrinsics.throwNpe();
        }

        // Opens on the first page, type 0.
        currentPager.setCurrentItem(0);
    }

    protected void loadData() {
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        this.clearViewCache();
    }

    public void clearViewCache() {
        if (this.viewCache != null) {
            this.viewCache.clear();
        }

    }

    /**
     * Static accessor used by the listeners above; throws instead of returning null when the
     * binding is unset.
     */
    public static final FragmentRecordSelectViewpagerBinding getBinding(ViewPagerFragment fragment) {
        FragmentRecordSelectViewpagerBinding currentBinding = fragment.binding;
        if (currentBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mBinding");
        }
        return currentBinding;
    }

    public static ViewPagerFragment newInstance() { return Companion.newInstance(); }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        public final ViewPagerFragment newInstance() {
            Bundle args = new Bundle();
            // The arguments bundle stays empty; no page settings are passed in.
            ViewPagerFragment fragment = new ViewPagerFragment();
            fragment.setArguments(args);
            return fragment;
        }

    }
}
