/*
 * Binds the views of one song row: the cover image, the name, time and rank texts, the play and
 * comment counts, and an edit layout with edit and delete buttons. Each binding runs a single
 * mapBindings pass that fills slots 1 to 9 from the id table, then casts each slot into a public
 * field. No data flows through the binding, so its invalidate and execute steps only set and clear
 * the dirty flags.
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
import android.widget.TextView;

import com.selmerio.yanxi.R;

public class ActivityMySongItemBinding extends ViewDataBinding {
    /**
     * Nine ids fill slots 1 to 9. The size 10 given to mapBindings is one past the largest slot,
     * and slot 0 is never read.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.cover_image, 1);
        sViewsWithIds.put(R.id.name_text, 2);
        sViewsWithIds.put(R.id.time_text, 3);
        sViewsWithIds.put(R.id.rank_text, 4);
        sViewsWithIds.put(R.id.play_count_text, 5);
        sViewsWithIds.put(R.id.comment_count_text, 6);
        sViewsWithIds.put(R.id.edit_layout, 7);
        sViewsWithIds.put(R.id.edit_button, 8);
        sViewsWithIds.put(R.id.delete_button, 9);
    }
    public final ImageView coverImage;
    public final TextView nameText;
    public final TextView timeText;
    public final TextView rankText;
    public final TextView playCountText;
    public final TextView commentCountText;
    public final LinearLayout editLayout;
    public final TextView editButton;
    public final TextView deleteButton;
    /**
     * Dirty bits, checked and changed under synchronized(this). The value -1 leaves every bit set,
     * so hasPendingBindings is true before the first rebind.
     */
    private long mDirtyFlags = -1;

    public ActivityMySongItemBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 10, null, sViewsWithIds);
        this.coverImage = (ImageView) bindings[1];
        this.nameText = (TextView) bindings[2];
        this.timeText = (TextView) bindings[3];
        this.rankText = (TextView) bindings[4];
        this.playCountText = (TextView) bindings[5];
        this.commentCountText = (TextView) bindings[6];
        this.editLayout = (LinearLayout) bindings[7];
        this.editButton = (TextView) bindings[8];
        this.deleteButton = (TextView) bindings[9];
        // Clears the layout tag that bind() inspected, then setRootTag attaches this binding to
        // the root view.
        root.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) { mDirtyFlags = 0x1L; }
        requestRebind();
    }

    @Override public boolean hasPendingBindings() { synchronized(this) { return mDirtyFlags != 0; } }
    @Override protected boolean onFieldChange(int localFieldId, Object object, int fieldId) { return false; }
    /**
     * Returns true for any id but stores nothing, so no value reaches the row's views.
     */
    @Override public boolean setVariable(int variableId, Object variable) { return true; }

    @Override protected void executeBindings() { synchronized(this) { mDirtyFlags = 0; } }

    @NonNull
    public static ActivityMySongItemBinding bind(@NonNull View root, @Nullable DataBindingComponent bindingComponent) {
        // A row view carrying another layout's tag, or no tag, makes bind() throw
        // RuntimeException.
        if (!"layout/activity_my_song_item_0".equals(root.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + root.getTag());
        }
        return new ActivityMySongItemBinding(bindingComponent, root);
    }
}
