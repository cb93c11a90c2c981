/*
 * keeps typed references to the title bar, the web view and the root linear layout of one inflated
 * layout, all found in a single pass over the view tree. The constructor fills an index array
 * through mapBindings, casts each slot to its view type, tags the root with this binding and marks
 * it dirty. After that, invalidateAll, hasPendingBindings and executeBindings share only the
 * dirty-flag field, always under the object's lock. bind is the checked way in: it refuses any
 * view whose tag is not this layout's marker string.
 */
package com.selmerio.yanxi.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.selmerio.yanxi.R;
import com.selmerio.yanxi.widget.titlebar.TitleBar;

public class ApplyMustKnowActivityBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // maps each view id to its slot in the array that mapBindings returns; slot 0 is kept for
        // the tagged root, so the ids start at 1
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.act_music_tb, 1);
        sViewsWithIds.put(R.id.web_View, 2);
    }

    @NonNull
    public final TitleBar actMusicTb;
    @NonNull
    public final WebView webView;
    @NonNull
    private final LinearLayout rootLayout;

    /**
     * starts with every bit set, so a binding counts as pending even before the constructor's
     * invalidateAll runs
     */
    private long mDirtyFlags = -1L;

    public ApplyMustKnowActivityBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // the size 3 is one root slot plus the two id slots; a cast below throws
        // ClassCastException if the layout puts another view type under one of these ids
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.actMusicTb = (TitleBar) bindings[1];
        this.rootLayout = (LinearLayout) bindings[0];
        // clears the layout marker from the root once it is mapped, so a later bind on this same
        // view fails its tag check and throws
        this.rootLayout.setTag(null);
        this.webView = (WebView) bindings[2];
        setRootTag(root);
        // sets the dirty flag and requests a rebind, so executeBindings runs once after
        // construction
        invalidateAll();
    }


    @Override
    public void invalidateAll() {
        synchronized (this) {
            // one bit is enough because there are no variables to track separately; this also
            // overwrites the starting value of -1
            mDirtyFlags = 0x1L;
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



    @Override protected boolean onFieldChange(int localFieldId, Object object, int fieldId) { return false; }
    @Override public boolean setVariable(int variableId, Object variable) { return true; }

    @Override
    protected void executeBindings() {
        // the layout has no variables, so only the dirty flags are cleared
        long dirtyFlags = 0;
        // reading and resetting under the same lock means a concurrent invalidateAll is either
        // used up by this pass or left for the next one
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    @NonNull
    public static ApplyMustKnowActivityBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // comparing from the literal side turns a null tag into false, so an untagged view also
        // reaches the exception rather than a NullPointerException
        if (!"layout/activity_apply_must_know_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ApplyMustKnowActivityBinding(bindingComponent, view);
    }
}
