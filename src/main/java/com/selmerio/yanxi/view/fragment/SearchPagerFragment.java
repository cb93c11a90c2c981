/*
 * Hosts a five-page search screen: a tab strip and a ViewPager kept in step with each other, with
 * a drop-down sort menu offered on one page. FACTORY.create stores the search text in the
 * arguments, onCreate reads it back, and onCreateView inflates the layout before builderInit hands
 * the fragment to ViewLifecycleHelper. initView builds the page fragments and tab entities once,
 * each page receiving its type and the text, and initEvent wires the tab, pager, menu button and
 * backdrop listeners. A chosen menu item becomes a sort type that applySortType pushes into every
 * page, while popupShowing and the window alpha track whether the menu is open.
 */
package com.selmerio.yanxi.view.fragment;

import android.databinding.ViewDataBinding;
import android.databinding.DataBindingUtil;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageButton;

import com.selmerio.base.view.bannerlayout.BannerLayoutHelper;
import com.selmerio.yanxi.R;
import com.selmerio.yanxi.adapter.FragmentPagerListAdapter;
import com.selmerio.yanxi.base.BaseFragment;
import com.selmerio.yanxi.base.ViewLifecycle;
import com.selmerio.yanxi.config.Keys;
import com.selmerio.yanxi.databinding.SearchPageBinding;
import com.selmerio.yanxi.view.window.MenuPopupWindow;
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

public final class SearchPagerFragment extends BaseFragment implements ViewLifecycle, MenuPopupWindow.OnItemClickListener {
   /**
    * Shared factory instance; callers get fragments through FACTORY.create(text), so the arguments
    * carry the search text that onCreate needs.
    */
   public static final SearchPagerFragment.Factory FACTORY = new SearchPagerFragment.Factory((DefaultConstructorMarker)null);
   /**
    * Assigned only in onCreateView; every reader throws UninitializedPropertyAccessException while
    * it is still null.
    */
   private SearchPageBinding binding;
   private HashMap viewCache;
   /**
    * Page fragments in tab order, built by initView only while the list is empty and reused when
    * the view is recreated; applySortType walks this list.
    */
   private final ArrayList<Fragment> fragments;
   /**
    * Created in initView; the accessor below and onPause throw if it is used before then.
    */
   private MenuPopupWindow menuPopupWindow;
   /**
    * Last sort type chosen in the menu, 0 until onItemClick changes it; unknown item ids send this
    * stored value again.
    */
   private int menuSelection;
   /**
    * True only between opening the menu from btnMore and closing it through btnMore, the backdrop
    * or a menu item; onPause checks it before dismissing.
    */
   private boolean popupShowing;
   private final ArrayList<TabEntity> tabEntities;
   /**
    * Parallel to tabTypes: index i titles the page built for tabTypes[i], and both arrays hold
    * five entries.
    */
   private final String[] tabTitles;
   /**
    * Each type equals its index, so pager position and page type coincide; position 1 gets the
    * SearchPagerTieziFragment page and position 3 is type 3.
    */
   private final Integer[] tabTypes;
   /**
    * Search text passed to each page when it is created; empty until onCreate copies it from the
    * arguments, and pages already built keep the value they were given.
    */
   private String text;

   public SearchPagerFragment() {
      this.fragments = new ArrayList();
      this.tabEntities = new ArrayList();
      this.tabTitles = new String[]{"\u7528\u6237", "\u5e16\u5b50", "\u677f\u5757", "\u4f5c\u54c1", "\u6b4c\u5355"};
      this.tabTypes = new Integer[]{Integer.valueOf(0), Integer.valueOf(1), Integer.valueOf(2), Integer.valueOf(3), Integer.valueOf(4)};
      this.text = "";
   }

   /**
    * Lets the anonymous listeners read binding, throwing UninitializedPropertyAccessException if
    * onCreateView has not set it yet.
    */
   public static final SearchPageBinding access$getBinding$p(SearchPagerFragment fragment) {
      SearchPageBinding binding = fragment.binding;
      if(binding == null) {
         Intrinsics.throwUninitializedPropertyAccessException("binding");
      }

      return binding;
   }

