/*
 * Holds the views of a message comment row under a ConstraintLayout root. The row has a head
 * image, a content LinearLayout with nickname, time, comment, original comment and reply text, and
 * a FrameLayout preview with a text and an image. One mapBindings pass places the ten child views
 * in fields. The root stays private. No data is bound, so the dirty flag only records whether a
 * pass is pending, and bind demands the list_message_comment_item root tag.
 */
package com.selmerio.yanxi.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import com.selmerio.yanxi.R;

public class ListMessageCommentItemBinding extends ViewDataBinding {
    @Nullable
    private static final IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // The ten ids fill slots 1 to 10. The root takes slot 0 and is not listed.
        sViewsWithIds.put(R.id.img_head, 1);
        sViewsWithIds.put(R.id.la_content, 2);
        sViewsWithIds.put(R.id.tv_nickname, 3);
        sViewsWithIds.put(R.id.tv_time, 4);
        sViewsWithIds.put(R.id.tv_comment, 5);
        sViewsWithIds.put(R.id.tv_comment_origin, 6);
        sViewsWithIds.put(R.id.btn_reply, 7);
        sViewsWithIds.put(R.id.la_preview, 8);
        sViewsWithIds.put(R.id.tv_preview, 9);
        sViewsWithIds.put(R.id.img_preview, 10);
    }

    /**
     * -1 leaves a new instance pending. invalidateAll sets 0x1 and executeBindings sets 0, always
     * under the lock.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    public final TextView btnReply;
    @NonNull
    public final ImageView imgHead;
    @NonNull
    public final ImageView imgPreview;
    @NonNull
    public final LinearLayout contentLayout;
    @NonNull
    public final FrameLayout previewLayout;
    /**
     * Kept private; other code can still reach the root through the binding's root view.
     */
    @NonNull
    private final ConstraintLayout rootLayout;
    @NonNull
    public final TextView tvComment;
    @NonNull
    public final TextView tvCommentOrigin;
    @NonNull
    public final TextView tvNickname;
    @NonNull
    public final TextView tvPreview;
    @NonNull
    public final TextView tvTime;

    public ListMessageCommentItemBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Eleven slots: the root plus the ten ids above.
        final Object[] bindings = mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds);
        this.btnReply = (TextView) bindings[7];
        this.imgHead = (ImageView) bindings[1];
        this.imgPreview = (ImageView) bindings[10];
        this.contentLayout = (LinearLayout) bindings[2];
        this.previewLayout = (FrameLayout) bindings[8];
        this.rootLayout = (ConstraintLayout) bindings[0];
        // Clears the tag mapBindings used on the root, so that setRootTag can then attach this
        // binding.
        this.rootLayout.setTag(null);
        this.tvComment = (TextView) bindings[5];
        this.tvCommentOrigin = (TextView) bindings[6];
        this.tvNickname = (TextView) bindings[3];
        this.tvPreview = (TextView) bindings[9];
        this.tvTime = (TextView) bindings[4];
        setRootTag(root);
        // The first pass is scheduled here, so hasPendingBindings is true right after
        // construction.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any nonzero flag value, including the starting -1, reports a pending pass.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * No observed fields exist, so this never requests a rebind.
     */
    @Override protected boolean onFieldChange(int localFieldId, Object object, int fieldId) { return false; }
    /**
     * Accepts any variable id and drops the value.
     */
    @Override public boolean setVariable(int variableId, Object variable) { return true; }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    @NonNull
    public static ListMessageCommentItemBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        final Object tag = view.getTag();
        // Rejects a null tag as well as a tag from any other layout, with the found tag in the
        // message.
        if (!"layout/list_message_comment_item_0".equals(tag)) {
            throw new RuntimeException("view tag isn't correct on view:" + tag);
        }
        return new ListMessageCommentItemBinding(bindingComponent, view);
    }
}
