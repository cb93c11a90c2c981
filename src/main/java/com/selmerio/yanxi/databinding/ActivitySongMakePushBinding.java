/*
 * Exposes the views of the song make push layout as public fields. A static table from view id to
 * slot drives a single tree walk in the constructor, and the results are cast into the fields
 * before the binding marks itself dirty. It binds no data, so its rebind pass only resets the
 * pending flag.
 */
package com.selmerio.yanxi.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import com.selmerio.yanxi.R;

public class ActivitySongMakePushBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    @Nullable
    private static final SparseIntArray viewsWithIds = new SparseIntArray();
    static {
        // Slots 1 to 6 hold the title RelativeLayout, the back and close icons, the next text, the
        // hint text and the list. Slot 0 is the root.
        viewsWithIds.put(R.id.act_songmakepush_rl_title, 1);
        viewsWithIds.put(R.id.act_songmakepush_iv_back, 2);
        viewsWithIds.put(R.id.act_songmakepush_iv_close, 3);
        viewsWithIds.put(R.id.act_songmakepush_tv_next, 4);
        viewsWithIds.put(R.id.act_songmakepush_tv_hint, 5);
        viewsWithIds.put(R.id.lv_list, 6);
    }
    // views
    @NonNull
    public final android.widget.ImageView actSongmakepushIvBack;
    @NonNull
    public final android.widget.ImageView actSongmakepushIvClose;
    @NonNull
    public final android.widget.RelativeLayout actSongmakepushRlTitle;
    @NonNull
    public final android.widget.TextView hintText;
    @NonNull
    public final android.widget.TextView actSongmakepushTvNext;
    @NonNull
    public final android.support.v7.widget.RecyclerView lvList;
    @NonNull
    private final android.widget.RelativeLayout rootLayout;

    /**
     * Any nonzero value means a rebind is pending. The constructor's invalidateAll sets it to 1.
     */
    private long dirtyFlags = 0xffffffffffffffffL;

    public ActivitySongMakePushBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Seven slots: six ids from the table plus the root at slot 0.
        final Object[] bindings = mapBindings(bindingComponent, root, 7, includes, viewsWithIds);
        this.actSongmakepushIvBack = (android.widget.ImageView) bindings[2];
        this.actSongmakepushIvClose = (android.widget.ImageView) bindings[3];
        this.actSongmakepushRlTitle = (android.widget.RelativeLayout) bindings[1];
        // hintText receives the view with id act_songmakepush_tv_hint, from slot 5.
        this.hintText = (android.widget.TextView) bindings[5];
        this.actSongmakepushTvNext = (android.widget.TextView) bindings[4];
        this.lvList = (android.support.v7.widget.RecyclerView) bindings[6];
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        // Removes the layout marker tag from the root before setRootTag records this binding on
        // it.
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Comes after all field assignments, so the scheduled rebind sees a fully built object.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
     * Returns true for any id without storing the value.
     */
    @Override public boolean setVariable(int variableId, Object variable) { return true; }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reads and clears the flags under the same lock that invalidateAll uses, so no request is
        // lost. Nothing else is updated.
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }
    @NonNull
    public static ActivitySongMakePushBinding bind(@NonNull android.view.View view, @Nullable DataBindingComponent bindingComponent) {
        // Throws unless the root still carries this layout's marker tag, the same tag that the
        // constructor later clears.
        if (!"layout/activity_song_make_push_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivitySongMakePushBinding(bindingComponent, view);
    }
}
