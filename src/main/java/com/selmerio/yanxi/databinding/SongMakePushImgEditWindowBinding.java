/*
 * Holds typed references to the five views with ids in the window_song_make_push_img_edit layout:
 * a RelativeLayout, an ImageView, two LinearLayouts named btnEdit and btnDel, and a plain View
 * named line, plus the private root. The static table assigns the slots, mapBindings fills a
 * 6-entry array, and the constructor casts each slot into its field. bind checks the root tag, and
 * the constructor schedules one rebind, which only clears the dirty flag.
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
import android.widget.RelativeLayout;

import com.selmerio.yanxi.R;

public class SongMakePushImgEditWindowBinding extends ViewDataBinding {

    private static final IncludedLayouts sIncludes = null;

    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.la_main, 1);
        sViewsWithIds.put(R.id.iv_img, 2);
        sViewsWithIds.put(R.id.btn_edit, 3);
        sViewsWithIds.put(R.id.line, 4);
        sViewsWithIds.put(R.id.btn_del, 5);
    }

    // views
    @NonNull
    public final LinearLayout btnDel;

    @NonNull
    public final LinearLayout btnEdit;

    @NonNull
    public final ImageView ivImg;

    @NonNull
    public final RelativeLayout laMain;

    /**
     * Plain View from id line, at slot 4.
     */
    @NonNull
    public final View line;

    @NonNull
    private final LinearLayout rootLayout;

    // runtime
    private long mDirtyFlags = -1;

    public SongMakePushImgEditWindowBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);

        // Size 6 covers slot 0 plus the five slots with ids.
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);

        this.btnDel = (LinearLayout)bindings[5];
        this.btnEdit = (LinearLayout)bindings[3];
        this.ivImg = (ImageView)bindings[2];
        this.laMain = (RelativeLayout)bindings[1];
        this.line = (View)bindings[4];
        this.rootLayout = (LinearLayout)bindings[0];
        // Clears the root's layout tag after mapping, so this root cannot pass bind's tag check
        // again.
        this.rootLayout.setTag(null);
        setRootTag(root);

        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {

            mDirtyFlags = 1L;
        }

        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True from construction until executeBindings sets the flags to 0.
            return mDirtyFlags != 0;
        }
    }

    @Override protected boolean onFieldChange(int localFieldId, Object object, int fieldId) { return false; }
    /**
     * Reports any variable id as handled while storing nothing.
     */
    @Override public boolean setVariable(int variableId, Object variable) { return true; }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            long dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    @NonNull
    public static SongMakePushImgEditWindowBinding bind(@NonNull View root, @Nullable DataBindingComponent component) {

        // Only a root tagged with exactly this string is accepted; null or any other tag throws.
        if (!"layout/window_song_make_push_img_edit_0".equals(root.getTag())) {

            throw new RuntimeException("view tag isn't correct on view:" + root.getTag());
        }

        return new SongMakePushImgEditWindowBinding(component, root);
    }
}
