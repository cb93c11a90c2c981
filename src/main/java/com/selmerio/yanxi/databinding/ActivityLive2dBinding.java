/*
 * Collects the 29 identified views of the activity_live2d layout, plus its root, into typed
 * fields. The static table numbers each view id from 1 to 29. mapBindings walks the inflated tree
 * into a 30-slot array at those numbers, and the constructor casts each slot to the field's widget
 * type, with slot 0 as the root RelativeLayout. The root field is public here. A dirty flag
 * guarded by the object's lock is set by invalidateAll and cleared by executeBindings, which
 * applies no values to the views.
 */
package com.selmerio.yanxi.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selmerio.yanxi.R;

public class ActivityLive2dBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Each id's slot must stay below the count given to mapBindings; a new view would need slot 30
     * and the count raised to match.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.la_live2d, 1);
        sViewsWithIds.put(R.id.la_top_bar, 2);
        sViewsWithIds.put(R.id.la_progress, 3);
        sViewsWithIds.put(R.id.img_progress, 4);
        sViewsWithIds.put(R.id.tv_name, 5);
        sViewsWithIds.put(R.id.img_head, 6);
        sViewsWithIds.put(R.id.la_live2d_status, 7);
        sViewsWithIds.put(R.id.live2d_value_state, 8);
        sViewsWithIds.put(R.id.tv_live2d_value, 9);
        sViewsWithIds.put(R.id.tv_score_value, 10);
        sViewsWithIds.put(R.id.tv_point_value, 11);
        sViewsWithIds.put(R.id.la_bottom_left, 12);
        sViewsWithIds.put(R.id.btn_ai_chat, 13);
        sViewsWithIds.put(R.id.la_bottom_right, 14);
        sViewsWithIds.put(R.id.la_bottom_right_child, 15);
        sViewsWithIds.put(R.id.btn_change_model, 16);
        sViewsWithIds.put(R.id.btn_home, 17);
        sViewsWithIds.put(R.id.btn_hide, 18);
        sViewsWithIds.put(R.id.la_mini_dialog, 19);
        sViewsWithIds.put(R.id.la_mini_dialog_title, 20);
        sViewsWithIds.put(R.id.btn_mini_dialog_dismiss, 21);
        sViewsWithIds.put(R.id.tv_mini_dialog, 22);
        sViewsWithIds.put(R.id.ll_icon_cc, 23);
        sViewsWithIds.put(R.id.vg_cc_bottom, 24);
        // The id spelled btn_cc_botton fills slot 25, which the constructor stores in btnCcBottom.
        sViewsWithIds.put(R.id.btn_cc_botton, 25);
        sViewsWithIds.put(R.id.vg_cc_left, 26);
        sViewsWithIds.put(R.id.btn_cc_left, 27);
        sViewsWithIds.put(R.id.vg_cc_right, 28);
        sViewsWithIds.put(R.id.btn_cc_right, 29);
    }

    @NonNull
    public final ImageButton btnAiChat;
    @NonNull
    public final ImageView btnCcBottom;
    @NonNull
    public final ImageView btnCcLeft;
    @NonNull
    public final ImageView btnCcRight;
    @NonNull
    public final ImageButton btnChangeModel;
    @NonNull
    public final ImageButton btnHide;
    @NonNull
    public final ImageButton btnHome;
    @NonNull
    public final ImageButton btnMiniDialogDismiss;
    @NonNull
    public final ImageView imgHead;
    @NonNull
    public final ImageView imgProgress;
    @NonNull
    public final RelativeLayout laBottomLeft;
    @NonNull
    public final RelativeLayout laBottomRight;
    @NonNull
    public final RelativeLayout laBottomRightChild;
    @NonNull
    public final FrameLayout laLive2d;
    @NonNull
    public final LinearLayout laLive2dStatus;
    @NonNull
    public final RelativeLayout laMiniDialog;
    @NonNull
    public final RelativeLayout laMiniDialogTitle;
    @NonNull
    public final FrameLayout laProgress;
    @NonNull
    public final FrameLayout laTopBar;
    /**
     * Slot 8 holds a RecyclerView here, read from the live2d_value_state id.
     */
    @NonNull
    public final RecyclerView live2dValueState;

    @NonNull
    public final FrameLayout llIconCc;
    /**
     * Public, so callers can reach the root RelativeLayout from slot 0 directly.
     */
    @NonNull
    public final RelativeLayout rootLayout;
    @NonNull
    public final TextView tvLive2dValue;

    @NonNull
    public final TextView tvMiniDialog;
    @NonNull
    public final TextView tvName;
    @NonNull
    public final TextView tvPointValue;
    @NonNull
    public final TextView tvScoreValue;
    @NonNull
    public final FrameLayout vgCcBottom;
    @NonNull
    public final FrameLayout vgCcLeft;
    @NonNull
    public final FrameLayout vgCcRight;

    private long dirtyFlags = -1;

    public ActivityLive2dBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Thirty covers the root at slot 0 and the ids at slots 1 to 29; a smaller array could not
        // hold the highest slot.
        final Object[] bindings = mapBindings(bindingComponent, root, 30, sIncludes, sViewsWithIds);
        // Each cast assumes the view at that slot is the named class or a subclass; anything else
        // throws ClassCastException while the binding is built.
        this.btnAiChat = (ImageButton) bindings[13];
        this.btnCcBottom = (ImageView) bindings[25];
        this.btnCcLeft = (ImageView) bindings[27];
        this.btnCcRight = (ImageView) bindings[29];
        this.btnChangeModel = (ImageButton) bindings[16];
        this.btnHide = (ImageButton) bindings[18];
        this.btnHome = (ImageButton) bindings[17];
        this.btnMiniDialogDismiss = (ImageButton) bindings[21];
        this.imgHead = (ImageView) bindings[6];
        this.imgProgress = (ImageView) bindings[4];
        this.laBottomLeft = (RelativeLayout) bindings[12];
        this.laBottomRight = (RelativeLayout) bindings[14];
        this.laBottomRightChild = (RelativeLayout) bindings[15];
        this.laLive2d = (FrameLayout) bindings[1];
        this.rootLayout = (RelativeLayout) bindings[0];
        // The layout tag that let bind recognise the root is cleared before setRootTag stores this
        // binding on it.
        this.rootLayout.setTag(null);
        this.laLive2dStatus = (LinearLayout) bindings[7];
        this.laMiniDialog = (RelativeLayout) bindings[19];
        this.laMiniDialogTitle = (RelativeLayout) bindings[20];
        this.laProgress = (FrameLayout) bindings[3];
        this.laTopBar = (FrameLayout) bindings[2];
        this.live2dValueState =  (RecyclerView) bindings[8];
        this.llIconCc = (FrameLayout) bindings[23];
        this.tvLive2dValue = (TextView) bindings[9];
        this.tvMiniDialog = (TextView) bindings[22];
        this.tvName = (TextView) bindings[5];
        this.tvPointValue = (TextView) bindings[11];
        this.tvScoreValue = (TextView) bindings[10];
        this.vgCcBottom = (FrameLayout) bindings[24];
        this.vgCcLeft = (FrameLayout) bindings[26];
        this.vgCcRight = (FrameLayout) bindings[28];
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Marks the single dirty bit and asks the library, through requestRebind, to schedule a rebind
     * that ends in executeBindings.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 1;
        }
        requestRebind();
    }

    /**
     * Reports true from construction until the first executeBindings, and again after each
     * invalidateAll.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    /**
     * No observables are registered, so field changes never mark the binding dirty.
     */
    @Override protected boolean onFieldChange(int localFieldId, Object object, int fieldId) { return false; }
    /**
     * Returns true for every variable id and stores nothing.
     */
    @Override public boolean setVariable(int variableId, Object variable) { return true; }

    /**
     * Takes and clears the flag under the lock; the views keep whatever was set on them elsewhere.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }

    /**
     * Only a view tagged layout/activity_live2d_0 is accepted; anything else, null included,
     * throws RuntimeException with the tag in its message.
     */
    @NonNull
    public static ActivityLive2dBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        if (!"layout/activity_live2d_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityLive2dBinding(bindingComponent, view);
    }

}
