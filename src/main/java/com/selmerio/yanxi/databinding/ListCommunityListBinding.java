/*
 * Wraps an inflated community list item view: one mapBindings pass over the root finds every view
 * the layout names, and the constructor stores each one in a public final field for other code to
 * fill. The class holds no binding variables and observes no fields, so invalidateAll,
 * hasPendingBindings and executeBindings only record whether a binding pass is still due. bind
 * checks the root's layout tag before it builds an instance. The fields includeLink and
 * includeSongsheet are not separate views; they point at the slot frames flSlotTwo and flSlotOne.
 */
package com.selmerio.yanxi.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.constraint.Guideline;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import com.selmerio.yanxi.R;
import com.selmerio.yanxi.widget.DrawableTextView;
import com.selmerio.yanxi.widget.expandtext.ExpandTextView;
import com.selmerio.yanxi.widget.photopicker.PhotoAddVipView;

public class ListCommunityListBinding extends ViewDataBinding {
    @Nullable
    private static final IncludedLayouts sIncludes = null;
    /**
     * Maps each view id in the layout to its slot in the array that mapBindings returns. Slots 0
     * to 3 (the root and the three slot frames) are not listed, and the constructor clears the
     * tags of those four views once the pass is done.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.include_song, 4);
        sViewsWithIds.put(R.id.view_line_top, 5);
        sViewsWithIds.put(R.id.rl_parent, 6);
        sViewsWithIds.put(R.id.fra_community_rv_item_rl_photo, 7);
        sViewsWithIds.put(R.id.img_head, 8);
        sViewsWithIds.put(R.id.tv_user_name, 9);
        sViewsWithIds.put(R.id.tv_time, 10);
        sViewsWithIds.put(R.id.fra_community_rv_item_tv_attention, 11);
        sViewsWithIds.put(R.id.btn_more, 12);
        sViewsWithIds.put(R.id.tv_comment, 13);
        sViewsWithIds.put(R.id.ll_original, 14);
        sViewsWithIds.put(R.id.expandtextview, 15);
        sViewsWithIds.put(R.id.la_image, 16);
        sViewsWithIds.put(R.id.guideline, 17);
        sViewsWithIds.put(R.id.rl_picture, 18);
        sViewsWithIds.put(R.id.img_picture, 19);
        sViewsWithIds.put(R.id.img_picture_tag, 20);
        sViewsWithIds.put(R.id.lv_picture_list, 21);
        sViewsWithIds.put(R.id.fra_community_rv_item_tv_tag, 22);
        sViewsWithIds.put(R.id.btn_forward, 23);
        sViewsWithIds.put(R.id.btn_remark, 24);
        sViewsWithIds.put(R.id.btn_favour, 25);
        sViewsWithIds.put(R.id.view_line, 26);
        sViewsWithIds.put(R.id.fra_community_rv_item_iv_hottag, 27);
        sViewsWithIds.put(R.id.la_song, 28);
        sViewsWithIds.put(R.id.include_link, 29);
        sViewsWithIds.put(R.id.include_songsheet, 30);
    }

    /**
     * Starts at -1, with all bits set, so a new instance reads as pending. invalidateAll narrows
     * it to the single bit 0x1, and executeBindings resets it to 0. Any nonzero value means a pass
     * is due. Every read and write happens under this object's lock.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    public final TextView btnFavour;
    @NonNull
    public final TextView btnForward;
    @NonNull
    public final ImageView btnMore;
    @NonNull
    public final TextView btnRemark;
    @NonNull
    public final ExpandTextView commentText;
    @NonNull
    public final ExpandTextView expandTextView;
    @NonNull
    public final FrameLayout flSlotOne;
    @NonNull
    public final FrameLayout flSlotThree;
    @NonNull
    public final FrameLayout flSlotTwo;
    @NonNull
    public final Guideline guideline;
    @NonNull
    public final PhotoAddVipView imgHead;
    @NonNull
    public final ImageView imgPicture;
    @NonNull
    public final ImageView imgPictureTag;
    @NonNull
    public final ImageView ivHotTag;
    @NonNull
    public final RelativeLayout parentLayout;
    @NonNull
    public final RecyclerView pictureList;
    @NonNull
    public final RelativeLayout pictureLayout;
    @NonNull
    public final ConstraintLayout imageLayout;
    @NonNull
    public final RelativeLayout rlPhoto;
    @NonNull
    public final TextView tvAttention;
    @NonNull
    public final TextView tvTag;
    @NonNull
    public final TextView tvTime;
    @NonNull
    public final DrawableTextView tvUserName;
    @Nullable
    public final View includeSong;
    @NonNull
    public final LinearLayout originalLayout;
    @NonNull
    public final LinearLayout rootLayout;
    @NonNull
    public final View viewLine;
    @NonNull
    public final View viewLineTop;
    /**
     * Unlike the fields above, these three carry no nullness annotation. laSong comes from slot
     * 28, and the other two are assigned from the slot frames rather than from slots of their own.
     */
    public final View laSong;
    public final View includeLink;
    public final View includeSongsheet;

