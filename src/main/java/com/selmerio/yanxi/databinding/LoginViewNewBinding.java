/*
 * Gives typed access to a second login layout: mobile and password EditText inputs, two Buttons,
 * three TextViews and one LinearLayout besides the root. Unlike LoginViewBinding it has no v_line,
 * la_input or la_btn IDs. Its nine slots give the shared IDs different indexes; for example,
 * btn_login is at 4 here and at 9 there. The constructor maps and casts, and bind guards it with a
 * tag check.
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
import android.widget.TextView;

import com.selmerio.yanxi.R;

public class LoginViewNewBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Holds eight IDs in slots 1 to 8; btn_login, btn_forget and btn_register take slots 4, 5
        // and 6.
        sViewsWithIds.put(R.id.la_login, 1);
        sViewsWithIds.put(R.id.edt_mobile, 2);
        sViewsWithIds.put(R.id.edt_password, 3);
        sViewsWithIds.put(R.id.btn_login, 4);
        sViewsWithIds.put(R.id.btn_forget, 5);
        sViewsWithIds.put(R.id.btn_register, 6);
        sViewsWithIds.put(R.id.btn_weixin, 7);
        sViewsWithIds.put(R.id.btn_qq, 8);
    }
    private long mDirtyFlags = -1L;
    // views
    @NonNull
    public final Button btnQq;
    @NonNull
    public final Button btnWeixin;
    @NonNull
    public final EditText edtMobile;
    @NonNull
    public final EditText edtPassword;
    @NonNull
    public final LinearLayout laLogin;
    @NonNull
    private final LinearLayout mRootLayout;
    @NonNull
    public final TextView tvForget;
    @NonNull
    public final TextView tvLogin;
    @NonNull
    public final TextView tvRegister;

    public LoginViewNewBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // 9 slots are the root plus eight IDs; a mismatched cast below throws ClassCastException
        // during construction.
        final Object[] bindings = mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds);
        this.btnQq = (Button) bindings[8];
        this.btnWeixin = (Button) bindings[7];
        this.edtMobile = (EditText) bindings[2];
        this.edtPassword = (EditText) bindings[3];
        this.laLogin = (LinearLayout) bindings[1];
        this.mRootLayout = (LinearLayout) bindings[0];
        this.mRootLayout.setTag(null);
        // tvForget, tvLogin and tvRegister read slots 5, 4 and 6, the btn_* IDs, typed as
        // TextView.
        this.tvForget = (TextView) bindings[5];
        this.tvLogin = (TextView) bindings[4];
        this.tvRegister = (TextView) bindings[6];
        setRootTag(root);
        // Starts the first rebind with the flag set to 0x1.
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
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * With nothing observed, field changes never trigger a rebind.
     */
    @Override protected boolean onFieldChange(int localFieldId, Object object, int fieldId) { return false; }
    @Override public boolean setVariable(int variableId, Object variable) { return true; }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Clears the flag; no view is updated by this binding.
            mDirtyFlags = 0;
        }
    }

    @NonNull
    public static LoginViewNewBinding bind(@NonNull View view,
            @Nullable DataBindingComponent bindingComponent) {
        // Also rejects a root tagged for LoginViewBinding's layout, since only the _new_0 string
        // matches.
        if (!"layout/fragment_login_view_new_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new LoginViewNewBinding(bindingComponent, view);
    }

}
