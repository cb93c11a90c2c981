/*
 * Binds the views of a popup menu layout to typed fields, with no data variables. mapBindings
 * fills a five-slot array: the root RelativeLayout goes to slot 0, and the id table assigns slots
 * 1 to 4 to the main container and three menu entries. The constructor casts each slot into its
 * field, then marks the binding dirty so a pass is requested. The dirty flag is guarded by the
 * instance lock and cleared by executeBindings.
 */
package com.selmerio.yanxi.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.selmerio.yanxi.R;

public class PopupMenuWindowBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    /**
     * Nonzero while a pass is owed: -1 at construction, 1 after invalidateAll, 0 after
     * executeBindings.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    public final RelativeLayout laContianer;
    @NonNull
    public final LinearLayout laMain;
    @NonNull
    public final LinearLayout laMenuBofangshu;
    @NonNull
    public final LinearLayout laMenuPinglunshu;
    @NonNull
    public final LinearLayout laMenuXinfabu;

    // view ids and their index in the bindings array
    static {
        // The root needs no entry because mapBindings assigns it slot 0 from its layout tag.
        sViewsWithIds.put(R.id.la_main, 1);
        // Slots 2 to 4 become laMenuBofangshu, laMenuXinfabu and laMenuPinglunshu in that slot order.
        sViewsWithIds.put(R.id.la_menu_bofangshu, 2);
        sViewsWithIds.put(R.id.la_menu_xinfabu, 3);
        sViewsWithIds.put(R.id.la_menu_pinglunshu, 4);
    }

    /**
     * The size 5 matches slots 0 to 4; adding a menu entry means adding a table entry, a field and
     * a larger size together.
     */
    public PopupMenuWindowBinding(@NonNull DataBindingComponent lifecycle, @NonNull View root) {  super(lifecycle, root, 0);final Object[] bindings = mapBindings(lifecycle, root, 5, sIncludes, sViewsWithIds);
        // laContianer is the root, read from slot 0, and its layout tag is cleared once mapping
        // has used it.
        this.laContianer = (RelativeLayout) bindings[0];
        this.laContianer.setTag(null);
        this.laMain = (LinearLayout)bindings[1];
        this.laMenuBofangshu = (LinearLayout)bindings[2];
        // laMenuPinglunshu takes slot 4 and laMenuXinfabu takes slot 3. The field order here differs
        // from the slot order.
        this.laMenuPinglunshu = (LinearLayout)bindings[4];
        this.laMenuXinfabu = (LinearLayout)bindings[3];
        setRootTag(root);
        invalidateAll();
    }
    @Override
    public void invalidateAll() {
        synchronized (this) {
                mDirtyFlags = 0b1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Reads the flag under the lock, so the answer reflects the latest invalidateAll or
            // executeBindings.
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
    public static PopupMenuWindowBinding bind(@NonNull View view, @Nullable DataBindingComponent lifecycle) {
        // The expected tag string must stay identical to the layout's root tag; any mismatch,
        // including a null tag, throws a RuntimeException.
        if (!"layout/widnow_popup_menu_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new PopupMenuWindowBinding(lifecycle, view);
    }
}
