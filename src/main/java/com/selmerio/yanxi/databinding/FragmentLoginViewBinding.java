/*
 * Gives typed access to the eleven id-bearing views of the fragment_login_view layout plus its
 * root LinearLayout. mapBindings walks the inflated tree and fills a twelve-slot array using the
 * static id table, and the constructor casts slot 0 to the private root field and slots 1 to 11 to
 * public fields. The static inflate overloads either delegate to DataBindingUtil.inflate or
 * inflate directly and pass the view to bind, which checks the root's tag before constructing.
 * Since nothing is observed or bound, executeBindings just clears the dirty flags that
 * invalidateAll sets.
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
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selmerio.yanxi.R;

public class FragmentLoginViewBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slot numbers follow this table, not the order the fields are declared in; slot 0 is reserved
     * for the root, which has no entry.
     */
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
    @NonNull
    public final Button btnForget;
    @NonNull
    public final TextView btnLogin;
    @NonNull
    public final Button btnQq;
    @NonNull
    public final TextView btnRegister;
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
    private final LinearLayout mboundView0;

    @NonNull
    public final View vLine;
    /**
     * Starts as -1, all bits dirty; afterwards only bit 0x1 is ever set, by invalidateAll.
     */
    private long mDirtyFlags = -1;

    public FragmentLoginViewBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // 12 is the array length: slot 0 plus the eleven table entries.
        final Object[] bindings = mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds);
        this.btnForget = (Button) bindings[6];
        // btnLogin and btnRegister are cast to TextView while the other buttons are Button, so the
        // layout must declare them with compatible classes; any mismatch throws ClassCastException
        // here.
        this.btnLogin = (TextView) bindings[9];
        this.btnQq = (Button) bindings[11];
        this.btnRegister = (TextView) bindings[8];
        this.btnWeixin = (Button) bindings[10];
        this.edtMobile = (EditText) bindings[3];
        this.edtPassword = (EditText) bindings[5];
        this.laBtn = (LinearLayout) bindings[7];
        this.laInput = (RelativeLayout) bindings[2];
        this.laLogin = (RelativeLayout) bindings[1];
        this.mboundView0 = (LinearLayout) bindings[0];
        // Removes the layout marker from the root once mapping is done; a later bind on this same
        // view therefore throws.
        this.mboundView0.setTag(null);
        // Cast only to View, so any widget class for this id is accepted.
        this.vLine = (View) bindings[4];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        // Only schedules the rebind; executeBindings runs later and clears the flag.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True from construction until the first executeBindings, and again after each
            // invalidateAll.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No local fields are observed, matching the 0 passed to super, so no change ever triggers
        // a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    @NonNull
    public static FragmentLoginViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentLoginViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (FragmentLoginViewBinding) DataBindingUtil.<FragmentLoginViewBinding>inflate(inflater, com.selmerio.yanxi.R.layout.fragment_login_view, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static FragmentLoginViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentLoginViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(com.selmerio.yanxi.R.layout.fragment_login_view, null, false), bindingComponent);
    }

    @NonNull
    public static FragmentLoginViewBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentLoginViewBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Throws RuntimeException for any view whose tag is not this layout's marker string,
        // including a null tag.
        if (!"layout/fragment_login_view_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentLoginViewBinding(bindingComponent, view);
    }
}
