/*
 * Gives typed access to the comment-list screen's views: the layout root plus eighteen views that
 * have ids. The static table at the end maps each view id to a slot number. The constructor has
 * mapBindings fill a 19-slot array from the inflated tree, then casts each slot into its field.
 * Every inflate and bind factory ends in that constructor, and bind first checks the root's tag.
 * The layout has no binding expressions, so the dirty-flag methods only mark and clear a pending
 * pass.
 */
package com.selmerio.yanxi.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selmerio.yanxi.R;
import com.selmerio.yanxi.widget.titlebar.TitleBar;

public class ActivityCommentListBinding extends ViewDataBinding {
    /**
     * Null because the layout has no included sub-layouts, so mapBindings has no nested bindings
     * to build.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * View id to slot index in the array mapBindings returns; the static block fills it once at
     * class load, before any instance exists.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final ImageView btnMore;
    @NonNull
    public final ImageView btnSend;
    @NonNull
    public final EditText edtText;
    @NonNull
    public final ImageView imgHead;
    @NonNull
    public final ConstraintLayout laHead;
    @NonNull
    public final SwipeRefreshLayout laRefresh;
    @NonNull
    public final FrameLayout laReply;
    @NonNull
    public final LinearLayout laReplyHead;
    @NonNull
    public final TitleBar laTitleBar;
    @NonNull
    public final RecyclerView lvList;
    /**
     * Slot 0 is always the layout root; it stays private, and callers reach it through the base
     * class's root accessor.
     */
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    public final TextView tvComment;
    @NonNull
    public final TextView tvContent;
    @NonNull
    public final TextView tvFavour;
    @NonNull
    public final TextView tvLayer;
    @NonNull
    public final TextView tvName;
    @NonNull
    public final TextView tvReply;
    @NonNull
    public final TextView tvReplyCount;
    @NonNull
    public final TextView tvTime;
    /**
     * Bitmask of pending work, read and written only while holding the lock on this instance.
     */
    private long mDirtyFlags;

    public ActivityCommentListBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // All bits set until invalidateAll below narrows the mask to the single flag this class
        // uses.
        this.mDirtyFlags = -1L;
        // The count must exceed the highest slot in sViewsWithIds: slots 1 to 18 plus root slot 0
        // gives 19, and a smaller count would break the index reads below.
        Object[] bindings = mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds);
        this.btnMore = (ImageView)bindings[10];
        this.btnSend = (ImageView)bindings[18];
        this.edtText = (EditText)bindings[17];
        this.imgHead = (ImageView)bindings[3];
        this.laHead = (ConstraintLayout)bindings[2];
        this.laRefresh = (SwipeRefreshLayout)bindings[11];
        this.laReply = (FrameLayout)bindings[16];
        this.laReplyHead = (LinearLayout)bindings[12];
        this.laTitleBar = (TitleBar)bindings[1];
        this.lvList = (RecyclerView)bindings[15];
        this.mboundView0 = (LinearLayout)bindings[0];
        // Clears the plain tag that bind matched on the root.
        this.mboundView0.setTag(null);
        this.tvComment = (TextView)bindings[8];
        this.tvContent = (TextView)bindings[7];
        this.tvFavour = (TextView)bindings[9];
        this.tvLayer = (TextView)bindings[5];
        this.tvName = (TextView)bindings[4];
        this.tvReply = (TextView)bindings[13];
        this.tvReplyCount = (TextView)bindings[14];
        this.tvTime = (TextView)bindings[6];
        // Links the root view to this binding so the data binding library can find the binding
        // from the view later.
        this.setRootTag(root);
        this.invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Only bit 1 is ever used here; requestRebind schedules executeBindings, which resets
            // the mask to 0.
            this.mDirtyFlags = 1L;
        }

        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from construction until the first executeBindings pass clears the mask.
            return this.mDirtyFlags != 0L;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // The layout declares no variables, so any id is accepted and the value is ignored.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observed fields are registered, so no change ever asks for a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0L;
        synchronized(this) {
            // Snapshot-and-clear happens under the lock so a concurrent invalidateAll is not lost;
            // there are no expressions, so the snapshot goes unused.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
    }

    @NonNull
    public static ActivityCommentListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityCommentListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // The library inflates the layout into the given parent and builds the binding through its
        // own layout lookup, hence the cast.
        return (ActivityCommentListBinding)DataBindingUtil.inflate(inflater, R.layout.activity_comment_list, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivityCommentListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityCommentListBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and without attaching, then sends the new root through bind's
        // tag check.
        return bind(inflater.inflate(R.layout.activity_comment_list, null, false), bindingComponent);
    }

    @NonNull
    public static ActivityCommentListBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityCommentListBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The inflated root of this layout carries this tag; a null tag or another layout's tag
        // throws instead of mis-casting views.
        if ("layout/activity_comment_list_0".equals(view.getTag())) {
            return new ActivityCommentListBinding(bindingComponent, view);
        } else {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
    }

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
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
}
