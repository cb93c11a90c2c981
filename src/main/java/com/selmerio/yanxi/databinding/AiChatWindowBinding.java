/*
 * Binds the views of one inflated chat-window layout to typed public fields and holds no data
 * variables. A static id table maps six view ids to slots in a seven-slot array that mapBindings
 * fills from the root, with slot 0 holding the root itself. The constructor then casts each slot
 * into its field. A dirty-flag long, guarded by the instance lock, is set by invalidateAll and
 * cleared by executeBindings, and hasPendingBindings reports whether a pass is still owed. The
 * static bind method checks the root's layout tag before it builds an instance.
 */
package com.selmerio.yanxi.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.selmerio.yanxi.R;
import com.selmerio.yanxi.widget.inputlayout.InputLayout;

public class AiChatWindowBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    /**
     * Starts with all bits set. The constructor's invalidateAll narrows it to the single bit 1,
     * and it stays nonzero until executeBindings resets it.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    public final ImageButton btnDismiss;
    @NonNull
    public final ImageView imgBg;
    @NonNull
    public final InputLayout laInput;
    @NonNull
    public final RelativeLayout laMessage;
    @NonNull
    public final LinearLayout laPopupMain;
    @NonNull
    public final RelativeLayout rootLayout;
    @NonNull
    public final RecyclerView lvDataList;

    // view ids and their index in the bindings array
    static {
        // Each slot number here must match the index the constructor reads, and the size 7 passed
        // to mapBindings is one more than the highest slot, 6.
        sViewsWithIds.put(R.id.la_popup_main, 1);
        sViewsWithIds.put(R.id.la_message, 2);
        sViewsWithIds.put(R.id.img_bg, 3);
        sViewsWithIds.put(R.id.btn_dismiss, 4);
        sViewsWithIds.put(R.id.lv_data_list, 5);
        sViewsWithIds.put(R.id.la_input, 6);
    }

    /**
     * The 0 passed to super registers no observable fields, so there is nothing for onFieldChange
     * to track.
     */
    public AiChatWindowBinding(@NonNull DataBindingComponent lifecycle, @NonNull View root) {  super(lifecycle, root, 0);final Object[] bindings = mapBindings(lifecycle, root, 7, sIncludes, sViewsWithIds);
        this.btnDismiss = (ImageButton)bindings[4];
        this.imgBg = (ImageView)bindings[3];
        this.laInput = (InputLayout)bindings[6];
        this.laMessage = (RelativeLayout)bindings[2];
        this.laPopupMain = (LinearLayout)bindings[1];
        // The root is not in the id table; mapBindings places it in slot 0 because it carries the
        // layout tag.
        this.rootLayout = (RelativeLayout) bindings[0];
        // Clears the layout marker tag that bind checked, now that mapBindings has used it, before
        // setRootTag attaches this binding to the root.
        this.rootLayout.setTag(null);
        this.lvDataList = (RecyclerView)bindings[5];
        setRootTag(root);
        invalidateAll();
    }
    @Override
    public void invalidateAll() {
        // The lock pairs with the one in executeBindings, so a reset there cannot interleave with
        // this write. requestRebind runs after the lock is released.
        synchronized (this) {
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

    @Override protected boolean onFieldChange(int localFieldId, Object object, int fieldId) { return false; }
    @Override public boolean setVariable(int variableId, Object variable) { return true; }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    @NonNull
    public static AiChatWindowBinding bind(@NonNull View view, @Nullable DataBindingComponent lifecycle) {
        // A view with any other tag, including none (a null tag never equals the string), throws
        // with the actual tag in the message instead of casting the wrong views into the fields.
        if (!"layout/window_ai_chat_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new AiChatWindowBinding(lifecycle, view);
    }
}
