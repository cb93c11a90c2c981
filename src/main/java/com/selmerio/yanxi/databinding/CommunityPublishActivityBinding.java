/*
 * Exposes the eleven views of one inflated layout as typed fields: a text input with a counter, an
 * image list, and a row with an image and two labels. A single mapBindings walk fills the slots
 * given by the id table, and the constructor casts them into fields. The root's marker tag is then
 * cleared and a pass is scheduled that only resets the dirty flag. Callers with an existing view
 * go through bind, which checks the marker tag first.
 */
package com.selmerio.yanxi.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.constraint.Guideline;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selmerio.yanxi.R;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;

public class CommunityPublishActivityBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Ids use slots 1 to 10 because slot 0 is the root, so the constructor requests 11 slots.
        // A new id needs a unique slot and a higher count.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.la_title_bar, 1);
        sViewsWithIds.put(R.id.edt_text, 2);
        sViewsWithIds.put(R.id.tv_count, 3);
        sViewsWithIds.put(R.id.tv_img_hint, 4);
        sViewsWithIds.put(R.id.lv_image_list, 5);
        sViewsWithIds.put(R.id.la_song, 6);
        sViewsWithIds.put(R.id.guideline, 7);
        sViewsWithIds.put(R.id.img_song, 8);
        sViewsWithIds.put(R.id.tv_uname, 9);
        sViewsWithIds.put(R.id.tv_songname, 10);
    }
    private long mDirtyFlags = -1L;
    // views
    @NonNull
    public final EditText edtText;
    @NonNull
    public final Guideline guideline;
    @NonNull
    public final ImageView imgSong;
    @NonNull
    public final ConstraintLayout laSong;
    @NonNull
    public final com.selmerio.yanxi.widget.titlebar.TitleBar laTitleBar;
    @NonNull
    public final RecyclerView lvImageList;
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    public final TextView tvCount;
    @NonNull
    public final TextView tvImgHint;
    @NonNull
    public final TextView tvSongname;
    @NonNull
    public final TextView tvUname;

    public CommunityPublishActivityBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // For example, R.id.img_song maps to slot 8, so the ImageView found under that id is cast
        // from bindings[8] into imgSong.
        final Object[] bindings = mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds);
        this.edtText = (EditText) bindings[2];
        // A Guideline is a view object in the tree, so it gets a slot and a field like any visible
        // view.
        this.guideline = (Guideline) bindings[7];
        this.imgSong = (ImageView) bindings[8];
        this.laSong = (ConstraintLayout) bindings[6];
        this.laTitleBar = (com.selmerio.yanxi.widget.titlebar.TitleBar) bindings[1];
        this.lvImageList = (RecyclerView) bindings[5];
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clears the marker tag that bind checks, so this root cannot be bound a second time
        // through bind.
        this.mboundView0.setTag(null);
        this.tvCount = (TextView) bindings[3];
        this.tvImgHint = (TextView) bindings[4];
        this.tvSongname = (TextView) bindings[10];
        this.tvUname = (TextView) bindings[9];
        setRootTag(root);
        // Sets the dirty bit and requests a pass, so hasPendingBindings reports true right after
        // construction.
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


    /**
     * onFieldChange reports no change because no fields are observed. setVariable reports success
     * for any id but keeps nothing.
     */
    @Override protected boolean onFieldChange(int localFieldId, Object object, int fieldId) { return false; }
    @Override public boolean setVariable(int variableId, Object variable) { return true; }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reading and zeroing the flags together under the lock keeps a concurrent invalidateAll
        // from being lost between the two steps.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    @NonNull
    public static CommunityPublishActivityBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only the exact marker string passes; any other tag, including null, throws a
        // RuntimeException naming the tag that was found.
        if (!"layout/activity_community_publish_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }

        return new CommunityPublishActivityBinding(bindingComponent, view);
    }


}