    /**
     * Runs mapBindings once and casts each array slot to its field's type, then attaches the
     * binding to the root and requests the first pass. If a view in the layout differs in type
     * from its cast here, construction fails with a ClassCastException.
     */
    public ListCommunityListBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 0 tells the base class that this binding observes no local fields, which fits
        // onFieldChange never reacting to anything.
        super(bindingComponent, root, 0);
        // 31 is the array size, one more than the highest slot (30) in sViewsWithIds.
        final Object[] bindings = mapBindings(bindingComponent, root, 31, sIncludes, sViewsWithIds);
        this.btnFavour = (TextView) bindings[25];
        this.btnForward = (TextView) bindings[23];
        this.btnMore = (ImageView) bindings[12];
        this.btnRemark = (TextView) bindings[24];
        this.expandTextView = (ExpandTextView) bindings[15];
        this.ivHotTag = (ImageView) bindings[27];
        this.rlPhoto = (RelativeLayout) bindings[7];
        this.tvAttention = (TextView) bindings[11];
        this.tvTag = (TextView) bindings[22];
        this.guideline = (Guideline) bindings[17];
        this.imgHead = (PhotoAddVipView) bindings[8];
        this.imgPicture = (ImageView) bindings[19];
        this.imgPictureTag = (ImageView) bindings[20];
        this.flSlotTwo = (FrameLayout) bindings[2];
        // Clears the tag that mapBindings used to place this frame, so the binding tag does not
        // stay on the view. The same is done for flSlotOne, flSlotThree and the root.
        this.flSlotTwo.setTag(null);
        this.includeSong = (View) bindings[4];
        this.flSlotOne = (FrameLayout) bindings[1];
        this.flSlotOne.setTag(null);
        this.imageLayout = (ConstraintLayout) bindings[16];
        this.flSlotThree = (FrameLayout) bindings[3];
        this.flSlotThree.setTag(null);
        this.originalLayout = (LinearLayout) bindings[14];
        // Slot 0 is always the root view that was passed to mapBindings.
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.pictureList = (RecyclerView) bindings[21];
        this.parentLayout = (RelativeLayout) bindings[6];
        this.pictureLayout = (RelativeLayout) bindings[18];
        this.commentText = (ExpandTextView) bindings[13];
        this.tvTime = (TextView) bindings[10];
        this.tvUserName = (DrawableTextView) bindings[9];
        this.viewLine = (View) bindings[26];
        this.viewLineTop = (View) bindings[5];
        this.laSong = (View) bindings[28];
        // The moderator screen shows a post's link or song-sheet card through these: the slots that hold them.
        this.includeLink = this.flSlotTwo;
        // After this line includeLink and flSlotTwo refer to the same FrameLayout, as do
        // includeSongsheet and flSlotOne.
        this.includeSongsheet = this.flSlotOne;
        // Attaches this binding to the root so that it can be looked up from the view later.
        setRootTag(root);
        // Requests the first pass before the constructor returns, so a new instance reports
        // pending bindings until that pass runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Written under the same lock that hasPendingBindings and executeBindings use.
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        // Only schedules the pass; until it runs, hasPendingBindings returns true.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any nonzero value counts as pending, including the initial -1.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Always returns false: no observable is registered, so no field change can request a rebind.
     */
    @Override protected boolean onFieldChange(int localFieldId, Object object, int fieldId) { return false; }
    /**
     * Returns true for every id and value and stores nothing.
     */
    @Override public boolean setVariable(int variableId, Object variable) { return true; }

    /**
     * A pass only copies and clears the flags under the lock and changes no view. Afterwards
     * hasPendingBindings returns false until the next invalidateAll.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    @NonNull
    public static ListCommunityListBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        final Object tag = view.getTag();
        // Putting the constant on the left also covers a null tag, which fails the check and gives
        // a message ending in "null".
        if (!"layout/list_community_list_0".equals(tag)) {
            throw new RuntimeException("view tag isn't correct on view:" + tag);
        }
        return new ListCommunityListBinding(bindingComponent, view);
    }
}
