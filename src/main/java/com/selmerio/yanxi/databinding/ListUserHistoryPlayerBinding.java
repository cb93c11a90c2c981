/*
 * Binds the views of a history list item layout to typed fields, with no data variables. A static
 * table maps six view ids to slots 1 to 6 of a seven-slot array, which mapBindings fills from the
 * root, placing the root RelativeLayout in slot 0. The constructor casts each slot into its field.
 * invalidateAll, hasPendingBindings and executeBindings share one dirty-flag long under the
 * instance lock.
 */
package com.selmerio.yanxi.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selmerio.yanxi.R;

public class ListUserHistoryPlayerBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    /**
     * Starts at -1 so it is nonzero even before the constructor's invalidateAll sets it to 1.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    public final ImageView imgHead;
    @NonNull
    public final LinearLayout laContent;
    /**
     * laSearchMusic is a support-library ConstraintLayout, so the layout must use that class for
     * la_search_music or the cast in the constructor fails.
     */
    @NonNull
    public final ConstraintLayout laSearchMusic;
    @NonNull
    private final RelativeLayout rootLayout;
    @NonNull
    public final TextView tvContent;
    @NonNull
    public final TextView tvTime;
    @NonNull
    public final TextView tvTitle;

    // view ids and their index in the bindings array
    static {
        // Example trace: tv_time gets slot 6, mapBindings stores that TextView at bindings[6], and
        // the constructor casts it into tvTime. The size 7 passed to mapBindings covers slots 0 to
        // 6.
        sViewsWithIds.put(R.id.la_search_music, 1);
        sViewsWithIds.put(R.id.img_head, 2);
        sViewsWithIds.put(R.id.la_content, 3);
        sViewsWithIds.put(R.id.tv_title, 4);
        sViewsWithIds.put(R.id.tv_content, 5);
        sViewsWithIds.put(R.id.tv_time, 6);
    }

    public ListUserHistoryPlayerBinding(@NonNull DataBindingComponent lifecycle, @NonNull View root) {  super(lifecycle, root, 0);final Object[] bindings = mapBindings(lifecycle, root, 7, sIncludes, sViewsWithIds);
        this.imgHead = (ImageView)bindings[2];
        this.laContent = (LinearLayout)bindings[3];
        this.laSearchMusic = (ConstraintLayout)bindings[1];
        this.rootLayout = (RelativeLayout) bindings[0];
        // Clears the layout tag that bind checked, now that mapping is finished.
        this.rootLayout.setTag(null);
        this.tvContent = (TextView)bindings[5];
        this.tvTime = (TextView)bindings[6];
        this.tvTitle = (TextView)bindings[4];
        setRootTag(root);
        // Marks the new binding dirty and requests a rebind, so the first frame gets a binding
        // pass.
        invalidateAll();
    }
    @Override
    public void invalidateAll() {
        synchronized (this) {
                mDirtyFlags = 0b1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Always false: the 0 passed to super means no observable fields were registered.
     */
    @Override protected boolean onFieldChange(int localFieldId, Object object, int fieldId) { return false; }
    @Override public boolean setVariable(int variableId, Object variable) { return true; }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Copies and resets under the lock, so a concurrent invalidateAll either lands before
            // the reset and is consumed, or after it and leaves the flag set.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    @NonNull
    public static ListUserHistoryPlayerBinding bind(@NonNull View view, @Nullable DataBindingComponent lifecycle) {
        // Throws unless the root's tag names this layout; a null tag also fails, because equals is
        // called on the string.
        if (!"layout/list_user_history_player_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ListUserHistoryPlayerBinding(lifecycle, view);
    }
}
