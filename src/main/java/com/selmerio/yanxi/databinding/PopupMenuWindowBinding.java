package com.selmerio.yanxi.databinding;

import android.databinding.DataBindingComponent;
import android.binding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.selmerio.yanxi.R;

/**
 * Binding for the popup menu layout. The root and three item rows are public fields.
 */
public class PopupMenuWindowBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    private long mDirtyFlags = -1L;
    @NonNull
    public final RelativeLayout rootLayout;
    @NonNull
    public final LinearLayout laMain;
    @NonNull
    public final LinearLayout laPopupItem1;
    @NonNull
    public final LinearLayout laPopupItem3;
    @NonNull
    public final LinearLayout laPopupItem2;

    // view ids and their index in the bindings array
    static {
        sViewsWithIds.put(R.id.la_main, 1);
        // Three literal ids fill slots 2 to 4, which become laPopupItem1, laPopupItem2 and
        // laPopupItem3 in that slot order.
        sViewsWithIds.put(2131756548, 2);
        sViewsWithIds.put(2131756549, 3);
        sViewsWithIds.put(2131756550, 4);
    }

    /**
     * Five slots: root at 0, laMain at 1 and the three items at 2 to 4.
     */
    public PopupMenuWindowBinding(@NonNull DataBindingComponent lifecycle, @NonNull View root) {  super(lifecycle, root, 0);final Object[] bindings = mapBindings(lifecycle, root, 5, sIncludes, sViewsWithIds);
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.laMain = (LinearLayout)bindings[1];
        this.laPopupItem1 = (LinearLayout)bindings[2];
        // laPopupItem3 takes slot 4 and laPopupItem2 takes slot 3. The field order here differs
        // from the slot order.
        this.laPopupItem3 = (LinearLayout)bindings[4];
        this.laPopupItem2 = (LinearLayout)bindings[3];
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
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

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
        // The tag string must match character for character as written here, or every view is
        // refused.
        if (!"layout/widnow_popup_menu_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new PopupMenuWindowBinding(lifecycle, view);
    }
}
