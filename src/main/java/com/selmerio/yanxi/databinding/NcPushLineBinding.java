/*
 * Wraps the view tree of the push-line layout so callers reach its four child views through typed
 * fields instead of lookups by id. bind() checks the root's tag before building, and the
 * constructor fills every field from a single tree walk, using the slot numbers in sViewsWithIds.
 * The dirty-flag methods plug into the base class's rebind cycle. No variables or observed fields
 * feed the views, so a rebind only clears the flag.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selmerio.yanxi.R;

public class NcPushLineBinding extends ViewDataBinding  {

    @Nullable
    private static final IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Each id names the slot in the mapBindings array that its view fills, so slot 1 becomes
        // llLineItem below; renumbering here means changing the matching cast in the constructor.
        sViewsWithIds.put(R.id.ll_line_item, 1);
        sViewsWithIds.put(R.id.iv_line_head, 2);
        sViewsWithIds.put(R.id.tv_line_str, 3);
        sViewsWithIds.put(R.id.iv_cha, 4);
    }
    // views
    @NonNull
    public final ImageView ivCha;
    @NonNull
    public final ImageView ivLineHead;
    @NonNull
    public final LinearLayout llLineItem;

    // property invalidation flags
    private long mDirtyFlags = -1;
    @NonNull
    private final RelativeLayout rootLayout;
    @NonNull
    public final TextView tvLineStr;

    public NcPushLineBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // The count 5 must stay one more than the highest slot in sViewsWithIds (4), since slot 0
        // is the root and slots 1 to 4 are the ids above.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.ivCha = (ImageView) bindings[4];
        this.ivLineHead = (ImageView) bindings[2];
        this.llLineItem = (LinearLayout) bindings[1];
        this.rootLayout = (RelativeLayout) bindings[0];
        // Clearing the layout tag means a second bind() on this same root sees null and throws, so
        // each root is wrapped once.
        this.rootLayout.setTag(null);
        this.tvLineStr = (TextView) bindings[3];
        setRootTag(root);
        // mDirtyFlags starts at -1 and becomes 1 here, so hasPendingBindings is true until the
        // first executeBindings.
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
            return mDirtyFlags != 0;
        }
    }
    @Override protected boolean onFieldChange(int localFieldId, Object object, int fieldId) { return false; }
    @Override public boolean setVariable(int variableId, Object variable) { return true; }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    @NonNull
    public static NcPushLineBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A root inflated from this layout carries "layout/fragment_nc_push_line_0" and passes; a
        // root that was already bound has a null tag and fails with "view tag isn't correct on
        // view:null".
        if (!"layout/fragment_nc_push_line_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new NcPushLineBinding(bindingComponent, view);
    }

}
