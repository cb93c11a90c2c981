/*
 * Binds the search screen's back button, query input, clear input button, search button, clear
 * history button and result RecyclerView. A single mapBindings pass puts each view in the slot the
 * id table gives it, from 1 to 6, and the constructor casts them into fields. The binding carries
 * no variables, so its rebind just clears the dirty flags.
 */
package com.selmerio.yanxi.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.selmerio.yanxi.R;

public class ActivitySearchForBinding extends ViewDataBinding {
    /**
     * Slots must agree with the casts below. The array size 7 passed to mapBindings leaves slot 0
     * unused.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.back_button, 1);
        sViewsWithIds.put(R.id.search_input, 2);
        sViewsWithIds.put(R.id.clear_input_button, 3);
        sViewsWithIds.put(R.id.search_button, 4);
        sViewsWithIds.put(R.id.clear_history_button, 5);
        sViewsWithIds.put(R.id.result_list, 6);
    }
    public final ImageView backButton;
    public final EditText searchInput;
    public final ImageView clearInputButton;
    public final TextView searchButton;
    public final TextView clearHistoryButton;
    public final RecyclerView resultList;
    private long mDirtyFlags = -1;

    public ActivitySearchForBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 7, null, sViewsWithIds);
        this.backButton = (ImageView) bindings[1];
        this.searchInput = (EditText) bindings[2];
        this.clearInputButton = (ImageView) bindings[3];
        this.searchButton = (TextView) bindings[4];
        this.clearHistoryButton = (TextView) bindings[5];
        this.resultList = (RecyclerView) bindings[6];
        // The tag that bind() checks is cleared here, and setRootTag then records this binding on
        // the root.
        root.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // One bit marks the rebind that requestRebind schedules; executeBindings sets the flags
        // back to 0.
        synchronized(this) { mDirtyFlags = 0x1L; }
        requestRebind();
    }

    @Override public boolean hasPendingBindings() { synchronized(this) { return mDirtyFlags != 0; } }
    @Override protected boolean onFieldChange(int localFieldId, Object object, int fieldId) { return false; }
    @Override public boolean setVariable(int variableId, Object variable) { return true; }

    @Override protected void executeBindings() { synchronized(this) { mDirtyFlags = 0; } }

    @NonNull
    public static ActivitySearchForBinding bind(@NonNull View root, @Nullable DataBindingComponent bindingComponent) {
        // A mismatched or null root tag throws RuntimeException with that tag in the message.
        if (!"layout/activity_search_for_0".equals(root.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + root.getTag());
        }
        return new ActivitySearchForBinding(bindingComponent, root);
    }
}
