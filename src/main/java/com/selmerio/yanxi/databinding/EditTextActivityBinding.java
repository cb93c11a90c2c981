/*
 * Maps the six views of one inflated layout, made of a title bar, a text input, an image, two
 * labels and the root, to typed fields in one tree walk. The id table assigns slots 1 to 5, with
 * the root at slot 0. The constructor clears the root's marker tag and schedules a pass that only
 * resets the dirty flag. The static bind method constructs an instance only for a view whose tag
 * matches the layout marker.
 */
package com.selmerio.yanxi.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selmerio.yanxi.R;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;

public class EditTextActivityBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The highest slot here is 5, so the constructor asks mapBindings for 6 slots; adding an
        // id means raising that count.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.la_title_bar, 1);
        sViewsWithIds.put(R.id.edt_text, 2);
        sViewsWithIds.put(R.id.btn_clean, 3);
        sViewsWithIds.put(R.id.tv_count, 4);
        sViewsWithIds.put(R.id.tv_toast, 5);
    }
    private long mDirtyFlags = -1L;
    // views
    @NonNull
    public final ImageView btnClean;
    @NonNull
    public final EditText edtText;
    @NonNull
    public final com.selmerio.yanxi.widget.titlebar.TitleBar laTitleBar;
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    public final TextView tvCount;
    @NonNull
    public final TextView tvToast;

    public EditTextActivityBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        // For example, R.id.btn_clean maps to slot 3, so the view found under that id is cast to
        // ImageView and stored as btnClean.
        this.btnClean = (ImageView) bindings[3];
        this.edtText = (EditText) bindings[2];
        this.laTitleBar = (com.selmerio.yanxi.widget.titlebar.TitleBar) bindings[1];
        this.mboundView0 = (LinearLayout) bindings[0];
        // Once the marker tag is gone, bind throws for this root, so each inflated view is bound
        // through bind at most once.
        this.mboundView0.setTag(null);
        this.tvCount = (TextView) bindings[4];
        this.tvToast = (TextView) bindings[5];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        // Requests a pass after setting the single dirty bit under the lock, so hasPendingBindings
        // stays true until that pass has run.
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


    /**
     * Neither method keeps state: field changes are never reported, and any variable id returns
     * true.
     */
    @Override protected boolean onFieldChange(int localFieldId, Object object, int fieldId) { return false; }
    @Override public boolean setVariable(int variableId, Object variable) { return true; }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The lock makes the read and the reset one step, so a dirty bit set by another thread is
        // not lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    @NonNull
    public static EditTextActivityBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A null tag fails the equals test here and leads to the RuntimeException, as any
        // mismatched tag does.
        if (!"layout/activity_edit_text_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }

        return new EditTextActivityBinding(bindingComponent, view);
    }


}
