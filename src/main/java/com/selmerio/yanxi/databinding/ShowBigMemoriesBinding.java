/*
 * Looks up a TitleBar, an ImageView and a TextView of the activity_show_big_memories layout by id
 * and holds them in final fields for the screen to configure. Only view references are provided;
 * no value is written to any view by this class. bind refuses a root whose tag is not exactly that
 * layout's tag string, so an unrelated view fails fast with a RuntimeException naming the tag it
 * found.
 */
package com.selmerio.yanxi.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.selmerio.yanxi.widget.titlebar.TitleBar;
import com.selmerio.yanxi.R;

public class ShowBigMemoriesBinding extends ViewDataBinding {
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.title_bar, 1);
        sViewsWithIds.put(R.id.big_image, 2);
        sViewsWithIds.put(R.id.action_button, 3);
    }
    public final TitleBar titleBar;
    public final ImageView bigImage;
    public final TextView actionButton;
    private long mDirtyFlags = -1;

    public ShowBigMemoriesBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Four slots for three views: title_bar 1, big_image 2, action_button 3, with slot 0 for
        // the root.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, null, sViewsWithIds);
        this.titleBar = (TitleBar) bindings[1];
        this.bigImage = (ImageView) bindings[2];
        this.actionButton = (TextView) bindings[3];
        root.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Locking this keeps the flag write consistent with hasPendingBindings and
        // executeBindings, which lock the same object.
        synchronized(this) { mDirtyFlags = 0x1L; }
        requestRebind();
    }

    @Override public boolean hasPendingBindings() { synchronized(this) { return mDirtyFlags != 0; } }
    @Override protected boolean onFieldChange(int localFieldId, Object object, int fieldId) { return false; }
    @Override public boolean setVariable(int variableId, Object variable) { return true; }

    @Override protected void executeBindings() { synchronized(this) { mDirtyFlags = 0; } }

    @NonNull
    public static ShowBigMemoriesBinding bind(@NonNull View root, @Nullable DataBindingComponent bindingComponent) {
        if (!"layout/activity_show_big_memories_0".equals(root.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + root.getTag());
        }
        return new ShowBigMemoriesBinding(bindingComponent, root);
    }
}
