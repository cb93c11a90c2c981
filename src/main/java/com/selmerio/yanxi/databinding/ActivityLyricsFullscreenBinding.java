/*
 * Data-binding class for the fullscreen lyrics layout; it exposes ten views as public typed fields
 * and has no variables to bind. The static table maps each view id to a slot in the array that
 * mapBindings fills from the root, with slot 0 holding the root ConstraintLayout. The constructor
 * casts each slot to its field. The remaining work is dirty-flag bookkeeping: invalidateAll sets
 * the flag and requests a rebind, executeBindings clears it, and hasPendingBindings reports it.
 */
package com.selmerio.yanxi.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selmerio.yanxi.R;
import com.selmerio.yanxi.widget.MarqueeTextView;
import com.selmerio.yanxi.widget.lrcview.LrcView;

public class ActivityLyricsFullscreenBinding extends ViewDataBinding {

    @Nullable
    private static final IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Slots 1 to 10 are the array indexes the constructor reads, so changing a number here
        // requires changing the matching cast below.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.act_lyrics_fullscreen_iv_bg, 1);
        sViewsWithIds.put(R.id.act_lyrics_fullscreen_v, 2);
        sViewsWithIds.put(R.id.act_lyrics_fullscreen_rl_title, 3);
        sViewsWithIds.put(R.id.act_lyrics_fullscreen_iv_packup, 4);
        sViewsWithIds.put(R.id.act_lyrics_fullscreen_iv_more, 5);
        sViewsWithIds.put(R.id.act_lyrics_fullscreen_mtv_title, 6);
        sViewsWithIds.put(R.id.act_lyrics_fullscreen_lv, 7);
        sViewsWithIds.put(R.id.act_lyrics_fullscreen_iv_photo, 8);
        sViewsWithIds.put(R.id.act_lyrics_fullscreen_tv_uname, 9);
        sViewsWithIds.put(R.id.act_lyrics_fullscreen_tv_share, 10);
    }

    // views
    @NonNull
    public final ImageView actLyricsFullscreenIvBg;
    @NonNull
    public final ImageView actLyricsFullscreenIvMore;
    @NonNull
    public final ImageView actLyricsFullscreenIvPackup;
    @NonNull
    public final ImageView actLyricsFullscreenIvPhoto;
    @NonNull
    public final LrcView lrcView;
    @NonNull
    public final MarqueeTextView actLyricsFullscreenMtvTitle;
    @NonNull
    public final RelativeLayout actLyricsFullscreenRlTitle;
    @NonNull
    public final TextView actLyricsFullscreenTvShare;
    @NonNull
    public final TextView actLyricsFullscreenTvUname;
    @NonNull
    public final ImageView overlayView;

    @NonNull
    private final ConstraintLayout rootLayout;
    // runtime
    private long mDirtyFlags = -1L;

    public ActivityLyricsFullscreenBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // 11 is the slot count: the root at 0 plus the ten ids in sViewsWithIds.
        final Object[] bindings = mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds);
        this.actLyricsFullscreenIvBg = (ImageView) bindings[1];
        this.actLyricsFullscreenIvMore = (ImageView) bindings[5];
        this.actLyricsFullscreenIvPackup = (ImageView) bindings[4];
        this.actLyricsFullscreenIvPhoto = (ImageView) bindings[8];
        this.lrcView = (LrcView) bindings[7];
        this.actLyricsFullscreenMtvTitle = (MarqueeTextView) bindings[6];
        this.actLyricsFullscreenRlTitle = (RelativeLayout) bindings[3];
        this.actLyricsFullscreenTvShare = (TextView) bindings[10];
        this.actLyricsFullscreenTvUname = (TextView) bindings[9];
        this.overlayView = (ImageView) bindings[2];
        this.rootLayout = (ConstraintLayout) bindings[0];
        // Slot 0 is the root view itself; its layout marker tag is cleared once the views are
        // mapped.
        this.rootLayout.setTag(null);
        setRootTag(root);
        // rebind dirty flag
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 1L is the only flag bit used, since the layout has no variables or observed fields.
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    /**
     * No observable fields are tracked, so a field change never triggers a rebind.
     */
    @Override protected boolean onFieldChange(int localFieldId, Object object, int fieldId) { return false; }
    /**
     * Returns true for every id without storing anything, so setting a variable reports success
     * but leaves the views unchanged.
     */
    @Override public boolean setVariable(int variableId, Object variable) { return true; }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Clearing the flags under the lock makes hasPendingBindings return false after a
            // rebind; there are no view values to set.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    @NonNull
    public static ActivityLyricsFullscreenBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // check if the root tag matches
        if (!"layout/activity_lyrics_fullscreen_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }

        return new ActivityLyricsFullscreenBinding(bindingComponent, view);
    }
}
