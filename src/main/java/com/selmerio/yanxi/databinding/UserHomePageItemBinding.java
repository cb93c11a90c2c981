/*
 * Binds the views of a user home page list item layout to typed fields, with no data variables.
 * mapBindings fills a thirteen-slot array: the root RelativeLayout goes to slot 0, and the id
 * table assigns slots 1 to 12 to the item container, text and image views, and two button groups.
 * The constructor casts each slot by index into its field and then marks the binding dirty.
 * invalidateAll, hasPendingBindings and executeBindings share that dirty flag under the instance
 * lock.
 */
package com.selmerio.yanxi.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selmerio.yanxi.R;

public class UserHomePageItemBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    /**
     * -1 at construction, 1 after invalidateAll and 0 after executeBindings; any nonzero value
     * means a pass is pending.
     */
    private long mDirtyFlags = -1L;
    /**
     * btnSanchu is an ImageView while btnSongEdit and btnSongSanchu are ImageButtons; each type
     * must match the class the layout declares for its id.
     */
    @NonNull
    public final ImageView btnSanchu;
    @NonNull
    public final ImageButton btnSongEdit;
    @NonNull
    public final ImageButton btnSongSanchu;
    @NonNull
    public final ImageView imgPay;
    @NonNull
    public final ImageView imgSrc;
    @NonNull
    public final LinearLayout laDelete;
    @NonNull
    public final LinearLayout laHomeItem;
    @NonNull
    public final LinearLayout laSongEd;
    @NonNull
    private final RelativeLayout rootLayout;
    @NonNull
    public final TextView tvBofang;
    @NonNull
    public final TextView tvContent;
    @NonNull
    public final TextView tvDanmu;
    @NonNull
    public final TextView tvTitle;

    // view ids and their index in the bindings array
    static {
        // Example trace: btn_song_sanchu gets slot 12, the highest, so mapBindings is given size
        // 13, and the constructor casts bindings[12] into btnSongSanchu. Renumbering here requires
        // changing the matching index below.
        sViewsWithIds.put(R.id.la_home_item, 1);
        sViewsWithIds.put(R.id.img_src, 2);
        sViewsWithIds.put(R.id.tv_title, 3);
        sViewsWithIds.put(R.id.tv_content, 4);
        sViewsWithIds.put(R.id.img_pay, 5);
        sViewsWithIds.put(R.id.tv_danmu, 6);
        sViewsWithIds.put(R.id.tv_bofang, 7);
        sViewsWithIds.put(R.id.la_delete, 8);
        sViewsWithIds.put(R.id.btn_sanchu, 9);
        sViewsWithIds.put(R.id.la_song_ed, 10);
        sViewsWithIds.put(R.id.btn_song_edit, 11);
        sViewsWithIds.put(R.id.btn_song_sanchu, 12);
    }

    /**
     * A cast that does not match the layout's view class throws ClassCastException here, so a
     * layout change must be mirrored in these fields.
     */
    public UserHomePageItemBinding(@NonNull DataBindingComponent lifecycle, @NonNull View root) {  super(lifecycle, root, 0);final Object[] bindings = mapBindings(lifecycle, root, 13, sIncludes, sViewsWithIds);
        this.btnSanchu = (ImageView)bindings[9];
        this.btnSongEdit = (ImageButton)bindings[11];
        this.btnSongSanchu = (ImageButton)bindings[12];
        this.imgPay = (ImageView)bindings[5];
        this.imgSrc = (ImageView)bindings[2];
        this.laDelete = (LinearLayout)bindings[8];
        this.laHomeItem = (LinearLayout)bindings[1];
        this.laSongEd = (LinearLayout)bindings[10];
        this.rootLayout = (RelativeLayout) bindings[0];
        // Clears the root's layout tag after mapping, before setRootTag attaches this binding to
        // the root.
        this.rootLayout.setTag(null);
        this.tvBofang = (TextView)bindings[7];
        this.tvContent = (TextView)bindings[4];
        this.tvDanmu = (TextView)bindings[6];
        this.tvTitle = (TextView)bindings[3];
        setRootTag(root);
        // Marks the new binding dirty and requests a rebind, so it starts with a pending pass.
        invalidateAll();
    }
    @Override
    public void invalidateAll() {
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

    /**
     * No observable fields were registered (0 passed to super), so no field change triggers a
     * rebind.
     */
    @Override protected boolean onFieldChange(int localFieldId, Object object, int fieldId) { return false; }
    @Override public boolean setVariable(int variableId, Object variable) { return true; }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Takes and zeroes the flag under the lock, so a concurrent invalidateAll is either
            // consumed here or left set for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    @NonNull
    public static UserHomePageItemBinding bind(@NonNull View view, @Nullable DataBindingComponent lifecycle) {
        // Rejects any root whose tag is not exactly this layout's marker, including a null tag,
        // with a RuntimeException showing the tag it found.
        if (!"layout/list_user_home_page_item_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new UserHomePageItemBinding(lifecycle, view);
    }
}
