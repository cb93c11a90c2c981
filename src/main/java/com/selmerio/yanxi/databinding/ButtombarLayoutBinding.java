/*
 * Wraps the bottom-bar layout so its menu containers, icons and labels are reachable as typed
 * fields instead of repeated view lookups. A static table maps each view id to a slot index, and
 * the constructor uses it to walk the inflated tree once and fill those fields. The layout
 * declares no variables or expressions, so binding only sets and clears a dirty flag. The static
 * factories either inflate the layout or wrap an existing view, and refuse views whose layout tag
 * does not match.
 */
package com.selmerio.yanxi.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selmerio.yanxi.R;

public class ButtombarLayoutBinding extends ViewDataBinding {
    /**
     * No included layouts, so mapBindings gets null for this argument.
     */
    @Nullable
    private static final IncludedLayouts sIncludes = null;
    /**
     * Maps a view id to its slot in the array built by mapBindings.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final LinearLayout bottomMenu;
    public final ImageView imgCommuntiy;
    public final ImageView imgIndex;
    public final ImageView imgMeessage;
    public final ImageView imgMine;
    public final ImageView imgNotplaying;
    public final LinearLayout llCommunity;
    public final LinearLayout llIndexpage;
    public final LinearLayout llIsPlaying;
    public final LinearLayout llMeasg;
    public final LinearLayout llMine;
    /**
     * Root RelativeLayout sits in slot 0 and is kept private because it has no id entry in the
     * table.
     */
    private final RelativeLayout mboundView0;
    public final TextView tvCommentCount;
    public final TextView tvCommuntiy;
    public final TextView tvIndex;
    public final TextView tvMessage;
    public final TextView tvMine;
    /**
     * Nonzero means a rebind is pending; invalidateAll sets it to 1 and executeBindings resets it
     * to 0.
     */
    private long mDirtyFlags;

    static {
        // Slot 0 belongs to the root, so these ids fill slots 1 to 16, which is why the array size
        // below is 17.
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

    public ButtombarLayoutBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        this.mDirtyFlags = -1;
        // Each view in the tree whose id is in the table lands in that slot; for example,
        // R.id.img_index maps to 3 and becomes imgIndex.
        Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds);
        this.bottomMenu = (LinearLayout) bindings[1];
        this.imgCommuntiy = (ImageView) bindings[6];
        this.imgIndex = (ImageView) bindings[3];
        this.imgMeessage = (ImageView) bindings[9];
        this.imgMine = (ImageView) bindings[13];
        this.imgNotplaying = (ImageView) bindings[16];
        this.llCommunity = (LinearLayout) bindings[5];
        this.llIndexpage = (LinearLayout) bindings[2];
        this.llIsPlaying = (LinearLayout) bindings[15];
        this.llMeasg = (LinearLayout) bindings[8];
        this.llMine = (LinearLayout) bindings[12];
        this.mboundView0 = (RelativeLayout) bindings[0];
        // Clears the layout marker tag that bind checks, before setRootTag records this binding on
        // the root.
        this.mboundView0.setTag(null);
        this.tvCommentCount = (TextView) bindings[10];
        this.tvCommuntiy = (TextView) bindings[7];
        this.tvIndex = (TextView) bindings[4];
        this.tvMessage = (TextView) bindings[11];
        this.tvMine = (TextView) bindings[14];
        setRootTag(root);
        // Starts with the dirty flag set, so the first rebind is scheduled at construction.
        invalidateAll();
    }

    /**
     * Takes the same lock as hasPendingBindings and executeBindings, then asks the base class to
     * schedule a rebind.
     */
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1;
        }
        requestRebind();
    }

    /**
     * Returns true right after construction or invalidateAll, and false once executeBindings has
     * cleared the flag.
     */
    public boolean hasPendingBindings() {
        synchronized (this) {
            boolean z;
            if (this.mDirtyFlags != 0) {
                z = true;
            } else {
                z = false;
            }
            return z;
        }
    }

    /**
     * With no layout variables, any id is accepted and nothing is stored.
     */
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    /**
     * Nothing is observed, so no field change ever triggers a rebind.
     */
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * There are no expressions to evaluate, so running the bindings only clears the pending flag.
     */
    protected void executeBindings() {
        synchronized (this) {
            long dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
    }

    @NonNull
    public static ButtombarLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ButtombarLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates the layout and returns the binding for it, optionally attaching
        // the result to root.
        return (ButtombarLayoutBinding) DataBindingUtil.inflate(inflater, R.layout.buttombar_layout, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ButtombarLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ButtombarLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent, then wraps the result through bind, which checks the tag.
        return bind(inflater.inflate(R.layout.buttombar_layout, null, false), bindingComponent);
    }

    @NonNull
    public static ButtombarLayoutBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ButtombarLayoutBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The root carries a tag naming its layout; a view from any other layout fails here with a
        // RuntimeException that shows its tag.
        if ("layout/buttombar_layout_0".equals(view.getTag())) {
            return new ButtombarLayoutBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
