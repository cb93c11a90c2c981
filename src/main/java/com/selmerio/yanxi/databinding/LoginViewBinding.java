/*
 * Gives typed access to a login layout with mobile and password EditText inputs, a plain View,
 * three Buttons, two TextViews and three containers. The constructor fills twelve slots from the
 * ID table and casts each one into a field. The assignments below are not in slot order, so the
 * index in each one, not its position, decides which view a field gets. bind checks the layout tag
 * first, and the dirty-flag methods only report and clear a pending rebind.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selmerio.yanxi.R;

public class LoginViewBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Holds eleven IDs in slots 1 to 11; btn_register is slot 8 and btn_login is slot 9.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.la_login, 1);
        sViewsWithIds.put(R.id.la_input, 2);
        sViewsWithIds.put(R.id.edt_mobile, 3);
        sViewsWithIds.put(R.id.v_line, 4);
        sViewsWithIds.put(R.id.edt_password, 5);
        sViewsWithIds.put(R.id.btn_forget, 6);
        sViewsWithIds.put(R.id.la_btn, 7);
        sViewsWithIds.put(R.id.btn_register, 8);
        sViewsWithIds.put(R.id.btn_login, 9);
        sViewsWithIds.put(R.id.btn_weixin, 10);
        sViewsWithIds.put(R.id.btn_qq, 11);
    }
    /**
     * A nonzero value, whether the initial -1L or one set by a later invalidateAll, means
     * executeBindings hasn't cleared it yet.
     */
    private long mDirtyFlags = -1L;
    // views
    @NonNull
    public final Button btnForget;
    @NonNull
    public final TextView tvLogin;
    @NonNull
    public final Button btnQq;
    @NonNull
    public final TextView tvRegister;
    @NonNull
    public final Button btnWeixin;
    @NonNull
    public final EditText edtMobile;
    @NonNull
    public final EditText edtPassword;
    @NonNull
    public final LinearLayout laBtn;
    @NonNull
    public final RelativeLayout laInput;
    @NonNull
    public final RelativeLayout laLogin;
    @NonNull
    private final LinearLayout mRootLayout;
    @NonNull
    public final View vLine;

    public LoginViewBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // The count 12 covers the root at 0 plus eleven IDs, so slot 11 (btn_qq) is the last valid
        // index.
        final Object[] bindings = mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds);
        this.btnForget = (Button) bindings[6];
        // tvLogin reads slot 9 (btn_login), and tvRegister below reads slot 8 (btn_register); both
        // views are typed as TextView.
        this.tvLogin = (TextView) bindings[9];
        this.btnQq = (Button) bindings[11];
        this.tvRegister = (TextView) bindings[8];
        this.btnWeixin = (Button) bindings[10];
        this.edtMobile = (EditText) bindings[3];
        this.edtPassword = (EditText) bindings[5];
        this.laBtn = (LinearLayout) bindings[7];
        this.laInput = (RelativeLayout) bindings[2];
        this.laLogin = (RelativeLayout) bindings[1];
        this.mRootLayout = (LinearLayout) bindings[0];
        // Clears the root's layout tag string after mapping.
        this.mRootLayout.setTag(null);
        this.vLine = (View) bindings[4];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets the flag to exactly 0x1, replacing the initial -1L.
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
     * Reports success for every variableId without storing anything.
     */
    @Override public boolean setVariable(int variableId, Object variable) { return true; }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // The lock makes the read-and-clear atomic against invalidateAll and
            // hasPendingBindings.
            mDirtyFlags = 0;
        }
    }

    @NonNull
    public static LoginViewBinding bind(@NonNull View view,
            @Nullable DataBindingComponent bindingComponent) {
        // Any other tag, or none, throws a RuntimeException before construction. For example, a
        // root tagged "layout/fragment_login_view_new_0" is rejected here.
        if (!"layout/fragment_login_view_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new LoginViewBinding(bindingComponent, view);
    }

}
