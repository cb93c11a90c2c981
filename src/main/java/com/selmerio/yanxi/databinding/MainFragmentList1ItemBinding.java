/*
 * Caches the views of a music list row, including a scrolling lyric line and a user photo view, so
 * an adapter can set them directly. The id table feeds mapBindings, which returns one array that
 * the constructor casts field by field. The bind factory guards construction with a layout tag
 * check. A single dirty flag, guarded by the instance lock, records whether a rebind is pending,
 * and the rebind pass does nothing but clear it.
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
import android.widget.TextView;

import com.selmerio.yanxi.R;
import com.selmerio.yanxi.widget.MarqueeTextView;
import com.selmerio.yanxi.widget.photopicker.PhotoAddVipView;

public class MainFragmentList1ItemBinding extends ViewDataBinding {
    
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Maps each view id to its slot in the bindings array, starting at 1 because slot 0 holds
        // the root.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.cd_item, 1);
        sViewsWithIds.put(R.id.iv_img, 2);
        sViewsWithIds.put(R.id.tv_songlrc, 3);
        sViewsWithIds.put(R.id.tv_playnums, 4);
        sViewsWithIds.put(R.id.tv_music_title, 5);
        sViewsWithIds.put(R.id.iv_photo, 6);
        sViewsWithIds.put(R.id.tv_uname, 7);
    }
    // views
    @NonNull
    public final LinearLayout cdItem;
    @NonNull
    public final ImageView ivImg;
    @NonNull
    public final PhotoAddVipView ivPhoto;
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    public final TextView tvMusicTitle;
    @NonNull
    public final TextView tvPlaynums;
    @NonNull
    public final MarqueeTextView tvSonglrc;
    @NonNull
    public final TextView tvUname;
    /**
     * Nonzero means a rebind is outstanding; -1 makes a fresh instance read as fully dirty.
     */
    private long mDirtyFlags = -1L;

    public MainFragmentList1ItemBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Eight slots: the root plus seven ids. For example, iv_photo sits in slot 6, so
        // bindings[6] must be a PhotoAddVipView, or the cast below throws.
        final Object[] bindings = mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
        this.cdItem = (LinearLayout) bindings[1];
        this.ivImg = (ImageView) bindings[2];
        this.ivPhoto = (PhotoAddVipView) bindings[6];
        this.mboundView0 = (LinearLayout) bindings[0];
        // Removes the layout tag from the root LinearLayout after it has been read during mapping.
        this.mboundView0.setTag(null);
        this.tvMusicTitle = (TextView) bindings[5];
        this.tvPlaynums = (TextView) bindings[4];
        this.tvSonglrc = (MarqueeTextView) bindings[3];
        this.tvUname = (TextView) bindings[7];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Reads the flag under the same lock that invalidateAll and executeBindings use, so it
        // sees a value one of them has finished writing.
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
    public static MainFragmentList1ItemBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Accepts only a root tagged for this layout; any other tag, null included, ends in a
        // RuntimeException.
        if (!"layout/layout_main_fragment_list1_item_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new MainFragmentList1ItemBinding(bindingComponent, view);
    }
}
