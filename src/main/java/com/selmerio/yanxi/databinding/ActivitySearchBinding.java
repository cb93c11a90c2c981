/*
 * Gives typed references to the views of the search layout: a toolbar with back, logo, clear
 * button and text field, a scroll view holding a history section with a flow layout and a list, a
 * clear-history control, and a fragment container. The data binding base class walks the inflated
 * tree once and fills an array whose slots are chosen by sViewsWithIds, with the root at slot 0;
 * the constructor casts each slot into its field. Because no variables are declared, the
 * dirty-flag methods only track whether the single initial rebind is still pending, and bind
 * refuses any view not tagged for this layout.
 */
package com.selmerio.yanxi.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.selmerio.yanxi.R;
import com.selmerio.yanxi.widget.flowlayout.AutoFlowLayout;

public class ActivitySearchBinding extends ViewDataBinding {

    // Included layouts
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    /**
     * Set to -1 at creation so hasPendingBindings is true from the start; invalidateAll later
     * narrows it to the single bit 1, and executeBindings returns it to 0.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    public final View actSearchLine;
    @NonNull
    public final AutoFlowLayout aflSearch;
    @NonNull
    public final RelativeLayout btnCleanNotes;
    @NonNull
    public final ImageView btnFinish;
    @NonNull
    public final ImageButton btnSearchClear;
    @NonNull
    public final EditText edtSearch;
    @NonNull
    public final ImageView ivLogo;
    @NonNull
    public final LinearLayout laCleanNotes;
    @NonNull
    public final FrameLayout laFragment;
    @NonNull
    public final LinearLayout laSearchCommit;
    @NonNull
    public final LinearLayout laSearchNotes;
    @NonNull
    public final RecyclerView lvDataList;
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    public final ScrollView sv;
    @NonNull
    public final Toolbar toolbar;
    @NonNull
    public final TextView tvTuijian;

    /**
     * The fifteen ids take slots 1 to 15 in order, so the constructor asks mapBindings for 16
     * slots; index 0 is left for the root.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.btn_finish, 2);
        sViewsWithIds.put(R.id.iv_logo, 3);
        sViewsWithIds.put(R.id.btn_search_clear, 4);
        sViewsWithIds.put(R.id.edt_search, 5);
        sViewsWithIds.put(R.id.la_search_commit, 6);
        sViewsWithIds.put(R.id.act_search_line, 7);
        sViewsWithIds.put(R.id.sv, 8);
        sViewsWithIds.put(R.id.la_search_notes, 9);
        sViewsWithIds.put(R.id.tv_tuijian, 10);
        sViewsWithIds.put(R.id.afl_search, 11);
        sViewsWithIds.put(R.id.lv_data_list, 12);
        sViewsWithIds.put(R.id.la_clean_notes, 13);
        sViewsWithIds.put(R.id.btn_clean_notes, 14);
        sViewsWithIds.put(R.id.la_fragment, 15);
    }

    /**
     * Passes 0 observed local fields to the base constructor. Casting each slot assumes the layout
     * gives that id the same widget class, for example an EditText at slot 5 and a RecyclerView at
     * slot 12; a mismatch throws ClassCastException.
     */
    public ActivitySearchBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds);
        this.actSearchLine = (View) bindings[7];
        this.aflSearch = (AutoFlowLayout) bindings[11];
        this.btnCleanNotes = (RelativeLayout) bindings[14];
        this.btnFinish = (ImageView) bindings[2];
        this.btnSearchClear = (ImageButton) bindings[4];
        this.edtSearch = (EditText) bindings[5];
        this.ivLogo = (ImageView) bindings[3];
        this.laCleanNotes = (LinearLayout) bindings[13];
        this.laFragment = (FrameLayout) bindings[15];
        this.laSearchCommit = (LinearLayout) bindings[6];
        this.laSearchNotes = (LinearLayout) bindings[9];
        this.lvDataList = (RecyclerView) bindings[12];
        this.rootLayout = (LinearLayout) bindings[0];
        // After bind has verified the root's tag it is cleared, and setRootTag then associates
        // this binding with the root view.
        this.rootLayout.setTag(null);
        this.sv = (ScrollView) bindings[8];
        this.toolbar = (Toolbar) bindings[1];
        this.tvTuijian = (TextView) bindings[10];
        setRootTag(root);
        // Queues the first rebind; it only clears the dirty flag since no expressions are bound.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Writes the only dirty bit under the lock; requestRebind runs after the lock is
                // released.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Reports pending work for any nonzero flag, such as -1 or 1, and false after
            // executeBindings has zeroed it.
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
            // Copying and zeroing together under the lock keeps a concurrent invalidateAll from
            // being lost; the copied value is not used further.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

    }
    @NonNull
    public static ActivitySearchBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The literal-first comparison also rejects a null tag without a NullPointerException,
        // throwing with the tag shown instead.
        if (!"layout/activity_search_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivitySearchBinding(bindingComponent, view);
    }

}
