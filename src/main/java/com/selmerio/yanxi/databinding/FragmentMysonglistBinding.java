/*
 * Gives typed access to two parallel groups of views in the fragment_mysonglist layout, a create
 * group and a collect group, inside a private MyScrollView root. Each group has a row container,
 * two images, a name text and a RecyclerView. The constructor has mapBindings fill 11 slots and
 * casts each slot into its field. A dirty flag under the instance lock is set by invalidateAll and
 * cleared by executeBindings, which binds no data. bind checks the layout tag before construction.
 */
package com.selmerio.yanxi.databinding;

import android.support.annotation.Nullable;
import android.view.View;

import com.selmerio.yanxi.R;

public class FragmentMysonglistBinding extends android.databinding.ViewDataBinding  {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Slots 1 to 5 hold the create group: row, left image, name, more image and list.
        sViewsWithIds.put(R.id.fra_main_mine_ll_create, 1);
        sViewsWithIds.put(R.id.fra_main_mine_iv_createleft, 2);
        sViewsWithIds.put(R.id.fra_main_mine_tv_createname, 3);
        sViewsWithIds.put(R.id.fra_main_mine_iv_createmore, 4);
        sViewsWithIds.put(R.id.act_main_mine_rv_create, 5);
        // Slots 6 to 10 repeat the same order for the collect group, so each collect view sits
        // five slots after its create counterpart. For example, the create list is at 5 and the
        // collect list is at 10.
        sViewsWithIds.put(R.id.fra_main_mine_ll_collect, 6);
        sViewsWithIds.put(R.id.fra_main_mine_iv_collectleft, 7);
        sViewsWithIds.put(R.id.fra_main_mine_tv_collectname, 8);
        sViewsWithIds.put(R.id.fra_main_mine_iv_collectmore, 9);
        sViewsWithIds.put(R.id.act_main_mine_rv_collect, 10);
    }
    // views
    @android.support.annotation.NonNull
    public final android.support.v7.widget.RecyclerView actMainMineRvCollect;
    @android.support.annotation.NonNull
    public final android.support.v7.widget.RecyclerView actMainMineRvCreate;
    @android.support.annotation.NonNull
    public final android.widget.ImageView fraMainMineIvCollectleft;
    @android.support.annotation.NonNull
    public final android.widget.ImageView fraMainMineIvCollectmore;
    @android.support.annotation.NonNull
    public final android.widget.ImageView fraMainMineIvCreateleft;
    @android.support.annotation.NonNull
    public final android.widget.ImageView fraMainMineIvCreatemore;
    @android.support.annotation.NonNull
    public final android.widget.LinearLayout fraMainMineLlCollect;
    @android.support.annotation.NonNull
    public final android.widget.LinearLayout fraMainMineLlCreate;
    @android.support.annotation.NonNull
    public final android.widget.TextView fraMainMineTvCollectname;
    @android.support.annotation.NonNull
    public final android.widget.TextView fraMainMineTvCreatename;
    /**
     * Root at slot 0, cast to MyScrollView, so the root view must be that class; it is private to
     * this binding.
     */
    @android.support.annotation.NonNull
    private final com.selmerio.yanxi.widget.MyScrollView rootScrollView;

    /**
     * -1L marks the binding pending from the start.
     */
    private long mDirtyFlags = -1L;

    public FragmentMysonglistBinding(@android.support.annotation.NonNull android.databinding.DataBindingComponent bindingComponent, @android.support.annotation.NonNull View root) {
        super(bindingComponent, root, 0);
        // Size 11 is the highest table slot, 10, plus one.
        final Object[] bindings = mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds);
        this.actMainMineRvCollect = (android.support.v7.widget.RecyclerView) bindings[10];
        // The list ids carry an act_main_mine prefix while their rows use fra_main_mine; the
        // indexes, not the names, tie them to their group.
        this.actMainMineRvCreate = (android.support.v7.widget.RecyclerView) bindings[5];
        this.fraMainMineIvCollectleft = (android.widget.ImageView) bindings[7];
        this.fraMainMineIvCollectmore = (android.widget.ImageView) bindings[9];
        this.fraMainMineIvCreateleft = (android.widget.ImageView) bindings[2];
        this.fraMainMineIvCreatemore = (android.widget.ImageView) bindings[4];
        this.fraMainMineLlCollect = (android.widget.LinearLayout) bindings[6];
        this.fraMainMineLlCreate = (android.widget.LinearLayout) bindings[1];
        this.fraMainMineTvCollectname = (android.widget.TextView) bindings[8];
        this.fraMainMineTvCreatename = (android.widget.TextView) bindings[3];
        this.rootScrollView = (com.selmerio.yanxi.widget.MyScrollView) bindings[0];
        // Clearing the layout tag makes a second bind on this root throw.
        this.rootScrollView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Narrows the flags to 0x1 under the lock before the rebind request.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                // Pending until executeBindings zeroes the flags.
                return true;
            }
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Empty switch: no observed fields, so always false.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Accepts any id and stores nothing.
        boolean variableSet = true;
            return variableSet;
    }


    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // The copy and reset happen together under the lock so a concurrent invalidateAll is
            // never lost.
            mDirtyFlags = 0;
        }
        // batch finished
    }
    @android.support.annotation.NonNull
    public static FragmentMysonglistBinding bind(@android.support.annotation.NonNull android.view.View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // A view tagged for another layout, such as layout/fragment_minemessage_0, fails here with
        // a RuntimeException.
        if (!"layout/fragment_mysonglist_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentMysonglistBinding(bindingComponent, view);
    }
}
