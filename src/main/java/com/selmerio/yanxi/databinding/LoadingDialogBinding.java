/*
 * Binds the loading dialog tagged "layout/dialog_loading_0": a ProgressBar, a GifImageView and a
 * message text inside a public LinearLayout root. bind rejects any view with another tag, and the
 * constructor fills the fields from their slots and then tags the root with this binding. No
 * variables are tracked, so executeBindings only clears the flags. The message and which indicator
 * shows are set through the fields by the caller.
 */
package com.selmerio.yanxi.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;

import com.selmerio.yanxi.R;

import pl.droidsonroids.gif.GifImageView;

public class LoadingDialogBinding extends ViewDataBinding {
    @Nullable
    private static final IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // progress_bar, img_gif and tv_msg take slots 1, 2 and 3 in put order.
        sViewsWithIds.put(R.id.progress_bar, 1);
        sViewsWithIds.put(R.id.img_gif, 2);
        sViewsWithIds.put(R.id.tv_msg, 3);
    }
    // views
    @NonNull
    public final GifImageView imgGif;
    /**
     * Public, unlike most roots here, so callers can work with the dialog's outer LinearLayout
     * directly.
     */
    @NonNull
    public final LinearLayout rootLayout;
    @NonNull
    public final ProgressBar progressBar;
    @NonNull
    public final TextView tvMsg;
    // runtime
    private long mDirtyFlags = -1;

    public LoadingDialogBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Returns four entries: the root at slot 0, then the three mapped views.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        // Slot 2 must be a GifImageView from the imported gif library, or the cast throws.
        this.imgGif = (GifImageView) bindings[2];
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.progressBar = (ProgressBar) bindings[1];
        this.tvMsg = (TextView) bindings[3];
        // Stores this binding on the root, so the binding can later be found from the root view
        // alone.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
            mDirtyFlags = 0;
        }
    }

    @NonNull
    public static LoadingDialogBinding bind(@NonNull View root, @Nullable DataBindingComponent bindingComponent) {
        // Guards against binding a view from a different layout. The message includes the actual
        // tag to show what was passed.
        if (!"layout/dialog_loading_0".equals(root.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + root.getTag());
        }
        return new LoadingDialogBinding(bindingComponent, root);
    }
}
