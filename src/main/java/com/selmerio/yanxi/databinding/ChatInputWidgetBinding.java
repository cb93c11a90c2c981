/*
 * Binds the views of an inflated chat-input widget layout to typed public fields, with no data
 * variables to evaluate. mapBindings walks the root and fills a nine-slot array. Slot 0 is the
 * root LinearLayout, and the static id table assigns slots 1 to 8 to the other eight views. The
 * constructor casts each slot into its field and then marks the binding dirty. hasPendingBindings
 * reports that state until executeBindings clears it under the same lock.
 */
package com.selmerio.yanxi.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.selmerio.yanxi.R;
import com.selmerio.yanxi.widget.inputlayout.InputMoreLayout;

public class ChatInputWidgetBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    /**
     * Any nonzero value means a binding pass is pending. It starts at -1 and is set to 1 by the
     * constructor's invalidateAll.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    public final View aiDebugBg;
    @NonNull
    public final Button btnDebug;
    @NonNull
    public final Button btnMore;
    @NonNull
    public final Button btnPush;
    @NonNull
    public final EditText edtInput;
    @NonNull
    public final LinearLayout laInput;
    @NonNull
    public final RelativeLayout laInputEdit;
    @NonNull
    public final InputMoreLayout laInputMore;
    @NonNull
    public final LinearLayout laSearch;

    // view ids and their index in the bindings array
    static {
        // Example trace: edt_input is entered with slot 4, mapBindings stores that EditText at
        // bindings[4], and the constructor casts it into edtInput. Renumbering a slot here
        // requires changing the matching index below, and the array size 9 must stay one above the
        // highest slot.
        sViewsWithIds.put(R.id.la_input_edit, 1);
        sViewsWithIds.put(R.id.btn_more, 2);
        sViewsWithIds.put(R.id.la_search, 3);
        sViewsWithIds.put(R.id.edt_input, 4);
        sViewsWithIds.put(R.id.ai_debug_bg, 5);
        sViewsWithIds.put(R.id.btn_push, 6);
        sViewsWithIds.put(R.id.btn_debug, 7);
        sViewsWithIds.put(R.id.la_input_more, 8);
    }

    public ChatInputWidgetBinding(@NonNull DataBindingComponent lifecycle, @NonNull View root) {  super(lifecycle, root, 0);final Object[] bindings = mapBindings(lifecycle, root, 9, sIncludes, sViewsWithIds);
        // aiDebugBg is typed as plain View, so any view class the layout uses for that id passes
        // the cast.
        this.aiDebugBg = (View)bindings[5];
        this.btnDebug = (Button)bindings[7];
        this.btnMore = (Button)bindings[2];
        this.btnPush = (Button)bindings[6];
        this.edtInput = (EditText)bindings[4];
        // laInput is the root, so it comes from slot 0 rather than from the id table; its layout
        // tag is cleared once mapping is done.
        this.laInput = (LinearLayout) bindings[0];
        this.laInput.setTag(null);
        this.laInputEdit = (RelativeLayout)bindings[1];
        this.laInputMore = (InputMoreLayout)bindings[8];
        this.laSearch = (LinearLayout)bindings[3];
        setRootTag(root);
        invalidateAll();
    }
    @Override
    public void invalidateAll() {
        synchronized (this) {
                // A single bit is enough because there are no variables to track separately.
                mDirtyFlags = 0b1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns false because the constructor registered zero observable fields, so no field change
     * can require a rebind.
     */
    @Override protected boolean onFieldChange(int localFieldId, Object object, int fieldId) { return false; }
    @Override public boolean setVariable(int variableId, Object variable) { return true; }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes the flags and resets them under the lock, so after this runs hasPendingBindings
        // returns false until the next invalidateAll.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    @NonNull
    public static ChatInputWidgetBinding bind(@NonNull View view, @Nullable DataBindingComponent lifecycle) {
        // The tag must match exactly. A root inflated from another layout, or one with no tag,
        // throws a RuntimeException with the tag it actually carried.
        if (!"layout/widget_chat_input_layout_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ChatInputWidgetBinding(lifecycle, view);
    }
}
