/*
 * Binds the report dialog tagged "layout/dialog_report_0". Its menu has five rows (stick, hot,
 * comment, copy link, report), each a LinearLayout with a TextView, plus a cancel text, all under
 * a private LinearLayout root. bind verifies the tag before the constructor fills twelve slots,
 * swaps the root's tag for this binding and queues a first pass. The pass only resets the dirty
 * flags since there are no variables or observable fields. Click handling for the rows is attached
 * by callers through the public fields.
 */
package com.selmerio.yanxi.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;

import com.selmerio.yanxi.R;

public class ReportDialogBinding extends ViewDataBinding {
    @Nullable
    private static final IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Each row's layout and text take adjacent slots, for example ll_stick 1 and tv_stick 2,
        // up to ll_report 9 and tv_report 10. tv_cancel gets slot 11.
        sViewsWithIds.put(R.id.ll_stick, 1);
        sViewsWithIds.put(R.id.tv_stick, 2);
        sViewsWithIds.put(R.id.ll_hot, 3);
        sViewsWithIds.put(R.id.tv_hot, 4);
        sViewsWithIds.put(R.id.ll_comment, 5);
        sViewsWithIds.put(R.id.tv_comment, 6);
        sViewsWithIds.put(R.id.ll_copylink, 7);
        sViewsWithIds.put(R.id.tv_copylink, 8);
        sViewsWithIds.put(R.id.ll_report, 9);
        sViewsWithIds.put(R.id.tv_report, 10);
        sViewsWithIds.put(R.id.tv_cancel, 11);
    }
    // views
    @NonNull
    public final LinearLayout llComment;
    @NonNull
    public final LinearLayout llCopylink;
    @NonNull
    public final LinearLayout llHot;
    @NonNull
    public final LinearLayout llReport;
    @NonNull
    public final LinearLayout llStick;
    /**
     * The root sits at slot 0 and is reachable only through getRoot.
     */
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    public final TextView tvCancel;
    @NonNull
    public final TextView tvComment;
    @NonNull
    public final TextView tvCopylink;
    @NonNull
    public final TextView tvHot;
    @NonNull
    public final TextView tvReport;
    @NonNull
    public final TextView tvStick;
    // runtime
    private long mDirtyFlags = -1;

    public ReportDialogBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Size 12 is the eleven mapped ids plus the root.
        final Object[] bindings = mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds);
        // Fields are filled in name order, not slot order. Each field depends only on its own
        // index, so the assignments can be reordered freely.
        this.llComment = (LinearLayout) bindings[5];
        this.llCopylink = (LinearLayout) bindings[7];
        this.llHot = (LinearLayout) bindings[3];
        this.llReport = (LinearLayout) bindings[9];
        this.llStick = (LinearLayout) bindings[1];
        this.rootLayout = (LinearLayout) bindings[0];
        // Clears the layout tag after mapping, so this root cannot pass bind's tag check a second
        // time.
        this.rootLayout.setTag(null);
        this.tvCancel = (TextView) bindings[11];
        this.tvComment = (TextView) bindings[6];
        this.tvCopylink = (TextView) bindings[8];
        this.tvHot = (TextView) bindings[4];
        this.tvReport = (TextView) bindings[10];
        this.tvStick = (TextView) bindings[2];
        setRootTag(root);
        // Called last, after every field is assigned, so the scheduled pass always sees a fully
        // built binding.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero value counts as pending, including the initial -1 if the flags were
            // never narrowed.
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
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Zeroes the flags, which is all a pass does here because no views take bound values.
            mDirtyFlags = 0;
        }
    }

    @NonNull
    public static ReportDialogBinding bind(@NonNull View root, @Nullable DataBindingComponent bindingComponent) {
        // Throws a RuntimeException naming the actual tag when the root does not carry this
        // layout's tag.
        if (!"layout/dialog_report_0".equals(root.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + root.getTag());
        }
        return new ReportDialogBinding(bindingComponent, root);
    }
}
