/*
 * Gives typed access to an extended user-info layout. It has the same name input, image, text and
 * commit Button as LoginUserinfoViewBinding, plus a second ImageView and a LinearLayout. Its nine
 * slots put tv_test at 6 and btn_commit_user at 8 instead of that class's 5 and 6, so indexes
 * can't be copied between the two. bind checks the tag, the constructor maps and casts, and the
 * dirty flag only marks a rebind as pending.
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

public class LoginUserinfoViewNewBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.la_user_info, 1);
        sViewsWithIds.put(R.id.la_input_info, 2);
        sViewsWithIds.put(R.id.edt_user_name, 3);
        sViewsWithIds.put(R.id.img_is, 4);
        // ll_show at 5 and iv_tanhao at 7 sit between the shared IDs, which puts tv_test at 6 and
        // btn_commit_user at 8.
        sViewsWithIds.put(R.id.ll_show, 5);
        sViewsWithIds.put(R.id.tv_test, 6);
        sViewsWithIds.put(R.id.iv_tanhao, 7);
        sViewsWithIds.put(R.id.btn_commit_user, 8);
    }
    private long mDirtyFlags = -1L;
    // views
    @NonNull
    public final Button btnCommitUser;
    @NonNull
    public final EditText edtUserName;
    @NonNull
    public final ImageView imgIs;
    @NonNull
    public final ImageView ivTanhao;
    @NonNull
    public final LinearLayout llShow;
    @NonNull
    private final LinearLayout mRootLayout;
    @NonNull
    public final RelativeLayout rlInputInfo;
    @NonNull
    public final RelativeLayout rlUserInfo;
    @NonNull
    public final TextView tvTest;

    public LoginUserinfoViewNewBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // 9 is the root plus eight IDs; slot 8 is the highest index read below.
        final Object[] bindings = mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds);
        this.btnCommitUser = (Button) bindings[8];
        this.edtUserName = (EditText) bindings[3];
        this.imgIs = (ImageView) bindings[4];
        this.ivTanhao = (ImageView) bindings[7];
        this.rlInputInfo = (RelativeLayout) bindings[2];
        this.rlUserInfo = (RelativeLayout) bindings[1];
        this.llShow = (LinearLayout) bindings[5];
        this.mRootLayout = (LinearLayout) bindings[0];
        // Removes the root's layout tag string once mapping has read it.
        this.mRootLayout.setTag(null);
        this.tvTest = (TextView) bindings[6];
        setRootTag(root);
        // Sets bit 0x1 and schedules the first rebind.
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

    @Override protected boolean onFieldChange(int localFieldId, Object object, int fieldId) { return false; }
    /**
     * Accepts any variableId with true and drops the value.
     */
    @Override public boolean setVariable(int variableId, Object variable) { return true; }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Reset to 0 so that hasPendingBindings reports false until the next invalidateAll.
            mDirtyFlags = 0;
        }
    }

    @NonNull
    public static LoginUserinfoViewNewBinding bind(@NonNull View view,
            @Nullable DataBindingComponent bindingComponent) {
        // Only this layout's tag passes. A null tag fails equals, and the message then shows
        // "null".
        if (!"layout/fragment_login_userinfo_view_new_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new LoginUserinfoViewNewBinding(bindingComponent, view);
    }

}
