/*
 * Caches the views of one search-notes list item in a single mapBindings pass from its root
 * RelativeLayout: the content container, image, title, delete button and divider line. bind()
 * checks the root tag before construction. There are no variables, so invalidateAll,
 * hasPendingBindings and executeBindings only mark and clear one pending rebind.
 */
package com.selmerio.yanxi.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selmerio.yanxi.R;

public class ListSearchNotesItemBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    /**
     * A plain View read from bg_line at slot 5, so any view class at that id passes the cast.
     */
    @NonNull
    public final View divider;

    @NonNull
    public final ImageButton btnDelete;

    /**
     * Cast to RelativeLayout despite the ll prefix; the layout must declare ll_content as a
     * RelativeLayout.
     */
    @NonNull
    public final RelativeLayout llContent;

    @NonNull
    public final ImageView sourceImage;

    @NonNull
    public final TextView tvTitle;
    private long mDirtyFlags = -1L;

    @NonNull
    private final RelativeLayout rootLayout;

    static {
        // Ids take slots 1 to 5 in registration order, and the constructor casts the same indexes.
        sViewsWithIds.put(R.id.ll_content, 1);
        sViewsWithIds.put(R.id.img_src, 2);
        sViewsWithIds.put(R.id.tv_title, 3);
        sViewsWithIds.put(R.id.btn_delete, 4);
        sViewsWithIds.put(R.id.bg_line, 5);
    }

    public ListSearchNotesItemBinding(@NonNull DataBindingComponent component, @NonNull View root) {
        super(component, root, 0);
        // Six slots: root at 0 and five ids.
        Object[] bindings = mapBindings(component, root, 6, sIncludes, sViewsWithIds);
        this.divider = ((View) bindings[5]);
        this.btnDelete = ((ImageButton) bindings[4]);
        this.sourceImage = ((ImageView) bindings[2]);
        this.llContent = ((RelativeLayout) bindings[1]);
        this.rootLayout = ((RelativeLayout) bindings[0]);
        // Clears the root's layout tag; setRootTag then holds this binding, so the root passes
        // bind() only once.
        this.rootLayout.setTag(null);
        this.tvTitle = ((TextView) bindings[3]);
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
            // Takes and clears the flags under the lock; no view changes follow because the layout
            // has no expressions.
            long dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
    }

    @NonNull
    public static ListSearchNotesItemBinding bind(@NonNull View root, @Nullable DataBindingComponent component) {
        Object tag = root.getTag();
        // A root whose tag differs from this string, null included, throws a RuntimeException that
        // shows the tag found.
        if (!"layout/list_search_notes_item_0".equals(tag)) {
            throw new RuntimeException("view tag isn't correct on view:" + root.getTag());
        }
        return new ListSearchNotesItemBinding(component, root);
    }
}
