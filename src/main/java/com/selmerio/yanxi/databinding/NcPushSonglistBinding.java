/*
 * Holds typed references to the nine child views of the push-songlist card layout, so callers set
 * artwork, names and icons without id lookups. bind() refuses any root whose tag is not this
 * layout's. The constructor reads every field from one mapBindings array using the slots
 * registered in sViewsWithIds. The three flag methods share mDirtyFlags under the binding's
 * monitor. invalidateAll raises the flag, hasPendingBindings reports it and executeBindings clears
 * it; no view is updated from data.
 */
package com.selmerio.yanxi.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.CardView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selmerio.yanxi.R;

public class NcPushSonglistBinding extends ViewDataBinding  {

    @Nullable
    private static final IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Slot numbers here decide which array entry each field reads below, for example iv_type
        // fills slot 6, which becomes ivType.
        sViewsWithIds.put(R.id.card_view, 1);
        sViewsWithIds.put(R.id.iv_bg, 2);
        sViewsWithIds.put(R.id.rl_right, 3);
        sViewsWithIds.put(R.id.iv_song_head, 4);
        sViewsWithIds.put(R.id.iv_player, 5);
        sViewsWithIds.put(R.id.iv_type, 6);
        sViewsWithIds.put(R.id.tv_song_name, 7);
        sViewsWithIds.put(R.id.tv_username, 8);
        sViewsWithIds.put(R.id.iv_cha, 9);
    }
    // views
    @NonNull
    public final CardView cardView;
    @NonNull
    public final ImageView ivBg;
    @NonNull
    public final ImageView ivCha;
    @NonNull
    public final ImageView ivPlayer;
    @NonNull
    public final ImageView ivSongHead;
    @NonNull
    public final ImageView ivType;
    @NonNull
    private final RelativeLayout rootLayout;
    @NonNull
    public final RelativeLayout rlRight;
    @NonNull
    public final TextView tvSongName;
    @NonNull
    public final TextView tvUsername;

    // property invalidation flags
    private long mDirtyFlags = -1;

    public NcPushSonglistBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Size 10 is one more than the highest slot, 9, so every id above has room and slot 0
        // holds the root.
        final Object[] bindings = mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds);
        this.cardView = (CardView) bindings[1];
        this.ivBg = (ImageView) bindings[2];
        this.ivCha = (ImageView) bindings[9];
        this.ivPlayer = (ImageView) bindings[5];
        this.ivSongHead = (ImageView) bindings[4];
        this.ivType = (ImageView) bindings[6];
        this.rootLayout = (RelativeLayout) bindings[0];
        // The root's layout tag is removed after use, so a repeated bind() on this view finds null
        // and throws.
        this.rootLayout.setTag(null);
        this.rlRight = (RelativeLayout) bindings[3];
        this.tvSongName = (TextView) bindings[7];
        this.tvUsername = (TextView) bindings[8];
        setRootTag(root);
        // Called last so that every final field is already assigned when a rebind is queued.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The value 1 is the only flag bit in use; the constructor's starting value of -1
                // is simply replaced.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // This reads under the same lock as invalidateAll and executeBindings, so it never
            // sees a half-made update of the 64-bit flag.
            return mDirtyFlags != 0;
        }
    }
    @Override protected boolean onFieldChange(int localFieldId, Object object, int fieldId) { return false; }
    @Override public boolean setVariable(int variableId, Object variable) { return true; }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Zeroing here is the whole rebind: with no variables there is nothing to push into
            // the views, and hasPendingBindings turns false.
            mDirtyFlags = 0;
        }
    }

    @NonNull
    public static NcPushSonglistBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Any tag other than "layout/fragment_nc_push_songlist_0", including a null tag, ends in
        // RuntimeException rather than a wrongly cast binding.
        if (!"layout/fragment_nc_push_songlist_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new NcPushSonglistBinding(bindingComponent, view);
    }

}
