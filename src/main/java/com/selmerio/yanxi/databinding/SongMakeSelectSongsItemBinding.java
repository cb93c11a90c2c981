/*
 * Binds the views of a song selection list item to typed fields, with no data variables.
 * mapBindings fills a fourteen-slot array, placing the root RelativeLayout at slot 0, and the id
 * table assigns slots 1 to 13 to the other thirteen views. The constructor reads each slot by
 * index and casts it, so the table and those indices must change together. Rebind bookkeeping is a
 * single dirty-flag long shared under the instance lock by invalidateAll, hasPendingBindings and
 * executeBindings.
 */
package com.selmerio.yanxi.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selmerio.yanxi.R;

public class SongMakeSelectSongsItemBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    /**
     * Starts at -1 and holds a nonzero value until executeBindings resets it, so
     * hasPendingBindings is true from construction until the first pass.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    public final ImageView imgPay;
    @NonNull
    public final ImageView imgSrc;
    @NonNull
    public final ImageView imgSelect;
    @NonNull
    public final ImageView ivFilter;
    /**
     * llContent is a RelativeLayout despite its prefix; the cast follows the view class in the
     * layout, not the name.
     */
    @NonNull
    public final RelativeLayout llContent;
    @NonNull
    public final LinearLayout llSelect;
    @NonNull
    public final LinearLayout llShiting;
    @NonNull
    public final LinearLayout llZhizuo;
    @NonNull
    private final RelativeLayout rootLayout;
    @NonNull
    public final RelativeLayout rlPicture;
    @NonNull
    public final TextView tvContent;
    @NonNull
    public final TextView tvPay;
    @NonNull
    public final TextView tvTitle;
    /**
     * Typed as plain View and left unannotated, so the cast accepts whatever view class the layout
     * declares for img_type.
     */
    public final View imgType;

    // view ids and their index in the bindings array
    static {
        // Example trace: img_type gets slot 13, the highest, which is why mapBindings is given
        // size 14. tv_pay gets slot 11 and is cast into tvPay.
        sViewsWithIds.put(R.id.ll_content, 1);
        sViewsWithIds.put(R.id.rl_picture, 2);
        sViewsWithIds.put(R.id.img_src, 3);
        sViewsWithIds.put(R.id.img_select, 4);
        sViewsWithIds.put(R.id.ll_select, 5);
        sViewsWithIds.put(R.id.tv_title, 6);
        sViewsWithIds.put(R.id.iv_filter, 7);
        sViewsWithIds.put(R.id.tv_content, 8);
        sViewsWithIds.put(R.id.ll_shiting, 9);
        sViewsWithIds.put(R.id.img_pay, 10);
        sViewsWithIds.put(R.id.tv_pay, 11);
        sViewsWithIds.put(R.id.ll_zhizuo, 12);
        sViewsWithIds.put(R.id.img_type, 13);
    }

    /**
     * Each cast must match the class the layout declares for that id; a mismatch throws
     * ClassCastException here, before any field is usable.
     */
    public SongMakeSelectSongsItemBinding(@NonNull DataBindingComponent lifecycle, @NonNull View root) {  super(lifecycle, root, 0);final Object[] bindings = mapBindings(lifecycle, root, 14, sIncludes, sViewsWithIds);
        this.imgPay = (ImageView)bindings[10];
        this.imgSrc = (ImageView)bindings[3];
        this.imgSelect = (ImageView)bindings[4];
        this.ivFilter = (ImageView)bindings[7];
        this.llContent = (RelativeLayout)bindings[1];
        this.llSelect = (LinearLayout)bindings[5];
        this.llShiting = (LinearLayout)bindings[9];
        this.llZhizuo = (LinearLayout)bindings[12];
        this.rootLayout = (RelativeLayout) bindings[0];
        // Clears the root's layout tag after mapping, ahead of setRootTag.
        this.rootLayout.setTag(null);
        this.rlPicture = (RelativeLayout)bindings[2];
        this.tvContent = (TextView)bindings[8];
        this.tvPay = (TextView)bindings[11];
        this.tvTitle = (TextView)bindings[6];
        this.imgType = (View) bindings[13];
        setRootTag(root);
        invalidateAll();
    }
    @Override
    public void invalidateAll() {
        synchronized (this) {
                // One bit is enough because nothing else is tracked; any nonzero value counts as
                // pending.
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
     * No observable fields were registered (0 passed to super), so this always returns false.
     */
    @Override protected boolean onFieldChange(int localFieldId, Object object, int fieldId) { return false; }
    @Override public boolean setVariable(int variableId, Object variable) { return true; }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // The flag is taken and zeroed under the lock so a concurrent invalidateAll is not
            // lost between the read and the reset.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    @NonNull
    public static SongMakeSelectSongsItemBinding bind(@NonNull View view, @Nullable DataBindingComponent lifecycle) {
        // Accepts only a root tagged with this layout's marker; otherwise it throws a
        // RuntimeException naming the tag found, including null.
        if (!"layout/list_song_make_select_songs_item_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new SongMakeSelectSongsItemBinding(lifecycle, view);
    }
}
