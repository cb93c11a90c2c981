/*
 * Data-binding class for the lyrics selection layout; it gives typed access to the title bar and
 * the RecyclerView and has no variables to bind. The constructor maps the root into a three-slot
 * array, with the root at 0 followed by the ids from sViewsWithIds, and casts each slot. The other
 * methods only set, clear and report the dirty flag.
 */
package com.selmerio.yanxi.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;

import com.selmerio.yanxi.R;
import com.selmerio.yanxi.widget.titlebar.TitleBar;

public class ActivityLyricsSelectBinding extends ViewDataBinding {

    @Nullable
    private static final IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Slot 1 is the title bar and slot 2 the list; these numbers must match the array indexes
        // the constructor reads.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.act_lyrics_select_tb, 1);
        sViewsWithIds.put(R.id.act_lyrics_select_rv, 2);
    }

    // views
    @NonNull
    public final RecyclerView actLyricsSelectRv;
    @NonNull
    public final TitleBar actLyricsSelectTb;

    @NonNull
    private final ConstraintLayout rootLayout;
    // runtime
    private long mDirtyFlags = -1L;

    public ActivityLyricsSelectBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.actLyricsSelectRv = (RecyclerView) bindings[2];
        this.actLyricsSelectTb = (TitleBar) bindings[1];
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // rebind dirty flag
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Setting the flag and then calling requestRebind schedules executeBindings, which
            // clears the flag again.
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override protected boolean onFieldChange(int localFieldId, Object object, int fieldId) { return false; }
    /**
     * Accepts every variable id without storing it, so callers see success but nothing on screen
     * changes.
     */
    @Override public boolean setVariable(int variableId, Object variable) { return true; }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    @NonNull
    public static ActivityLyricsSelectBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // check if the root tag matches
        if (!"layout/activity_lyrics_select_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }

        return new ActivityLyricsSelectBinding(bindingComponent, view);
    }
}
