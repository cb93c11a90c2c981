/*
 * Caches the icon ImageView, the name TextView and the root ConstraintLayout of one icon list
 * item, located in a single mapBindings pass. bind() checks the root tag, then constructs, which
 * invalidates and schedules one rebind that only clears mDirtyFlags, as the layout has no
 * variables.
 */
package com.selmerio.yanxi.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.selmerio.yanxi.R;

public class ListMineIconItemBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    @NonNull
    public final ImageView iconImage;

    @NonNull
    public final TextView tvName;

    /**
     * Public, so callers reach the item's root ConstraintLayout through the binding itself; the
     * constructor clears its string tag.
     */
    @NonNull
    public final ConstraintLayout rootLayout;
    private long mDirtyFlags = -1L;

    static {
        // img_icon fills slot 1 and tv_name slot 2; the constructor casts those same indexes.
        sViewsWithIds.put(R.id.img_icon, 1);
        sViewsWithIds.put(R.id.tv_name, 2);
    }

    public ListMineIconItemBinding(@NonNull DataBindingComponent component, @NonNull View root) {
        super(component, root, 0);
        // Three slots: root at 0 and two ids.
        Object[] bindings = mapBindings(component, root, 3, sIncludes, sViewsWithIds);
        this.iconImage = ((ImageView) bindings[1]);
        this.rootLayout = ((ConstraintLayout) bindings[0]);
        // Without clearing the layout tag, the root would still pass bind() after this binding is
        // attached by setRootTag.
        this.rootLayout.setTag(null);
        this.tvName = ((TextView) bindings[2]);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Non-zero from construction until executeBindings runs.
            return this.mDirtyFlags != 0;
        }
    }

    @Override protected boolean onFieldChange(int localFieldId, Object object, int fieldId) { return false; }
    @Override public boolean setVariable(int variableId, Object variable) { return true; }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            long dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
    }

    @NonNull
    public static ListMineIconItemBinding bind(@NonNull View root, @Nullable DataBindingComponent component) {
        Object tag = root.getTag();
        // The root tag must match exactly; a root from any other layout, or one already bound,
        // throws here.
        if (!"layout/list_mine_icon_item_0".equals((tag))) {
            throw new RuntimeException(new StringBuilder().append("view tag isn't correct on view:").append(root.getTag()).toString());
        }
        return new ListMineIconItemBinding(component, root);
    }
}
