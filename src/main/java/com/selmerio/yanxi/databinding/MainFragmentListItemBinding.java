/*
 * Holds typed references to a list row showing an image, a title and two count labels. The
 * constructor turns the id table into a six-slot array through mapBindings and casts each slot
 * into a field, and bind validates the root's layout tag first. A lock-guarded dirty flag tracks
 * pending rebinds, which only reset the flag.
 */
package com.selmerio.yanxi.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selmerio.yanxi.R;

public class MainFragmentListItemBinding extends ViewDataBinding {
    
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slot assignments for mapBindings; the ids use 1 to 5 because 0 is the root.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.cd_item, 1);
        sViewsWithIds.put(R.id.iv_img, 2);
        sViewsWithIds.put(R.id.tv_message_count, 3);
        sViewsWithIds.put(R.id.tv_play_count, 4);
        sViewsWithIds.put(R.id.tv_music_title, 5);
    }
    // views
    @NonNull
    public final LinearLayout cdItem;
    @NonNull
    public final ImageView ivImg;
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    public final TextView tvMessageCount;
    @NonNull
    public final TextView tvMusicTitle;
    @NonNull
    public final TextView tvPlayCount;
    private long mDirtyFlags = -1L;

    public MainFragmentListItemBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Six slots: the root plus five ids. tv_message_count was given slot 3 and tv_play_count
        // slot 4, which is why the fields below read bindings[3] and bindings[4].
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.cdItem = (LinearLayout) bindings[1];
        this.ivImg = (ImageView) bindings[2];
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clears the layout tag on the root after it has served to identify the layout.
        this.mboundView0.setTag(null);
        this.tvMessageCount = (TextView) bindings[3];
        this.tvMusicTitle = (TextView) bindings[5];
        this.tvPlayCount = (TextView) bindings[4];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Collapses the flag to a single dirty bit; the assignment is locked because
                // executeBindings may clear it at the same time.
                mDirtyFlags = 1L;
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
     * Returns false because the constructor registered zero observable fields, so no change can
     * require a rebind.
     */
    @Override protected boolean onFieldChange(int localFieldId, Object object, int fieldId) { return false; }
    @Override public boolean setVariable(int variableId, Object variable) { return true; }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0L;
        }
    }
    @NonNull
    public static MainFragmentListItemBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Throws unless the root carries this layout's tag, so a mismatched view is never wrapped.
        if (!"layout/layout_main_fragment_list_item_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new MainFragmentListItemBinding(bindingComponent, view);
    }
}
