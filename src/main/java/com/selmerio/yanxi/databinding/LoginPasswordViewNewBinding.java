/*
 * Gives typed access to the views of a second password form layout that uses the same four IDs and
 * slots as LoginPasswordViewBinding but its own tag string. bind accepts only a root tagged for
 * this layout, and the constructor maps the views into a five-slot array before casting each one
 * into a field. The dirty flag only marks a rebind as pending, and the class sets no view values.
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

public class LoginPasswordViewNewBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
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
     * Nonzero means a rebind is pending; both the starting -1L and the 0x1 set by invalidateAll
     * count.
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

    public LoginPasswordViewNewBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Slot count 5 means the root sits at 0 and la_password, edt_new_pwd, edt_pwd_commid and
        // btn_commit_pwd sit at 1 to 4, matching the indexes read below.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.btnCommitPwd = (Button) bindings[4];
        this.edtNewPwd = (EditText) bindings[2];
        this.edtPwdCommid = (EditText) bindings[3];
        this.laPassword = (LinearLayout) bindings[1];
        this.mRootLayout = (LinearLayout) bindings[0];
        this.mRootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the initial -1L with exactly 0x1. The lock orders this write against
                // the read-and-clear in executeBindings.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override protected boolean onFieldChange(int localFieldId, Object object, int fieldId) { return false; }
    /**
     * Accepts every variableId by returning true, and stores nothing.
     */
    @Override public boolean setVariable(int variableId, Object variable) { return true; }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Zeroing the flag here is what makes hasPendingBindings return false after a rebind;
            // the local copy is not used.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    @NonNull
    public static LoginPasswordViewNewBinding bind(@NonNull View view,
            @Nullable DataBindingComponent bindingComponent) {
        if (!"layout/fragment_login_password_view_new_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new LoginPasswordViewNewBinding(bindingComponent, view);
    }

}
