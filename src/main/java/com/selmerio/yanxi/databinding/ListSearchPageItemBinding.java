/*
 * Exposes the ten views of the list_search_page_item layout (root plus nine id'd views) as fields
 * and keeps a dirty flag for the binding framework. The static table fixes each id's slot, and the
 * constructor casts the slots filled by mapBindings into fields before scheduling a first rebind.
 * Nothing is bound from data, so each later step only manages the flag: invalidateAll sets it,
 * hasPendingBindings reads it, executeBindings clears it.
 */
package com.selmerio.yanxi.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import com.selmerio.yanxi.R;

public class ListSearchPageItemBinding extends ViewDataBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Ids map to slots 1 through 9, with the root implied at 0; for example bg_line is slot 9,
        // which is why bgLine is cast from bindings[9] below.
        sViewsWithIds.put(R.id.la_search_music, 1);
        sViewsWithIds.put(R.id.img_src, 2);
        sViewsWithIds.put(R.id.ll_select, 3);
        sViewsWithIds.put(R.id.tv_title, 4);
        sViewsWithIds.put(R.id.tv_content, 5);
        sViewsWithIds.put(R.id.img_pay, 6);
        sViewsWithIds.put(R.id.tv_pinglun, 7);
        sViewsWithIds.put(R.id.tv_bofang, 8);
        sViewsWithIds.put(R.id.bg_line, 9);
    }
    // views
    @NonNull
    public final android.view.View bgLine;
    @NonNull
    private final android.widget.RelativeLayout mRootLayout;
    @NonNull
    public final android.widget.ImageView imgPay;
    @NonNull
    public final android.widget.ImageView imgSrc;
    @NonNull
    public final android.widget.RelativeLayout laSearchMusic;
    @NonNull
    public final android.widget.LinearLayout llSelect;
    @NonNull
    public final android.widget.TextView tvBofang;
    @NonNull
    public final android.widget.TextView tvContent;
    @NonNull
    public final android.widget.TextView tvPinglun;
    @NonNull
    public final android.widget.TextView tvTitle;

    /**
     * Every bit starts set, so a pending rebind is reported even before the constructor calls
     * invalidateAll.
     */
    private long mDirtyFlags = -1L;

    public ListSearchPageItemBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Ten is the root plus the nine ids in the table; the array index used for each field has
        // to stay below this count.
        final Object[] bindings = mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds);
        this.bgLine = (android.view.View) bindings[9];
        this.imgPay = (android.widget.ImageView) bindings[6];
        this.imgSrc = (android.widget.ImageView) bindings[2];
        this.laSearchMusic = (android.widget.RelativeLayout) bindings[1];
        this.llSelect = (android.widget.LinearLayout) bindings[3];
        this.mRootLayout = (android.widget.RelativeLayout) bindings[0];
        // Clearing the root's tag before setRootTag lets that call record this binding on the root
        // view instead.
        this.mRootLayout.setTag(null);
        this.tvBofang = (android.widget.TextView) bindings[8];
        this.tvContent = (android.widget.TextView) bindings[5];
        this.tvPinglun = (android.widget.TextView) bindings[7];
        this.tvTitle = (android.widget.TextView) bindings[4];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // A single bit is enough because the layout has no variables or observable fields
                // to track separately.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True as long as any flag bit remains; once executeBindings zeroes the field this
            // returns false.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * The constructor passes 0 observable fields to super, so no field change ever triggers a
     * rebind here.
     */
    @Override protected boolean onFieldChange(int localFieldId, Object object, int fieldId) { return false; }
    @Override public boolean setVariable(int variableId, Object variable) { return true; }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking and clearing the flags under the lock keeps a concurrent invalidateAll from being
        // lost between the read and the reset.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    @NonNull
    public static ListSearchPageItemBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Accepts only a root tagged "layout/list_search_page_item_0"; a null tag fails the equals
        // check too and throws a RuntimeException naming the tag.
        if (!"layout/list_search_page_item_0".equals(view.getTag())) { throw new RuntimeException("view tag isn't correct on view:" + view.getTag()); }
        return new ListSearchPageItemBinding(bindingComponent, view);
    }
    
}
