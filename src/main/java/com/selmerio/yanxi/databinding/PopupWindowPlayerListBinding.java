/*
 * Exposes the views of a player list popup: a control bar with play mode icon and label, a clear
 * label, a divider and a RecyclerView. The constructor uses mapBindings with the id table to
 * collect nine slots, then casts each into a field; the root RelativeLayout is public here as
 * rootLayout. bind insists on the layout's tag before constructing. A lock-guarded dirty flag
 * tracks whether a rebind is pending, and the rebind pass only clears it.
 */
package com.selmerio.yanxi.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selmerio.yanxi.R;

public class PopupWindowPlayerListBinding extends ViewDataBinding {
    
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Each id is given the slot it will occupy in the bindings array, 1 to 8, after the root
        // at 0.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.la_popup_main, 1);
        sViewsWithIds.put(R.id.la_message, 2);
        sViewsWithIds.put(R.id.ll_control, 3);
        sViewsWithIds.put(R.id.iv_play_mode, 4);
        sViewsWithIds.put(R.id.tv_play_mode, 5);
        sViewsWithIds.put(R.id.tv_play_list_clear, 6);
        sViewsWithIds.put(R.id.view_line, 7);
        sViewsWithIds.put(R.id.recycler, 8);
    }
    // views
    @NonNull
    public final ImageView ivPlayMode;
    @NonNull
    public final RelativeLayout laMessage;
    @NonNull
    public final LinearLayout laPopupMain;
    @NonNull
    public final RelativeLayout rootLayout;
    @NonNull
    public final RelativeLayout llControl;
    @NonNull
    public final RecyclerView recycler;
    @NonNull
    public final TextView tvPlayListClear;
    @NonNull
    public final TextView tvPlayMode;
    @NonNull
    public final View viewLine;
    /**
     * -1 marks a fresh instance dirty until the first executeBindings pass sets it to 0.
     */
    private long mDirtyFlags = -1L;

    public PopupWindowPlayerListBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Nine slots are the root plus eight ids. For example, recycler was put at 8, so
        // bindings[8] is cast to a RecyclerView.
        final Object[] bindings = mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds);
        this.ivPlayMode = (ImageView) bindings[4];
        this.laMessage = (RelativeLayout) bindings[2];
        this.laPopupMain = (LinearLayout) bindings[1];
        // Slot 0 is the root; its layout tag is cleared once mapping no longer needs it.
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        // ll_control was given slot 3 and is cast to a RelativeLayout, so the layout must declare
        // it with that type or the cast throws.
        this.llControl = (RelativeLayout) bindings[3];
        this.recycler = (RecyclerView) bindings[8];
        this.tvPlayListClear = (TextView) bindings[6];
        this.tvPlayMode = (TextView) bindings[5];
        // Kept as a plain View because the divider needs no widget-specific methods.
        this.viewLine = (View) bindings[7];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 1L;
        }
        // Schedules a later executeBindings pass; the flag set above is what hasPendingBindings
        // reports meanwhile.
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
    public static PopupWindowPlayerListBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The check compares against this popup layout's tag string; any other value, including
        // null, throws.
        if (!"layout/layout_pup_up_window_player_list_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new PopupWindowPlayerListBinding(bindingComponent, view);
    }
}
