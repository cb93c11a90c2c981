/*
 * Holds direct references to the nineteen views of one inflated layout, which are looked up once
 * when the binding is built. The constructor asks the binding library to walk the view tree and
 * fill an array whose slots follow the id table below. It then casts each slot into a field. No
 * variables or observable fields are declared, so a rebind only clears the dirty flag and touches
 * no view. The static bind method is the entry point for an already inflated view, and it checks
 * the layout marker tag before constructing.
 */
package com.selmerio.yanxi.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selmerio.yanxi.R;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;

public class CommentListActivityBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Maps each layout view id to its slot in the array that mapBindings returns. Slot 0 is
        // kept for the root, so the ids start at 1, and the highest slot, 18, sets the array size
        // of 19 passed in the constructor.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.la_title_bar, 1);
        sViewsWithIds.put(R.id.la_head, 2);
        sViewsWithIds.put(R.id.img_head, 3);
        sViewsWithIds.put(R.id.tv_name, 4);
        sViewsWithIds.put(R.id.tv_layer, 5);
        sViewsWithIds.put(R.id.tv_time, 6);
        sViewsWithIds.put(R.id.tv_content, 7);
        sViewsWithIds.put(R.id.tv_comment, 8);
        sViewsWithIds.put(R.id.tv_favour, 9);
        sViewsWithIds.put(R.id.btn_more, 10);
        sViewsWithIds.put(R.id.la_refresh, 11);
        sViewsWithIds.put(R.id.la_reply_head, 12);
        sViewsWithIds.put(R.id.tv_reply, 13);
        sViewsWithIds.put(R.id.tv_reply_count, 14);
        sViewsWithIds.put(R.id.lv_list, 15);
        sViewsWithIds.put(R.id.la_reply, 16);
        sViewsWithIds.put(R.id.edt_text, 17);
        sViewsWithIds.put(R.id.btn_send, 18);
    }
    /**
     * Starts with every bit set, so a pending-bindings check before invalidateAll already reports
     * work. invalidateAll narrows it to the single bit 0x1, and executeBindings resets it to 0.
     * Every method that touches it holds the instance lock.
     */
    private long mDirtyFlags = -1L;
    // views
    @NonNull
    public final ImageView moreButton;
    @NonNull
    public final ImageView sendButton;
    @NonNull
    public final EditText editText;
    @NonNull
    public final ImageView headImage;
    @NonNull
    public final ConstraintLayout headLayout;
    @NonNull
    public final SwipeRefreshLayout refreshLayout;
    @NonNull
    public final FrameLayout replyLayout;
    @NonNull
    public final LinearLayout replyHeadLayout;
    @NonNull
    public final com.selmerio.yanxi.widget.titlebar.TitleBar titleBar;
    @NonNull
    public final RecyclerView commentList;
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    public final TextView commentText;
    @NonNull
    public final TextView contentText;
    @NonNull
    public final TextView favourText;
    @NonNull
    public final TextView layerText;
    @NonNull
    public final TextView nameText;
    @NonNull
    public final TextView replyText;
    @NonNull
    public final TextView replyCountText;
    @NonNull
    public final TextView timeText;

    public CommentListActivityBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The third argument is the number of observable fields this binding watches; zero matches
        // onFieldChange never reporting a change.
        super(bindingComponent, root, 0);
        // Walks the tree from root and fills 19 slots by the id table: for example, the view with
        // R.id.btn_more lands in slot 10 and becomes moreButton. Each cast below must match that
        // view's class in the layout, or a ClassCastException is thrown here.
        final Object[] bindings = mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds);
        this.moreButton = (ImageView) bindings[10];
        this.sendButton = (ImageView) bindings[18];
        this.editText = (EditText) bindings[17];
        this.headImage = (ImageView) bindings[3];
        this.headLayout = (ConstraintLayout) bindings[2];
        this.refreshLayout = (SwipeRefreshLayout) bindings[11];
        this.replyLayout = (FrameLayout) bindings[16];
        this.replyHeadLayout = (LinearLayout) bindings[12];
        this.titleBar = (com.selmerio.yanxi.widget.titlebar.TitleBar) bindings[1];
        this.commentList = (RecyclerView) bindings[15];
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clears the root's tag before setRootTag sets it, so bind's tag check fails on this
        // view afterwards.
        this.mboundView0.setTag(null);
        this.commentText = (TextView) bindings[8];
        this.contentText = (TextView) bindings[7];
        this.favourText = (TextView) bindings[9];
        this.layerText = (TextView) bindings[5];
        this.nameText = (TextView) bindings[4];
        this.replyText = (TextView) bindings[13];
        this.replyCountText = (TextView) bindings[14];
        this.timeText = (TextView) bindings[6];
        // Links this binding to the root view so the library can find it from the view later. This
        // runs after every field is assigned and before invalidateAll schedules the first pass.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        // Schedules executeBindings through the library rather than running it now. The flag is
        // set first, under the lock, so the scheduled pass sees work to do.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from construction until executeBindings has run once, and true again after each
            // invalidateAll.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }


    /**
     * With no observable fields registered, every change notification is ignored.
     */
    @Override protected boolean onFieldChange(int localFieldId, Object object, int fieldId) { return false; }
    /**
     * Reports any variable id as accepted, but the value is not stored anywhere.
     */
    @Override public boolean setVariable(int variableId, Object variable) { return true; }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reads and clears the dirty bits in one locked step, so an invalidateAll on another
        // thread either lands before the read or sets a fresh bit for the next pass. No view is
        // updated after the bits are taken.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    @NonNull
    public static CommentListActivityBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Compares by calling equals on the constant, so a null tag fails the check instead of
        // throwing NullPointerException. The exception message shows the tag that was found.
        if (!"layout/activity_comment_list_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }

        return new CommentListActivityBinding(bindingComponent, view);
    }


}
