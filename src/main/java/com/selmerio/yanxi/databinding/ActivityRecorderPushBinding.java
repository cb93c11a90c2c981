/*
 * Collects twenty views of one layout into typed final fields: a title row with a back button,
 * three seek bars, playback and score texts, restart and save rows, and an edit text. mapBindings
 * walks the root once and uses the static id table to place each view in its slot, and the
 * constructor casts every slot, so a view of the wrong type fails at construction. Rebind state is
 * a single synchronized long that invalidateAll sets and executeBindings clears. No view is ever
 * updated, because there are no variables or observed fields. bind guards construction by checking
 * the root's tag.
 */
package com.selmerio.yanxi.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.selmerio.yanxi.R;

/**
 * {@link ViewDataBinding} for the {@code activity_recorder_push} layout.
 */
public class ActivityRecorderPushBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    // view id -> index in the bindings array
    static {
        sViewsWithIds.put(R.id.re_title, 1);
        sViewsWithIds.put(R.id.btn_back, 2);
        sViewsWithIds.put(R.id.tv_title, 3);
        sViewsWithIds.put(R.id.rl_bottom_view, 4);
        sViewsWithIds.put(R.id.tv_push_recorder, 5);
        sViewsWithIds.put(R.id.ll_restart_sing, 6);
        sViewsWithIds.put(R.id.iv_restart, 7);
        sViewsWithIds.put(R.id.tv_restart_sing, 8);
        sViewsWithIds.put(R.id.ll_save_drafts, 9);
        sViewsWithIds.put(R.id.iv_save_drafts, 10);
        sViewsWithIds.put(R.id.tv_rsave_drafts, 11);
        sViewsWithIds.put(R.id.tv_score, 12);
        sViewsWithIds.put(R.id.tv_show_result_msg, 13);
        sViewsWithIds.put(R.id.iv_player_control, 14);
        sViewsWithIds.put(R.id.tv_time, 15);
        sViewsWithIds.put(R.id.seekBar_player_jindu, 16);
        sViewsWithIds.put(R.id.seekBar_person_volume, 17);
        sViewsWithIds.put(R.id.seekBar_banzou_volume, 18);
        // The id in slot 19 is bound as a plain View, so any view type passes the cast.
        sViewsWithIds.put(R.id.view, 19);
        sViewsWithIds.put(R.id.et_please, 20);
    }

    @NonNull
    public final ImageView btnBack;
    @NonNull
    public final EditText etPlease;
    @NonNull
    public final ImageView ivPlayerControl;
    @NonNull
    public final ImageView ivRestart;
    @NonNull
    public final ImageView ivSaveDrafts;
    @NonNull
    public final LinearLayout llRestartSing;
    @NonNull
    public final LinearLayout llSaveDrafts;
    @NonNull
    public final RelativeLayout reTitle;
    @NonNull
    public final RelativeLayout rlBottomView;
    @NonNull
    private final RelativeLayout rootLayout;
    @NonNull
    public final SeekBar seekBarBanzouVolume;
    @NonNull
    public final SeekBar seekBarPersonVolume;
    @NonNull
    public final SeekBar seekBarPlayerJindu;
    @NonNull
    public final TextView tvPushRecorder;
    @NonNull
    public final TextView tvRestartSing;
    @NonNull
    public final TextView tvRsaveDrafts;
    @NonNull
    public final TextView tvScore;
    @NonNull
    public final TextView tvShowResultMsg;
    @NonNull
    public final TextView tvTime;
    @NonNull
    public final TextView tvTitle;
    @NonNull
    public final View view;

    private long dirtyFlags = -1L;

    public ActivityRecorderPushBinding(@NonNull DataBindingComponent bindingComponent,
                                       @NonNull View root) {
        super(bindingComponent, root, 0);
        // The size 21 is slot 0 for the root plus slots 1 to 20. The largest slot used is 20, for
        // etPlease.
        final Object[] bindings = mapBindings(bindingComponent, root, 21, sIncludes, sViewsWithIds);
        this.btnBack = (ImageView) bindings[2];
        this.etPlease = (EditText) bindings[20];
        this.ivPlayerControl = (ImageView) bindings[14];
        this.ivRestart = (ImageView) bindings[7];
        this.ivSaveDrafts = (ImageView) bindings[10];
        this.llRestartSing = (LinearLayout) bindings[6];
        this.llSaveDrafts = (LinearLayout) bindings[9];
        this.rootLayout = (RelativeLayout) bindings[0];
        // The root's layout tag is cleared once it has been mapped, and setRootTag then records
        // this binding on the root.
        this.rootLayout.setTag(null);
        this.reTitle = (RelativeLayout) bindings[1];
        this.rlBottomView = (RelativeLayout) bindings[4];
        this.seekBarBanzouVolume = (SeekBar) bindings[18];
        this.seekBarPersonVolume = (SeekBar) bindings[17];
        this.seekBarPlayerJindu = (SeekBar) bindings[16];
        this.tvPushRecorder = (TextView) bindings[5];
        this.tvRestartSing = (TextView) bindings[8];
        this.tvRsaveDrafts = (TextView) bindings[11];
        this.tvScore = (TextView) bindings[12];
        this.tvShowResultMsg = (TextView) bindings[13];
        this.tvTime = (TextView) bindings[15];
        this.tvTitle = (TextView) bindings[3];
        // Casting to View accepts any widget, unlike the other fields, whose type has to match
        // exactly.
        this.view = (View) bindings[19];
        setRootTag(root);
        // This runs after every field is set, so the rebind it requests never sees a partly built
        // object.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
                    // Only one bit is used, since no expression needs its own flag. Any nonzero
                    // value keeps hasPendingBindings true.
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
        // No localFieldId is handled, so observed changes never mark the binding dirty.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // The result is true for every variableId, with no value stored.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Clearing the flags inside the lock is what makes hasPendingBindings return false
            // after this pass.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }

    @NonNull
    public static ActivityRecorderPushBinding bind(@NonNull View view,
                                                   @Nullable DataBindingComponent bindingComponent) {
        // The tag has to match this string exactly. The exception reports whatever tag was found.
        if (!"layout/activity_recorder_push_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityRecorderPushBinding(bindingComponent, view);
    }
}
