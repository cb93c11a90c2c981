/*
 * Exposes seventeen views of one layout, among them a RotationViewLayout, a user-info block,
 * several text fields and a share button, as typed final fields filled once from the root. The
 * static table gives each id a slot in the array that mapBindings returns, and the constructor
 * casts the slots into fields. Rebinding is reduced to one synchronized dirty flag, set by
 * invalidateAll and cleared by executeBindings, since no variables or observed fields exist. bind
 * refuses any root whose tag differs from this layout's tag.
 */
package com.selmerio.yanxi.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selmerio.yanxi.R;
import com.selmerio.yanxi.widget.rotationview.RotationViewLayout;
import com.selmerio.yanxi.widget.titlebar.TitleBar;

public class ActivityRecollectListBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    // view id -> index in the bindings array
    static {
        // The la_title_bar id in slot 1 fills the laTitleBar field.
        sViewsWithIds.put(R.id.la_title_bar, 1);
        // la_imglist in slot 2 fills the rotationViewLayout field, so the view with that id must
        // be a RotationViewLayout or the cast fails.
        sViewsWithIds.put(R.id.la_imglist, 2);
        sViewsWithIds.put(R.id.tv_show_id, 3);
        sViewsWithIds.put(R.id.tv_show_size, 4);
        sViewsWithIds.put(R.id.la_user_info, 5);
        sViewsWithIds.put(R.id.img_head, 6);
        sViewsWithIds.put(R.id.tv_name, 7);
        sViewsWithIds.put(R.id.tv_day_cont, 8);
        sViewsWithIds.put(R.id.tv_miss, 9);
        sViewsWithIds.put(R.id.tv_hour, 10);
        sViewsWithIds.put(R.id.tv_live, 11);
        sViewsWithIds.put(R.id.tv_tach, 12);
        sViewsWithIds.put(R.id.tv_works, 13);
        sViewsWithIds.put(R.id.tv_debug, 14);
        sViewsWithIds.put(R.id.btn_share, 15);
        sViewsWithIds.put(R.id.share_icon_number, 16);
    }

    @NonNull
    public final ImageButton btnShare;
    @NonNull
    public final ImageView imgHead;
    @NonNull
    public final LinearLayout laUserInfo;
    @NonNull
    public final RotationViewLayout rotationViewLayout;
    @NonNull
    public final TitleBar laTitleBar;
    @NonNull
    private final RelativeLayout rootLayout;
    @NonNull
    public final ImageView shareIconNumber;
    @NonNull
    public final TextView tvDayCont;
    @NonNull
    public final TextView tvDebug;
    @NonNull
    public final TextView tvHour;
    @NonNull
    public final TextView tvLive;
    @NonNull
    public final TextView tvMiss;
    @NonNull
    public final TextView tvName;
    @NonNull
    public final TextView tvShowId;
    @NonNull
    public final TextView tvShowSize;
    @NonNull
    public final TextView tvTach;
    @NonNull
    public final TextView tvWorks;

    private long dirtyFlags = -1L;

    public ActivityRecollectListBinding(@NonNull DataBindingComponent bindingComponent,
                                        @NonNull View root) {
        super(bindingComponent, root, 0);
        // The size 17 is slot 0 for the root plus slots 1 to 16. The highest slot used is 16, for
        // shareIconNumber.
        final Object[] bindings = mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds);
        this.btnShare = (ImageButton) bindings[15];
        this.imgHead = (ImageView) bindings[6];
        this.rotationViewLayout = (RotationViewLayout) bindings[2];
        this.laTitleBar = (TitleBar) bindings[1];
        this.laUserInfo = (LinearLayout) bindings[5];
        this.rootLayout = (RelativeLayout) bindings[0];
        // The root arrives in slot 0. Its layout tag is cleared before setRootTag attaches this
        // binding.
        this.rootLayout.setTag(null);
        this.shareIconNumber = (ImageView) bindings[16];
        this.tvDayCont = (TextView) bindings[8];
        this.tvDebug = (TextView) bindings[14];
        this.tvHour = (TextView) bindings[10];
        this.tvLive = (TextView) bindings[11];
        this.tvMiss = (TextView) bindings[9];
        this.tvName = (TextView) bindings[7];
        this.tvShowId = (TextView) bindings[3];
        this.tvShowSize = (TextView) bindings[4];
        this.tvTach = (TextView) bindings[12];
        this.tvWorks = (TextView) bindings[13];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // This sets the single dirty bit, which is enough because there is only one thing to
        // rebind. requestRebind then schedules executeBindings.
        synchronized (this) {
                    dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The super call registered 0 observable fields, so every call falls through and returns
        // false.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // This returns true for any variableId and keeps nothing.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }

    @NonNull
    public static ActivityRecollectListBinding bind(@NonNull View view,
                                                    @Nullable DataBindingComponent bindingComponent) {
        // A null tag or any other string fails equals and throws with the actual tag in the
        // message.
        if (!"layout/activity_recollect_list_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityRecollectListBinding(bindingComponent, view);
    }
}
