/*
 * Gives typed, public access to the id'd views of the list_search_page_bankuai_item layout and
 * tracks whether a rebind is pending. The static id table assigns slots, the constructor has
 * mapBindings fill a seven-slot array and casts each slot into a field, then calls invalidateAll.
 * With no variables to apply, executeBindings only clears the dirty flags.
 */
package com.selmerio.yanxi.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import com.selmerio.yanxi.R;

public class ListSearchPageBankuaiItemBinding extends ViewDataBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots run from 1 to 6 because slot 0 is the root; each number must match the index cast
        // in the constructor, or a view lands in the wrong field or the cast fails.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.la_search_bankuai, 1);
        sViewsWithIds.put(R.id.img_src, 2);
        sViewsWithIds.put(R.id.ll_select, 3);
        sViewsWithIds.put(R.id.tv_title, 4);
        sViewsWithIds.put(R.id.tv_fensi_top, 5);
        sViewsWithIds.put(R.id.tv_huoyue_num, 6);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mRootLayout;
    @NonNull
    public final com.selmerio.yanxi.widget.image2.CircleImageView imgSrc;
    @NonNull
    public final android.widget.RelativeLayout laSearchBankuai;
    @NonNull
    public final android.widget.LinearLayout llSelect;
    @NonNull
    public final android.widget.TextView tvFensiTop;
    @NonNull
    public final android.widget.TextView tvHuoyueNum;
    @NonNull
    public final android.widget.TextView tvTitle;

    /**
     * All bits set at first, so hasPendingBindings is already true before the constructor's
     * invalidateAll narrows the value to 0x1.
     */
    private long mDirtyFlags = -1L;

    public ListSearchPageBankuaiItemBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Seven slots: the root at index 0 plus the six ids mapped above.
        final Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.imgSrc = (com.selmerio.yanxi.widget.image2.CircleImageView) bindings[2];
        this.laSearchBankuai = (android.widget.RelativeLayout) bindings[1];
        this.llSelect = (android.widget.LinearLayout) bindings[3];
        this.mRootLayout = (android.widget.RelativeLayout) bindings[0];
        // The root's tag is cleared here so that setRootTag can then record this binding on the
        // root view.
        this.mRootLayout.setTag(null);
        this.tvFensiTop = (android.widget.TextView) bindings[5];
        this.tvHuoyueNum = (android.widget.TextView) bindings[6];
        this.tvTitle = (android.widget.TextView) bindings[4];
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
            // Any non-zero value means pending; executeBindings resets it to 0, so this stays
            // false until invalidateAll runs again.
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
        // The flags are read and zeroed under the same lock invalidateAll takes, so a flag set
        // concurrently is not lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    @NonNull
    public static ListSearchPageBankuaiItemBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The tag must equal "layout/list_search_page_bankuai_item_0" exactly; a null or different
        // tag throws, giving e.g. "view tag isn't correct on view:null".
        if (!"layout/list_search_page_bankuai_item_0".equals(view.getTag())) { throw new RuntimeException("view tag isn't correct on view:" + view.getTag()); }
        return new ListSearchPageBankuaiItemBinding(bindingComponent, view);
    }
    
}
