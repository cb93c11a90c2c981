/*
 * Gives typed access to a user-info layout: a name EditText, an ImageView, a TextView, a commit
 * Button and two RelativeLayouts. bind checks the root tag, and the constructor maps seven slots
 * and casts them into fields. The dirty flag records whether executeBindings, which changes no
 * view, still has to run.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selmerio.yanxi.R;

public class LoginUserinfoViewBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * la_user_info and la_input_info take slots 1 and 2, and are exposed as rlUserInfo and
     * rlInputInfo.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.la_user_info, 1);
        sViewsWithIds.put(R.id.la_input_info, 2);
        sViewsWithIds.put(R.id.edt_user_name, 3);
        sViewsWithIds.put(R.id.img_is, 4);
        sViewsWithIds.put(R.id.tv_test, 5);
        sViewsWithIds.put(R.id.btn_commit_user, 6);
    }
    /**
     * Any nonzero value, starting with -1L, means a rebind is pending.
     */
    private long mDirtyFlags = -1L;
    // views
    @NonNull
    public final Button btnCommitUser;
    @NonNull
    public final EditText edtUserName;
    @NonNull
    public final ImageView imgIs;
    @NonNull
    public final RelativeLayout rlInputInfo;
    @NonNull
    public final RelativeLayout rlUserInfo;
    @NonNull
    private final LinearLayout mRootLayout;
    @NonNull
    public final TextView tvTest;

    public LoginUserinfoViewBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Seven slots hold the root and six IDs. Each cast below must match the view type declared
        // in the layout, or construction throws ClassCastException.
        final Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.btnCommitUser = (Button) bindings[6];
        this.edtUserName = (EditText) bindings[3];
        this.imgIs = (ImageView) bindings[4];
        this.rlInputInfo = (RelativeLayout) bindings[2];
        this.rlUserInfo = (RelativeLayout) bindings[1];
        this.mRootLayout = (LinearLayout) bindings[0];
        this.mRootLayout.setTag(null);
        this.tvTest = (TextView) bindings[5];
        setRootTag(root);
        // Leaves exactly bit 0x1 set and requests the first rebind, so hasPendingBindings stays
        // true until that rebind runs.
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
     * No observed fields exist, so this never asks for a rebind.
     */
    @Override protected boolean onFieldChange(int localFieldId, Object object, int fieldId) { return false; }
    @Override public boolean setVariable(int variableId, Object variable) { return true; }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // The flag is zeroed inside the same lock that invalidateAll takes, so an invalidate
            // can't fall between the read and the reset.
            mDirtyFlags = 0;
        }
    }

    @NonNull
    public static LoginUserinfoViewBinding bind(@NonNull View view,
            @Nullable DataBindingComponent bindingComponent) {
        // Throws a RuntimeException naming the actual tag. For example, a root from
        // fragment_login_userinfo_view_new carries a different string and fails here.
        if (!"layout/fragment_login_userinfo_view_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new LoginUserinfoViewBinding(bindingComponent, view);
    }

}
