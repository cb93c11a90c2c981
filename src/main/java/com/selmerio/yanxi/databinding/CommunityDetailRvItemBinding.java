/*
 * Binds the act_communitydetail_rv_item layout, one row of a community detail list. The row has a
 * head area with avatar and follow icons, name and time text, a more button and a favour count,
 * post text with a picture RecyclerView, and a comment block with its own text and reply-picture
 * RecyclerView, all under a LinearLayout root. The constructor maps the row once into a 13-slot
 * array through the static id table, fills the fields and requests a first rebind. No variables
 * are bound, so rebinding only clears mDirtyFlags. bind checks the root's layout tag first.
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
import com.selmerio.yanxi.widget.DrawableTextView;
import com.selmerio.yanxi.widget.photopicker.PhotoAddVipView;

public class CommunityDetailRvItemBinding extends ViewDataBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Twelve view ids take slots 1 to 12 of the mapped array; slot 0 is the root.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Slot numbers must match the constructor's casts; for example, img_head is slot 2, cast
        // to PhotoAddVipView.
        sViewsWithIds.put(R.id.rl_head, 1);
        sViewsWithIds.put(R.id.img_head, 2);
        sViewsWithIds.put(R.id.iv_attention, 3);
        sViewsWithIds.put(R.id.tv_name, 4);
        sViewsWithIds.put(R.id.tv_time, 5);
        sViewsWithIds.put(R.id.btn_more, 6);
        sViewsWithIds.put(R.id.tv_favour, 7);
        sViewsWithIds.put(R.id.tv_content, 8);
        sViewsWithIds.put(R.id.rv_picture, 9);
        sViewsWithIds.put(R.id.rl_comment_content, 10);
        // The field names this id's view tvCommentConetnt, with the spelling corrected from the
        // id.
        sViewsWithIds.put(R.id.tv_comment_conetnt, 11);
        sViewsWithIds.put(R.id.rv_reply_picture, 12);
    }
    // views
    @NonNull
    public final ImageView btnMore;
    @NonNull
    public final PhotoAddVipView imgHead;
    @NonNull
    public final ImageView ivAttention;
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final RelativeLayout rlCommentContent;
    @NonNull
    public final RelativeLayout rlHead;
    @NonNull
    public final RecyclerView rvPicture;
    @NonNull
    public final RecyclerView rvReplyPicture;
    @NonNull
    public final TextView tvCommentConetnt;
    @NonNull
    public final TextView tvContent;
    @NonNull
    public final TextView tvFavour;
    @NonNull
    public final DrawableTextView tvName;
    @NonNull
    public final TextView tvTime;

    /**
     * -1 leaves every flag bit set, so the binding is pending from construction.
     */
    private long mDirtyFlags = -1;
    public CommunityDetailRvItemBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Thirteen is the root plus the twelve id-mapped views.
        final Object[] bindings = mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds);
        this.btnMore = (ImageView) bindings[6];
        // The avatar is a custom PhotoAddVipView and tv_name is a DrawableTextView, not plain
        // ImageView and TextView types.
        this.imgHead = (PhotoAddVipView) bindings[2];
        this.ivAttention = (ImageView) bindings[3];
        this.rootView = (LinearLayout) bindings[0];
        // The root's layout tag is dropped after mapping, and setRootTag below then stores this
        // binding on the root.
        this.rootView.setTag(null);
        this.rlCommentContent = (RelativeLayout) bindings[10];
        this.rlHead = (RelativeLayout) bindings[1];
        this.rvPicture = (RecyclerView) bindings[9];
        this.rvReplyPicture = (RecyclerView) bindings[12];
        this.tvCommentConetnt = (TextView) bindings[11];
        this.tvContent = (TextView) bindings[8];
        this.tvFavour = (TextView) bindings[7];
        this.tvName = (DrawableTextView) bindings[4];
        this.tvTime = (TextView) bindings[5];
        setRootTag(root);
        // Queues the first executeBindings pass, which resets the flags to 0.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Nonzero marks pending work; the value itself carries no further meaning here.
                mDirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Reads the flag under the lock shared with executeBindings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * No observable fields are watched, so a change never triggers a rebind.
     */
    @Override protected boolean onFieldChange(int localFieldId, Object object, int fieldId) { return false; }
    /**
     * Returns true for any id; the row layout declares no variables to store.
     */
    @Override public boolean setVariable(int variableId, Object variable) { return true; }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Flags are read and cleared atomically; nothing else is bound.
            mDirtyFlags = 0;
        }
    }
    @NonNull
    public static CommunityDetailRvItemBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The root must be tagged "layout/act_communitydetail_rv_item_0"; a different or null tag
        // throws RuntimeException.
        if (!"layout/act_communitydetail_rv_item_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new CommunityDetailRvItemBinding(bindingComponent, view);
    }
}
