/*
 * Exposes the views of a LinearLayout-rooted phone-number change form: a title bar, a row that
 * shows the current number, a row with a new-number EditText, a send-code TextView and a code
 * EditText. bind() checks the root tag first. The constructor then maps all seven id'd views,
 * clears the root tag, registers the binding and marks it dirty. With no variables or observers,
 * the shared dirty flag is the only state, and executeBindings only clears it.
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
import com.selmerio.yanxi.widget.titlebar.TitleBar;

public class ActivityUsersettingChangePhoneBinding extends ViewDataBinding {

    @Nullable
    private static final IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.act_music_tb, 1);
        sViewsWithIds.put(R.id.ll_show_current_num, 2);
        sViewsWithIds.put(R.id.tv_phone_num, 3);
        sViewsWithIds.put(R.id.ll_change_phone_num, 4);
        sViewsWithIds.put(R.id.et_new_phone_num, 5);
        sViewsWithIds.put(R.id.tv_send_code, 6);
        sViewsWithIds.put(R.id.et_code, 7);
    }

    /**
     * -1L sets every bit, so the binding reports pending work from creation.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    private final LinearLayout rootLayout;

    public ActivityUsersettingChangePhoneBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // 8 = root at slot 0 + seven id slots.
        final Object[] bindings = mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
        // act_music_tb at slot 1 becomes actMusicTb, the TitleBar for this form.
        this.actMusicTb = (TitleBar) bindings[1];
        this.etCode = (EditText) bindings[7];
        this.etNewPhoneNum = (EditText) bindings[5];
        this.llChangePhoneNum = (LinearLayout) bindings[4];
        this.llShowCurrentNum = (LinearLayout) bindings[2];
        this.rootLayout = (LinearLayout) bindings[0];
        // Cleared after mapBindings has used the tag.
        this.rootLayout.setTag(null);
        // tv_phone_num at slot 3 is exposed as currentPhoneText, not tvPhoneNum, inside the
        // llShowCurrentNum row at slot 2.
        this.currentPhoneText = (TextView) bindings[3];
        // tvSendCode is a TextView, not a Button; the cast follows the layout's view type.
        this.tvSendCode = (TextView) bindings[6];
        setRootTag(root);
        // Narrows the flag to 1 and schedules the first rebind.
        invalidateAll();
    }
    @NonNull
    public final TitleBar actMusicTb;
    @NonNull
    public final EditText etCode;
    @NonNull
    public final EditText etNewPhoneNum;
    @NonNull
    public final LinearLayout llChangePhoneNum;
    @NonNull
    public final LinearLayout llShowCurrentNum;
    @NonNull
    public final TextView currentPhoneText;
    @NonNull
    public final TextView tvSendCode;

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Written under the lock that executeBindings also takes.
                mDirtyFlags = 1;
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
     * Nothing is observed, so this returns false.
     */
    @Override protected boolean onFieldChange(int localFieldId, Object object, int fieldId) { return false; }
    @Override public boolean setVariable(int variableId, Object variable) { return true; }

    @Override
    protected void executeBindings() {
        // Only swaps the flag to 0; no text or visibility is set here.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    @NonNull
    public static ActivityUsersettingChangePhoneBinding bind(@NonNull View view,
        @Nullable DataBindingComponent bindingComponent) {
        // A null or different tag on the view throws here, and the message includes that tag.
        if (!"layout/activity_usersetting_change_phone_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityUsersettingChangePhoneBinding(bindingComponent, view);
    }

}
