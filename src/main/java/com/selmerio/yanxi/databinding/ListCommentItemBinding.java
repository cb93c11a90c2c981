/*
 * Keeps direct references to the views of a comment list row so callers can fill them without
 * repeated lookups. The static table assigns each view id a slot, the constructor lets mapBindings
 * walk the inflated tree once into an array, and then casts each slot into a field. The bind
 * factory checks the root's layout tag before building an instance. One dirty flag drives
 * rebinding, and because the class holds no variables, a rebind pass only clears that flag.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selmerio.yanxi.R;

public class ListCommentItemBinding extends ViewDataBinding {
    
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Each value is the array slot mapBindings fills for that id. Slot 0 belongs to the root,
        // so the nine ids take slots 1 to 9.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.img_head, 1);
        sViewsWithIds.put(R.id.tv_name, 2);
        sViewsWithIds.put(R.id.tv_layer, 3);
        sViewsWithIds.put(R.id.tv_time, 4);
        sViewsWithIds.put(R.id.tv_content, 5);
        sViewsWithIds.put(R.id.la_ctrl, 6);
        sViewsWithIds.put(R.id.tv_comment, 7);
        sViewsWithIds.put(R.id.tv_favour, 8);
        sViewsWithIds.put(R.id.btn_more, 9);
    }
    // views
    @NonNull
    public final ImageView btnMore;
    @NonNull
    public final ImageView imgHead;
    @NonNull
    public final LinearLayout laCtrl;
    @NonNull
    private final ConstraintLayout mboundView0;
    @NonNull
    public final TextView tvComment;
    @NonNull
    public final TextView tvContent;
    @NonNull
    public final TextView tvFavour;
    @NonNull
    public final TextView tvLayer;
    @NonNull
    public final TextView tvName;
    @NonNull
    public final TextView tvTime;
    /**
     * Starts at -1 so every bit reads dirty. invalidateAll narrows it to 1, and executeBindings
     * resets it to 0.
     */
    private long mDirtyFlags = -1L;

    public ListCommentItemBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // The count 10 sizes the returned array: the root at index 0 plus the nine mapped ids. For
        // example, tv_content was given slot 5, so bindings[5] is cast to a TextView below.
        final Object[] bindings = mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds);
        this.btnMore = (ImageView) bindings[9];
        this.imgHead = (ImageView) bindings[1];
        this.laCtrl = (LinearLayout) bindings[6];
        this.mboundView0 = (ConstraintLayout) bindings[0];
        // Clears the layout tag from the root ConstraintLayout once mapping is done; bind has
        // already used it to confirm the layout.
        this.mboundView0.setTag(null);
        this.tvComment = (TextView) bindings[7];
        this.tvContent = (TextView) bindings[5];
        this.tvFavour = (TextView) bindings[8];
        this.tvLayer = (TextView) bindings[3];
        this.tvName = (TextView) bindings[2];
        this.tvTime = (TextView) bindings[4];
        setRootTag(root);
        // Marks the new binding dirty and schedules a first pass, so hasPendingBindings reports
        // true until executeBindings has run.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 1L;
        }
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

    @Override protected boolean onFieldChange(int localFieldId, Object object, int fieldId) { return false; }
    @Override public boolean setVariable(int variableId, Object variable) { return true; }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0L;
        }
    }
    @NonNull
    public static ListCommentItemBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The tag is compared as a string, so a view with a null tag or another layout's tag
        // throws instead of being bound to the wrong views.
        if (!"layout/list_comment_item_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ListCommentItemBinding(bindingComponent, view);
    }
}
