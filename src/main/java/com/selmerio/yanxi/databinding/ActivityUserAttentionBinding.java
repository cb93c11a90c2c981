/*
 * Wraps an inflated layout whose root is a LinearLayout holding a title bar, a swipe-to-refresh
 * container and a RecyclerView, and exposes those three views as typed final fields. The static
 * bind() checks the root view's layout tag and then calls the constructor. The constructor
 * resolves every view in one pass, clears the root's tag, attaches the binding to the root and
 * marks it dirty. No variables or observables are tracked, so the dirty flag only ever moves
 * between set and cleared.
 */
package com.selmerio.yanxi.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import com.selmerio.yanxi.R;
import com.selmerio.yanxi.widget.titlebar.TitleBar;

public class ActivityUserAttentionBinding extends ViewDataBinding {

    @Nullable
    private static final IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.la_title_bar, 1);
        sViewsWithIds.put(R.id.la_refresh, 2);
        sViewsWithIds.put(R.id.lv_data_list, 3);
    }

    /**
     * -1L has every bit set, so the binding already counts as pending before the constructor runs
     * invalidateAll.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    private final LinearLayout rootLayout;

    public ActivityUserAttentionBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // The size 4 is the root's slot 0 plus the three id slots; a smaller count would leave
        // bindings[3] out of range.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.laRefresh = (SwipeRefreshLayout) bindings[2];
        this.laTitleBar = (TitleBar) bindings[1];
        this.lvDataList = (RecyclerView) bindings[3];
        this.rootLayout = (LinearLayout) bindings[0];
        // Runs after mapping, so the layout tag that bind() checked is no longer on the root view.
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Sets the single dirty bit and schedules the first binding pass.
        invalidateAll();
    }
    @NonNull
    public final SwipeRefreshLayout laRefresh;
    @NonNull
    public final TitleBar laTitleBar;
    @NonNull
    public final RecyclerView lvDataList;

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 1 is the only flag this binding uses.
                mDirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * No observable fields are registered, so every change callback is ignored.
     */
    @Override protected boolean onFieldChange(int localFieldId, Object object, int fieldId) { return false; }
    /**
     * Stores nothing; no variable on this binding has any effect.
     */
    @Override public boolean setVariable(int variableId, Object variable) { return true; }

    @Override
    protected void executeBindings() {
        // The snapshot and reset happen under the same lock as invalidateAll, so a concurrent
        // invalidation is never lost halfway. After this runs, hasPendingBindings returns false
        // and no view values are changed.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    @NonNull
    public static ActivityUserAttentionBinding bind(@NonNull View view,
        @Nullable DataBindingComponent bindingComponent) {
        // equals on a null tag returns false, so a view with no tag also throws, and the message
        // shows the tag that was found.
        if (!"layout/activity_user_attention_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityUserAttentionBinding(bindingComponent, view);
    }

}
