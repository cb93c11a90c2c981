/*
 * Gives typed references to the views of the safety layout: a title bar, a head image, and phone
 * and password rows with their text views. The constructor has the data binding base class fill an
 * array from one walk of the view tree, using sViewsWithIds to choose each view's slot, then casts
 * slots into fields. With no variables bound, the dirty-flag methods only manage a single pending
 * bit, and bind guards construction with a layout-tag check.
 */
package com.selmerio.yanxi.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selmerio.yanxi.R;
import com.selmerio.yanxi.widget.titlebar.TitleBar;

public class ActivitySafetyBinding extends ViewDataBinding {

    // Included layouts
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    /**
     * Starts at -1 so a rebind counts as pending from creation; the constructor's invalidateAll
     * then sets it to 1.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    public final ImageView imgHead;
    @NonNull
    public final ConstraintLayout laPassword;
    @NonNull
    public final ConstraintLayout laPhone;
    @NonNull
    public final TitleBar laTitleBar;
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    public final TextView tvPassRight;
    @NonNull
    public final TextView tvPhone;
    @NonNull
    public final TextView tvPhoneState;
    @NonNull
    public final TextView tvTitle;
    @NonNull
    public final TextView tvPasswordTitle;

    /**
     * Slot values run 1 to 9, so the constructor requests 10 slots, the extra one being the root
     * at 0.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.la_title_bar, 1);
        sViewsWithIds.put(R.id.img_head, 2);
        sViewsWithIds.put(R.id.la_phone, 3);
        sViewsWithIds.put(R.id.tv_title, 4);
        sViewsWithIds.put(R.id.tv_phone, 5);
        sViewsWithIds.put(R.id.tv_phone_state, 6);
        sViewsWithIds.put(R.id.la_password, 7);
        sViewsWithIds.put(R.id.tv_title, 8);
        sViewsWithIds.put(R.id.tv_pass_right, 9);
    }

    /**
     * The 0 passed to the base class means no observable fields are tracked; every cast relies on
     * the layout declaring that class for the matching id.
     */
    public ActivitySafetyBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds);
        this.imgHead = (ImageView) bindings[2];
        this.laPassword = (ConstraintLayout) bindings[7];
        this.laPhone = (ConstraintLayout) bindings[3];
        this.laTitleBar = (TitleBar) bindings[1];
        this.rootLayout = (LinearLayout) bindings[0];
        // Clears the root's tag once bind has used it, leaving room for setRootTag to attach this
        // binding.
        this.rootLayout.setTag(null);
        this.tvPassRight = (TextView) bindings[9];
        this.tvPhone = (TextView) bindings[5];
        this.tvPhoneState = (TextView) bindings[6];
        this.tvTitle = (TextView) bindings[4];
        this.tvPasswordTitle = (TextView) bindings[8];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only one dirty bit exists, so the flag is set to 1 outright under the lock, and
                // the rebind is requested outside it.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero value counts as pending, whether -1 from initialisation or 1 from
            // invalidateAll.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }


    @Override protected boolean onFieldChange(int localFieldId, Object object, int fieldId) { return false; }
    @Override public boolean setVariable(int variableId, Object variable) { return true; }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reading and zeroing in one locked step keeps a racing invalidateAll from being
            // dropped; nothing else is bound.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

    }
    @NonNull
    public static ActivitySafetyBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A missing or different tag throws before construction, with the offending tag in the
        // message.
        if (!"layout/activity_safety_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivitySafetyBinding(bindingComponent, view);
    }

}
