/*
 * Shows three song lists in a ViewPager with a matching tab strip, one SongMakePagerItemFragment
 * per page id. onCreateView inflates the layout and runs builderInit. initView reads the start
 * page from the host activity's intent, builds the pages and tab entities once, then attaches the
 * adapter and tab data, while initEvent keeps tabs and pager in step. currentPage is shared
 * between the tab listener and onResume, which moves the pager to it each time the fragment
 * resumes.
 */
package com.selmerio.yanxi.view.fragment;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.selmerio.yanxi.R;
import com.selmerio.yanxi.adapter.FragmentPagerListAdapter;
import com.selmerio.yanxi.base.BaseFragment;
import com.selmerio.yanxi.base.ViewLifecycle;
import com.selmerio.yanxi.config.Keys;
import com.selmerio.yanxi.databinding.SongMakePageListBinding;
import com.selmerio.yanxi.widget.tablayout.SimpleTabEntity;
import com.selmerio.yanxi.widget.tablayout.model.OnTabSelectListener;
import com.selmerio.yanxi.widget.tablayout.model.TabEntity;
import com.umeng.analytics.MobclickAgent;

import kotlin.collections.IntIterator;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public final class SongMakePagerListFragment extends BaseFragment implements ViewLifecycle {
   /**
    * Shared factory instance; create() supplies an empty arguments bundle.
    */
   public static final SongMakePagerListFragment.Factory FACTORY = new SongMakePagerListFragment.Factory((DefaultConstructorMarker)null);
   /**
    * Assigned only in onCreateView; readers throw while it is null.
    */
   private SongMakePageListBinding binding;
   /**
    * Page to show on resume, set from the intent extra in initView and from tab taps; swiping the
    * pager does not change it.
    */
   private int currentPage;
   private HashMap viewCache;
   /**
    * Page fragments in tab order, built while the list is empty and reused across view recreation.
    */
   private final ArrayList<Fragment> fragments = new ArrayList();
   /**
    * Each id is passed to SongMakePagerItemFragment.create and equals its page position.
    */
   private final Integer[] pageIds;
   private final ArrayList<TabEntity> tabEntities = new ArrayList();
   /**
    * The tab-entity loop runs over pageIds indices but reads tabTitles at each index, so tabTitles
    * must be at least as long as pageIds (three each here) or initView throws
    * ArrayIndexOutOfBoundsException.
    */
   private final String[] tabTitles;

   public SongMakePagerListFragment() {
      this.tabTitles = new String[]{"\u5168\u90e8\u6b4c\u66f2", "\u6700\u65b0", "\u70ed\u95e8"};
      this.pageIds = new Integer[]{Integer.valueOf(0), Integer.valueOf(1), Integer.valueOf(2)};
   }

   /**
    * Lets the anonymous listeners read binding; throws while onCreateView has not set it.
    */
   public static final SongMakePageListBinding access$getBinding$p(SongMakePagerListFragment fragment) {
      SongMakePageListBinding binding = fragment.binding;
      if(binding == null) {
         Intrinsics.throwUninitializedPropertyAccessException("binding");
      }

      return binding;
   }

   /**
    * Lets the tab listener record the selected page.
    */
   public static final void access$setCurrentPage$p(SongMakePagerListFragment fragment, int currentPage) {
      fragment.currentPage = currentPage;
   }

   @Override
   public void _$_clearFindViewByIdCache() {
      if(this.viewCache != null) {
         this.viewCache.clear();
      }

   }

   public void builderInit() {
      // Hands this fragment to ViewLifecycleHelper; onCreateView stores binding first because
      // initView and initEvent throw without it.
      ViewLifecycle.ViewLifecycleHelper.initAll(this);
   }

   @Override
   public void initEvent() {
      SongMakePageListBinding binding = this.binding;
      if(binding == null) {
         Intrinsics.throwUninitializedPropertyAccessException("binding");
      }

      // A tap records the page in currentPage before moving the pager, so a later onResume returns
      // to it.
      binding.tabLayout.setOnTabSelectListener((OnTabSelectListener)(new OnTabSelectListener() {
         @Override
         public void onTabSelected(int position) {
            SongMakePagerListFragment.access$setCurrentPage$p(SongMakePagerListFragment.this, position);
            ViewPager viewPager = SongMakePagerListFragment.access$getBinding$p(SongMakePagerListFragment.this).viewPager;
            Intrinsics.checkExpressionValueIsNotNull(viewPager, "binding.viewPager");
            viewPager.setCurrentItem(position);
         }

         @Override
         public void onTabDeselected(int position) {
         }
      }));
      binding = this.binding;
      if(binding == null) {
         Intrinsics.throwUninitializedPropertyAccessException("binding");
      }

      // Mirror of the tab listener for swipes, updating only the tab strip.
      binding.viewPager.addOnPageChangeListener((ViewPager.OnPageChangeListener)(new ViewPager.OnPageChangeListener() {
         @Override
         public void onPageScrollStateChanged(int state) {
         }

         @Override
         public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
         }

         @Override
         public void onPageSelected(int position) {
            SongMakePagerListFragment.access$getBinding$p(SongMakePagerListFragment.this).tabLayout.setCurrentTab(position);
         }
      }));
   }

   @Override
   public void initFinish() {
   }

   @Override
   public void initStart() {
   }

   /**
    * Since the intent extra is read here, each view creation resets currentPage to that value, or
    * to 0 when the extra is absent.
    */
   @Override
   public void initView() {
      FragmentActivity activity = this.getActivity();
      Intrinsics.checkExpressionValueIsNotNull(activity, "activity");
      this.currentPage = activity.getIntent().getIntExtra(Keys.SongKeys.INSTANCE.getSelectPosition(), 0);
      // Empty only on first creation; the check stops a recreated view from appending three more
      // pages and tabs.
      if(this.fragments.size() == 0) {
         Integer[] ids = this.pageIds;
         Collection fragmentList = (Collection)this.fragments;
         int count = ids.length;

         for(int i = 0; i < count; ++i) {
            int pageId = ids[i].intValue();
            // Example: ids 0, 1 and 2 yield pages created with 0, 1 and 2, in that order.
            fragmentList.add(SongMakePagerItemFragment.Companion.create(pageId));
         }

         Iterable indices = (Iterable)kotlin.collections.ArraysKt.getIndices(this.pageIds);
         Collection entityList = (Collection)this.tabEntities;
         Iterator iterator = indices.iterator();

         while(iterator.hasNext()) {
            int index = ((IntIterator)iterator).nextInt();
            String title = this.tabTitles[index];
            entityList.add(new SimpleTabEntity(title, 0, 0, 6, (DefaultConstructorMarker)null));
         }
      }

      SongMakePageListBinding binding = this.binding;
      if(binding == null) {
         Intrinsics.throwUninitializedPropertyAccessException("binding");
      }

      ViewPager viewPager = binding.viewPager;
      Intrinsics.checkExpressionValueIsNotNull(viewPager, "binding.viewPager");
      FragmentManager childFragmentManager = this.getChildFragmentManager();
      Intrinsics.checkExpressionValueIsNotNull(childFragmentManager, "childFragmentManager");
      List pages = (List)this.fragments;
      // A fresh adapter over the kept fragment list, owned by the child fragment manager.
      viewPager.setAdapter((PagerAdapter)(new FragmentPagerListAdapter(childFragmentManager, pages)));
      binding = this.binding;
      if(binding == null) {
         Intrinsics.throwUninitializedPropertyAccessException("binding");
      }

      viewPager = binding.viewPager;
      Intrinsics.checkExpressionValueIsNotNull(viewPager, "binding.viewPager");
      // Three pages on each side of the current one covers every page of this three-page pager, so
      // all stay loaded.
      viewPager.setOffscreenPageLimit(3);
      binding = this.binding;
      if(binding == null) {
         Intrinsics.throwUninitializedPropertyAccessException("binding");
      }

      viewPager = binding.viewPager;
      Intrinsics.checkExpressionValueIsNotNull(viewPager, "binding.viewPager");
      // Starts on page 0; onResume then moves to currentPage, so an intent extra of 2 ends on the
      // third tab.
      viewPager.setCurrentItem(0);
      binding = this.binding;
      if(binding == null) {
         Intrinsics.throwUninitializedPropertyAccessException("binding");
      }

      binding.tabLayout.setTabData(this.tabEntities);
   }

   @Override
   public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      // Inflated without attaching; the fragment manager attaches the returned root.
      ViewDataBinding inflated = DataBindingUtil.inflate(inflater, R.layout.fragment_song_make_select_page_list, container, false);
      Intrinsics.checkExpressionValueIsNotNull(inflated, "DataBindingUtil.inflate(\u2026e_list, container, false)");
      this.binding = (SongMakePageListBinding)inflated;
      this.builderInit();
      SongMakePageListBinding binding = this.binding;
      if(binding == null) {
         Intrinsics.throwUninitializedPropertyAccessException("binding");
      }

      return binding.getRoot();
   }

   @Override
   public void onDestroyView() {
      super.onDestroyView();
      this._$_clearFindViewByIdCache();
   }

   @Override
   public void onPause() {
      super.onPause();
      // Ends the analytics page span begun in onResume.
      MobclickAgent.onPageEnd(this.getClass().getSimpleName());
   }

   @Override
   public void onResume() {
      super.onResume();
      SongMakePageListBinding binding = this.binding;
      if(binding == null) {
         Intrinsics.throwUninitializedPropertyAccessException("binding");
      }

      // Restores the page requested by the launching activity or last selected tab
      ViewPager viewPager = binding.viewPager;
      Intrinsics.checkExpressionValueIsNotNull(viewPager, "binding.viewPager");
      viewPager.setCurrentItem(this.currentPage);
      // Starts the span that onPause closes, keyed by the simple class name.
      MobclickAgent.onPageStart(this.getClass().getSimpleName());
   }

   public static final class Factory {
      private Factory() {
      }

      public Factory(DefaultConstructorMarker marker) {
         this();
      }

      /**
       * No values go into the bundle; the start page comes from the activity intent instead.
       */
      public final SongMakePagerListFragment create() {
         Bundle arguments = new Bundle();
         SongMakePagerListFragment fragment = new SongMakePagerListFragment();
         fragment.setArguments(arguments);
         return fragment;
      }
   }
}
