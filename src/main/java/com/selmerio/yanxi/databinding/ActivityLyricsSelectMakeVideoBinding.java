/*
 * Holds the views of the activity_lyrics_select_make_video layout: a title bar and a RecyclerView
 * under a ConstraintLayout root. The constructor maps the view tree once into an array, using the
 * id table built in the static block, and copies the entries into fields. The layout has no bound
 * variables, so the dirty-flag cycle only moves mDirtyFlags between nonzero and zero. bind checks
 * the root view's layout tag first.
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

public class ActivityLyricsSelectMakeVideoBinding extends ViewDataBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to its slot in the array that mapBindings returns; slot 0 is the root, so
     * the ids take slots 1 and 2.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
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
    private final ConstraintLayout rootView;

    /**
     * Starts nonzero so that hasPendingBindings reports true until executeBindings has run once.
     */
    private long mDirtyFlags = -1;
    public ActivityLyricsSelectMakeVideoBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Three slots: the root plus the two id-mapped views; the casts below must match the slot
        // numbers in sViewsWithIds.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.actLyricsSelectRv = (RecyclerView) bindings[2];
        this.actLyricsSelectTb = (TitleBar) bindings[1];
        this.rootView = (ConstraintLayout) bindings[0];
        // The root's layout tag is cleared after mapping, and setRootTag then attaches this
        // binding to the root view.
        this.rootView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Nonzero marks a rebind as pending; requestRebind schedules executeBindings,
                // which sets the flags back to 0.
                mDirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Read under the same lock that executeBindings uses to clear the flags, so a
            // concurrent rebind is not missed.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override protected boolean onFieldChange(int localFieldId, Object object, int fieldId) { return false; }
    /**
     * The layout declares no variables; any id is accepted and reported as handled, and nothing is
     * stored.
     */
    @Override public boolean setVariable(int variableId, Object variable) { return true; }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Flags are read and cleared atomically; with no variables there is nothing further to
            // bind.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    @NonNull
    public static ActivityLyricsSelectMakeVideoBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only a root whose tag is "layout/activity_lyrics_select_make_video_0" is accepted; any
        // other tag, including null, throws RuntimeException.
        if (!"layout/activity_lyrics_select_make_video_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityLyricsSelectMakeVideoBinding(bindingComponent, view);
    }
}
