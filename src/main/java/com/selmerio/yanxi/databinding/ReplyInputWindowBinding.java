/*
 * Holds typed references to the three views with ids in the window_reply_input layout, an EditText
 * and two ImageViews, plus the private FrameLayout root. The id table gives slots 1 to 3;
 * mapBindings fills a 4-entry array with the root at slot 0, and the constructor casts each slot.
 * bind checks the root tag, and the constructor schedules one rebind, which only clears the dirty
 * flag.
 */
package com.selmerio.yanxi.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.selmerio.yanxi.R;

public class ReplyInputWindowBinding extends ViewDataBinding {

    private static final IncludedLayouts sIncludes = null;

    /**
     * edt_text is slot 1, btn_picture slot 2 and btn_send slot 3.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.edt_text, 1);
        sViewsWithIds.put(R.id.btn_picture, 2);
        sViewsWithIds.put(R.id.btn_send, 3);
    }

    // views
    @NonNull
    public final ImageView btnPicture;

    @NonNull
    public final ImageView btnSend;

    @NonNull
    public final EditText edtText;

    @NonNull
    private final FrameLayout rootLayout;

    // runtime
    private long mDirtyFlags = -1;

    public ReplyInputWindowBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);

        // 4 entries cover the root plus slots 1 to 3.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);

        this.btnPicture = (ImageView)bindings[2];
        this.btnSend = (ImageView)bindings[3];
        this.edtText = (EditText)bindings[1];
        this.rootLayout = (FrameLayout)bindings[0];
        // After this line the root no longer carries its layout tag, so bind on it again would
        // throw.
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
            // True from construction until executeBindings clears the flags.
            return mDirtyFlags != 0;
        }
    }

    @Override protected boolean onFieldChange(int localFieldId, Object object, int fieldId) { return false; }
    /**
     * Accepts any variable id without storing it.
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
    public static ReplyInputWindowBinding bind(@NonNull View root, @Nullable DataBindingComponent component) {

        // Rejects a null or mismatched root tag before building.
        if (!"layout/window_reply_input_0".equals(root.getTag())) {

            throw new RuntimeException("view tag isn't correct on view:" + root.getTag());
        }

        return new ReplyInputWindowBinding(component, root);
    }
}
