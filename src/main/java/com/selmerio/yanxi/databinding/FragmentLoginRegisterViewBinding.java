/*
 * Connects the views of the fragment_login_register_view layout to typed fields so callers can use
 * them directly. A static table maps eight view ids to array slots, mapBindings fills those slots
 * from the inflated tree, and the constructor casts each slot into its field, with the root
 * LinearLayout in slot 0. The layout has no binding variables, so invalidateAll,
 * hasPendingBindings and executeBindings only set, test and clear one dirty flag under a lock. The
 * inflate overloads and bind all finish in the constructor after a tag check.
 */
package com.selmerio.yanxi.databinding;

import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selmerio.yanxi.R;

public class FragmentLoginRegisterViewBinding extends android.databinding.ViewDataBinding  {

    /**
     * Null because this layout includes no other layouts.
     */
    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps layout view ids to slots in the array that mapBindings fills.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Slots 1 to 8 are assigned here, for example la_register to 1 and la_text to 8; slot 0 is
        // the root.
        sViewsWithIds.put(R.id.la_register, 1);
        sViewsWithIds.put(R.id.la_input_register, 2);
        sViewsWithIds.put(R.id.edt_mobile_register, 3);
        sViewsWithIds.put(R.id.v_line_register, 4);
        sViewsWithIds.put(R.id.edt_mobile_code, 5);
        sViewsWithIds.put(R.id.btn_mobile_code, 6);
        sViewsWithIds.put(R.id.btn_commit_register, 7);
        sViewsWithIds.put(R.id.la_text, 8);
    }
    // views
    @NonNull
    public final TextView btnCommitRegister;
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
    /**
     * Root LinearLayout from slot 0, kept private and absent from the id table.
     */
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    public final View vLineRegister;

    public FragmentLoginRegisterViewBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // The size of 9 is the root plus eight mapped ids, and a wrong view type in the layout
        // fails at the casts below.
        final Object[] bindings = mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds);
        this.btnCommitRegister = (TextView) bindings[7];
        this.btnMobileCode = (Button) bindings[6];
        this.edtMobileCode = (EditText) bindings[5];
        this.edtMobileRegister = (EditText) bindings[3];
        this.laInputRegister = (RelativeLayout) bindings[2];
        this.laRegister = (RelativeLayout) bindings[1];
        this.laText = (LinearLayout) bindings[8];
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clears the layout tag from the root before setRootTag records this binding on it.
        this.mboundView0.setTag(null);
        this.vLineRegister = (View) bindings[4];
        setRootTag(root);
        // Sets the dirty flag and requests the first rebind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // The lock keeps these writes ordered with the read and reset in executeBindings.
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero value means a rebind is still due.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // No variables are declared, so the value is dropped and true is returned for every id.
        boolean variableSet = true;
        return variableSet;
    }



    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so this always reports no change.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copies and resets the flags under the lock; with no bound expressions, the pass only
            // clears the pending state.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;

    @NonNull
    public static FragmentLoginRegisterViewBinding inflate(@NonNull LayoutInflater inflater,
                                                           @Nullable ViewGroup root, boolean attachToRoot) {
        // Fills in the default DataBindingComponent.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentLoginRegisterViewBinding inflate(@NonNull LayoutInflater inflater,
                                                           @Nullable ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Inflates through DataBindingUtil with the given parent and attach choice.
        return (FragmentLoginRegisterViewBinding)DataBindingUtil.inflate(inflater, R.layout.fragment_login_register_view,
                root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static FragmentLoginRegisterViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentLoginRegisterViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Inflates without a parent, so the new view is never attached, and then validates it
        // through bind.
        return bind(inflater.inflate(R.layout.fragment_login_register_view, null, false), bindingComponent);
    }
    @NonNull
    public static FragmentLoginRegisterViewBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentLoginRegisterViewBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Guards against binding a view from another layout; a missing or wrong tag throws a
        // RuntimeException that shows the tag found.
        if (!"layout/fragment_login_register_view_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentLoginRegisterViewBinding(bindingComponent, view);
    }
}
