/*
 * Holds typed references to the twenty views with ids in the activity_boardsinfo layout, among
 * them images, texts, a member row, five PhotoAddVipView photos and a RecyclerView. The static
 * table assigns each view id a slot. mapBindings fills an array of 21 with the root at slot 0, and
 * the constructor casts each slot into its field. Several fields have names unlike their ids, so
 * the slot number links a field to the layout when editing either one. No variables are bound; the
 * dirty flag only records whether the scheduled rebind has run, and bind checks the root's layout
 * tag first.
 */
package com.selmerio.yanxi.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selmerio.yanxi.R;
import com.selmerio.yanxi.widget.image2.CircleImageView;
import com.selmerio.yanxi.widget.photopicker.PhotoAddVipView;

public class BoardsInfoBinding extends ViewDataBinding {

    private static final IncludedLayouts sIncludes = null;

    /**
     * Slot numbers index the array from mapBindings. The highest is 20 (act_boardsinfo_rv_stick),
     * so the array needs 21 entries.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.act_boardsinfo_iv_bg, 1);
        sViewsWithIds.put(R.id.act_boardsinfo_iv_picture, 2);
        sViewsWithIds.put(R.id.act_boardsinfo_tv_boardsname, 3);
        sViewsWithIds.put(R.id.act_boardsinfo_tv_intro, 4);
        sViewsWithIds.put(R.id.act_boardsinfo_tv_member, 5);
        sViewsWithIds.put(R.id.act_boardsinfo_tv_boardsnum, 6);
        sViewsWithIds.put(R.id.act_boardsinfo_tv_attention, 7);
        sViewsWithIds.put(R.id.act_boardsinfo_v, 8);
        sViewsWithIds.put(R.id.act_boardsinfo_rl_member, 9);
        sViewsWithIds.put(R.id.act_boardsinfo_tv_moderator, 10);
        sViewsWithIds.put(R.id.act_boardsinfo_iv_photo2_big, 11);
        sViewsWithIds.put(R.id.act_boardsinfo_iv_photo_big, 12);
        sViewsWithIds.put(R.id.act_boardsinfo_v_line, 13);
        sViewsWithIds.put(R.id.act_boardsinfo_iv_photo3, 14);
        sViewsWithIds.put(R.id.act_boardsinfo_iv_photo2, 15);
        sViewsWithIds.put(R.id.act_boardsinfo_iv_photo1, 16);
        sViewsWithIds.put(R.id.act_boardsinfo_iv_right, 17);
        sViewsWithIds.put(R.id.act_boardsinfo_tv_applyfor, 18);
        sViewsWithIds.put(R.id.act_boardsinfo_ll_stick, 19);
        sViewsWithIds.put(R.id.act_boardsinfo_rv_stick, 20);
    }

    // views
    @NonNull
    public final TextView actBoardsinfoTvApplyfor;

    @NonNull
    public final TextView actBoardsinfoTvAttention;

    @NonNull
    public final ImageView actBoardsinfoIvBg;

    @NonNull
    public final TextView actBoardsinfoTvBoardsname;

    @NonNull
    public final TextView actBoardsinfoTvBoardsnum;

    @NonNull
    private final LinearLayout rootLayout;

    /**
     * Filled from act_boardsinfo_v, at slot 8.
     */
    @NonNull
    public final View divider;

    @NonNull
    public final View actBoardsinfoVLine;

    @NonNull
    public final TextView actBoardsinfoTvIntro;

    @NonNull
    public final TextView actBoardsinfoTvMember;

    @NonNull
    public final RelativeLayout actBoardsinfoRlMember;

    /**
     * Filled from act_boardsinfo_tv_moderator, at slot 10.
     */
    @NonNull
    public final TextView moderatorText;

    @NonNull
    public final PhotoAddVipView actBoardsinfoIvPhoto1;

    @NonNull
    public final PhotoAddVipView actBoardsinfoIvPhoto2;

    /**
     * act_boardsinfo_iv_photo2_big is slot 11, and act_boardsinfo_iv_photo_big is slot 12.
     */
    @NonNull
    public final PhotoAddVipView actBoardsinfoIvPhoto2Big;

