/*
 * Gives typed access to the list_song_make_push_item layout's two ImageViews and one TextView,
 * with a private LinearLayout root. mapBindings fills a four-slot array from the static id table,
 * the constructor casts each slot into its field, and invalidateAll schedules a first rebind. With
 * no variables, the dirty flag is the only state, set by invalidateAll and cleared by
 * executeBindings.
 */
package com.selmerio.yanxi.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import com.selmerio.yanxi.R;

public class ListSongMakePushItemBinding extends ViewDataBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slot 0 belongs to the root, so ids are numbered 1 to 3; iv_lyric_add_icon is 2, which
        // the constructor casts to ivLyricAddIcon.
        sViewsWithIds.put(R.id.iv_lyric_img, 1);
        sViewsWithIds.put(R.id.iv_lyric_add_icon, 2);
        sViewsWithIds.put(R.id.tv_lyric, 3);
    }
    // views
    @NonNull
    public final android.widget.ImageView ivLyricAddIcon;
    @NonNull
    public final android.widget.ImageView ivLyricImg;
    @NonNull
    private final android.widget.LinearLayout mRootLayout;
    @NonNull
    public final android.widget.TextView tvLyric;

    /**
     * Set to all ones so hasPendingBindings is true from construction; invalidateAll later narrows
     * it to 0x1.
     */
    private long mDirtyFlags = -1L;

    public ListSongMakePushItemBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Four slots hold the root at index 0 plus the three mapped ids.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.ivLyricAddIcon = (android.widget.ImageView) bindings[2];
        this.ivLyricImg = (android.widget.ImageView) bindings[1];
        this.mRootLayout = (android.widget.LinearLayout) bindings[0];
        // The root's tag is nulled before setRootTag records this binding on the root view.
        this.mRootLayout.setTag(null);
        this.tvLyric = (android.widget.TextView) bindings[3];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any remaining bit means a rebind is owed; after executeBindings clears the field
            // this returns false.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * No observable fields are tracked (super got 0), so field changes never cause a rebind.
     */
    @Override protected boolean onFieldChange(int localFieldId, Object object, int fieldId) { return false; }
    @Override public boolean setVariable(int variableId, Object variable) { return true; }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are copied and reset inside the lock invalidateAll also takes, so a concurrent
        // invalidation is not lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    @NonNull
    public static ListSongMakePushItemBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only a root tagged exactly "layout/list_song_make_push_item_0" is accepted; a null tag
        // fails the equals check too and throws.
        if (!"layout/list_song_make_push_item_0".equals(view.getTag())) { throw new RuntimeException("view tag isn't correct on view:" + view.getTag()); }
        return new ListSongMakePushItemBinding(bindingComponent, view);
    }
    
}
