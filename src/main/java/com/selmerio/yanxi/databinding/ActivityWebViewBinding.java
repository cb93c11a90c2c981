/*
 * Binds the smallest layout here: a LinearLayout root containing a title bar and an X5WebView,
 * both exposed as final fields next to a public rootLayout. bind() verifies the root tag and then
 * calls the constructor, which maps the three views, clears the tag, attaches itself to the root
 * and requests a rebind. The dirty flag is the only state, set by invalidateAll and cleared by
 * executeBindings.
 */
package com.selmerio.yanxi.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import com.selmerio.yanxi.R;
import com.selmerio.yanxi.widget.titlebar.TitleBar;
import com.selmerio.yanxi.widget.x5webview.X5WebView;

public class ActivityWebViewBinding extends ViewDataBinding {

    @Nullable
    private static final IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.la_title_bar, 1);
        sViewsWithIds.put(R.id.web_View, 2);
    }

    /**
     * All bits are set until the constructor's invalidateAll sets the flag to 1.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    public final LinearLayout rootLayout;

    public ActivityWebViewBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // The count 3 is the root plus la_title_bar and web_View.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.laTitleBar = (TitleBar) bindings[1];
        // The view at slot 2 must be an X5WebView or a subclass, or this cast throws.
        this.webView = (X5WebView) bindings[2];
        setRootTag(root);
        invalidateAll();
    }
    @NonNull
    public final TitleBar laTitleBar;
    @NonNull
    public final X5WebView webView;

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True while any bit is set, including the initial -1L.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override protected boolean onFieldChange(int localFieldId, Object object, int fieldId) { return false; }
    /**
     * Returns true for any id without keeping the value.
     */
    @Override public boolean setVariable(int variableId, Object variable) { return true; }

    @Override
    protected void executeBindings() {
        // Clears the flag under the lock and changes no views.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    @NonNull
    public static ActivityWebViewBinding bind(@NonNull View view,
        @Nullable DataBindingComponent bindingComponent) {
        // A null or wrong tag throws before any cast runs.
        if (!"layout/activity_web_view_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityWebViewBinding(bindingComponent, view);
    }

}
