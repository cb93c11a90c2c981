/*
 * Gives typed, ready-cast references to the 21 id-bearing views of the recorder sing layout plus
 * its root, so callers avoid repeated lookups. The constructor asks the data binding base class to
 * walk the inflated tree once and fill an array, placing each view listed in sViewsWithIds at the
 * slot number given there and the root at slot 0. Each field then takes its slot with a cast. No
 * variables or observable fields are bound, so invalidateAll, hasPendingBindings and
 * executeBindings only set, test and clear one dirty bit. bind is the entry point for an existing
 * view and checks its layout tag first.
 */
package com.selmerio.yanxi.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renritec.audiolibrary.library.mylrc.CorverLrcView;
import com.selmerio.yanxi.R;
import com.selmerio.yanxi.widget.singsong.VolumeButton;

public class ActivityRecorderSingBinding extends ViewDataBinding {

    // Included layouts
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    /**
     * Pending-rebind bits, touched only under this object's lock; starting at -1 (every bit set)
     * makes hasPendingBindings true even before the constructor's invalidateAll narrows it to 1.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    public final ImageView btnBack;
    @NonNull
    public final TextView btnComplete;
    @NonNull
    public final ImageView ivLeftBanzou;
    @NonNull
    public final ImageView ivRecorderImg;
    @NonNull
    public final ImageView ivRestart;
    @NonNull
    public final LinearLayout llChangePlayer;
    @NonNull
    public final LinearLayout llRestartSing;
    @NonNull
    public final CorverLrcView lrcViewCorver;
    @NonNull
    private final RelativeLayout rootLayout;
    @NonNull
    public final ProgressBar progressBarPlayer;
    @NonNull
    public final RelativeLayout reTitle;
    @NonNull
    public final RelativeLayout rlBottomRecorder;
    @NonNull
    public final RelativeLayout rlPlayerTime;
    @NonNull
    public final TextView tvChangeSoundBg;
    @NonNull
    public final TextView tvPlayerRecorderTime;
    @NonNull
    public final TextView tvPlayerState;
    @NonNull
    public final TextView tvPlayerTotalTime;
    @NonNull
    public final TextView tvRecorderControlButton;
    @NonNull
    public final TextView tvRestartSing;
    @NonNull
    public final TextView tvTitle;
    @NonNull
    public final VolumeButton vbVolumeButton;
    @NonNull
    public final View viewPoint;

    /**
     * Slot values run 1 to 21 without gaps, which is why the constructor requests 22 slots (these
     * plus the root at 0); adding a view means a new slot number, a larger count and a matching
     * cast.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.iv_recorder_img, 1);
        sViewsWithIds.put(R.id.re_title, 2);
        sViewsWithIds.put(R.id.btn_back, 3);
        sViewsWithIds.put(R.id.tv_title, 4);
        sViewsWithIds.put(R.id.btn_complete, 5);
        sViewsWithIds.put(R.id.progress_bar_player, 6);
        sViewsWithIds.put(R.id.rl_player_time, 7);
        sViewsWithIds.put(R.id.view_point, 8);
        sViewsWithIds.put(R.id.tv_player_state, 9);
        sViewsWithIds.put(R.id.tv_player_recorder_time, 10);
        sViewsWithIds.put(R.id.tv_player_total_time, 11);
        sViewsWithIds.put(R.id.rl_bottom_recorder, 12);
        sViewsWithIds.put(R.id.tv_recorder_control_button, 13);
        sViewsWithIds.put(R.id.ll_change_player, 14);
        sViewsWithIds.put(R.id.iv_left_banzou, 15);
        sViewsWithIds.put(R.id.tv_change_sound_bg, 16);
        sViewsWithIds.put(R.id.ll_restart_sing, 17);
        sViewsWithIds.put(R.id.iv_restart, 18);
        sViewsWithIds.put(R.id.tv_restart_sing, 19);
        sViewsWithIds.put(R.id.lrc_view_corver, 20);
        sViewsWithIds.put(R.id.vb_volume_button, 21);
    }

    /**
     * Passes 0 as the count of observed local fields because nothing observable is tracked. Each
     * cast must match the class the layout declares for that id, or construction fails with a
     * ClassCastException.
     */
    public ActivityRecorderSingBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 22, sIncludes, sViewsWithIds);
        this.btnBack = (ImageView) bindings[3];
        this.btnComplete = (TextView) bindings[5];
        this.ivLeftBanzou = (ImageView) bindings[15];
        this.ivRecorderImg = (ImageView) bindings[1];
        this.ivRestart = (ImageView) bindings[18];
        this.llChangePlayer = (LinearLayout) bindings[14];
        this.llRestartSing = (LinearLayout) bindings[17];
        this.lrcViewCorver = (CorverLrcView) bindings[20];
        this.rootLayout = (RelativeLayout) bindings[0];
        // The root's tag was already checked by bind; clearing it frees the tag before setRootTag
        // ties this binding to the root view.
        this.rootLayout.setTag(null);
        this.progressBarPlayer = (ProgressBar) bindings[6];
        this.reTitle = (RelativeLayout) bindings[2];
        this.rlBottomRecorder = (RelativeLayout) bindings[12];
        this.rlPlayerTime = (RelativeLayout) bindings[7];
        this.tvChangeSoundBg = (TextView) bindings[16];
        this.tvPlayerRecorderTime = (TextView) bindings[10];
        this.tvPlayerState = (TextView) bindings[9];
        this.tvPlayerTotalTime = (TextView) bindings[11];
        this.tvRecorderControlButton = (TextView) bindings[13];
        this.tvRestartSing = (TextView) bindings[19];
        this.tvTitle = (TextView) bindings[4];
        this.vbVolumeButton = (VolumeButton) bindings[21];
        this.viewPoint = (View) bindings[8];
        setRootTag(root);
        // Marks the binding dirty and schedules a rebind; with no bound expressions that rebind
        // only clears the flag.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns exactly 1 rather than or-ing bits, since only one dirty bit exists;
                // requestRebind runs after the lock is released.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True for -1 after field initialisation or 1 after invalidateAll, false once
            // executeBindings has reset the flags to 0.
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
            // The snapshot is taken and cleared under the lock so a concurrent invalidateAll is
            // not lost; the copied value is not used further because no view property depends on a
            // variable.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

    }
    @NonNull
    public static ActivityRecorderSingBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Comparing from the literal side lets a null tag fall through to the exception instead of
        // a NullPointerException, so a view from any other layout is rejected before any cast.
        if (!"layout/activity_recorder_sing_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityRecorderSingBinding(bindingComponent, view);
    }

}
