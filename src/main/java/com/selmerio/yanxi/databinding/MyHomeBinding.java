/*
 * Gives callers typed, final references to the views of the my-home layout. bind checks the root's
 * tag, then the constructor has mapBindings walk the view tree once and casts each array slot into
 * a field before scheduling a first rebind. The dirty flag in mDirtyFlags, read and written under
 * the instance lock, is the only state the methods share.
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
import android.widget.ImageView;
import android.widget.TextView;

import com.selmerio.yanxi.widget.titlebar.TitleBar;
import com.selmerio.yanxi.R;

public class MyHomeBinding extends ViewDataBinding {
    /**
     * Maps each view id to its slot in the mapBindings array; numbering starts at 1 because slot 0
     * is kept for the root.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.title_bar, 1);
        sViewsWithIds.put(R.id.avatar_image, 2);
        sViewsWithIds.put(R.id.name_text, 3);
        sViewsWithIds.put(R.id.gender_image, 4);
        sViewsWithIds.put(R.id.intro_edit, 5);
        sViewsWithIds.put(R.id.app_list, 6);
    }
    public final TitleBar titleBar;
    public final ImageView avatarImage;
    public final TextView nameText;
    public final ImageView genderImage;
    public final EditText introEdit;
    public final RecyclerView appList;
    private long mDirtyFlags = -1;

    public MyHomeBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Size 7 is the six ids plus slot 0; an id absent from the tree leaves its slot null, and
        // a view of another class makes its cast throw ClassCastException.
        final Object[] bindings = mapBindings(bindingComponent, root, 7, null, sViewsWithIds);
        this.titleBar = (TitleBar) bindings[1];
        this.avatarImage = (ImageView) bindings[2];
        this.nameText = (TextView) bindings[3];
        this.genderImage = (ImageView) bindings[4];
        this.introEdit = (EditText) bindings[5];
        this.appList = (RecyclerView) bindings[6];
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
    public static MyHomeBinding bind(@NonNull View root, @Nullable DataBindingComponent bindingComponent) {
        // With the literal on the left, a null tag fails the check and throws rather than causing
        // a NullPointerException.
        if (!"layout/activity_my_home_0".equals(root.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + root.getTag());
        }
        return new MyHomeBinding(bindingComponent, root);
    }
}
