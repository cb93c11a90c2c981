/*
 * Exposes the sixteen id-carrying views of the layout tagged "layout/buttombar_layout_0" under a
 * RelativeLayout root. These are the LinearLayouts bottomMenu, llIndexpage, llCommunity, llMeasg,
 * llMine and playingLayout, with ImageViews and TextViews such as tvCommentCount. bind verifies
 * the root's tag before constructing. The constructor resolves all views in one walk, replaces the
 * root's layout tag with this binding and queues a pass. With no variables or observable fields,
 * the pass only resets the dirty flags, so callers drive these views directly through the public
 * fields.
 */
package com.selmerio.yanxi.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;

import com.selmerio.yanxi.R;

public class BottomBarBinding extends ViewDataBinding {
    @Nullable
    private static final IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.bottom_menu, 1);
        sViewsWithIds.put(R.id.ll_indexpage, 2);
        sViewsWithIds.put(R.id.img_index, 3);
        sViewsWithIds.put(R.id.tv_index, 4);
        sViewsWithIds.put(R.id.ll_community, 5);
        sViewsWithIds.put(R.id.img_communtiy, 6);
        sViewsWithIds.put(R.id.tv_communtiy, 7);
        sViewsWithIds.put(R.id.ll_measg, 8);
        sViewsWithIds.put(R.id.img_meessage, 9);
        sViewsWithIds.put(R.id.tv_comment_count, 10);
        sViewsWithIds.put(R.id.tv_message, 11);
        sViewsWithIds.put(R.id.ll_mine, 12);
        sViewsWithIds.put(R.id.img_mine, 13);
        sViewsWithIds.put(R.id.tv_mine, 14);
        sViewsWithIds.put(R.id.ll_isPlaying, 15);
        sViewsWithIds.put(R.id.img_notplaying, 16);
    }
    // views
    @NonNull
    public final LinearLayout bottomMenu;
    @NonNull
    public final ImageView imgCommuntiy;
    @NonNull
    public final ImageView imgIndex;
    @NonNull
    public final ImageView imgMeessage;
    @NonNull
    public final ImageView imgMine;
    @NonNull
    public final ImageView imgNotplaying;
    @NonNull
    public final LinearLayout llCommunity;
    @NonNull
    public final LinearLayout llIndexpage;
    /**
     * Filled from R.id.ll_isPlaying at slot 15, so unlike the other fields its name does not
     * follow its id.
     */
    @NonNull
    public final LinearLayout playingLayout;
    @NonNull
    public final LinearLayout llMeasg;
    @NonNull
    public final LinearLayout llMine;
    /**
     * Slot 0 of the bindings array. It is private, so callers reach the root through getRoot
     * instead.
     */
    @NonNull
    private final RelativeLayout rootLayout;
    @NonNull
    public final TextView tvCommentCount;
    @NonNull
    public final TextView tvCommuntiy;
    @NonNull
    public final TextView tvIndex;
    @NonNull
    public final TextView tvMessage;
    @NonNull
    public final TextView tvMine;
    // runtime
    private long mDirtyFlags = -1;

    public BottomBarBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Each cast below depends on its slot's view type. If the layout changes, for example
        // ll_mine to a FrameLayout, the matching cast throws ClassCastException during
        // construction.
        final Object[] bindings = mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds);
        this.bottomMenu = (LinearLayout) bindings[1];
        this.imgCommuntiy = (ImageView) bindings[6];
        this.imgIndex = (ImageView) bindings[3];
        this.imgMeessage = (ImageView) bindings[9];
        this.imgMine = (ImageView) bindings[13];
        this.imgNotplaying = (ImageView) bindings[16];
        this.llCommunity = (LinearLayout) bindings[5];
        this.llIndexpage = (LinearLayout) bindings[2];
        this.playingLayout = (LinearLayout) bindings[15];
        this.llMeasg = (LinearLayout) bindings[8];
        this.llMine = (LinearLayout) bindings[12];
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.tvCommentCount = (TextView) bindings[10];
        this.tvCommuntiy = (TextView) bindings[7];
        this.tvIndex = (TextView) bindings[4];
        this.tvMessage = (TextView) bindings[11];
        this.tvMine = (TextView) bindings[14];
        setRootTag(root);
        // Queues the first binding pass. hasPendingBindings returns true until executeBindings has
        // run.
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
        // Snapshot and reset use the same lock as invalidateAll, so an invalidation arriving after
        // this point sets the flag again and gets its own pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    @NonNull
    public static BottomBarBinding bind(@NonNull View root, @Nullable DataBindingComponent bindingComponent) {
        // A root inflated from any other layout, or already bound once, carries a different tag
        // and is rejected here with the tag shown in the message.
        if (!"layout/buttombar_layout_0".equals(root.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + root.getTag());
        }
        return new BottomBarBinding(bindingComponent, root);
    }
}
