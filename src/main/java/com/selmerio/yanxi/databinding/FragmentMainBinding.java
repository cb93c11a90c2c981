/*
 * Gives typed access to the views of the fragment_main layout, so callers use final fields instead
 * of looking views up by id. The static table assigns each of 23 view ids a slot from 1 to 23, and
 * the constructor has mapBindings walk the inflated tree into a 24-slot array. It then casts each
 * slot into its field, with slot 0 as the root LinearLayout. One long of dirty flags, guarded by
 * the instance lock, is set by invalidateAll, tested by hasPendingBindings and cleared by
 * executeBindings, which binds no data. bind checks the root's layout tag before it calls the
 * constructor.
 */
package com.selmerio.yanxi.databinding;

import android.support.annotation.Nullable;
import android.view.View;

import com.selmerio.yanxi.R;

public class FragmentMainBinding extends android.databinding.ViewDataBinding  {

    /**
     * Left null, so mapBindings receives no included-layout table for this binding.
     */
    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Id-to-slot table shared by every instance. Slots run 1 to 23 with no gap or repeat, and slot
     * 0 is kept for the root view. A new entry needs a fresh slot, a larger size passed to
     * mapBindings, and a matching cast in the constructor.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.iv_live2d, 2);
        sViewsWithIds.put(R.id.la_search, 3);
        sViewsWithIds.put(R.id.la_refresh, 4);
        sViewsWithIds.put(R.id.nested_scroll, 5);
        sViewsWithIds.put(R.id.banner, 6);
        sViewsWithIds.put(R.id.ll_recommend, 7);
        sViewsWithIds.put(R.id.re_rank, 8);
        sViewsWithIds.put(R.id.iv_recommend, 9);
        sViewsWithIds.put(R.id.tv_recommend, 10);
        sViewsWithIds.put(R.id.iv_recommend_right, 11);
        sViewsWithIds.put(R.id.tv_rank, 12);
        sViewsWithIds.put(R.id.iv_rank, 13);
        sViewsWithIds.put(R.id.recycler_hot, 14);
        sViewsWithIds.put(R.id.ll_new_work, 15);
        sViewsWithIds.put(R.id.re_new_work, 16);
        sViewsWithIds.put(R.id.iv_new, 17);
        sViewsWithIds.put(R.id.tv_new, 18);
        sViewsWithIds.put(R.id.iv_new_right, 19);
        sViewsWithIds.put(R.id.recycler_new, 20);
        sViewsWithIds.put(R.id.re_guest, 21);
        sViewsWithIds.put(R.id.iv_love, 22);
        sViewsWithIds.put(R.id.recycler_guest, 23);
    }
    // views
    @android.support.annotation.NonNull
    public final com.zhouwei.mzbanner.MZBannerView banner;
    @android.support.annotation.NonNull
    public final android.widget.ImageView ivLive2d;
    @android.support.annotation.NonNull
    public final android.widget.ImageView ivLove;
    @android.support.annotation.NonNull
    public final android.widget.ImageView ivNew;
    @android.support.annotation.NonNull
    public final android.widget.ImageView ivNewRight;
    @android.support.annotation.NonNull
    public final android.widget.ImageView ivRank;
    @android.support.annotation.NonNull
    public final android.widget.ImageView ivRecommend;
    @android.support.annotation.NonNull
    public final android.widget.ImageView ivRecommendRight;
    /**
     * Read from slot 0, the root itself; it is the only field whose slot does not come from
     * sViewsWithIds.
     */
    @android.support.annotation.NonNull
    public final android.widget.LinearLayout rootLayout;
    @android.support.annotation.NonNull
    public final android.support.v4.widget.SwipeRefreshLayout laRefresh;
    @android.support.annotation.NonNull
    public final android.widget.LinearLayout laSearch;
    @android.support.annotation.NonNull
    public final android.widget.LinearLayout llNewWork;
    @android.support.annotation.NonNull
    public final android.widget.LinearLayout llRecommend;
    @android.support.annotation.NonNull
    public final android.support.v4.widget.NestedScrollView nestedScroll;
    @android.support.annotation.NonNull
    public final android.widget.RelativeLayout reGuest;
    @android.support.annotation.NonNull
    public final android.widget.RelativeLayout reNewWork;
    @android.support.annotation.NonNull
    public final android.widget.RelativeLayout reRank;
    @android.support.annotation.NonNull
    public final android.support.v7.widget.RecyclerView recyclerGuest;
    @android.support.annotation.NonNull
    public final android.support.v7.widget.RecyclerView recyclerHot;
    @android.support.annotation.NonNull
    public final android.support.v7.widget.RecyclerView recyclerNew;
    @android.support.annotation.NonNull
    public final android.support.v7.widget.Toolbar toolbar;
    @android.support.annotation.NonNull
    public final android.widget.TextView tvNew;
    @android.support.annotation.NonNull
    public final android.widget.TextView tvRank;
    @android.support.annotation.NonNull
    public final android.widget.TextView tvRecommend;

    /**
     * Starts with every bit set (-1L), so the binding counts as pending even before invalidateAll
     * narrows it to 0x1. Each read and write of it holds the lock on this.
     */
    private long mDirtyFlags = -1L;

    public FragmentMainBinding(@android.support.annotation.NonNull android.databinding.DataBindingComponent bindingComponent, @android.support.annotation.NonNull View root) {
        // The 0 is the number of observable local fields, which agrees with onFieldChange having
        // no cases.
        super(bindingComponent, root, 0);
        // Size 24 is the highest slot, 23, plus one, so the root slot and every table slot fit in
        // the array.
        final Object[] bindings = mapBindings(bindingComponent, root, 24, sIncludes, sViewsWithIds);
        // Each index must equal the slot the table gives that id. For example, banner reads slot 6
        // because R.id.banner maps to 6; a wrong index or class throws ClassCastException or sets
        // the wrong view.
        this.banner = (com.zhouwei.mzbanner.MZBannerView) bindings[6];
        this.ivLive2d = (android.widget.ImageView) bindings[2];
        this.ivLove = (android.widget.ImageView) bindings[22];
        this.ivNew = (android.widget.ImageView) bindings[17];
        this.ivNewRight = (android.widget.ImageView) bindings[19];
        this.ivRank = (android.widget.ImageView) bindings[13];
        this.ivRecommend = (android.widget.ImageView) bindings[9];
        this.ivRecommendRight = (android.widget.ImageView) bindings[11];
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        // Clearing the root's layout tag means a later bind on this same view fails the tag check
        // and throws.
        this.rootLayout.setTag(null);
        this.laRefresh = (android.support.v4.widget.SwipeRefreshLayout) bindings[4];
        this.laSearch = (android.widget.LinearLayout) bindings[3];
        this.llNewWork = (android.widget.LinearLayout) bindings[15];
        this.llRecommend = (android.widget.LinearLayout) bindings[7];
        this.nestedScroll = (android.support.v4.widget.NestedScrollView) bindings[5];
        this.reGuest = (android.widget.RelativeLayout) bindings[21];
        this.reNewWork = (android.widget.RelativeLayout) bindings[16];
        this.reRank = (android.widget.RelativeLayout) bindings[8];
        this.recyclerGuest = (android.support.v7.widget.RecyclerView) bindings[23];
        this.recyclerHot = (android.support.v7.widget.RecyclerView) bindings[14];
        this.recyclerNew = (android.support.v7.widget.RecyclerView) bindings[20];
        this.toolbar = (android.support.v7.widget.Toolbar) bindings[1];
        this.tvNew = (android.widget.TextView) bindings[18];
        this.tvRank = (android.widget.TextView) bindings[12];
        this.tvRecommend = (android.widget.TextView) bindings[10];
        // Runs only after every field is assigned, so the binding attached to root is fully
        // filled; invalidateAll then marks it dirty.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Sets exactly bit 0x1 under the same lock that hasPendingBindings and executeBindings
        // use, so a concurrent executeBindings cannot interleave with this write.
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero value counts as pending. It is true from construction until
            // executeBindings runs, then false until the next invalidateAll.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // There are no cases because no fields are observed, so this always returns false and a
        // field change never triggers a rebind.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns true for any variableId and stores nothing, since the class holds no variables.
        boolean variableSet = true;
            return variableSet;
    }


    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and zeroing in one locked step means an invalidateAll that arrives afterward
            // sets the flag again, and hasPendingBindings reports true again. The copied value is
            // not read further.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // batch finished
    }
    @android.support.annotation.NonNull
    public static FragmentMainBinding bind(@android.support.annotation.NonNull android.view.View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Comparing against the string literal makes a null or different tag throw instead of
        // returning null, and the message shows the tag that was found. For example, a view tagged
        // layout/fragment_main_community_0 is rejected here.
        if (!"layout/fragment_main_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentMainBinding(bindingComponent, view);
    }
}
