/*
 * Gives typed access to a registration form layout: two EditText inputs, a Button, a TextView, a
 * plain View and three layout containers. The constructor maps nine slots, the root plus eight
 * IDs, and casts each one into a field. bind is the checked entry point and insists on the
 * layout's tag first. The dirty flag only tracks whether a rebind is pending.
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

public class LoginRegisterViewBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Holds eight IDs in slots 1 to 8; btn_commit_register lands in slot 7 and la_text in slot 8.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.la_register, 1);
        sViewsWithIds.put(R.id.la_input_register, 2);
        sViewsWithIds.put(R.id.edt_mobile_register, 3);
        sViewsWithIds.put(R.id.v_line_register, 4);
        sViewsWithIds.put(R.id.edt_mobile_code, 5);
        sViewsWithIds.put(R.id.btn_mobile_code, 6);
        sViewsWithIds.put(R.id.btn_commit_register, 7);
        sViewsWithIds.put(R.id.la_text, 8);
    }
    private long mDirtyFlags = -1L;
    // views
    @NonNull
    public final Button btnMobileCode;
    @NonNull
    public final EditText edtMobileCode;
    @NonNull
    public final EditText edtMobileRegister;
    @NonNull
    public final RelativeLayout laInputRegister;
    @NonNull
    public final RelativeLayout laRegister;
    @NonNull
    public final LinearLayout laText;
    @NonNull
    private final LinearLayout mRootLayout;
    @NonNull
    public final TextView tvText;
    @NonNull
    public final View vLineRegister;

    public LoginRegisterViewBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // The count 9 covers the root at 0 and the eight IDs. A cast that doesn't match the
        // layout's view type throws ClassCastException during construction.
        final Object[] bindings = mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds);
        this.btnMobileCode = (Button) bindings[6];
        this.edtMobileCode = (EditText) bindings[5];
        this.edtMobileRegister = (EditText) bindings[3];
        this.laInputRegister = (RelativeLayout) bindings[2];
        this.laRegister = (RelativeLayout) bindings[1];
        this.laText = (LinearLayout) bindings[8];
        this.mRootLayout = (LinearLayout) bindings[0];
        // Removes the root's layout tag string after mapping, before setRootTag attaches this
        // binding.
        this.mRootLayout.setTag(null);
        // tvText reads slot 7, which the table assigns to btn_commit_register, so it holds that
        // view typed as TextView.
        this.tvText = (TextView) bindings[7];
        this.vLineRegister = (View) bindings[4];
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
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Nothing observable is registered, so no field change schedules a rebind.
     */
    @Override protected boolean onFieldChange(int localFieldId, Object object, int fieldId) { return false; }
    @Override public boolean setVariable(int variableId, Object variable) { return true; }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Clearing the flag under the lock pairs with the check in hasPendingBindings; nothing
            // is written to the views.
            mDirtyFlags = 0;
        }
    }

    @NonNull
    public static LoginRegisterViewBinding bind(@NonNull View view,
            @Nullable DataBindingComponent bindingComponent) {
        // The tag must be exactly this string. Another layout's root, or a root with no tag,
        // throws a RuntimeException that carries the actual tag.
        if (!"layout/fragment_login_register_view_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new LoginRegisterViewBinding(bindingComponent, view);
    }

}
