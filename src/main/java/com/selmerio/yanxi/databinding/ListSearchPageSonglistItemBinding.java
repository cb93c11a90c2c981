/*
 * Casts the views of the list_search_page_songlist_item layout into typed fields and keeps the
 * dirty state the binding framework polls. A static table gives nine ids slots 1 to 9, mapBindings
 * fills a ten-slot array with the root at 0, and the constructor copies each slot into its field.
 * After construction invalidateAll requests a rebind; since no variables exist, executeBindings
 * only resets the flags.
 */
package com.selmerio.yanxi.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import com.selmerio.yanxi.R;

public class ListSearchPageSonglistItemBinding extends ViewDataBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slot numbers here are what the constructor indexes: img_src is 2 and iv_left is 3, so
        // imgSrc reads bindings[2] and ivLeft reads bindings[3]; changing one side alone breaks
        // the mapping.
        sViewsWithIds.put(R.id.la_search_songlist, 1);
        sViewsWithIds.put(R.id.img_src, 2);
        sViewsWithIds.put(R.id.iv_left, 3);
        sViewsWithIds.put(R.id.ll_select, 4);
        sViewsWithIds.put(R.id.tv_title, 5);
        sViewsWithIds.put(R.id.tv_fensi_top, 6);
        sViewsWithIds.put(R.id.tv_pinglun_num, 7);
        sViewsWithIds.put(R.id.tv_zuopin_top, 8);
        sViewsWithIds.put(R.id.tv_play_num, 9);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mRootLayout;
    @NonNull
    public final com.selmerio.yanxi.widget.image2.CircleImageView imgSrc;
    @NonNull
    public final android.widget.ImageView ivLeft;
    @NonNull
    public final android.widget.RelativeLayout laSearchSonglist;
    @NonNull
    public final android.widget.LinearLayout llSelect;
    @NonNull
    public final android.widget.TextView tvFensiTop;
    @NonNull
    public final android.widget.TextView tvPinglunNum;
    @NonNull
    public final android.widget.TextView tvPlayNum;
    @NonNull
    public final android.widget.TextView tvTitle;
    @NonNull
    public final android.widget.TextView tvZuopinTop;

    /**
     * Set to all ones, so the binding counts as pending from the moment the object exists;
     * invalidateAll later replaces this with 0x1.
     */
    private long mDirtyFlags = -1L;

    public ListSearchPageSonglistItemBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Ten slots cover the root at index 0 and the nine mapped ids.
        final Object[] bindings = mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds);
        this.imgSrc = (com.selmerio.yanxi.widget.image2.CircleImageView) bindings[2];
        this.ivLeft = (android.widget.ImageView) bindings[3];
        this.laSearchSonglist = (android.widget.RelativeLayout) bindings[1];
        this.llSelect = (android.widget.LinearLayout) bindings[4];
        this.mRootLayout = (android.widget.RelativeLayout) bindings[0];
        // The root's tag is set to null ahead of setRootTag, which then records this binding on
        // the root view.
        this.mRootLayout.setTag(null);
        this.tvFensiTop = (android.widget.TextView) bindings[6];
        this.tvPinglunNum = (android.widget.TextView) bindings[7];
        this.tvPlayNum = (android.widget.TextView) bindings[9];
        this.tvTitle = (android.widget.TextView) bindings[5];
        this.tvZuopinTop = (android.widget.TextView) bindings[8];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only one bit is used because the layout exposes no variables whose changes need
                // their own flag.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Non-zero means a rebind is still owed; after executeBindings clears the field this
            // returns false until the next invalidateAll.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * No observable fields are registered (super gets 0), so this never reports a change.
     */
    @Override protected boolean onFieldChange(int localFieldId, Object object, int fieldId) { return false; }
    @Override public boolean setVariable(int variableId, Object variable) { return true; }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reading and zeroing the flags in one locked step pairs with the lock in invalidateAll,
        // so a concurrent request is not dropped.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    @NonNull
    public static ListSearchPageSonglistItemBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Anything but the exact tag "layout/list_search_page_songlist_item_0" throws; with a null
        // tag the message reads "view tag isn't correct on view:null".
        if (!"layout/list_search_page_songlist_item_0".equals(view.getTag())) { throw new RuntimeException("view tag isn't correct on view:" + view.getTag()); }
        return new ListSearchPageSonglistItemBinding(bindingComponent, view);
    }
    
}