    @NonNull
    public final PhotoAddVipView actBoardsinfoIvPhoto3;

    @NonNull
    public final PhotoAddVipView actBoardsinfoIvPhotoBig;

    @NonNull
    public final CircleImageView actBoardsinfoIvPicture;

    /**
     * Filled from act_boardsinfo_iv_right, at slot 17.
     */
    @NonNull
    public final ImageView rightArrow;

    @NonNull
    public final RecyclerView actBoardsinfoRvStick;

    @NonNull
    public final LinearLayout actBoardsinfoLlStick;

    // runtime
    private long mDirtyFlags = -1;

    public BoardsInfoBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);

        // 21 covers slots 0 to 20. Each cast below must match the view class in the layout, or the
        // constructor throws ClassCastException.
        final Object[] bindings = mapBindings(bindingComponent, root, 21, sIncludes, sViewsWithIds);

        this.actBoardsinfoTvApplyfor = (TextView)bindings[18];
        this.actBoardsinfoTvAttention = (TextView)bindings[7];
        this.actBoardsinfoIvBg = (ImageView)bindings[1];
        this.actBoardsinfoTvBoardsname = (TextView)bindings[3];
        this.actBoardsinfoTvBoardsnum = (TextView)bindings[6];
        this.rootLayout = (LinearLayout)bindings[0];
        // The root's layout tag is cleared after mapping, so bind on this same root would fail its
        // tag check afterwards.
        this.rootLayout.setTag(null);
        this.divider = (View)bindings[8];
        this.actBoardsinfoVLine = (View)bindings[13];
        this.actBoardsinfoTvIntro = (TextView)bindings[4];
        this.actBoardsinfoTvMember = (TextView)bindings[5];
        this.actBoardsinfoRlMember = (RelativeLayout)bindings[9];
        this.moderatorText = (TextView)bindings[10];
        // The numbered photo views map in reverse of their names: actBoardsinfoIvPhoto1 is slot 16, actBoardsinfoIvPhoto2 is
        // slot 15 and actBoardsinfoIvPhoto3 is slot 14.
        this.actBoardsinfoIvPhoto1 = (PhotoAddVipView)bindings[16];
        this.actBoardsinfoIvPhoto2 = (PhotoAddVipView)bindings[15];
        this.actBoardsinfoIvPhoto2Big = (PhotoAddVipView)bindings[11];
        this.actBoardsinfoIvPhoto3 = (PhotoAddVipView)bindings[14];
        this.actBoardsinfoIvPhotoBig = (PhotoAddVipView)bindings[12];
        this.actBoardsinfoIvPicture = (CircleImageView)bindings[2];
        this.rightArrow = (ImageView)bindings[17];
        this.actBoardsinfoRvStick = (RecyclerView)bindings[20];
        this.actBoardsinfoLlStick = (LinearLayout)bindings[19];
        // Stores this binding on the root view so the library can find it again from that view.
        setRootTag(root);

        // Sets the flags to 1 and schedules the first executeBindings pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {

            // Any nonzero value counts as pending. Starting from -1, hasPendingBindings is already
            // true before this line.
            mDirtyFlags = 1L;
        }

        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True from construction until executeBindings clears the flags.
            return mDirtyFlags != 0;
        }
    }

    @Override protected boolean onFieldChange(int localFieldId, Object object, int fieldId) { return false; }
    /**
     * Accepts every variable id and stores nothing, so no view changes.
     */
    @Override public boolean setVariable(int variableId, Object variable) { return true; }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            long dirtyFlags = mDirtyFlags;
            // Only resets the flags to 0; there is nothing to write into the views.
            mDirtyFlags = 0;
        }
    }

    @NonNull
    public static BoardsInfoBinding bind(@NonNull View root, @Nullable DataBindingComponent component) {

        // The root must carry exactly this layout tag. A null or different tag throws.
        if (!"layout/activity_boardsinfo_0".equals(root.getTag())) {

            throw new RuntimeException("view tag isn't correct on view:" + root.getTag());
        }

        return new BoardsInfoBinding(component, root);
    }
}
