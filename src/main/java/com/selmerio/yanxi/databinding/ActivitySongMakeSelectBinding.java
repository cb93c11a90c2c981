/*
 * Gives typed access to the views of the song make select layout: a toolbar with its finish
 * button, a search field with a commit row, and two content areas. The constructor fills an
 * eight-slot array from the id table in one tree walk, assigns each slot to a field, and requests
 * a rebind. Since no values are bound, the rebind pass only resets the dirty flag.
 */
package com.selmerio.yanxi.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import com.selmerio.yanxi.R;

public class ActivitySongMakeSelectBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    @Nullable
    private static final SparseIntArray viewsWithIds = new SparseIntArray();
    static {
        // Slot numbers follow this table, not the field order below. Slot 5, afl_cotent, becomes
        // contentList, and slot 6, select_list_cotent, becomes listContainer.
        viewsWithIds.put(R.id.toolbar, 1);
        viewsWithIds.put(R.id.btn_finish, 2);
        viewsWithIds.put(R.id.edt_search, 3);
        viewsWithIds.put(R.id.la_search_commit, 4);
        viewsWithIds.put(R.id.afl_cotent, 5);
        viewsWithIds.put(R.id.select_list_cotent, 6);
        viewsWithIds.put(R.id.btn_view, 7);
    }
    // views
    @NonNull
    public final android.support.v7.widget.RecyclerView contentList;
    @NonNull
    public final android.widget.ImageView finishButton;
    @NonNull
    public final android.widget.ImageView viewButton;
    @NonNull
    public final android.widget.EditText searchEdit;
    @NonNull
    public final android.widget.LinearLayout commitLayout;
    @NonNull
    public final android.widget.FrameLayout listContainer;
    @NonNull
    public final android.support.v7.widget.Toolbar toolbar;
    @NonNull
    private final android.widget.RelativeLayout rootLayout;

    /**
     * All bits set until the constructor's invalidateAll sets it to 1. It returns to zero only in
     * executeBindings.
     */
    private long dirtyFlags = 0xffffffffffffffffL;

    public ActivitySongMakeSelectBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Eight slots: seven table ids plus the root at slot 0.
        final Object[] bindings = mapBindings(bindingComponent, root, 8, includes, viewsWithIds);
        this.contentList = (android.support.v7.widget.RecyclerView) bindings[5];
        this.finishButton = (android.widget.ImageView) bindings[2];
        this.viewButton = (android.widget.ImageView) bindings[7];
        this.searchEdit = (android.widget.EditText) bindings[3];
        this.commitLayout = (android.widget.LinearLayout) bindings[4];
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        // Clearing the marker tag here happens before setRootTag stores this binding on the root.
        this.rootLayout.setTag(null);
        this.listContainer = (android.widget.FrameLayout) bindings[6];
        this.toolbar = (android.support.v7.widget.Toolbar) bindings[1];
        setRootTag(root);
        // Kept after every field assignment, because it queues a rebind against this object.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Under the lock, so this write cannot interleave with the read-and-clear in
                // executeBindings.
                dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override protected boolean onFieldChange(int localFieldId, Object object, int fieldId) { return false; }
    /**
     * Reports success for any variable id and stores nothing.
     */
    @Override public boolean setVariable(int variableId, Object variable) { return true; }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copies and zeroes the flags atomically with respect to invalidateAll. No view is
            // changed by this pass.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }
    @NonNull
    public static ActivitySongMakeSelectBinding bind(@NonNull android.view.View view, @Nullable DataBindingComponent bindingComponent) {
        // Rejects any root whose tag is not this layout's marker, and names the tag it found.
        if (!"layout/activity_song_make_select_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivitySongMakeSelectBinding(bindingComponent, view);
    }
}
