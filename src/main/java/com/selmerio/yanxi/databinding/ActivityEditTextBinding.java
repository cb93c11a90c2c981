/*
 * Gives typed access to the views of the activity_edit_text layout: the title bar, the text field
 * with its clear button, the counter and a message line. The factories inflate or accept the view
 * tree, bind rejects a root whose tag does not name this layout, and the constructor fills each
 * field from the slot mapBindings assigns it. With no layout variables, executeBindings only
 * clears the pending flag.
 */
package com.selmerio.yanxi.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selmerio.yanxi.R;
import com.selmerio.yanxi.widget.titlebar.TitleBar;

public class ActivityEditTextBinding extends ViewDataBinding {

    /**
     * Null since the layout includes no other layouts.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Each id's number is its slot in the mapped array; 0 is reserved for the root.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final ImageView btnClean;
    @NonNull
    public final EditText edtText;
    @NonNull
    public final TitleBar laTitleBar;
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    public final TextView tvCount;
    @NonNull
    public final TextView tvToast;
    /**
     * All bits set at first; invalidateAll replaces this with 1, and executeBindings resets it to
     * 0.
     */
    private long mDirtyFlags = -1L;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.la_title_bar, 1);
        sViewsWithIds.put(R.id.edt_text, 2);
        sViewsWithIds.put(R.id.btn_clean, 3);
        sViewsWithIds.put(R.id.tv_count, 4);
        sViewsWithIds.put(R.id.tv_toast, 5);
    }

    public ActivityEditTextBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Six slots: the root at 0 and ids 1 to 5, e.g. R.id.tv_toast maps to 5 and is read back
        // as bindings[5].
        Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.btnClean = (ImageView) bindings[3];
        this.edtText = (EditText) bindings[2];
        this.laTitleBar = (TitleBar) bindings[1];
        this.mboundView0 = (LinearLayout) bindings[0];
        // With its tag cleared, this root can no longer pass bind's tag check, so one view gets
        // one binding.
        this.mboundView0.setTag((Object) null);
        this.tvCount = (TextView) bindings[4];
        this.tvToast = (TextView) bindings[5];
        this.setRootTag(root);
        // Leaves a rebind pending, so hasPendingBindings stays true until the first
        // executeBindings.
        this.invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1L;
        }
        this.requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0L;
        }
    }

    /**
     * No variables are declared, so every id returns true and nothing is kept.
     */
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    /**
     * No observable fields are bound, so changes never request a rebind.
     */
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * The swap happens under the lock so a concurrent invalidateAll is not lost; no view updates
     * follow.
     */
    protected void executeBindings() {
        long dirtyFlags = 0L;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }

    }

    @NonNull
    public static ActivityEditTextBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityEditTextBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // The library inflates the layout and returns the binding created for its root.
        return (ActivityEditTextBinding) DataBindingUtil.<ActivityEditTextBinding>inflate(inflater, R.layout.activity_edit_text, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivityEditTextBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityEditTextBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflated detached, then passed to bind, so the root tag is checked before the
        // constructor runs.
        return bind(inflater.inflate(R.layout.activity_edit_text, null, false), bindingComponent);
    }

    @NonNull
    public static ActivityEditTextBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityEditTextBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A view from another layout, or one already bound here, has a mismatched or null tag and
        // fails.
        if (!"layout/activity_edit_text_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityEditTextBinding(bindingComponent, view);
    }
}
