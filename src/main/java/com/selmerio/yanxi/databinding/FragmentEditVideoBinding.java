/*
 * Exposes the views of the video edit layout: a RecyclerView, a position ImageView and a seek-bar
 * LinearLayout, inside a FrameLayout root that is also public. The constructor maps the inflated
 * tree into four slots and assigns the fields from them. It then clears the root's layout tag,
 * attaches itself to the root and calls invalidateAll, which schedules a rebind. executeBindings
 * only resets the dirty flag, since the binding has no variables or observed fields.
 */
package com.selmerio.yanxi.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.selmerio.yanxi.R;

public class FragmentEditVideoBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final RecyclerView idRecyclerView;
    @NonNull
    public final LinearLayout seekBarLayout;

    @NonNull
    public final FrameLayout rootLayout;
    @NonNull
    public final ImageView positionIcon;
    private long mDirtyFlags = -1;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.id_rv_id, 1);
        // Slots follow the order of these put calls, not the order of the fields: the icon is slot
        // 2 even though the seek bar is declared before it.
        sViewsWithIds.put(R.id.positionIcon, 2);
        sViewsWithIds.put(R.id.id_seekBarLayout, 3);
    }

    public FragmentEditVideoBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The third argument is the number of observed fields, 0 here, which matches onFieldChange
        // returning false for every call.
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.idRecyclerView = ((RecyclerView) bindings[1]);
        this.seekBarLayout = ((LinearLayout) bindings[3]);
        this.rootLayout = ((FrameLayout) bindings[0]);
        this.rootLayout.setTag(null);
        this.positionIcon = ((ImageView) bindings[2]);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override protected boolean onFieldChange(int localFieldId, Object object, int fieldId) { return false; }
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
    public static FragmentEditVideoBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
        // Only a view still tagged for this layout passes; once the constructor clears the tag,
        // the same view fails this check.
        if (!"layout/fragment_edit_video_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentEditVideoBinding(component, view);
    }
}
