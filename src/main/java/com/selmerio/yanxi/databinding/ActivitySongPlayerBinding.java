/*
 * Binds the song player layout's views to public fields for the player screen code to use. This
 * covers the cover and head images, the title and singer texts, the seek bar and time labels, the
 * play controls, the lyrics view, and the star, favour, comment and forward actions. A 38-entry id
 * table tells mapBindings which slot each view goes into during one walk of the tree. The
 * constructor then casts every slot into its field and marks the binding dirty. No data flows
 * through the binding, so executeBindings only clears the pending flag.
 */
package com.selmerio.yanxi.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import com.selmerio.yanxi.R;
import com.selmerio.yanxi.widget.MarqueeTextView;
import com.selmerio.yanxi.widget.likeimageview.LikeImageView;
import com.selmerio.yanxi.widget.lrcview.LrcView;

public class ActivitySongPlayerBinding extends ViewDataBinding {

    /**
     * No included layouts are declared, so mapBindings treats the whole tree as this one layout.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    /**
     * Maps each view id to its slot in the bindings array, from 1 to 38. The root takes slot 0 and
     * is not in the table.
     */
    @Nullable
    private static final SparseIntArray viewsWithIds = new SparseIntArray();
    static {
        viewsWithIds.put(R.id.act_songinfo_rl_songinfo, 1);
        viewsWithIds.put(R.id.img_song, 2);
        viewsWithIds.put(R.id.view, 3);
        viewsWithIds.put(R.id.re_title, 4);
        viewsWithIds.put(R.id.btn_back, 5);
        viewsWithIds.put(R.id.btn_more, 6);
        viewsWithIds.put(R.id.tv_title, 7);
        viewsWithIds.put(R.id.ll_singer, 8);
        viewsWithIds.put(R.id.tv_singer, 9);
        viewsWithIds.put(R.id.ll_sing_song, 10);
        viewsWithIds.put(R.id.tv_ksong, 11);
        viewsWithIds.put(R.id.img_head, 12);
        viewsWithIds.put(R.id.tv_nickname, 13);
        viewsWithIds.put(R.id.tv_play_count, 14);
        viewsWithIds.put(R.id.iv_attention, 15);
        viewsWithIds.put(R.id.iv_pk, 16);
        viewsWithIds.put(R.id.seek_bar, 17);
        viewsWithIds.put(R.id.tv_current_time, 18);
        viewsWithIds.put(R.id.tv_up_time, 19);
        viewsWithIds.put(R.id.tv_duration, 20);
        viewsWithIds.put(R.id.re_control, 21);
        viewsWithIds.put(R.id.iv_player_mode, 22);
        viewsWithIds.put(R.id.iv_pre, 23);
        viewsWithIds.put(R.id.iv_play, 24);
        viewsWithIds.put(R.id.iv_next, 25);
        viewsWithIds.put(R.id.iv_play_list, 26);
        // Slot 27 holds the lyrics widget, which the constructor casts to LrcView.
        viewsWithIds.put(R.id.lrc_view, 27);
        viewsWithIds.put(R.id.la_ctrl, 28);
        viewsWithIds.put(R.id.ll_star, 29);
        viewsWithIds.put(R.id.btn_star, 30);
        viewsWithIds.put(R.id.tv_collect, 31);
        viewsWithIds.put(R.id.ll_favour, 32);
        viewsWithIds.put(R.id.btn_favour, 33);
        viewsWithIds.put(R.id.tv_favour_count, 34);
        viewsWithIds.put(R.id.ll_comment, 35);
        viewsWithIds.put(R.id.btn_comment, 36);
        viewsWithIds.put(R.id.tv_comment_count, 37);
        viewsWithIds.put(R.id.btn_forward, 38);
    }
    // views
    @NonNull
    public final android.widget.RelativeLayout songInfoLayout;
    @NonNull
    public final android.widget.ImageView btnBack;
    @NonNull
    public final android.widget.ImageView commentButton;
    @NonNull
    public final com.selmerio.yanxi.widget.likeimageview.LikeImageView favourButton;
    @NonNull
    public final android.widget.TextView forwardButton;
    @NonNull
    public final android.widget.ImageView moreButton;
    @NonNull
    public final android.widget.ImageView starButton;
    @NonNull
    public final android.widget.ImageView headImage;
    @NonNull
    public final android.widget.ImageView songImage;
    @NonNull
    public final android.widget.ImageView attentionImage;
    @NonNull
    public final android.widget.ImageView nextImage;
    @NonNull
    public final android.widget.ImageView pkImage;
    @NonNull
    public final android.widget.ImageView playImage;
    @NonNull
    public final android.widget.ImageView playListImage;
    @NonNull
    public final android.widget.ImageView playerModeImage;
    @NonNull
    public final android.widget.ImageView previousImage;
    @NonNull
    public final android.widget.LinearLayout controlLayout;
    @NonNull
    public final android.widget.LinearLayout commentLayout;
    @NonNull
    public final android.widget.LinearLayout favourLayout;
    @NonNull
    public final android.widget.LinearLayout singSongLayout;
    @NonNull
    public final android.widget.LinearLayout singerLayout;
    @NonNull
    public final android.widget.LinearLayout starLayout;
    @NonNull
    public final LrcView lrcView;
    @NonNull
    private final android.widget.LinearLayout rootLayout;
    @NonNull
    public final android.widget.LinearLayout controlContainer;
    @NonNull
    public final android.widget.RelativeLayout titleLayout;
    @NonNull
    public final android.widget.SeekBar seekBar;
    @NonNull
    public final android.widget.TextView collectText;
    @NonNull
    public final android.widget.TextView commentCountText;
    @NonNull
    public final android.widget.TextView currentTimeText;
    @NonNull
    public final android.widget.TextView durationText;
    @NonNull
    public final android.widget.TextView favourCountText;
    @NonNull
    public final android.widget.TextView ksongText;
    @NonNull
    public final android.widget.TextView nicknameText;
    @NonNull
    public final android.widget.TextView playCountText;
    @NonNull
    public final android.widget.TextView singerText;
    @NonNull
    public final MarqueeTextView titleText;
    @NonNull
    public final android.widget.TextView upTimeText;
    @NonNull
    public final android.view.View view;

