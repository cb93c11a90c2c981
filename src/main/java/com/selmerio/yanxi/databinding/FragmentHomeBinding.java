/*
 * Holds typed references to every view of the home layout. These are a HomeSwipRrefresh wrapping a
 * MyScrollView and an MZBannerView banner, and four content sections (recommend, new, songsheet,
 * coverversion), each with a label, a flag text, a change icon and text, and a RecyclerView. A
 * ranking area adds three cards with their top-three entries. The constructor maps the inflated
 * tree once into a 47-slot array and casts each slot to the field declared for it; bind is the
 * entry point and validates the root's layout tag first. A single dirty bit ties invalidateAll,
 * hasPendingBindings and executeBindings together, and no data is bound.
 */
package com.selmerio.yanxi.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selmerio.yanxi.R;
import com.selmerio.yanxi.widget.MyScrollView;
import com.selmerio.yanxi.widget.photopicker.PhotoAddVipView;
import com.selmerio.yanxi.widget.swiprefresh.HomeSwipRrefresh;
import com.zhouwei.mzbanner.MZBannerView;

public class FragmentHomeBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    /**
     * Field names do not follow the ids the views come from. The slot read in the constructor
     * decides which view each field holds: moodsRankingBgImage, for example, is slot 32, the view
     * with id fra_home_iv_bg_moodsranking.
     */
    @NonNull
    public final ImageView moodsRankingBgImage;
    @NonNull
    public final ImageView songRankingBgImage;
    @NonNull
    public final ImageView songsheetRankingBgImage;
    @NonNull
    public final ImageView coverversionChangeIcon;
    @NonNull
    public final ImageView newChangeIcon;
    @NonNull
    public final ImageView recommendChangeIcon;
    @NonNull
    public final ImageView songsheetChangeIcon;
    @NonNull
    public final PhotoAddVipView popularTop01Avatar;
    @NonNull
    public final PhotoAddVipView popularTop02Avatar;
    @NonNull
    public final PhotoAddVipView popularTop03Avatar;
    @NonNull
    public final LinearLayout popularTop01Layout;
    @NonNull
    public final LinearLayout popularTop02Layout;
    @NonNull
    public final LinearLayout popularTop03Layout;
    @NonNull
    public final MyScrollView scrollView;
    @NonNull
    public final MZBannerView bannerView;
    @NonNull
    public final RelativeLayout moodsRankingLayout;
    @NonNull
    public final RelativeLayout songRankingLayout;
    @NonNull
    public final RelativeLayout songsheetRankingLayout;
    @NonNull
    public final RecyclerView coverversionRecyclerView;
    @NonNull
    public final RecyclerView newRecyclerView;
    @NonNull
    public final RecyclerView recommendRecyclerView;
    @NonNull
    public final RecyclerView songsheetRecyclerView;
    @NonNull
    public final HomeSwipRrefresh homeRefreshLayout;
    @NonNull
    public final TextView coverversionChangeText;
    @NonNull
    public final TextView newChangeText;
    @NonNull
    public final TextView recommendChangeText;
    @NonNull
    public final TextView songsheetChangeText;
    @NonNull
    public final TextView coverversionLabel;
    @NonNull
    public final TextView coverversionFlagText;
    @NonNull
    public final TextView newFlagText;
    @NonNull
    public final LinearLayout rankingFlagLayout;
    @NonNull
    public final TextView recommendFlagText;
    @NonNull
    public final TextView songsheetFlagText;
    @NonNull
    public final TextView newLabel;
    @NonNull
    public final TextView popularTop01Text;
    @NonNull
    public final TextView popularTop02Text;
    @NonNull
    public final TextView popularTop03Text;
    @NonNull
    public final TextView rankingLabel;
    @NonNull
    public final TextView recommendLabel;
    @NonNull
    public final TextView songListTop01Text;
    @NonNull
    public final TextView songListTop02Text;
    @NonNull
    public final TextView songListTop03Text;
    @NonNull
    public final TextView songsheetLabel;
    @NonNull
    public final TextView songTop01Text;
    @NonNull
    public final TextView songTop02Text;
    @NonNull
    public final TextView songTop03Text;

    @NonNull
    private final LinearLayout rootLayout;
    private long mDirtyFlags = -1;

    static {
        sIncludes = null;
        // Slot numbers follow this table. Slots 1 to 3 are the refresh layout, scroll view and
        // banner, and 4 to 8 are the five labels. Slots 9 to 24 are the four sections in blocks of
        // four (flag text, change icon, change text, list), and 25 to 46 are the ranking area.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.fra_home_srl, 1);
        sViewsWithIds.put(R.id.fra_home_msv, 2);
        sViewsWithIds.put(R.id.fra_home_mzv_banner, 3);
        sViewsWithIds.put(R.id.fra_home_tv_recommend, 4);
        sViewsWithIds.put(R.id.fra_home_tv_new, 5);
        sViewsWithIds.put(R.id.fra_home_tv_songsheet, 6);
        sViewsWithIds.put(R.id.fra_home_tv_rankinglist, 7);
        sViewsWithIds.put(R.id.fra_home_tv_coverversion, 8);
        sViewsWithIds.put(R.id.fra_home_tv_flag_recommend, 9);
        sViewsWithIds.put(R.id.fra_home_iv_change_recommend, 10);
        sViewsWithIds.put(R.id.fra_home_tv_change_recommend, 11);
        sViewsWithIds.put(R.id.fra_home_rv_recommend, 12);
        sViewsWithIds.put(R.id.fra_home_tv_flag_news, 13);
        sViewsWithIds.put(R.id.fra_home_iv_change_new, 14);
        sViewsWithIds.put(R.id.fra_home_tv_change_new, 15);
        sViewsWithIds.put(R.id.fra_home_rv_new, 16);
        sViewsWithIds.put(R.id.fra_home_tv_flag_songsheet, 17);
        sViewsWithIds.put(R.id.fra_home_iv_change_songsheet, 18);
        sViewsWithIds.put(R.id.fra_home_tv_change_songsheet, 19);
        sViewsWithIds.put(R.id.fra_home_rv_songsheet, 20);
        sViewsWithIds.put(R.id.fra_home_tv_flag_coverversion, 21);
        sViewsWithIds.put(R.id.fra_home_iv_change_coverversion, 22);
        sViewsWithIds.put(R.id.fra_home_tv_change_coverversion, 23);
        sViewsWithIds.put(R.id.fra_home_rv_coverversion, 24);
        sViewsWithIds.put(R.id.fra_home_tv_flag_rankinglist, 25);
        // Each ranking card takes a run of slots: a RelativeLayout, its background ImageView, then
        // three entries. In the moods card (31 to 41), each entry is itself a LinearLayout, an
        // avatar and a TextView, so that card spans eleven slots instead of five.
        sViewsWithIds.put(R.id.fra_home_rl_songranking, 26);
        sViewsWithIds.put(R.id.fra_home_iv_bg_songranking, 27);
        sViewsWithIds.put(R.id.fra_home_tv_songtop01, 28);
        sViewsWithIds.put(R.id.fra_home_tv_songtop02, 29);
        sViewsWithIds.put(R.id.fra_home_tv_songtop03, 30);
        sViewsWithIds.put(R.id.fra_home_rl_moodsranking, 31);
        sViewsWithIds.put(R.id.fra_home_iv_bg_moodsranking, 32);
        sViewsWithIds.put(R.id.fra_home_ll_populartop01, 33);
        sViewsWithIds.put(R.id.fra_home_iv_populartop01, 34);
        sViewsWithIds.put(R.id.fra_home_tv_populartop01, 35);
        sViewsWithIds.put(R.id.fra_home_ll_populartop02, 36);
        sViewsWithIds.put(R.id.fra_home_iv_populartop02, 37);
        sViewsWithIds.put(R.id.fra_home_tv_populartop02, 38);
        sViewsWithIds.put(R.id.fra_home_ll_populartop03, 39);
        sViewsWithIds.put(R.id.fra_home_iv_populartop03, 40);
        sViewsWithIds.put(R.id.fra_home_tv_populartop03, 41);
        sViewsWithIds.put(R.id.fra_home_rl_songsheetranking, 42);
        sViewsWithIds.put(R.id.fra_home_iv_bg_songsheetranking, 43);
        sViewsWithIds.put(R.id.fra_home_tv_songlisttop01, 44);
        sViewsWithIds.put(R.id.fra_home_tv_songlisttop02, 45);
        sViewsWithIds.put(R.id.fra_home_tv_songlisttop03, 46);
    }

    public FragmentHomeBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // 47 is one more than the highest slot, 46. Adding a view means giving it slot 47 in the
        // table and raising this count to 48, or the new slot falls outside the array.
        final Object[] bindings = mapBindings(bindingComponent, root, 47, sIncludes, sViewsWithIds);
        // Assignments run in field order, not slot order. Each cast must match the view type at
        // that id, so a changed view type in the layout throws ClassCastException here rather than
        // later. Example: fra_home_iv_populartop02 is put at 37, and slot 37 is cast to
        // PhotoAddVipView for popularTop02Avatar.
        this.moodsRankingBgImage = ((ImageView) bindings[32]);
        this.songRankingBgImage = ((ImageView) bindings[27]);
        this.songsheetRankingBgImage = ((ImageView) bindings[43]);
        this.coverversionChangeIcon = ((ImageView) bindings[22]);
        this.newChangeIcon = ((ImageView) bindings[14]);
        this.recommendChangeIcon = ((ImageView) bindings[10]);
        this.songsheetChangeIcon = ((ImageView) bindings[18]);
        this.popularTop01Avatar = ((PhotoAddVipView) bindings[34]);
        this.popularTop02Avatar = ((PhotoAddVipView) bindings[37]);
        this.popularTop03Avatar = ((PhotoAddVipView) bindings[40]);
        this.popularTop01Layout = ((LinearLayout) bindings[33]);
        this.popularTop02Layout = ((LinearLayout) bindings[36]);
        this.popularTop03Layout = ((LinearLayout) bindings[39]);
        this.scrollView = ((MyScrollView) bindings[2]);
        this.bannerView = ((MZBannerView) bindings[3]);
        this.moodsRankingLayout = ((RelativeLayout) bindings[31]);
        this.songRankingLayout = ((RelativeLayout) bindings[26]);
        this.songsheetRankingLayout = ((RelativeLayout) bindings[42]);
        this.coverversionRecyclerView = ((RecyclerView) bindings[24]);
        this.newRecyclerView = ((RecyclerView) bindings[16]);
        this.recommendRecyclerView = ((RecyclerView) bindings[12]);
        this.songsheetRecyclerView = ((RecyclerView) bindings[20]);
        this.homeRefreshLayout = ((HomeSwipRrefresh) bindings[1]);
        this.coverversionChangeText = ((TextView) bindings[23]);
        this.newChangeText = ((TextView) bindings[15]);
        this.recommendChangeText = ((TextView) bindings[11]);
        this.songsheetChangeText = ((TextView) bindings[19]);
        this.coverversionLabel = ((TextView) bindings[8]);
        this.coverversionFlagText = ((TextView) bindings[21]);
        this.newFlagText = ((TextView) bindings[13]);
        this.rankingFlagLayout = ((LinearLayout) bindings[25]);
        this.recommendFlagText = ((TextView) bindings[9]);
        this.songsheetFlagText = ((TextView) bindings[17]);
        this.newLabel = ((TextView) bindings[5]);
        this.popularTop01Text = ((TextView) bindings[35]);
        this.popularTop02Text = ((TextView) bindings[38]);
        this.popularTop03Text = ((TextView) bindings[41]);
        this.rankingLabel = ((TextView) bindings[7]);
        this.recommendLabel = ((TextView) bindings[4]);
        this.songListTop01Text = ((TextView) bindings[44]);
        this.songListTop02Text = ((TextView) bindings[45]);
        this.songListTop03Text = ((TextView) bindings[46]);
        this.songsheetLabel = ((TextView) bindings[6]);
        this.songTop01Text = ((TextView) bindings[28]);
        this.songTop02Text = ((TextView) bindings[29]);
        this.songTop03Text = ((TextView) bindings[30]);
        // Slot 0 holds the tagged root rather than a view from the id table.
        this.rootLayout = ((LinearLayout) bindings[0]);
        // The layout tag is cleared once the mapping has read it, so bind can no longer match this
        // view.
        this.rootLayout.setTag(null);
        // Storing the binding on the root lets the library return this same instance when asked
        // for the binding of that view.
        setRootTag(root);
        // Leaves one dirty bit set, so the binding reports pending work until its first
        // executeBindings.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        // requestRebind schedules executeBindings instead of running it here, so the flag can stay
        // set for a while after this returns.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // The flag is a long, and Java does not make long reads atomic, so the check takes the
        // same lock that the writers use.
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns false for every field id because the constructor registered no observed fields, so
     * nothing observable can trigger a rebind.
     */
    @Override protected boolean onFieldChange(int localFieldId, Object object, int fieldId) { return false; }
    @Override public boolean setVariable(int variableId, Object variable) { return true; }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // The snapshot and the clear happen together under the lock. With no expressions in
            // this layout, clearing the flag is all this pass does.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    @NonNull
    public static FragmentHomeBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
        // The tag must equal this layout's own name with the suffix _0. Any other tag, including
        // null, throws RuntimeException showing the tag that was found.
        if (!"layout/fragment_home_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentHomeBinding(component, view);
    }
}
