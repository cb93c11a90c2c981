/*
 * Gives the activity_editorsonginfo layout typed references to its views. A static table assigns
 * each view id a slot. The constructor has mapBindings fill an array of those slots from the
 * inflated tree, then copies each slot into a final field; slot 0 holds the root. A dirty flag is
 * set by invalidateAll and cleared by executeBindings to track whether a rebind is pending, and no
 * view data is bound. bind checks the root's layout tag before constructing.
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
import com.selmerio.yanxi.widget.titlebar.TitleBar;

public class ActivityEditorSongInfoBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Id-to-slot table: slots 1 to 5 are used and slot 0 is kept for the root, which gives the
     * array size of six passed to mapBindings.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.act_editorsonginfo_tb, 1);
        sViewsWithIds.put(R.id.act_editorsonginfo_ll_picture, 2);
        sViewsWithIds.put(R.id.act_editorsonginfo_iv_photo, 3);
        sViewsWithIds.put(R.id.act_editorsonginfo_ll_title, 4);
        sViewsWithIds.put(R.id.act_editorsonginfo_tv_name, 5);
    }

    @NonNull
    public final ImageView actEditorsonginfoIvPhoto;
    @NonNull
    public final LinearLayout actEditorsonginfoLlPicture;
    @NonNull
    public final LinearLayout actEditorsonginfoLlTitle;
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    public final TitleBar actEditorsonginfoTb;
    @NonNull
    public final TextView actEditorsonginfoTvName;

    /**
     * Starts at -1, with all bits set. It becomes 1 after the constructor calls invalidateAll and
     * 0 after executeBindings.
     */
    private long dirtyFlags = -1;

    public ActivityEditorSongInfoBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.actEditorsonginfoIvPhoto = (ImageView) bindings[3];
        this.actEditorsonginfoLlPicture = (LinearLayout) bindings[2];
        this.actEditorsonginfoLlTitle = (LinearLayout) bindings[4];
        this.actEditorsonginfoTb = (TitleBar) bindings[1];
        this.actEditorsonginfoTvName = (TextView) bindings[5];
        // Slot 0 is the tagged root. Its tag is cleared before setRootTag attaches this binding to
        // the view.
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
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

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    @Override protected boolean onFieldChange(int localFieldId, Object object, int fieldId) { return false; }
    @Override public boolean setVariable(int variableId, Object variable) { return true; }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }

    /**
     * A view with a null or different tag throws RuntimeException, so bind only accepts the root
     * of this layout.
     */
    @NonNull
    public static ActivityEditorSongInfoBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        if (!"layout/activity_editorsonginfo_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityEditorSongInfoBinding(bindingComponent, view);
    }

}