    /**
     * Every bit is set at first, but the constructor's invalidateAll overwrites this with 1. Any
     * nonzero value means bindings are pending.
     */
    private long dirtyFlags = 0xffffffffffffffffL;

    public ActivitySongPlayerBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Zero observable local fields are tracked, which is consistent with onFieldChange always
        // returning false.
        super(bindingComponent, root, 0);
        // The array has 39 slots: the 38 ids in the table plus the root at slot 0.
        final Object[] bindings = mapBindings(bindingComponent, root, 39, includes, viewsWithIds);
        this.songInfoLayout = (android.widget.RelativeLayout) bindings[1];
        this.btnBack = (android.widget.ImageView) bindings[5];
        this.commentButton = (android.widget.ImageView) bindings[36];
        // The view with id btn_favour must be a LikeImageView, or this cast throws
        // ClassCastException during construction.
        this.favourButton = (LikeImageView) bindings[33];
        // forwardButton is typed as a TextView, not an ImageView, because it is cast from slot 38
        // as one.
        this.forwardButton = (android.widget.TextView) bindings[38];
        this.moreButton = (android.widget.ImageView) bindings[6];
        this.starButton = (android.widget.ImageView) bindings[30];
        this.headImage = (android.widget.ImageView) bindings[12];
        this.songImage = (android.widget.ImageView) bindings[2];
        this.attentionImage = (android.widget.ImageView) bindings[15];
        this.nextImage = (android.widget.ImageView) bindings[25];
        this.pkImage = (android.widget.ImageView) bindings[16];
        this.playImage = (android.widget.ImageView) bindings[24];
        this.playListImage = (android.widget.ImageView) bindings[26];
        this.playerModeImage = (android.widget.ImageView) bindings[22];
        this.previousImage = (android.widget.ImageView) bindings[23];
        // controlLayout comes from la_ctrl in slot 28, while controlContainer further down comes
        // from re_control in slot 21. The names do not follow the ids, so go by the slot numbers.
        this.controlLayout = (android.widget.LinearLayout) bindings[28];
        this.commentLayout = (android.widget.LinearLayout) bindings[35];
        this.favourLayout = (android.widget.LinearLayout) bindings[32];
        this.singSongLayout = (android.widget.LinearLayout) bindings[10];
        this.singerLayout = (android.widget.LinearLayout) bindings[8];
        this.starLayout = (android.widget.LinearLayout) bindings[29];
        this.lrcView = (LrcView) bindings[27];
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        // Drops the inflation marker tag from the root. The binding itself is then attached by
        // setRootTag.
        this.rootLayout.setTag(null);
        this.controlContainer = (android.widget.LinearLayout) bindings[21];
        this.titleLayout = (android.widget.RelativeLayout) bindings[4];
        this.seekBar = (android.widget.SeekBar) bindings[17];
        this.collectText = (android.widget.TextView) bindings[31];
        this.commentCountText = (android.widget.TextView) bindings[37];
        this.currentTimeText = (android.widget.TextView) bindings[18];
        this.durationText = (android.widget.TextView) bindings[20];
        this.favourCountText = (android.widget.TextView) bindings[34];
        this.ksongText = (android.widget.TextView) bindings[11];
        this.nicknameText = (android.widget.TextView) bindings[13];
        this.playCountText = (android.widget.TextView) bindings[14];
        this.singerText = (android.widget.TextView) bindings[9];
        // The title in slot 7 is cast to MarqueeTextView, so the layout must use that widget for
        // tv_title.
        this.titleText = (MarqueeTextView) bindings[7];
        this.upTimeText = (android.widget.TextView) bindings[19];
        // view holds the plain View with id view, from slot 3.
        this.view = (android.view.View) bindings[3];
        setRootTag(root);
        // Runs only after all 38 fields and the root are set, because it requests a rebind of this
        // object.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Guarded by this object's lock, the same lock that executeBindings takes to read
                // and reset the flags.
                dirtyFlags = 0x1L;
        }
        // Queues a later executeBindings pass instead of updating anything now.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Stays true until executeBindings has reset the flags to zero.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Never reports a change, since no observable fields were registered with the base class.
     */
    @Override protected boolean onFieldChange(int localFieldId, Object object, int fieldId) { return false; }
    /**
     * Claims any variable id as handled but keeps nothing.
     */
    @Override public boolean setVariable(int variableId, Object variable) { return true; }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reading and zeroing happen in one locked block, so an invalidateAll in between cannot be
        // lost. No view is touched afterwards.
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }
    @NonNull
    public static ActivitySongPlayerBinding bind(@NonNull android.view.View view, @Nullable DataBindingComponent bindingComponent) {
        // Only a root tagged with this layout's marker is accepted. Any other tag throws, and the
        // message shows what was found.
        if (!"layout/activity_song_player_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivitySongPlayerBinding(bindingComponent, view);
    }
}
