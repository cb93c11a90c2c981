/*
 * Holds typed references to the five views with ids in the window_live2d_say_love layout: two
 * containers, an EditText and two RelativeLayouts named btnQx and btnFs, plus the private root.
 * Slots from the static table tie each view id to an index in the array from mapBindings, and the
 * constructor casts those slots into fields. bind validates the root tag, and the constructor
 * schedules one rebind, which only clears the dirty flag.
 */
package com.selmerio.yanxi.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.selmerio.yanxi.R;

public class Live2DSayLoveWindowBinding extends ViewDataBinding {

    private static final IncludedLayouts sIncludes = null;

    /**
     * Slots 1 to 5 in layout order; with the root at slot 0, mapBindings gets an array size of 6.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.la_main, 1);
        sViewsWithIds.put(R.id.la_saylove_input, 2);
        sViewsWithIds.put(R.id.ed_text, 3);
        sViewsWithIds.put(R.id.btn_qx, 4);
        sViewsWithIds.put(R.id.btn_fs, 5);
    }

    // views
    @NonNull
    public final RelativeLayout btnFs;

    @NonNull
    public final RelativeLayout btnQx;

    @NonNull
    public final EditText edText;

    @NonNull
    public final RelativeLayout laMain;

    /**
     * Filled from la_saylove_input, at slot 2.
     */
    @NonNull
    public final RelativeLayout sayLoveInput;

    @NonNull
    private final RelativeLayout rootLayout;

    // runtime
    private long mDirtyFlags = -1;

    public Live2DSayLoveWindowBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);

        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);

        this.btnFs = (RelativeLayout)bindings[5];
        this.btnQx = (RelativeLayout)bindings[4];
        this.edText = (EditText)bindings[3];
        this.laMain = (RelativeLayout)bindings[1];
        this.sayLoveInput = (RelativeLayout)bindings[2];
        this.rootLayout = (RelativeLayout)bindings[0];
        // Removing the layout tag here means a second bind on this root throws.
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
            // Nonzero from construction until executeBindings has run once.
            return mDirtyFlags != 0;
        }
    }

    @Override protected boolean onFieldChange(int localFieldId, Object object, int fieldId) { return false; }
    /**
     * Every variable id is reported as handled but ignored.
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
    public static Live2DSayLoveWindowBinding bind(@NonNull View root, @Nullable DataBindingComponent component) {

        // Only a root tagged exactly with this string is accepted; null fails equals and throws.
        if (!"layout/window_live2d_say_love_0".equals(root.getTag())) {

            throw new RuntimeException("view tag isn't correct on view:" + root.getTag());
        }

        return new Live2DSayLoveWindowBinding(component, root);
    }
}