   /**
    * Same guard for menuPopupWindow, which stays null until initView creates it.
    */
   public static final MenuPopupWindow access$getMenuPopupWindow$p(SearchPagerFragment fragment) {
      MenuPopupWindow popupWindow = fragment.menuPopupWindow;
      if(popupWindow == null) {
         Intrinsics.throwUninitializedPropertyAccessException("menuPopupWindow");
      }

      return popupWindow;
   }

   /**
    * Lets the listeners record whether the menu is open.
    */
   public static final void access$setPopupShowing$p(SearchPagerFragment fragment, boolean popupShowing) {
      fragment.popupShowing = popupShowing;
   }

   @Override
   public void _$_clearFindViewByIdCache() {
      // viewCache may still be null, so it is cleared only when present.
      if(this.viewCache != null) {
         this.viewCache.clear();
      }

   }

   public void builderInit() {
      // Passes this fragment, as a ViewLifecycle, to the shared helper; onCreateView calls this
      // only after storing binding.
      ViewLifecycle.ViewLifecycleHelper.initAll(this);
   }

   /**
    * Reuses an existing arguments bundle so other keys survive, overwrites the title-text entry
    * and returns that same bundle; a null text fails the parameter check.
    */
   public final Bundle buildArguments(String text) {
      Intrinsics.checkParameterIsNotNull(text, "text");
      if(this.getArguments() == null) {
         this.setArguments(new Bundle());
      }

      Bundle arguments = this.getArguments();
      arguments.putString(Keys.FragmentKeys.INSTANCE.getTitleText(), text);
      return arguments;
   }

   /**
    * Pushes one sort type into every page: SearchPagerItemFragment pages through setCategory,
    * SearchPagerTieziFragment pages through updateSortType, and any other fragment is skipped.
    * Example: after initView, applySortType(2) reaches all five pages, four through setCategory(2)
    * and one through updateSortType(2).
    */
   public final void applySortType(int sortType) {
      Iterator iterator = this.fragments.iterator();

      while(iterator.hasNext()) {
         Fragment fragment = (Fragment)iterator.next();
         if(fragment instanceof SearchPagerItemFragment) {
            ((SearchPagerItemFragment)fragment).setCategory(sortType);
         }

         if(fragment instanceof SearchPagerTieziFragment) {
            ((SearchPagerTieziFragment)fragment).updateSortType(sortType);
         }
      }

   }

