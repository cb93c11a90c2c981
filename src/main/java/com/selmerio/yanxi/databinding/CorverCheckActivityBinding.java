/*
 * Resolves the nine views of one inflated layout into typed fields, including a music player view,
 * a tab layout and a view pager. Two views, the root and a linear layout, take slots 0 and 1
 * without an entry in the id table. The remaining seven take slots 2 to 8 from the table. Their
 * marker tags are cleared once the views are found. As in the other bindings, the scheduled pass
 * only clears the dirty flag, and bind checks the root's marker tag.
 */
package com.selmerio.yanxi.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selmerio.yanxi.R;
import com.selmerio.yanxi.widget.musicplayer.MTMusicPlayerView;
import com.selmerio.yanxi.widget.tablayout.TabLayout;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;

public class CorverCheckActivityBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Numbering starts at 2 because slots 0 and 1 belong to views that are not looked up
        // through this id table.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.mt_music_player, 2);
        sViewsWithIds.put(R.id.la_title_bar, 3);
        sViewsWithIds.put(R.id.iv_check_head, 4);
        sViewsWithIds.put(R.id.tv_song_name_top, 5);
        sViewsWithIds.put(R.id.tv_how_many_sing, 6);
        sViewsWithIds.put(R.id.top_layout, 7);
        sViewsWithIds.put(R.id.view_pager, 8);
    }
    private long mDirtyFlags = -1L;
    // views
    @NonNull
    public final ImageView ivCheckHead;
    @NonNull
    public final com.selmerio.yanxi.widget.titlebar.TitleBar laTitleBar;
    @NonNull
    public final LinearLayout contentLayout;
    @NonNull
    private final RelativeLayout mboundView0;
    @NonNull
    public final MTMusicPlayerView mtMusicPlayer;
    @NonNull
    public final TabLayout tabLayout;
    @NonNull
    public final TextView tvHowManySing;
    @NonNull
    public final TextView songNameTopText;
    @NonNull
    public final ViewPager viewPager;

    public CorverCheckActivityBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Nine slots cover the root at 0, the view at 1, and the seven table entries at 2 to 8.
        final Object[] bindings = mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds);
        this.ivCheckHead = (ImageView) bindings[4];
        this.laTitleBar = (com.selmerio.yanxi.widget.titlebar.TitleBar) bindings[3];
        // Slot 1 has no id entry in the table, and like the root its tag is cleared right after
        // the cast.
        this.contentLayout = (LinearLayout) bindings[1];
        this.contentLayout.setTag(null);
        this.mboundView0 = (RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mtMusicPlayer = (MTMusicPlayerView) bindings[2];
        // The view under R.id.top_layout (slot 7) is cast to TabLayout, so that view must be a
        // TabLayout in the layout.
        this.tabLayout = (TabLayout) bindings[7];
        this.tvHowManySing = (TextView) bindings[6];
        this.songNameTopText = (TextView) bindings[5];
        this.viewPager = (ViewPager) bindings[8];
        setRootTag(root);
        // Runs after both tags are cleared and all fields are set, so any scheduled pass finds a
        // fully built binding.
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
     * Nothing is observed, so changes are ignored. setVariable returns true for any id and
     * discards the value.
     */
    @Override protected boolean onFieldChange(int localFieldId, Object object, int fieldId) { return false; }
    @Override public boolean setVariable(int variableId, Object variable) { return true; }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The dirty value is copied and zeroed under the lock; no views are touched afterwards.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    @NonNull
    public static CorverCheckActivityBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The constructor clears this tag, so bind only works on a root that has not been bound
        // yet.
        if (!"layout/activity_corver_check_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }

        return new CorverCheckActivityBinding(bindingComponent, view);
    }


}
