/*
 * Gives the play screen typed access to its controls: the back and more buttons, the song images,
 * uploader info, seek bar with times, title and author, LrcView, and the star, favour, comment and
 * forward row with counts. bind() checks that the root carries this layout's tag. The constructor
 * then casts each slot from one 32-slot mapBindings array into a final field, clears the root tag
 * and queues a rebind. mDirtyFlags is shared under the binding's lock by invalidateAll,
 * hasPendingBindings and executeBindings. No variables exist, so a rebind only resets that flag
 * and callers set view contents through the fields themselves.
 */
package com.selmerio.yanxi.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.Guideline;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.selmerio.yanxi.R;
import com.selmerio.yanxi.widget.lrcview.LrcView;

public class PlayFragmentBinding extends ViewDataBinding  {

    @Nullable
    private static final IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Each number is the array slot that the constructor casts into a field, for example slot
        // 15 becomes seekBar and slot 22 becomes lrcView.
        sViewsWithIds.put(R.id.re_top, 1);
        sViewsWithIds.put(R.id.img_song, 2);
        sViewsWithIds.put(R.id.img_play, 3);
        sViewsWithIds.put(R.id.btn_back, 4);
        sViewsWithIds.put(R.id.btn_more, 5);
        sViewsWithIds.put(R.id.ll_user_info, 6);
        sViewsWithIds.put(R.id.img_head, 7);
        sViewsWithIds.put(R.id.tv_nickname, 8);
        sViewsWithIds.put(R.id.tv_play_count, 9);
        sViewsWithIds.put(R.id.tv_up_time, 10);
        sViewsWithIds.put(R.id.iv_attention, 11);
        sViewsWithIds.put(R.id.iv_pk, 12);
        sViewsWithIds.put(R.id.img_song_inverted, 13);
        sViewsWithIds.put(R.id.view, 14);
        sViewsWithIds.put(R.id.seek_bar, 15);
        sViewsWithIds.put(R.id.re_play_duration, 16);
        sViewsWithIds.put(R.id.tv_current_time, 17);
        sViewsWithIds.put(R.id.tv_duration, 18);
        sViewsWithIds.put(R.id.re_music_info, 19);
        sViewsWithIds.put(R.id.tv_title, 20);
        sViewsWithIds.put(R.id.tv_author, 21);
        // The lyric view is the project's LrcView type, so the cast at slot 22 fails if the layout
        // uses a different class for this id.
        sViewsWithIds.put(R.id.lrc_view, 22);
        sViewsWithIds.put(R.id.la_ctrl, 23);
        sViewsWithIds.put(R.id.btn_star, 24);
        sViewsWithIds.put(R.id.btn_favour, 25);
        sViewsWithIds.put(R.id.guideline, 26);
        sViewsWithIds.put(R.id.tv_favour_count, 27);
        sViewsWithIds.put(R.id.btn_comment, 28);
        sViewsWithIds.put(R.id.guideline, 29);
        sViewsWithIds.put(R.id.tv_comment_count, 30);
        sViewsWithIds.put(R.id.btn_forward, 31);
    }
    // views
    @NonNull
    public final ImageView btnBack;
    @NonNull
    public final ImageView btnComment;
    @NonNull
    public final ImageView btnFavour;
    @NonNull
    public final ImageView btnForward;
    @NonNull
    public final ImageView btnMore;
    @NonNull
    public final ImageView btnStar;
    @NonNull
    public final Guideline guidelinePrimary;
    @NonNull
    public final Guideline guidelineSecondary;
    @NonNull
    public final ImageView imgHead;
    @NonNull
    public final ImageView imgPlay;
    @NonNull
    public final ImageView imgSong;
    @NonNull
    public final ImageView imgSongInverted;
    @NonNull
    public final ImageView ivAttention;
    @NonNull
    public final ImageView ivPk;
    @NonNull
    public final LinearLayout laCtrl;
    @NonNull
    public final LinearLayout llUserInfo;
    /**
     * Typed as LrcView so callers can reach its own methods without a cast.
     */
    @NonNull
    public final LrcView lrcView;
    @NonNull
    private final RelativeLayout rootLayout;
    @NonNull
    public final LinearLayout reMusicInfo;
    @NonNull
    public final RelativeLayout rePlayDuration;
    @NonNull
    public final RelativeLayout reTop;
    @NonNull
    public final SeekBar seekBar;
    @NonNull
    public final TextView tvAuthor;
    @NonNull
    public final TextView tvCommentCount;
    @NonNull
    public final TextView tvCurrentTime;
    @NonNull
    public final TextView tvDuration;
    @NonNull
    public final TextView tvFavourCount;
    @NonNull
    public final TextView tvNickname;
    @NonNull
    public final TextView tvPlayCount;
    @NonNull
    public final TextView tvTitle;
    @NonNull
    public final TextView tvUpTime;
    /**
     * Declared as plain View, so any widget type at slot 14 casts cleanly but offers only View
     * methods.
     */
    @NonNull
    public final View view;

    // property invalidation flags
    private long mDirtyFlags = -1;

    public PlayFragmentBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // 32 slots hold the root at 0 and ids up to 31; a slot that nothing fills stays null and
        // its field is null too.
        final Object[] bindings = mapBindings(bindingComponent, root, 32, sIncludes, sViewsWithIds);
        this.btnBack = (ImageView) bindings[4];
        this.btnComment = (ImageView) bindings[28];
        this.btnFavour = (ImageView) bindings[25];
        this.btnForward = (ImageView) bindings[31];
        this.btnMore = (ImageView) bindings[5];
        this.btnStar = (ImageView) bindings[24];
        this.guidelinePrimary = (Guideline) bindings[26];
        this.guidelineSecondary = (Guideline) bindings[29];
        this.imgHead = (ImageView) bindings[7];
        this.imgPlay = (ImageView) bindings[3];
        this.imgSong = (ImageView) bindings[2];
        this.imgSongInverted = (ImageView) bindings[13];
        this.ivAttention = (ImageView) bindings[11];
        this.ivPk = (ImageView) bindings[12];
        this.laCtrl = (LinearLayout) bindings[23];
        this.llUserInfo = (LinearLayout) bindings[6];
        this.lrcView = (LrcView) bindings[22];
        this.rootLayout = (RelativeLayout) bindings[0];
        // The root tag is cleared once the walk has used it, so a repeated bind() on this view
        // throws.
        this.rootLayout.setTag(null);
        this.reMusicInfo = (LinearLayout) bindings[19];
        this.rePlayDuration = (RelativeLayout) bindings[16];
        this.reTop = (RelativeLayout) bindings[1];
        this.seekBar = (SeekBar) bindings[15];
        this.tvAuthor = (TextView) bindings[21];
        this.tvCommentCount = (TextView) bindings[30];
        this.tvCurrentTime = (TextView) bindings[17];
        this.tvDuration = (TextView) bindings[18];
        this.tvFavourCount = (TextView) bindings[27];
        this.tvNickname = (TextView) bindings[8];
        this.tvPlayCount = (TextView) bindings[9];
        this.tvTitle = (TextView) bindings[20];
        this.tvUpTime = (TextView) bindings[10];
        // The cast to View cannot fail for any widget, unlike the typed casts above.
        this.view = (View) bindings[14];
        setRootTag(root);
        // Queued only after all 32 fields are set, so a rebind never runs against an unassigned
        // field.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets the one flag bit this binding uses; the constructor's starting value of -1
                // is overwritten.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from construction or any invalidateAll until executeBindings runs, for example
            // 1 becomes true and 0 becomes false.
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
            // Read and reset happen under the same lock as invalidateAll, so a concurrent
            // invalidation is either consumed here or left pending, never lost.
            mDirtyFlags = 0;
        }
    }

    @NonNull
    public static PlayFragmentBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only "layout/fragment_play_0" passes the equals check; a null tag or another layout's
        // tag throws RuntimeException before any cast runs.
        if (!"layout/fragment_play_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new PlayFragmentBinding(bindingComponent, view);
    }

}
