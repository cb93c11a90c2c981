/*
 * Gives typed access to the activity_lyricsshare layout: a title bar, a hint LinearLayout with a
 * show-more TextView, a NoScrollViewPager and a RecyclerView under a LinearLayout root. The
 * constructor maps the tree once through the id table, fills the fields and requests an initial
 * rebind. The binding cycle has no variables to apply: invalidateAll marks mDirtyFlags,
 * hasPendingBindings reports it, and executeBindings clears it. bind accepts only a root carrying
 * this layout's tag.
 */
package com.selmerio.yanxi.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selmerio.yanxi.R;
import com.selmerio.yanxi.widget.NoScrollViewPager;
import com.selmerio.yanxi.widget.titlebar.TitleBar;

public class ActivityLyricsShareBinding extends ViewDataBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slot numbers 1 to 5 for the five id-carrying views; mapBindings puts each view at its slot,
     * and slot 0 holds the root.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.act_lyricsshare_tb, 1);
        sViewsWithIds.put(R.id.act_lyricsshare_hint, 2);
        sViewsWithIds.put(R.id.tv_show_more, 3);
        sViewsWithIds.put(R.id.act_lyricsshare_vp, 4);
        sViewsWithIds.put(R.id.act_lyricsshare_rv, 5);
    }
    // views
    @NonNull
    public final LinearLayout actLyricsshareHint;
    @NonNull
    public final RecyclerView actLyricsshareRv;
    @NonNull
    public final TitleBar actLyricsshareTb;
    @NonNull
    public final NoScrollViewPager actLyricsshareVp;
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final TextView tvShowMore;

    /**
     * -1 means every bit is dirty, so the binding counts as pending from construction until the
     * first executeBindings.
     */
    private long mDirtyFlags = -1;
    public ActivityLyricsShareBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Six slots in total; the casts below rely on each id's slot matching the view type in the
        // layout.
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.actLyricsshareHint = (LinearLayout) bindings[2];
        this.actLyricsshareRv = (RecyclerView) bindings[5];
        this.actLyricsshareTb = (TitleBar) bindings[1];
        this.actLyricsshareVp = (NoScrollViewPager) bindings[4];
        this.rootView = (LinearLayout) bindings[0];
        // The root's tag is cleared once its layout tag has been checked and used for mapping,
        // then replaced by this binding through setRootTag.
        this.rootView.setTag(null);
        this.tvShowMore = (TextView) bindings[3];
        setRootTag(root);
        // Marks all flags dirty and schedules the first executeBindings pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from construction or invalidateAll until executeBindings resets the flags to 0.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * No observable fields are tracked, so a field change never triggers a rebind.
     */
    @Override protected boolean onFieldChange(int localFieldId, Object object, int fieldId) { return false; }
    /**
     * Every variable id is accepted and reported as handled, though nothing is stored because the
     * layout binds none.
     */
    @Override public boolean setVariable(int variableId, Object variable) { return true; }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are taken and cleared under the lock; the copied value is not used further
            // since no expressions depend on it.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    @NonNull
    public static ActivityLyricsShareBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A root without the "layout/activity_lyricsshare_0" tag is rejected with a
        // RuntimeException naming the tag found.
        if (!"layout/activity_lyricsshare_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityLyricsShareBinding(bindingComponent, view);
    }
}