   @Override
   public void initEvent() {
      SearchPageBinding binding = this.binding;
      if(binding == null) {
         Intrinsics.throwUninitializedPropertyAccessException("binding");
      }

      // Tapping a tab moves the pager; the pager listener below moves the tab strip, so both stay
      // on the same index.
      binding.tabLayout.setOnTabSelectListener((OnTabSelectListener)(new OnTabSelectListener() {
         @Override
         public void onTabSelected(int position) {
            ViewPager viewPager = SearchPagerFragment.access$getBinding$p(SearchPagerFragment.this).viewPager;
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

      binding.viewPager.addOnPageChangeListener((ViewPager.OnPageChangeListener)(new ViewPager.OnPageChangeListener() {
         @Override
         public void onPageScrollStateChanged(int state) {
         }

         @Override
         public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
         }

         @Override
         public void onPageSelected(int position) {
            // Keeps the tab strip on the page reached by swiping.
            SearchPagerFragment.access$getBinding$p(SearchPagerFragment.this).tabLayout.setCurrentTab(position);
            // The sort menu button is only offered on the fourth tab
            if(position == 3) {
               ImageButton btnMore = SearchPagerFragment.access$getBinding$p(SearchPagerFragment.this).btnMore;
               Intrinsics.checkExpressionValueIsNotNull(btnMore, "binding.btnMore");
               btnMore.setVisibility(View.VISIBLE);
            } else {
               ImageButton btnMore = SearchPagerFragment.access$getBinding$p(SearchPagerFragment.this).btnMore;
               Intrinsics.checkExpressionValueIsNotNull(btnMore, "binding.btnMore");
               btnMore.setVisibility(View.GONE);
            }

         }
      }));
      binding = this.binding;
      if(binding == null) {
         Intrinsics.throwUninitializedPropertyAccessException("binding");
      }

      // Toggles the sort menu, dimming the window while it is open
      binding.btnMore.setOnClickListener((View.OnClickListener)(new View.OnClickListener() {
         @Override
         public final void onClick(View view) {
            MenuPopupWindow popupWindow = SearchPagerFragment.access$getMenuPopupWindow$p(SearchPagerFragment.this);
            if(popupWindow == null) {
               Intrinsics.throwNpe();
            }

            // A second tap closes the menu: dismiss, restore full opacity, clear the flag and hide
            // the backdrop, mirroring the open branch.
            if(popupWindow.isShowing()) {
               SearchPagerFragment.access$getMenuPopupWindow$p(SearchPagerFragment.this).dismiss();
               SearchPagerFragment.this.setWindowAlpha(1.0F);
               SearchPagerFragment.access$setPopupShowing$p(SearchPagerFragment.this, false);
               View viewPopBg = SearchPagerFragment.access$getBinding$p(SearchPagerFragment.this).viewPopBg;
               Intrinsics.checkExpressionValueIsNotNull(viewPopBg, "binding.viewPopBg");
               viewPopBg.setVisibility(View.GONE);
            } else {
               // Opening dims the whole activity window to 0.9 alpha, drops the menu below btnMore
               // shifted 10 dp right (converted to pixels for this display) and shows the
               // backdrop.
               SearchPagerFragment.this.setWindowAlpha(0.9F);
               MenuPopupWindow menu = SearchPagerFragment.access$getMenuPopupWindow$p(SearchPagerFragment.this);
               View anchor = (View)SearchPagerFragment.access$getBinding$p(SearchPagerFragment.this).btnMore;
               BannerLayoutHelper.DensityConverter converter = BannerLayoutHelper.DEFAULT;
               Context context = SearchPagerFragment.this.getContext();
               Intrinsics.checkExpressionValueIsNotNull(context, "context");
               menu.showAsDropDown(anchor, converter.dpToPx(context, 10.0F), 0);
               SearchPagerFragment.access$setPopupShowing$p(SearchPagerFragment.this, true);
               View viewPopBg = SearchPagerFragment.access$getBinding$p(SearchPagerFragment.this).viewPopBg;
               Intrinsics.checkExpressionValueIsNotNull(viewPopBg, "binding.viewPopBg");
               viewPopBg.setVisibility(View.VISIBLE);
            }

         }
      }));
      binding = this.binding;
      if(binding == null) {
         Intrinsics.throwUninitializedPropertyAccessException("binding");
      }

      // Tapping the backdrop closes the menu with the same steps as a second tap on btnMore.
      binding.viewPopBg.setOnClickListener((View.OnClickListener)(new View.OnClickListener() {
         @Override
         public final void onClick(View view) {
            SearchPagerFragment.access$getMenuPopupWindow$p(SearchPagerFragment.this).dismiss();
            SearchPagerFragment.this.setWindowAlpha(1.0F);
            SearchPagerFragment.access$setPopupShowing$p(SearchPagerFragment.this, false);
            View viewPopBg = SearchPagerFragment.access$getBinding$p(SearchPagerFragment.this).viewPopBg;
            Intrinsics.checkExpressionValueIsNotNull(viewPopBg, "binding.viewPopBg");
            viewPopBg.setVisibility(View.GONE);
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
    * Hides btnMore, creates the menu, builds pages and tab entities only while the fragment list
    * is empty so a recreated view reuses them, then attaches a new adapter and the tab data.
    */
   @Override
   public void initView() {
      SearchPageBinding binding = this.binding;
      if(binding == null) {
         Intrinsics.throwUninitializedPropertyAccessException("binding");
      }

      // The pager opens on page 0, where the sort button is not offered.
      ImageButton btnMore = binding.btnMore;
      Intrinsics.checkExpressionValueIsNotNull(btnMore, "binding.btnMore");
      btnMore.setVisibility(View.GONE);
      FragmentActivity activity = this.getActivity();
      Intrinsics.checkExpressionValueIsNotNull(activity, "activity");
      Context context = (Context)activity;
      MenuPopupWindow.OnItemClickListener listener = (MenuPopupWindow.OnItemClickListener)this;
      // The menu reports choices back through onItemClick on this fragment.
      this.menuPopupWindow = new MenuPopupWindow(activity); this.menuPopupWindow.setOnItemClickListener(listener);
      MenuPopupWindow popupWindow = this.menuPopupWindow;
      if(popupWindow == null) {
         Intrinsics.throwUninitializedPropertyAccessException("menuPopupWindow");
      }

      popupWindow.setOutsideTouchable(true);
      // Empty only on this instance's first view creation; without the check each recreated view
      // would append five more pages and five more tabs.
      if(this.fragments.size() == 0) {
         Integer[] types = this.tabTypes;
         Collection fragmentList = (Collection)this.fragments;
         int count = types.length;

         for(int i = 0; i < count; ++i) {
            int type = types[i].intValue();
            Object fragment;
            // The post tab has its own list fragment; the other tabs share one
            if(type == 1) {
               fragment = (Fragment)SearchPagerTieziFragment.Companion.newInstance(type, this.text);
            } else {
               fragment = (Fragment)SearchPagerItemFragment.Companion.newInstance(type, this.text);
            }

            fragmentList.add(fragment);
         }

         // One tab entity per title, in the same order as the pages.
         Iterable indices = (Iterable)kotlin.collections.ArraysKt.getIndices(this.tabTitles);
         Collection entityList = (Collection)this.tabEntities;
         Iterator iterator = indices.iterator();

         while(iterator.hasNext()) {
            int index = ((IntIterator)iterator).nextInt();
            String title = this.tabTitles[index];
            entityList.add(new SimpleTabEntity(title, 0, 0, 6, (DefaultConstructorMarker)null));
         }
      }

      binding = this.binding;
      if(binding == null) {
         Intrinsics.throwUninitializedPropertyAccessException("binding");
      }

      ViewPager viewPager = binding.viewPager;
      Intrinsics.checkExpressionValueIsNotNull(viewPager, "binding.viewPager");
      FragmentManager childFragmentManager = this.getChildFragmentManager();
      Intrinsics.checkExpressionValueIsNotNull(childFragmentManager, "childFragmentManager");
      ArrayList pages = this.fragments;
      // A new adapter over the kept fragment list, using the child fragment manager so the pages
      // belong to this fragment.
      viewPager.setAdapter((PagerAdapter)(new FragmentPagerListAdapter(childFragmentManager, (List)pages)));
      binding = this.binding;
      if(binding == null) {
         Intrinsics.throwUninitializedPropertyAccessException("binding");
      }

      viewPager = binding.viewPager;
      Intrinsics.checkExpressionValueIsNotNull(viewPager, "binding.viewPager");
      // The limit equals the page count, 5, so every page stays loaded once the pager has created
      // it.
      viewPager.setOffscreenPageLimit(this.fragments.size());
      binding = this.binding;
      if(binding == null) {
         Intrinsics.throwUninitializedPropertyAccessException("binding");
      }

      viewPager = binding.viewPager;
      Intrinsics.checkExpressionValueIsNotNull(viewPager, "binding.viewPager");
      viewPager.setCurrentItem(0);
      binding = this.binding;
      if(binding == null) {
         Intrinsics.throwUninitializedPropertyAccessException("binding");
      }

      binding.tabLayout.setTabData(this.tabEntities);
   }

   @Override
   public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      // Inflated without attaching to container; the returned root is attached by the fragment
      // manager.
      ViewDataBinding inflated = DataBindingUtil.inflate(inflater, R.layout.fragment_search_page, container, false);
      Intrinsics.checkExpressionValueIsNotNull(inflated, "DataBindingUtil.inflate(\u2026h_page, container, false)");
      this.binding = (SearchPageBinding)inflated;
      // binding is stored first because initView and initEvent throw while it is unset.
      this.builderInit();
      SearchPageBinding binding = this.binding;
      if(binding == null) {
         Intrinsics.throwUninitializedPropertyAccessException("binding");
      }

      return binding.getRoot();
   }

   @Override
   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      // Needs the arguments from FACTORY.create: a missing bundle fails on getString, and a
      // missing text entry fails the null check that follows.
      String titleText = this.getArguments().getString(Keys.FragmentKeys.INSTANCE.getTitleText());
      Intrinsics.checkExpressionValueIsNotNull(titleText, "arguments.getString(Inte\u2026ment.FRAGMENT_TITLE_TEXT)");
      this.text = titleText;
   }

   @Override
   public void onDestroyView() {
      super.onDestroyView();
      // Empties viewCache once the view is gone.
      this._$_clearFindViewByIdCache();
   }

   @Override
   public void onItemClick(int itemId) {
      // Menu items are numbered from 1, sort types from 0
      switch(itemId) {
      case 1:
         this.menuSelection = 0;
         break;
      case 2:
         this.menuSelection = 1;
         break;
      case 3:
         this.menuSelection = 2;
         break;
      // Unknown ids leave menuSelection unchanged, so the previous sort type is applied again.
      default:
         break;
      }

      // Example: item 2 sets menuSelection to 1, so each SearchPagerItemFragment page gets
      // setCategory(1) and the SearchPagerTieziFragment page updateSortType(1).
      this.applySortType(this.menuSelection);
      MenuPopupWindow popupWindow = this.menuPopupWindow;
      if(popupWindow == null) {
         Intrinsics.throwUninitializedPropertyAccessException("menuPopupWindow");
      }

      // The menu then closes with the same steps as a backdrop tap.
      popupWindow.dismiss();
      this.setWindowAlpha(1.0F);
      this.popupShowing = false;
      SearchPageBinding binding = this.binding;
      if(binding == null) {
         Intrinsics.throwUninitializedPropertyAccessException("binding");
      }

      View viewPopBg = binding.viewPopBg;
      Intrinsics.checkExpressionValueIsNotNull(viewPopBg, "binding.viewPopBg");
      viewPopBg.setVisibility(View.GONE);
   }

   @Override
   public void onPause() {
      super.onPause();
      // Ends the analytics page span opened in onResume, keyed by the class's simple name.
      MobclickAgent.onPageEnd(this.getClass().getSimpleName());
      MenuPopupWindow popupWindow = this.menuPopupWindow;
      if(popupWindow == null) {
         Intrinsics.throwUninitializedPropertyAccessException("menuPopupWindow");
      }

      if(popupWindow == null) {
         Intrinsics.throwNpe();
      }

      // A menu still open when the fragment pauses is dismissed and full window opacity restored.
      if(popupWindow.isShowing() && this.popupShowing) {
         popupWindow = this.menuPopupWindow;
         if(popupWindow == null) {
            Intrinsics.throwUninitializedPropertyAccessException("menuPopupWindow");
         }

         popupWindow.dismiss();
         this.setWindowAlpha(1.0F);
      }

   }

   @Override
   public void onResume() {
      super.onResume();
      // Starts the analytics page span that onPause ends under the same name.
      MobclickAgent.onPageStart(this.getClass().getSimpleName());
   }

   /**
    * Changes the alpha of the host activity's whole window, not just this fragment; getActivity()
    * is dereferenced, so the fragment must be attached.
    */
   public final void setWindowAlpha(float alpha) {
      WindowManager.LayoutParams attributes = this.getActivity().getWindow().getAttributes();
      attributes.alpha = alpha;
      this.getActivity().getWindow().setAttributes(attributes);
   }

   public static final class Factory {
      /**
       * The public overload ignores its marker argument and delegates here; FACTORY is built
       * through it.
       */
      private Factory() {
      }

      public Factory(DefaultConstructorMarker marker) {
         this();
      }

      /**
       * Builds a fragment whose arguments hold text under the title-text key, so onCreate finds
       * it; text must be non-null.
       */
      public final SearchPagerFragment create(String text) {
         Intrinsics.checkParameterIsNotNull(text, "text");
         SearchPagerFragment fragment = new SearchPagerFragment();
         fragment.buildArguments(text);
         return fragment;
      }
   }
}
