package com.selmerio.yanxi.databinding;

import android.databinding.DataBindingComponent;
import android.binding.ViewDataBinding;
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

/**
 * Holds references to the views of the board info screen: header images, name, intro and count
 * texts, member row, photo views and the stick list.
 */
public class BoardsInfoBinding extends ViewDataBinding {

    /**
     * There are no included layouts, so mapBindings receives null for them.
     */
    private static final IncludedLayouts sIncludes = null;

    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Slots 1 to 20 follow the order listed here, not field order. Renumbering one requires
        // changing the matching bindings index in the constructor.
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
    public final TextView applyforText;

    @NonNull
    public final TextView attentionText;

    @NonNull
    public final ImageView bgImage;

    @NonNull
    public final TextView boardsNameText;

    @NonNull
    public final TextView boardsNumText;

    @NonNull
    private final LinearLayout rootLayout;

    @NonNull
    public final View divider;

    @NonNull
    public final View dividerLine;

    @NonNull
    public final TextView introText;

    @NonNull
    public final TextView memberText;

    @NonNull
    public final RelativeLayout memberLayout;

    @NonNull
    public final TextView moderatorText;

    @NonNull
    public final PhotoAddVipView photo1;

    @NonNull
    public final PhotoAddVipView photo2;

    @NonNull
    public final PhotoAddVipView photo2Big;

    @NonNull
    public final PhotoAddVipView photo3;

    @NonNull
    public final PhotoAddVipView photoBig;

    @NonNull
    public final CircleImageView pictureView;

    @NonNull
    public final ImageView rightArrow;

    @NonNull
    public final RecyclerView stickRecycler;

    @NonNull
    public final LinearLayout stickLayout;

    // runtime
    private long mDirtyFlags = -1;

    public BoardsInfoBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);

        // There are 21 slots: the root at 0 plus the 20 ids above.
        final Object[] bindings = mapBindings(bindingComponent, root, 21, sIncludes, sViewsWithIds);

        this.applyforText = (TextView)bindings[18];
        this.attentionText = (TextView)bindings[7];
        this.bgImage = (ImageView)bindings[1];
        this.boardsNameText = (TextView)bindings[3];
        this.boardsNumText = (TextView)bindings[6];
        this.rootLayout = (LinearLayout)bindings[0];
        // The root is slot 0. Its tag is cleared before setRootTag tags it with this binding.
        this.rootLayout.setTag(null);
        this.divider = (View)bindings[8];
        this.dividerLine = (View)bindings[13];
        this.introText = (TextView)bindings[4];
        this.memberText = (TextView)bindings[5];
        this.memberLayout = (RelativeLayout)bindings[9];
        this.moderatorText = (TextView)bindings[10];
        // The numbered photo views map in reverse of their names: photo1 is slot 16, photo2 is
        // slot 15 and photo3 is slot 14.
        this.photo1 = (PhotoAddVipView)bindings[16];
        this.photo2 = (PhotoAddVipView)bindings[15];
        this.photo2Big = (PhotoAddVipView)bindings[11];
        this.photo3 = (PhotoAddVipView)bindings[14];
        this.photoBig = (PhotoAddVipView)bindings[12];
        this.pictureView = (CircleImageView)bindings[2];
        this.rightArrow = (ImageView)bindings[17];
        this.stickRecycler = (RecyclerView)bindings[20];
        this.stickLayout = (LinearLayout)bindings[19];
        setRootTag(root);

        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {

            // 1L is the only flag bit. The field starts at -1 (all bits set), and the
            // constructor's invalidateAll replaces that with 1.
            mDirtyFlags = 1L;
        }

        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            long dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    @NonNull
    public static BoardsInfoBinding inflate(@NonNull View root, @Nullable DataBindingComponent component) {

        // The tag must equal this exact layout string. Any other tag, or a null one, raises a
        // RuntimeException that shows the actual tag in the message.
        if (!"layout/activity_boardsinfo_0".equals(root.getTag())) {

            throw new RuntimeException("view tag isn't correct on view:" + root.getTag());
        }

        return new BoardsInfoBinding(component, root);
    }
}
