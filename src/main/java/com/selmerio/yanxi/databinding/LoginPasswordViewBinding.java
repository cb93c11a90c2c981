/*
 * Gives typed access to the views of a password form layout: an inner LinearLayout, two EditText
 * inputs and a commit Button. bind checks the root's tag, then the constructor fills a five-slot
 * array from the ID-to-slot table and casts each slot into its field. The dirty flag only records
 * whether a rebind is pending, and executeBindings clears it without touching any view.
 */
package com.selmerio.yanxi.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.selmerio.yanxi.R;

public class LoginPasswordViewBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each resource ID to its slot; slot 0 is the root, so the four IDs take slots 1 to 4.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.la_password, 1);
        sViewsWithIds.put(R.id.edt_new_pwd, 2);
        sViewsWithIds.put(R.id.edt_pwd_commid, 3);
        sViewsWithIds.put(R.id.btn_commit_pwd, 4);
    }
    /**
     * Starts as -1L, every bit set, so a pending rebind is reported before invalidateAll first
     * runs.
     */
    private long mDirtyFlags = -1L;
    // views
    @NonNull
    public final Button btnCommitPwd;
    @NonNull
    public final EditText edtNewPwd;
    @NonNull
    public final EditText edtPwdCommid;
    @NonNull
    public final LinearLayout laPassword;
    @NonNull
    private final LinearLayout mRootLayout;

    public LoginPasswordViewBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // The count 5 covers the root at slot 0 plus the four IDs. A cast below that doesn't match
        // the layout's view type throws ClassCastException here.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.btnCommitPwd = (Button) bindings[4];
        this.edtNewPwd = (EditText) bindings[2];
        this.edtPwdCommid = (EditText) bindings[3];
        this.laPassword = (LinearLayout) bindings[1];
        this.mRootLayout = (LinearLayout) bindings[0];
        // Clears the root's layout tag string once mapBindings has read it, before setRootTag
        // attaches this binding to the root.
        this.mRootLayout.setTag(null);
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
        // True from construction until executeBindings clears the flag, and true again after each
        // invalidateAll.
        synchronized(this) {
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
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    @NonNull
    public static LoginPasswordViewBinding bind(@NonNull View view,
            @Nullable DataBindingComponent bindingComponent) {
        // A missing tag also fails, because equals returns false for null; the message then ends
        // in "null".
        if (!"layout/fragment_login_password_view_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new LoginPasswordViewBinding(bindingComponent, view);
    }

}
