/*
 * Turns the list_search_page_user_item layout into typed view fields and tracks whether a rebind
 * is pending. mapBindings fills a ten-slot array from the view tree using the static id table, and
 * the constructor casts slot 0 to the private root and slots 1 to 9 to public fields.
 * invalidateAll then schedules a rebind, and executeBindings, having no expressions, only clears
 * the dirty flags that hasPendingBindings reads.
 */
package com.selmerio.yanxi.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import com.selmerio.yanxi.R;

public class ListSearchPageUserItemBinding extends ViewDataBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slot 0 is reserved for the root, so ids start at 1; tv_content is slot 9, which is why
        // tvContent is cast from bindings[9] in the constructor.
        sViewsWithIds.put(R.id.la_search_user, 1);
        sViewsWithIds.put(R.id.img_src, 2);
        sViewsWithIds.put(R.id.ll_select, 3);
        sViewsWithIds.put(R.id.tv_title, 4);
        sViewsWithIds.put(R.id.tv_fensi_top, 5);
        sViewsWithIds.put(R.id.tv_fensi, 6);
        sViewsWithIds.put(R.id.tv_zuopin_top, 7);
        sViewsWithIds.put(R.id.tv_zuopin, 8);
        sViewsWithIds.put(R.id.tv_content, 9);
    }
    // views
    @NonNull
    public final com.selmerio.yanxi.widget.photopicker.PhotoAddVipView imgSrc;
    @NonNull
    public final android.widget.RelativeLayout laSearchUser;
    @NonNull
    public final android.widget.LinearLayout llSelect;
    @NonNull
    private final android.widget.RelativeLayout mRootLayout;
    @NonNull
    public final android.widget.TextView tvContent;
    @NonNull
    public final android.widget.TextView tvFensi;
    @NonNull
    public final android.widget.TextView tvFensiTop;
    @NonNull
    public final android.widget.TextView tvTitle;
    @NonNull
    public final android.widget.TextView tvZuopin;
    @NonNull
    public final android.widget.TextView tvZuopinTop;

    /**
     * Initialized with every bit set, so a pending rebind is reported before invalidateAll sets
     * the value to 0x1.
     */
    private long mDirtyFlags = -1L;

    public ListSearchPageUserItemBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Ten covers the root at index 0 and the nine ids mapped in the static table.
        final Object[] bindings = mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds);
        // Slot 2 must hold the img_src view, and the cast requires it to be a PhotoAddVipView, or
        // construction throws ClassCastException.
        this.imgSrc = (com.selmerio.yanxi.widget.photopicker.PhotoAddVipView) bindings[2];
        this.laSearchUser = (android.widget.RelativeLayout) bindings[1];
        this.llSelect = (android.widget.LinearLayout) bindings[3];
        this.mRootLayout = (android.widget.RelativeLayout) bindings[0];
        // Clears the root's tag so that setRootTag can record this binding on the root view.
        this.mRootLayout.setTag(null);
        this.tvContent = (android.widget.TextView) bindings[9];
        this.tvFensi = (android.widget.TextView) bindings[6];
        this.tvFensiTop = (android.widget.TextView) bindings[5];
        this.tvTitle = (android.widget.TextView) bindings[4];
        this.tvZuopin = (android.widget.TextView) bindings[8];
        this.tvZuopinTop = (android.widget.TextView) bindings[7];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // One bit is enough since the layout has no variables to flag separately.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True while any bit is set; after executeBindings zeroes the field it is false until
            // invalidateAll runs again.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * No observable fields are tracked (super receives 0), so this always declines to rebind.
     */
    @Override protected boolean onFieldChange(int localFieldId, Object object, int fieldId) { return false; }
    @Override public boolean setVariable(int variableId, Object variable) { return true; }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and zeroing the flags in one locked block pairs with invalidateAll's lock, so no
        // concurrent request is dropped.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    @NonNull
    public static ListSearchPageUserItemBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Requires the tag "layout/list_search_page_user_item_0" exactly; a null tag also throws,
        // giving "view tag isn't correct on view:null".
        if (!"layout/list_search_page_user_item_0".equals(view.getTag())) { throw new RuntimeException("view tag isn't correct on view:" + view.getTag()); }
        return new ListSearchPageUserItemBinding(bindingComponent, view);
    }
    
}
