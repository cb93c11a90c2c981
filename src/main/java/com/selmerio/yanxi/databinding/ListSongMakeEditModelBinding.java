/*
 * Exposes the list_song_make_edit_model layout's four id'd views as typed fields, with a
 * LinearLayout root kept private. mapBindings fills a five-slot array using the static id table,
 * the constructor casts each slot into a field, and invalidateAll requests a first rebind. With no
 * variables, executeBindings only clears the dirty flags that hasPendingBindings reports.
 */
package com.selmerio.yanxi.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import com.selmerio.yanxi.R;

public class ListSongMakeEditModelBinding extends ViewDataBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Ids take slots 1 to 4 and the root takes slot 0; lv_lyric is slot 4, so lvLyric is cast
        // from bindings[4] as a RecyclerView.
        sViewsWithIds.put(R.id.tv_type, 1);
        sViewsWithIds.put(R.id.rl_play, 2);
        sViewsWithIds.put(R.id.btn_play, 3);
        sViewsWithIds.put(R.id.lv_lyric, 4);
    }
    // views
    @NonNull
    public final android.widget.ImageView btnPlay;
    @NonNull
    private final android.widget.LinearLayout mRootLayout;
    @NonNull
    public final android.support.v7.widget.RecyclerView lvLyric;
    @NonNull
    public final android.widget.RelativeLayout rlPlay;
    @NonNull
    public final android.widget.TextView tvType;

    /**
     * Begins with all bits set, so the binding reports pending work before invalidateAll narrows
     * this to 0x1.
     */
    private long mDirtyFlags = -1L;

    public ListSongMakeEditModelBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Five slots: the root at index 0 plus the four ids in the table.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.btnPlay = (android.widget.ImageView) bindings[3];
        this.lvLyric = (android.support.v7.widget.RecyclerView) bindings[4];
        this.mRootLayout = (android.widget.LinearLayout) bindings[0];
        // Clearing the root's tag lets setRootTag then record this binding on the root view.
        this.mRootLayout.setTag(null);
        this.rlPlay = (android.widget.RelativeLayout) bindings[2];
        this.tvType = (android.widget.TextView) bindings[1];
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
            // Any set bit counts as pending; after executeBindings zeroes the field this returns
            // false.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * No observable fields are registered (super got 0), so this never asks for a rebind.
     */
    @Override protected boolean onFieldChange(int localFieldId, Object object, int fieldId) { return false; }
    @Override public boolean setVariable(int variableId, Object variable) { return true; }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and zeroing under the lock that invalidateAll also takes keeps a concurrent
        // invalidation from being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    @NonNull
    public static ListSongMakeEditModelBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The root must carry the tag "layout/list_song_make_edit_model_0" exactly; otherwise,
        // including a null tag, a RuntimeException naming the tag is thrown.
        if (!"layout/list_song_make_edit_model_0".equals(view.getTag())) { throw new RuntimeException("view tag isn't correct on view:" + view.getTag()); }
        return new ListSongMakeEditModelBinding(bindingComponent, view);
    }
    
}
