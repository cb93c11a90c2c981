/*
 * Connects the views of the fragment_login_password_view layout to typed fields so callers can
 * reach them without lookups. The static id table tells mapBindings which array slot each view
 * fills, and the constructor casts those slots into the fields. The layout declares no binding
 * variables, so the dirty-flag methods only track and clear a pending rebind. The static inflate
 * and bind methods are the entry points, and each one ends in the constructor.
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

import com.selmerio.yanxi.R;

public class FragmentLoginPasswordViewBinding extends android.databinding.ViewDataBinding  {

    /**
     * Null because the layout includes no other layouts for mapBindings to expand.
     */
    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps each layout view id to its slot in the array that mapBindings returns.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Slots run from 1 to 6, so la_password fills slot 1 and btn_commit_pwd fills slot 6; slot
        // 0 is kept for the root view.
        sViewsWithIds.put(R.id.la_password, 1);
        sViewsWithIds.put(R.id.la_input_pwd, 2);
        sViewsWithIds.put(R.id.edt_new_pwd, 3);
        sViewsWithIds.put(R.id.v_line_pwd, 4);
        sViewsWithIds.put(R.id.edt_pwd_commid, 5);
        sViewsWithIds.put(R.id.btn_commit_pwd, 6);
    }
    // views
    @NonNull
    public final Button btnCommitPwd;
    @NonNull
    public final EditText edtNewPwd;
    @NonNull
    public final EditText edtPwdCommid;
    @NonNull
    public final RelativeLayout laInputPwd;
    @NonNull
    public final RelativeLayout laPassword;
    /**
     * Root LinearLayout, held in slot 0 and absent from the id table.
     */
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    public final View vLinePwd;

    public FragmentLoginPasswordViewBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // The size of 7 covers the root plus the six mapped ids, and each cast below must match
        // the view type in the layout.
        final Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.btnCommitPwd = (Button) bindings[6];
        this.edtNewPwd = (EditText) bindings[3];
        this.edtPwdCommid = (EditText) bindings[5];
        this.laInputPwd = (RelativeLayout) bindings[2];
        this.laPassword = (RelativeLayout) bindings[1];
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clears the layout tag from the root, and setRootTag then records this binding on it.
        this.mboundView0.setTag(null);
        this.vLinePwd = (View) bindings[4];
        setRootTag(root);
        // Marks the binding dirty and schedules the first executeBindings pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Locks so that executeBindings cannot read and reset the flags at the same moment.
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, not only 0x1, counts as pending.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // With no declared variables, every id is ignored and the method still returns true.
        boolean variableSet = true;
        return variableSet;
    }



    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so no field change ever triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Takes a copy of the flags and clears them under the lock; with no expressions to
            // apply, a pass only empties the pending state.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;

    @NonNull
    public static FragmentLoginPasswordViewBinding inflate(@NonNull LayoutInflater inflater,
                                                           @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default DataBindingComponent.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentLoginPasswordViewBinding inflate(@NonNull LayoutInflater inflater,
                                                           @Nullable ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates the layout under the given parent and returns the binding it
        // creates.
        return (FragmentLoginPasswordViewBinding)DataBindingUtil.inflate(inflater, R.layout.fragment_login_password_view,
                root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static FragmentLoginPasswordViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentLoginPasswordViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with no parent and without attaching, then passes the view through the tag
        // check in bind.
        return bind(inflater.inflate(R.layout.fragment_login_password_view, null, false), bindingComponent);
    }
    @NonNull
    public static FragmentLoginPasswordViewBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentLoginPasswordViewBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // The root must carry this layout tag; any other tag, including null, throws with the
        // actual tag in the message.
        if (!"layout/fragment_login_password_view_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentLoginPasswordViewBinding(bindingComponent, view);
    }
}
