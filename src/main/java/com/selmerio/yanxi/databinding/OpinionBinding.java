/*
 * Holds typed references to the views of the opinions layout: a title bar, a type label, two radio
 * buttons, a content field, a counter, an image list and a submit button. bind checks the root tag
 * for that layout, the constructor fills all eight fields from one mapBindings pass and calls
 * invalidateAll, and the flag methods only record whether a rebind is pending.
 */
package com.selmerio.yanxi.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.selmerio.yanxi.widget.titlebar.TitleBar;
import com.selmerio.yanxi.R;

public class OpinionBinding extends ViewDataBinding {
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.title_bar, 1);
        sViewsWithIds.put(R.id.tv_type_label, 2);
        sViewsWithIds.put(R.id.rb_type_first, 3);
        sViewsWithIds.put(R.id.rb_type_second, 4);
        sViewsWithIds.put(R.id.et_content, 5);
        sViewsWithIds.put(R.id.tv_count, 6);
        sViewsWithIds.put(R.id.rv_images, 7);
        sViewsWithIds.put(R.id.btn_submit, 8);
    }
    public final TitleBar titleBar;
    public final TextView tvTypeLabel;
    public final RadioButton rbTypeFirst;
    public final RadioButton rbTypeSecond;
    public final EditText etContent;
    public final TextView tvCount;
    public final RecyclerView rvImages;
    /**
     * btn_submit is cast to TextView, so the view under that id must be a TextView or a subclass
     * of it.
     */
    public final TextView btnSubmit;
    private long mDirtyFlags = -1;

    public OpinionBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Size 9 is eight ids plus the root slot; a missing id leaves its field null rather than
        // failing.
        final Object[] bindings = mapBindings(bindingComponent, root, 9, null, sViewsWithIds);
        this.titleBar = (TitleBar) bindings[1];
        this.tvTypeLabel = (TextView) bindings[2];
        this.rbTypeFirst = (RadioButton) bindings[3];
        this.rbTypeSecond = (RadioButton) bindings[4];
        this.etContent = (EditText) bindings[5];
        this.tvCount = (TextView) bindings[6];
        this.rvImages = (RecyclerView) bindings[7];
        this.btnSubmit = (TextView) bindings[8];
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
    /**
     * Returns true for any variable id and keeps nothing, so no variable affects the views.
     */
    @Override public boolean setVariable(int variableId, Object variable) { return true; }

    @Override protected void executeBindings() { synchronized(this) { mDirtyFlags = 0; } }

    @NonNull
    public static OpinionBinding bind(@NonNull View root, @Nullable DataBindingComponent bindingComponent) {
        if (!"layout/activity_opinions_0".equals(root.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + root.getTag());
        }
        return new OpinionBinding(bindingComponent, root);
    }
}
