/*
 * Gives typed access to a second registration layout, which has two EditText inputs, two TextViews
 * and two LinearLayouts besides the root. The constructor fills a seven-slot array through
 * mapBindings and the static ID table, then casts each slot into a field. bind guards the
 * constructor with a tag check. The dirty flag marks pending rebinds, which executeBindings clears
 * without updating views.
 */
package com.selmerio.yanxi.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selmerio.yanxi.R;

public class LoginRegisterViewNewBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.la_login, 1);
        // Slot 2 holds edt_mobile_register, which is exposed as edtMobileRegister.
        sViewsWithIds.put(R.id.edt_mobile_register, 2);
        // Slot 3 holds btn_mobile_code, which is cast to TextView and exposed as btnMobileCode.
        sViewsWithIds.put(R.id.btn_mobile_code, 3);
        // Slots 4 to 6 hold edt_mobile_code, btn_commit_register and la_text; tvText below reads
        // slot 5.
        sViewsWithIds.put(R.id.edt_mobile_code, 4);
        sViewsWithIds.put(R.id.btn_commit_register, 5);
        sViewsWithIds.put(R.id.la_text, 6);
    }
    private long mDirtyFlags = -1L;
    // views
    @NonNull
    public final EditText edtMobileRegister;
    @NonNull
    public final EditText edtMobileCode;
    @NonNull
    public final LinearLayout laLogin;
    @NonNull
    public final LinearLayout laText;
    @NonNull
    private final LinearLayout mRootLayout;
    @NonNull
    public final TextView btnMobileCode;
    @NonNull
    public final TextView tvText;

    public LoginRegisterViewNewBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // The count 7 covers the root at 0 plus six IDs; a smaller count would put slot 6, read
        // for laText, outside the array.
        final Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.edtMobileRegister = (EditText) bindings[2];
        this.edtMobileCode = (EditText) bindings[4];
        this.laLogin = (LinearLayout) bindings[1];
        this.laText = (LinearLayout) bindings[6];
        this.mRootLayout = (LinearLayout) bindings[0];
        // Removes the layout tag string that bind checked, now that mapping is done.
        this.mRootLayout.setTag(null);
        this.btnMobileCode = (TextView) bindings[3];
        // tvText reads slot 5, the slot of btn_commit_register.
        this.tvText = (TextView) bindings[5];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets one dirty bit and asks for a rebind; executeBindings later sets the flag
                // back to zero.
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
     * Returns true whatever the variableId, and keeps no value.
     */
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
    public static LoginRegisterViewNewBinding bind(@NonNull View view,
            @Nullable DataBindingComponent bindingComponent) {
        // Rejects any root whose tag isn't this layout's string, an untagged root included, before
        // any view is cast.
        if (!"layout/fragment_login_register_view_new_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new LoginRegisterViewNewBinding(bindingComponent, view);
    }

}
