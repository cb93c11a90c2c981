/*
 * Caches the three TextViews of a message list row (title, content, time) and its root
 * LinearLayout, collected in one mapBindings pass. bind() validates the root tag before
 * constructing. No variables exist, so the rebind cycle only sets and clears mDirtyFlags.
 */
package com.selmerio.yanxi.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selmerio.yanxi.R;

public class ListMessageSystemBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    @NonNull
    public final TextView contentText;

    @NonNull
    public final TextView timeText;

    @NonNull
    public final TextView tvTitle;
    /**
     * -1L marks the binding pending from the start; invalidateAll narrows it to 1L and
     * executeBindings clears it.
     */
    private long mDirtyFlags = -1L;

    @NonNull
    private final LinearLayout rootLayout;

    static {
        // Slots follow registration order: tv_title is 1, tv_content 2 and tv_time 3. The
        // constructor reads slot 2 into contentText and slot 3 into timeText.
        sViewsWithIds.put(R.id.tv_title, 1);
        sViewsWithIds.put(R.id.tv_content, 2);
        sViewsWithIds.put(R.id.tv_time, 3);
    }

    public ListMessageSystemBinding(@NonNull DataBindingComponent component, @NonNull View root) {
        super(component, root, 0);
        // Four slots: the root at index 0 plus the three ids above.
        Object[] bindings = mapBindings(component, root, 4, sIncludes, sViewsWithIds);
        this.rootLayout = ((LinearLayout) bindings[0]);
        // Removes the layout tag from the root so setRootTag can hold this binding there; a later
        // bind() on this root no longer matches.
        this.rootLayout.setTag(null);
        this.contentText = ((TextView) bindings[2]);
        this.timeText = ((TextView) bindings[3]);
        this.tvTitle = ((TextView) bindings[1]);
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
        // Stays true until executeBindings has run after construction or the last invalidateAll.
        synchronized (this) {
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
    public static ListMessageSystemBinding bind(@NonNull View root, @Nullable DataBindingComponent component) {
        Object tag = root.getTag();
        // The root's tag must equal this exact string; any mismatch throws before the constructor
        // runs, so the check fixes which inflated layout this binding accepts.
        if (!"layout/list_message_systen_0".equals((tag))) {
            throw new RuntimeException(new StringBuilder().append("view tag isn't correct on view:").append(root.getTag()).toString());
        }
        return new ListMessageSystemBinding(component, root);
    }
}
