/*
 * Wraps the list_search_page_tiezi_item layout, giving each of its nine id'd views a typed public
 * field and the root a private one. The static id table fixes slot numbers, mapBindings fills a
 * ten-slot array from the view tree, and the constructor casts slots into fields before
 * invalidateAll requests a first rebind. The binding has no variables, so its only state is the
 * dirty flag shared by invalidateAll, hasPendingBindings and executeBindings.
 */
package com.selmerio.yanxi.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import com.selmerio.yanxi.R;

public class ListSearchPageTieziItemBinding extends ViewDataBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slots 1 to 9 are assigned here and slot 0 is left for the root; tv_fensi is 7 and
        // tv_fensi_top is 6, matching the indices cast to tvFensi and tvFensiTop below.
        sViewsWithIds.put(R.id.la_search_tiezi, 1);
        sViewsWithIds.put(R.id.img_src, 2);
        sViewsWithIds.put(R.id.ll_select, 3);
        sViewsWithIds.put(R.id.tv_title, 4);
        sViewsWithIds.put(R.id.tv_username, 5);
        sViewsWithIds.put(R.id.tv_fensi_top, 6);
        sViewsWithIds.put(R.id.tv_fensi, 7);
        sViewsWithIds.put(R.id.tv_zuopin_top, 8);
        sViewsWithIds.put(R.id.tv_zuopin, 9);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mRootLayout;
    @NonNull
    public final android.widget.ImageView imgSrc;
    @NonNull
    public final android.widget.RelativeLayout laSearchTiezi;
    @NonNull
    public final android.widget.LinearLayout llSelect;
    @NonNull
    public final android.widget.TextView tvFensi;
    @NonNull
    public final android.widget.TextView tvFensiTop;
    @NonNull
    public final android.widget.TextView tvTitle;
    @NonNull
    public final android.widget.TextView tvUsername;
    @NonNull
    public final android.widget.TextView tvZuopin;
    @NonNull
    public final android.widget.TextView tvZuopinTop;

    /**
     * Starts as all bits set, so hasPendingBindings returns true even before the constructor
     * narrows the value to 0x1.
     */
    private long mDirtyFlags = -1L;

    public ListSearchPageTieziItemBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Ten array slots: index 0 for the root plus nine for the ids in the table.
        final Object[] bindings = mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds);
        this.imgSrc = (android.widget.ImageView) bindings[2];
        this.laSearchTiezi = (android.widget.RelativeLayout) bindings[1];
        this.llSelect = (android.widget.LinearLayout) bindings[3];
        this.mRootLayout = (android.widget.RelativeLayout) bindings[0];
        // The root's tag is cleared here; setRootTag right after records this binding on it.
        this.mRootLayout.setTag(null);
        this.tvFensi = (android.widget.TextView) bindings[7];
        this.tvFensiTop = (android.widget.TextView) bindings[6];
        this.tvTitle = (android.widget.TextView) bindings[4];
        this.tvUsername = (android.widget.TextView) bindings[5];
        this.tvZuopin = (android.widget.TextView) bindings[9];
        this.tvZuopinTop = (android.widget.TextView) bindings[8];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // A single flag bit suffices since there are no variables or observable fields to
                // mark individually.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Reports pending whenever any bit is still set; executeBindings resets the field to
            // 0.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Zero observable fields were passed to super, so field changes never trigger a rebind.
     */
    @Override protected boolean onFieldChange(int localFieldId, Object object, int fieldId) { return false; }
    @Override public boolean setVariable(int variableId, Object variable) { return true; }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are copied and zeroed inside the same lock invalidateAll uses, so a request
        // arriving during this step is not lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    @NonNull
    public static ListSearchPageTieziItemBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The root's tag must be exactly "layout/list_search_page_tiezi_item_0"; a null or
        // different tag throws a RuntimeException that includes the tag.
        if (!"layout/list_search_page_tiezi_item_0".equals(view.getTag())) { throw new RuntimeException("view tag isn't correct on view:" + view.getTag()); }
        return new ListSearchPageTieziItemBinding(bindingComponent, view);
    }
    
}
