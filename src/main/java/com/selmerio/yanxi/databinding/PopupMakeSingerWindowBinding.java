/*
 * Holds typed references to three pairs of views with ids in the window_popup_make_singer layout,
 * each pair being a RelativeLayout and an ImageView, plus the private root. The static table fixes
 * each view id's slot, mapBindings fills the array, and the constructor casts the slots into
 * fields. bind checks the root tag before building, and the constructor schedules a single rebind
 * that only clears the dirty flag.
 */
package com.selmerio.yanxi.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.selmerio.yanxi.R;

public class PopupMakeSingerWindowBinding extends ViewDataBinding {

    private static final IncludedLayouts sIncludes = null;

    /**
     * Ids come in pairs: rl_yanxi 1 with iv_select_yanxi 2, rl_liuli 3 with iv_select_liuli 4, and
     * rl_hupo 5 with iv_select_hupo 6.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.rl_yanxi, 1);
        sViewsWithIds.put(R.id.iv_select_yanxi, 2);
        sViewsWithIds.put(R.id.rl_liuli, 3);
        sViewsWithIds.put(R.id.iv_select_liuli, 4);
        sViewsWithIds.put(R.id.rl_hupo, 5);
        sViewsWithIds.put(R.id.iv_select_hupo, 6);
    }

    // views
    @NonNull
    public final ImageView selectHupoIcon;

    @NonNull
    public final ImageView selectLiuliIcon;

    @NonNull
    public final ImageView selectYanxiIcon;

    @NonNull
    private final LinearLayout rootLayout;

    /**
     * Filled from rl_hupo, at slot 5.
     */
    @NonNull
    public final RelativeLayout hupoLayout;

    @NonNull
    public final RelativeLayout liuliLayout;

    @NonNull
    public final RelativeLayout yanxiLayout;

    // runtime
    private long mDirtyFlags = -1;

    public PopupMakeSingerWindowBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);

        final Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);

        // Icons take the even slots 2, 4 and 6, and row layouts the odd slots 1, 3 and 5. For
        // example, selectHupoIcon is iv_select_hupo at slot 6.
        this.selectHupoIcon = (ImageView)bindings[6];
        this.selectLiuliIcon = (ImageView)bindings[4];
        this.selectYanxiIcon = (ImageView)bindings[2];
        this.rootLayout = (LinearLayout)bindings[0];
        // The root's tag is cleared after mapping, so bind on this same root would no longer pass
        // its check.
        this.rootLayout.setTag(null);
        this.hupoLayout = (RelativeLayout)bindings[5];
        this.liuliLayout = (RelativeLayout)bindings[3];
        this.yanxiLayout = (RelativeLayout)bindings[1];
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
            // Stays true from construction until executeBindings resets the flags.
            return mDirtyFlags != 0;
        }
    }

    @Override protected boolean onFieldChange(int localFieldId, Object object, int fieldId) { return false; }
    /**
     * Returns true for any id without storing the value.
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
    public static PopupMakeSingerWindowBinding bind(@NonNull View root, @Nullable DataBindingComponent component) {

        // A root tag other than this exact string, including null, throws.
        if (!"layout/window_popup_make_singer_0".equals(root.getTag())) {

            throw new RuntimeException("view tag isn't correct on view:" + root.getTag());
        }

        return new PopupMakeSingerWindowBinding(component, root);
    }
}
