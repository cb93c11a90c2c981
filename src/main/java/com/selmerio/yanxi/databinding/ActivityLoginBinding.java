/*
 * Binds the activity_login layout's views to typed fields: a background image, back and close
 * buttons, a title, a toolbar, logo images and a NoScrollViewPager. mapBindings fills an
 * eleven-slot array from the id table, with the root FrameLayout in slot 0, and the constructor
 * casts each slot into its field. A pending-rebind flag guarded by the object's lock is raised by
 * invalidateAll and cleared by executeBindings, which changes no view. bind checks the layout tag
 * before building the binding.
 */
package com.selmerio.yanxi.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selmerio.yanxi.R;
import com.selmerio.yanxi.widget.NoScrollViewPager;

public class ActivityLoginBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Ten ids in slots 1 to 10, plus the root at 0, account for the eleven slots passed to
     * mapBindings.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.img_bg, 1);
        sViewsWithIds.put(R.id.la_main, 2);
        sViewsWithIds.put(R.id.toolbar, 3);
        sViewsWithIds.put(R.id.btn_back, 4);
        sViewsWithIds.put(R.id.tv_title, 5);
        sViewsWithIds.put(R.id.btn_close, 6);
        sViewsWithIds.put(R.id.la_logo, 7);
        sViewsWithIds.put(R.id.img_logo, 8);
        sViewsWithIds.put(R.id.img_heading, 9);
        sViewsWithIds.put(R.id.viewPager, 10);
    }

    @NonNull
    public final Button btnBack;
    @NonNull
    public final Button btnClose;
    @NonNull
    public final ImageView imgBg;
    @NonNull
    public final ImageView imgHeading;
    @NonNull
    public final ImageView imgLogo;
    /**
     * The root FrameLayout is public here, so callers can reach it without going through getRoot.
     */
    @NonNull
    public final FrameLayout rootLayout;
    @NonNull
    public final RelativeLayout laLogo;

    @NonNull
    public final RelativeLayout laMain;

    @NonNull

    public final Toolbar toolbar;
    @NonNull
    public final TextView tvTitle;

    /**
     * Filled from slot 10, the view with id viewPager, which must be a NoScrollViewPager.
     */
    @NonNull
    public final NoScrollViewPager viewPager;

    private long dirtyFlags = -1;

    public ActivityLoginBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds);
        this.btnBack = (Button) bindings[4];
        this.btnClose = (Button) bindings[6];
        this.imgBg = (ImageView) bindings[1];
        this.imgHeading = (ImageView) bindings[9];
        this.imgLogo = (ImageView) bindings[8];
        this.rootLayout = (FrameLayout) bindings[0];
        // Clears the root's layout tag before setRootTag attaches this binding to it.
        this.rootLayout.setTag(null);
        this.laLogo = (RelativeLayout) bindings[7];
        this.laMain =
                (RelativeLayout) bindings[2];
        this.toolbar = (Toolbar) bindings[3];
        this.tvTitle = (TextView) bindings[5];
        this.viewPager = (NoScrollViewPager) bindings[10];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 1;
        }
        requestRebind();
    }

    /**
     * True until executeBindings has cleared the flag the constructor set.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    @Override protected boolean onFieldChange(int localFieldId, Object object, int fieldId) { return false; }
    @Override public boolean setVariable(int variableId, Object variable) { return true; }

    /**
     * Reads and zeroes the flag under the same lock as invalidateAll; nothing is pushed to the
     * views.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }

    /**
     * Throws RuntimeException when the tag is missing or names another layout.
     */
    @NonNull
    public static ActivityLoginBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        if (!"layout/activity_login_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityLoginBinding(bindingComponent, view);
    }

}
