/*
 * Wraps the activity_makevideo layout's views for the video-making screen. These include a title
 * bar, a playback SeekBar, two RecyclerViews, a seek-bar strip with a position icon, several
 * TextViews, a CardView holding a custom MyVideoView, and two ImageViews, all under a
 * RelativeLayout root. The constructor maps the tree once through the static id table into an
 * 18-slot array and casts each slot into its field. The layout binds no variables, so rebinding
 * only clears mDirtyFlags. bind verifies the root's layout tag before building the binding.
 */
package com.selmerio.yanxi.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.selmerio.yanxi.R;
import com.selmerio.yanxi.widget.MyVideoView;
import com.selmerio.yanxi.widget.titlebar.TitleBar;

public class ActivityMakeVideoBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Seventeen ids take slots 1 to 17; slot 0 of the mapped array is the root.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slot numbers here must match the indexes read in the constructor; for example,
        // seekBar_player is slot 5 and is cast to SeekBar.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.act_music_tb, 1);
        sViewsWithIds.put(R.id.ll_bottom, 2);
        sViewsWithIds.put(R.id.tv_title_2, 3);
        sViewsWithIds.put(R.id.recycler_view, 4);
        sViewsWithIds.put(R.id.seekBar_player, 5);
        sViewsWithIds.put(R.id.layout_bottom_edit, 6);
        sViewsWithIds.put(R.id.id_rv_id, 7);
        sViewsWithIds.put(R.id.positionIcon, 8);
        sViewsWithIds.put(R.id.id_seekBarLayout, 9);
        sViewsWithIds.put(R.id.tv_select_time, 10);
        sViewsWithIds.put(R.id.tv_muban, 11);
        sViewsWithIds.put(R.id.tv_edit, 12);
        sViewsWithIds.put(R.id.fl_video, 13);
        sViewsWithIds.put(R.id.rl_video, 14);
        sViewsWithIds.put(R.id.uVideoView_my, 15);
        sViewsWithIds.put(R.id.iv_take_photo, 16);
        sViewsWithIds.put(R.id.iv_video, 17);
    }
    // views
    @NonNull
    public final TitleBar actMusicTb;
    @NonNull
    public final CardView flVideo;
    @NonNull
    public final RecyclerView idRvId;
    @NonNull
    public final LinearLayout idSeekBarLayout;
    @NonNull
    public final ImageView ivTakePhoto;
    @NonNull
    public final ImageView ivVideo;
    @NonNull
    public final FrameLayout layoutBottomEdit;
    @NonNull
    public final LinearLayout llBottom;
    @NonNull
    private final RelativeLayout rootView;
    @NonNull
    public final ImageView positionIcon;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final RelativeLayout rlVideo;
    @NonNull
    public final SeekBar seekBarPlayer;
    @NonNull
    public final TextView tvEdit;
    @NonNull
    public final TextView tvMuban;
    @NonNull
    public final TextView tvSelectTime;
    @NonNull
    public final TextView tvTitle2;
    @NonNull
    public final MyVideoView uVideoViewMy;

    /**
     * Starts at -1 so the binding reports pending work until the first executeBindings pass clears
     * it.
     */
    private long mDirtyFlags = -1;
    public ActivityMakeVideoBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Eighteen is the root plus the seventeen id-mapped views; a smaller count would leave
        // slots past the array's end.
        final Object[] bindings = mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds);
        this.actMusicTb = (TitleBar) bindings[1];
        // fl_video is a CardView in this layout, even though the field name suggests a frame.
        this.flVideo = (CardView) bindings[13];
        this.idRvId = (RecyclerView) bindings[7];
        this.idSeekBarLayout = (LinearLayout) bindings[9];
        this.ivTakePhoto = (ImageView) bindings[16];
        this.ivVideo = (ImageView) bindings[17];
        this.layoutBottomEdit = (FrameLayout) bindings[6];
        this.llBottom = (LinearLayout) bindings[2];
        this.rootView = (RelativeLayout) bindings[0];
        // Clearing the root's layout tag and then calling setRootTag below attaches this binding
        // object to the root view instead.
        this.rootView.setTag(null);
        this.positionIcon = (ImageView) bindings[8];
        this.recyclerView = (RecyclerView) bindings[4];
        this.rlVideo = (RelativeLayout) bindings[14];
        this.seekBarPlayer = (SeekBar) bindings[5];
        this.tvEdit = (TextView) bindings[12];
        this.tvMuban = (TextView) bindings[11];
        this.tvSelectTime = (TextView) bindings[10];
        this.tvTitle2 = (TextView) bindings[3];
        // uVideoViewMy is the layout's MyVideoView at slot 15, inside rl_video (slot 14).
        this.uVideoViewMy = (MyVideoView) bindings[15];
        setRootTag(root);
        // The initial invalidate marks the binding dirty and schedules the first executeBindings.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Any nonzero value means a rebind is pending.
                mDirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // The lock matches the one in executeBindings, so the reset to 0 and this read never
            // interleave.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Nothing is observed, so no field change triggers a rebind.
     */
    @Override protected boolean onFieldChange(int localFieldId, Object object, int fieldId) { return false; }
    /**
     * All variable ids are reported as set even though none are stored.
     */
    @Override public boolean setVariable(int variableId, Object variable) { return true; }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The pass only takes and clears the dirty flags; no views are written because no
            // expressions are bound.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    @NonNull
    public static ActivityMakeVideoBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The root must carry the tag "layout/activity_makevideo_0"; a mismatch or a null tag
        // throws RuntimeException.
        if (!"layout/activity_makevideo_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityMakeVideoBinding(bindingComponent, view);
    }
}
