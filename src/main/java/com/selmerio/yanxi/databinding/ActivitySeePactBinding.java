/*
 * Binds a screen holding a title bar and a WebView, which one mapBindings pass locates by id and
 * places in slots 1 and 2. The constructor casts both, clears the root's layout tag and requests a
 * first rebind. That rebind only zeroes the dirty flags, since nothing is bound.
 */
package com.selmerio.yanxi.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.webkit.WebView;

import com.selmerio.yanxi.widget.titlebar.TitleBar;
import com.selmerio.yanxi.R;

public class ActivitySeePactBinding extends ViewDataBinding {
    /**
     * Two ids in slots 1 and 2; mapBindings is sized 3.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.title_bar, 1);
        sViewsWithIds.put(R.id.web_view, 2);
    }
    public final TitleBar titleBar;
    public final WebView webView;
    /**
     * The initial -1 keeps hasPendingBindings true until the first executeBindings runs.
     */
    private long mDirtyFlags = -1;

    public ActivitySeePactBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 3, null, sViewsWithIds);
        this.titleBar = (TitleBar) bindings[1];
        this.webView = (WebView) bindings[2];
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
    @Override public boolean setVariable(int variableId, Object variable) { return true; }

    @Override protected void executeBindings() { synchronized(this) { mDirtyFlags = 0; } }

    @NonNull
    public static ActivitySeePactBinding bind(@NonNull View root, @Nullable DataBindingComponent bindingComponent) {
        // Roots lacking this layout's tag throw RuntimeException, so a WebView from another layout
        // is never cast here.
        if (!"layout/activity_see_pact_0".equals(root.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + root.getTag());
        }
        return new ActivitySeePactBinding(bindingComponent, root);
    }
}
