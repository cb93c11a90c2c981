/*
 * Gives typed access to the views of the fragment_login_userinfo_view layout. The static table
 * gives six view ids slots 1 to 6 in the array that mapBindings fills from the inflated tree, with
 * slot 0 as the root LinearLayout, and the constructor casts each slot into a final field. The
 * layout has no variables or observed fields, so invalidateAll, hasPendingBindings and
 * executeBindings only set and clear one dirty bit and never write to a view.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selmerio.yanxi.R;

public class FragmentLoginUserinfoViewBinding extends ViewDataBinding {

    private final static ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view resource id to its slot in the array built by mapBindings; the size passed
     * there, 7, must exceed the largest slot, 6.
     */
    private final static SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.la_user_info, 1);
        sViewsWithIds.put(R.id.la_input_info, 2);
        sViewsWithIds.put(R.id.edt_user_name, 3);
        sViewsWithIds.put(R.id.img_is, 4);
        sViewsWithIds.put(R.id.tv_test, 5);
        sViewsWithIds.put(R.id.btn_commit_user, 6);
    }
    @NonNull
    public final Button btnCommitUser;
    @NonNull
    public final EditText edtUserName;
    @NonNull
    public final ImageView imgIs;
    @NonNull
    public final RelativeLayout laInputInfo;
    @NonNull
    public final RelativeLayout laUserInfo;
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    public final TextView tvTest;

    /**
     * Bit 0x1 means a rebind is due; the initial -1 marks every bit dirty until invalidateAll in
     * the constructor sets it to 0x1.
     */
    private long mDirtyFlags = -1;

    public FragmentLoginUserinfoViewBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 0 is the number of observed local fields, which is why onFieldChange never has a
        // field to handle.
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        // Each cast must match the view class the layout uses for that id, or construction throws
        // ClassCastException.
        this.btnCommitUser = (Button) bindings[6];
        this.edtUserName = (EditText) bindings[3];
        this.imgIs = (ImageView) bindings[4];
        this.laInputInfo = (RelativeLayout) bindings[2];
        this.laUserInfo = (RelativeLayout) bindings[1];
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clears the root's marker tag that bind checked, so the same root view fails that check
        // if it is bound again.
        this.mboundView0.setTag(null);
        this.tvTest = (TextView) bindings[5];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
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
    public static FragmentLoginUserinfoViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentLoginUserinfoViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (FragmentLoginUserinfoViewBinding) DataBindingUtil.<FragmentLoginUserinfoViewBinding>inflate(inflater, com.selmerio.yanxi.R.layout.fragment_login_userinfo_view, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static FragmentLoginUserinfoViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentLoginUserinfoViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates without a parent or attachment and then applies bind's tag check, so no parent
        // layout parameters are applied here.
        return bind(inflater.inflate(com.selmerio.yanxi.R.layout.fragment_login_userinfo_view, null, false), bindingComponent);
    }

    @NonNull
    public static FragmentLoginUserinfoViewBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentLoginUserinfoViewBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The expected string is the marker tag on this layout's root view; a null tag or a root
        // from another layout fails, and the message shows the tag that was found.
        if (!"layout/fragment_login_userinfo_view_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentLoginUserinfoViewBinding(bindingComponent, view);
    }
}
