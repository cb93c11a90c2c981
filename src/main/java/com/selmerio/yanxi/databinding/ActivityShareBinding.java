/*
 * Gives typed references to the views of the share layout: a background image, a main container, a
 * toolbar with a back button, a tag text and a list. The data binding base class fills an array in
 * one tree walk with slots chosen by sViewsWithIds, and the constructor casts each slot into a
 * field. Unlike most bindings here, the root container is exposed as a public field. Without bound
 * variables, the dirty flag only marks the initial rebind, and bind validates the layout tag
 * first.
 */
package com.selmerio.yanxi.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selmerio.yanxi.R;

public class ActivityShareBinding extends ViewDataBinding {

    // Included layouts
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    /**
     * Starts as -1, every bit set, so a rebind is pending from construction until executeBindings
     * zeroes it.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    public final RecyclerView actShareRv;
    @NonNull
    public final TextView actShareTvTag;
    @NonNull
    public final ImageView btnBack;
    @NonNull
    public final ImageView imgBg;
    @NonNull
    public final RelativeLayout rootLayout;
    @NonNull
    public final RelativeLayout laMain;
    @NonNull
    public final Toolbar toolbar;

    /**
     * Six ids take slots 1 to 6, so the constructor requests 7 slots counting the root at 0.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.img_bg, 1);
        sViewsWithIds.put(R.id.la_main, 2);
        sViewsWithIds.put(R.id.toolbar, 3);
        sViewsWithIds.put(R.id.btn_back, 4);
        sViewsWithIds.put(R.id.act_share_tv_tag, 5);
        sViewsWithIds.put(R.id.act_share_rv, 6);
    }

    /**
     * Casts each slot to the class declared in the layout; a mismatch throws ClassCastException
     * during construction.
     */
    public ActivityShareBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.actShareRv = (RecyclerView) bindings[6];
        this.actShareTvTag = (TextView) bindings[5];
        this.btnBack = (ImageView) bindings[4];
        this.imgBg = (ImageView) bindings[1];
        this.rootLayout = (RelativeLayout) bindings[0];
        // Drops the layout tag that bind checked, so setRootTag can attach this binding to the
        // root.
        this.rootLayout.setTag(null);
        this.laMain = (RelativeLayout) bindings[2];
        this.toolbar = (Toolbar) bindings[3];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets the only dirty bit under the lock; the rebind request follows outside it.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }


    @Override protected boolean onFieldChange(int localFieldId, Object object, int fieldId) { return false; }
    @Override public boolean setVariable(int variableId, Object variable) { return true; }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Copies and clears the flags atomically with respect to invalidateAll; nothing is
            // bound afterwards.
            mDirtyFlags = 0;
        }

    }
    @NonNull
    public static ActivityShareBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A wrong or null tag leads to a RuntimeException naming that tag.
        if (!"layout/activity_share_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityShareBinding(bindingComponent, view);
    }

}
