/*
 * Binds the fourteen views of one layout, including images, text fields, a title bar and a share
 * button, into typed final fields, each cast from a slot that mapBindings fills using the static
 * id table. The constructor must run in its fixed order: map the views, clear the root's layout
 * tag, attach this binding to the root, then request a rebind. Because there are no variables or
 * observed fields, the rebind cycle only sets and clears a dirty flag, and bind rejects any root
 * whose tag does not match this layout.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selmerio.yanxi.R;
import com.selmerio.yanxi.widget.titlebar.TitleBar;

public class ActivityRecollectItemBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    // view id -> index in the bindings array
    static {
        // Slots run from 1 to 13 with no gaps. Slot 0 is kept for the root, which gives the array
        // size of 14 used below.
        sViewsWithIds.put(R.id.la_momories, 1);
        sViewsWithIds.put(R.id.img_mian, 2);
        sViewsWithIds.put(R.id.img_badge, 3);
        sViewsWithIds.put(R.id.tv_time, 4);
        sViewsWithIds.put(R.id.img_logo, 5);
        sViewsWithIds.put(R.id.la_title_bar, 6);
        sViewsWithIds.put(R.id.img_head, 7);
        sViewsWithIds.put(R.id.tv_name, 8);
        sViewsWithIds.put(R.id.tv_day, 9);
        sViewsWithIds.put(R.id.tv_hour, 10);
        sViewsWithIds.put(R.id.tv_miss, 11);
        sViewsWithIds.put(R.id.btn_share, 12);
        sViewsWithIds.put(R.id.share_icon_number, 13);
    }

    @NonNull
    public final ImageButton btnShare;
    @NonNull
    public final ImageView imgBadge;
    @NonNull
    public final ImageView imgHead;
    @NonNull
    public final ImageView imgLogo;
    @NonNull
    public final ImageView imgMian;
    @NonNull
    public final RelativeLayout laMomories;
    @NonNull
    public final TitleBar laTitleBar;
    @NonNull
    private final RelativeLayout rootLayout;
    @NonNull
    public final ImageView shareIconNumber;
    @NonNull
    public final TextView tvDay;
    @NonNull
    public final TextView tvHour;
    @NonNull
    public final TextView tvMiss;
    @NonNull
    public final TextView tvName;
    @NonNull
    public final TextView tvTime;

    private long dirtyFlags = -1L;

    public ActivityRecollectItemBinding(@NonNull DataBindingComponent bindingComponent,
                                        @NonNull View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds);
        // The casts run in field order, not slot order, so each one has to be checked against the
        // table. For example, btnShare takes slot 12 because btn_share maps to 12.
        this.btnShare = (ImageButton) bindings[12];
        this.imgBadge = (ImageView) bindings[3];
        this.imgHead = (ImageView) bindings[7];
        this.imgLogo = (ImageView) bindings[5];
        this.imgMian = (ImageView) bindings[2];
        this.laMomories = (RelativeLayout) bindings[1];
        this.laTitleBar = (TitleBar) bindings[6];
        this.rootLayout = (RelativeLayout) bindings[0];
        // The root view sits in slot 0, and its layout tag is removed so that it no longer passes
        // the check in bind.
        this.rootLayout.setTag(null);
        // shareIconNumber is an ImageView, so slot 13 must hold one. A TextView with that id would
        // throw ClassCastException here.
        this.shareIconNumber = (ImageView) bindings[13];
        this.tvDay = (TextView) bindings[9];
        this.tvHour = (TextView) bindings[10];
        this.tvMiss = (TextView) bindings[11];
        this.tvName = (TextView) bindings[8];
        this.tvTime = (TextView) bindings[4];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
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
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected void executeBindings() {
        // The flags are taken and cleared atomically, and no view is written afterwards, because
        // the layout has no binding expressions.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }

    @NonNull
    public static ActivityRecollectItemBinding bind(@NonNull View view,
                                                    @Nullable DataBindingComponent bindingComponent) {
        if (!"layout/activity_recollect_item_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityRecollectItemBinding(bindingComponent, view);
    }
}
