/*
 * Exposes a LinearLayout root's title bar, SwipeRefreshLayout and RecyclerView list as final
 * fields filled once in the constructor. bind() refuses any view whose tag is not this layout's
 * tag and otherwise builds the binding. The constructor maps views by slot, clears the root tag,
 * attaches itself to the root and calls invalidateAll. invalidateAll, hasPendingBindings and
 * executeBindings share one synchronized dirty flag, and there are no variables to bind.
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

/**
 * Binds the views of the play history layout.
 */
public class ActivityUserHistoryPlayerBinding extends ViewDataBinding {

    @Nullable
    private static final IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.la_title_bar, 1);
        sViewsWithIds.put(R.id.la_refresh, 2);
        sViewsWithIds.put(R.id.lv_list, 3);
    }

    /**
     * All bits are set initially, so a pending rebind is reported even before invalidateAll
     * narrows the flag to 1.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    private final LinearLayout rootLayout;

    public ActivityUserHistoryPlayerBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // The array has 4 entries: the root at 0 and one entry per id in sViewsWithIds.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.laRefresh = (SwipeRefreshLayout) bindings[2];
        this.laTitleBar = (TitleBar) bindings[1];
        // A view at slot 3 that is not a RecyclerView makes this cast throw ClassCastException
        // during construction.
        this.lvList = (RecyclerView) bindings[3];
        this.rootLayout = (LinearLayout) bindings[0];
        // The tag is dropped only after mapBindings has finished with it.
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Leaves the flag at 1 and schedules a rebind, which later reaches executeBindings.
        invalidateAll();
    }
    @NonNull
    public final SwipeRefreshLayout laRefresh;
    @NonNull
    public final TitleBar laTitleBar;
    @NonNull
    public final RecyclerView lvList;

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites any earlier value with the single dirty bit.
                mDirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero flag, including the initial -1L, counts as pending.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * No fields are observed, so this never asks for a rebind.
     */
    @Override protected boolean onFieldChange(int localFieldId, Object object, int fieldId) { return false; }
    /**
     * Returns true for any id without storing the value.
     */
    @Override public boolean setVariable(int variableId, Object variable) { return true; }

    @Override
    protected void executeBindings() {
        // Only clears the flag under the lock; no view is updated.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    @NonNull
    public static ActivityUserHistoryPlayerBinding bind(@NonNull View view,
        @Nullable DataBindingComponent bindingComponent) {
        // Only a view tagged exactly with this layout's tag gets through; any other tag, null
        // included, throws.
        if (!"layout/activity_user_history_player_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityUserHistoryPlayerBinding(bindingComponent, view);
    }

}
