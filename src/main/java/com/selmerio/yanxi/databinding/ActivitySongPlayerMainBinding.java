/*
 * Wraps the inflated song player screen and exposes its 56 id-mapped views, many of them custom
 * widgets, as typed fields. The static map fixes a slot number for each view id. The constructor
 * asks mapBindings for a 57-entry array and casts every slot into its field, so a map number and
 * its cast index must stay equal. A single long tracks pending work: invalidateAll() sets it,
 * hasPendingBindings() reads it and executeBindings() clears it, each under the object lock. No
 * variables are bound, so a rebind only clears that flag. bind() admits only a root tagged with
 * this layout's name.
 */
package com.selmerio.yanxi.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.selmerio.yanxi.R;
import com.selmerio.yanxi.widget.MarqueeTextView;
import com.selmerio.yanxi.widget.MyScrollView;
import com.selmerio.yanxi.widget.likeimageview.LikeImageView;
import com.selmerio.yanxi.widget.lrcview.LrcView;
import com.selmerio.yanxi.widget.photopicker.PhotoAddVipView;
import com.selmerio.yanxi.widget.scrollviewcontainer.ScrollViewContainer;

/**
 * Besides platform widgets, the fields use several custom types: LikeImageView, PhotoAddVipView,
 * LrcView, MyScrollView, ScrollViewContainer and MarqueeTextView. The cast for each must match the
 * layout exactly.
 */
public class ActivitySongPlayerMainBinding extends android.databinding.ViewDataBinding
{   @Nullable
    private static final IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    /**
     * Slot 0 is the root, so numbering starts at 1 and runs without gaps to 56. For example, 16 to
     * 20 run from seek_bar to tv_duration, 21 to 26 from re_control to iv_play_list, 44 to 49 from
     * re_title to tv_title, and 50 to 56 from la_reply to btn_send.
     */
    static
    {   sViewsWithIds = new SparseIntArray();
        // Slot 1 is sv_container and slot 2 is scrollview. They become svContainer, a
        // ScrollViewContainer, and svScroll, a MyScrollView.
        sViewsWithIds.put(R.id.sv_container, 1);
        sViewsWithIds.put(R.id.scrollview, 2);
        sViewsWithIds.put(R.id.act_songinfo_rl_songinfo, 3);
        sViewsWithIds.put(R.id.img_song, 4);
        // The id view, slot 5, becomes a field also named view, which shares its name with the
        // constructor parameter.
        sViewsWithIds.put(R.id.view, 5);
        sViewsWithIds.put(R.id.ll_singer, 6);
        sViewsWithIds.put(R.id.tv_singer, 7);
        sViewsWithIds.put(R.id.iv_singerphoto, 8);
        sViewsWithIds.put(R.id.ll_coverversion, 9);
        sViewsWithIds.put(R.id.tv_ksong, 10);
        sViewsWithIds.put(R.id.img_head, 11);
        sViewsWithIds.put(R.id.tv_nickname, 12);
        sViewsWithIds.put(R.id.tv_play_count, 13);
        sViewsWithIds.put(R.id.iv_attention, 14);
        sViewsWithIds.put(R.id.iv_pk, 15);
        sViewsWithIds.put(R.id.seek_bar, 16);
        sViewsWithIds.put(R.id.act_songinfo_ll_time, 17);
        sViewsWithIds.put(R.id.tv_current_time, 18);
        sViewsWithIds.put(R.id.tv_up_time, 19);
        sViewsWithIds.put(R.id.tv_duration, 20);
        sViewsWithIds.put(R.id.re_control, 21);
        sViewsWithIds.put(R.id.iv_player_mode, 22);
        sViewsWithIds.put(R.id.iv_pre, 23);
        sViewsWithIds.put(R.id.iv_play, 24);
        sViewsWithIds.put(R.id.iv_next, 25);
        sViewsWithIds.put(R.id.iv_play_list, 26);
        sViewsWithIds.put(R.id.lrc_view, 27);
        sViewsWithIds.put(R.id.lrcview_bottom, 28);
        sViewsWithIds.put(R.id.sv_intro, 29);
        sViewsWithIds.put(R.id.tv_intro, 30);
        sViewsWithIds.put(R.id.la_ctrl, 31);
        sViewsWithIds.put(R.id.ll_star, 32);
        sViewsWithIds.put(R.id.btn_star, 33);
        sViewsWithIds.put(R.id.tv_collect, 34);
        sViewsWithIds.put(R.id.ll_favour, 35);
        sViewsWithIds.put(R.id.btn_favour, 36);
        sViewsWithIds.put(R.id.tv_favour_count, 37);
        sViewsWithIds.put(R.id.ll_comment, 38);
        sViewsWithIds.put(R.id.btn_comment, 39);
        sViewsWithIds.put(R.id.tv_comment_count, 40);
        sViewsWithIds.put(R.id.btn_forward, 41);
        sViewsWithIds.put(R.id.sv_bottom, 42);
        sViewsWithIds.put(R.id.rv_comment, 43);
        sViewsWithIds.put(R.id.re_title, 44);
        sViewsWithIds.put(R.id.v_title_bg, 45);
        sViewsWithIds.put(R.id.v_title_shade, 46);
        sViewsWithIds.put(R.id.btn_back, 47);
        sViewsWithIds.put(R.id.btn_more, 48);
        sViewsWithIds.put(R.id.tv_title, 49);
        sViewsWithIds.put(R.id.la_reply, 50);
        sViewsWithIds.put(R.id.act_songplayer_v_line, 51);
        sViewsWithIds.put(R.id.act_songplayer_rv_picture, 52);
        sViewsWithIds.put(R.id.act_songplayer_main_ll_input, 53);
        sViewsWithIds.put(R.id.edt_text, 54);
        sViewsWithIds.put(R.id.btn_picture, 55);
        sViewsWithIds.put(R.id.btn_send, 56);
    }
    
    @NonNull
    
    public final LinearLayout actSonginfoLlTime;
    @NonNull
    
    public final RelativeLayout actSonginfoRlSonginfo;
    @NonNull
    
    public final LinearLayout actSongplayerMainLlInput;
    @NonNull
    
    public final RecyclerView actSongplayerRvPicture;
    /**
     * A plain View with no narrower type, filled from act_songplayer_v_line in slot 51.
     */
    @NonNull
    
    public final View actSongplayerVLine;
    @NonNull
    
    public final ImageView btnBack;
    @NonNull
    
    public final ImageView btnComment;
    @NonNull
    
    public final LikeImageView btnFavour;
    /**
     * Typed as a TextView, not an ImageView like the other btn fields.
     */
    @NonNull
    
    public final TextView btnForward;
    @NonNull
    
    public final ImageView btnMore;
    @NonNull
    
    public final ImageView btnPicture;
    @NonNull
    
    public final ImageView btnSend;
    @NonNull
    
    public final ImageView btnStar;
    @NonNull
    
    public final EditText edtText;
    /**
     * imgHead and ivSingerphoto, slots 11 and 8, are both PhotoAddVipView. A layout change to
     * either view's type breaks its cast.
     */
    @NonNull
    
    public final PhotoAddVipView imgHead;
    @NonNull
    
    public final ImageView imgSong;
    @NonNull
    
    public final ImageView ivAttention;
    @NonNull
    
    public final ImageView ivNext;
    @NonNull
    
    public final ImageView ivPk;
    @NonNull
    
    public final ImageView ivPlay;
    @NonNull
    
    public final ImageView ivPlayList;
    @NonNull
    
    public final ImageView ivPlayerMode;
    @NonNull
    
    public final ImageView ivPre;
    @NonNull
    
    public final PhotoAddVipView ivSingerphoto;
    @NonNull
    
    public final LinearLayout laCtrl;
    @NonNull
    
    public final ScrollView laReply;
    @NonNull
    
    public final LinearLayout llComment;
    @NonNull
    
    public final LinearLayout llCoverversion;
    @NonNull
    
    public final LinearLayout llFavour;
    @NonNull
    
    public final LinearLayout llSinger;
    @NonNull
    
    public final LinearLayout llStar;
    /**
     * lrcView and lrcviewBottom are both LrcView, held in slots 27 and 28.
     */
    @NonNull
    
    public final LrcView lrcView;
    @NonNull
    
    public final LrcView lrcviewBottom;
    @NonNull
    private final RelativeLayout rootLayout;
    @NonNull
    
    public final LinearLayout reControl;
    @NonNull
    
    public final RelativeLayout reTitle;
    @NonNull
    
    public final RecyclerView rvComment;
    /**
     * Filled from R.id.scrollview in slot 2, which is not an sv_ id like its neighbours.
     */
    @NonNull
    
    public final MyScrollView svScroll;
    @NonNull
    
    public final SeekBar seekBar;
    @NonNull
    
    public final ScrollView svBottom;
    @NonNull
    
    public final ScrollViewContainer svContainer;
    @NonNull
    
    public final LinearLayout svIntro;
    @NonNull
    
    public final TextView tvCollect;
    @NonNull
    
    public final TextView tvCommentCount;
    @NonNull
    
    public final TextView tvCurrentTime;
    @NonNull
    
    public final TextView tvDuration;
    @NonNull
    
    public final TextView tvFavourCount;
    @NonNull
    
    public final TextView tvIntro;
    @NonNull
    
    public final TextView tvKsong;
    @NonNull
    
    public final TextView tvNickname;
    @NonNull
    
    public final TextView tvPlayCount;
    @NonNull
    
    public final TextView tvSinger;
    /**
     * A MarqueeTextView from tv_title in slot 49.
     */
    @NonNull
    
    public final MarqueeTextView tvTitle;
    @NonNull
    
    public final TextView tvUpTime;
    @NonNull
    
    public final View vTitleBg;
    @NonNull
    
    public final View vTitleShade;
    /**
     * This field is shadowed by the constructor parameter of the same name. Inside the
     * constructor, a bare view means the parameter.
     */
    @NonNull
    
    public final View view;
    /**
     * Nonzero means a rebind is pending. After construction only 0 and 1 are written.
     */
    private long mDirtyFlags;
    
    public ActivitySongPlayerMainBinding(@NonNull final android.databinding.DataBindingComponent bindingComponent, @NonNull final View view)
    {   super(bindingComponent, view, 0);
        // Every bit is set before mapping, so the binding already counts as dirty.
        this.mDirtyFlags = -1L;
        // The count 57 is the highest slot, 56, plus one for the root in slot 0. Adding a view
        // means taking 57 and raising this count to 58.
        Object[] bindings = mapBindings(bindingComponent, view, 57, ActivitySongPlayerMainBinding.sIncludes, ActivitySongPlayerMainBinding.sViewsWithIds);
        // Fields are assigned in name order rather than slot order, so each index must be checked
        // against the static map. A wrong type throws ClassCastException here.
        this.actSonginfoLlTime = (LinearLayout) bindings[17];
        this.actSonginfoRlSonginfo = (RelativeLayout) bindings[3];
        this.actSongplayerMainLlInput = (LinearLayout) bindings[53];
        this.actSongplayerRvPicture = (RecyclerView) bindings[52];
        this.actSongplayerVLine = (View) bindings[51];
        this.btnBack = (ImageView) bindings[47];
        this.btnComment = (ImageView) bindings[39];
        // LikeImageView from btn_favour in slot 36.
        this.btnFavour = (LikeImageView) bindings[36];
        this.btnForward = (TextView) bindings[41];
        this.btnMore = (ImageView) bindings[48];
        this.btnPicture = (ImageView) bindings[55];
        this.btnSend = (ImageView) bindings[56];
        this.btnStar = (ImageView) bindings[33];
        this.edtText = (EditText) bindings[54];
        this.imgHead = (PhotoAddVipView) bindings[11];
        this.imgSong = (ImageView) bindings[4];
        this.ivAttention = (ImageView) bindings[14];
        this.ivNext = (ImageView) bindings[25];
        this.ivPk = (ImageView) bindings[15];
        this.ivPlay = (ImageView) bindings[24];
        this.ivPlayList = (ImageView) bindings[26];
        this.ivPlayerMode = (ImageView) bindings[22];
        this.ivPre = (ImageView) bindings[23];
        this.ivSingerphoto = (PhotoAddVipView) bindings[8];
        this.laCtrl = (LinearLayout) bindings[31];
        // Slot 50 is la_reply but is held as laReply, a ScrollView.
        this.laReply = (ScrollView) bindings[50];
        this.llComment = (LinearLayout) bindings[38];
        this.llCoverversion = (LinearLayout) bindings[9];
        this.llFavour = (LinearLayout) bindings[35];
        this.llSinger = (LinearLayout) bindings[6];
        this.llStar = (LinearLayout) bindings[32];
        this.lrcView = (LrcView) bindings[27];
        this.lrcviewBottom = (LrcView) bindings[28];
        // The root fills slot 0, and its plain tag is cleared once that slot is taken.
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.reControl = (LinearLayout) bindings[21];
        this.reTitle = (RelativeLayout) bindings[44];
        this.rvComment = (RecyclerView) bindings[43];
        this.svScroll = (MyScrollView) bindings[2];
        this.seekBar = (SeekBar) bindings[16];
        this.svBottom = (ScrollView) bindings[42];
        // Slot 1, the ScrollViewContainer, is the first id-mapped view after the root.
        this.svContainer = (ScrollViewContainer) bindings[1];
        this.svIntro = (LinearLayout) bindings[29];
        this.tvCollect = (TextView) bindings[34];
        this.tvCommentCount = (TextView) bindings[40];
        this.tvCurrentTime = (TextView) bindings[18];
        this.tvDuration = (TextView) bindings[20];
        this.tvFavourCount = (TextView) bindings[37];
        this.tvIntro = (TextView) bindings[30];
        this.tvKsong = (TextView) bindings[10];
        this.tvNickname = (TextView) bindings[12];
        this.tvPlayCount = (TextView) bindings[13];
        this.tvSinger = (TextView) bindings[7];
        this.tvTitle = (MarqueeTextView) bindings[49];
        this.tvUpTime = (TextView) bindings[19];
        this.vTitleBg = (View) bindings[45];
        this.vTitleShade = (View) bindings[46];
        // The this. prefix is needed to reach the field. A bare view would name the final
        // parameter, which cannot be assigned.
        this.view = (View) bindings[5];
        // Here view is the constructor parameter, the root passed in, not the slot-5 field. The
        // binding is therefore recorded on the root.
        setRootTag(view);
        // Runs after all 57 slots are read, so the rebind it requests sees complete fields; the
        // flags go from -1 to 1.
        this.invalidateAll();
    }
    
    // marks all bindings dirty and requests a rebind
    @Override
    public void invalidateAll()
    {   synchronized(this)
        {   this.mDirtyFlags = 0x1L;
        }
        // Called outside the lock. The flag is already 1, so the rebind pass finds it set.
        this.requestRebind();
    }
    
    // reports whether any dirty flag is still set
    @Override
    public boolean hasPendingBindings()
    {   synchronized(this)
        {   if (this.mDirtyFlags != 0L)
            {   return true;
            }
        }
        // Reached only once executeBindings has reset the flags and no invalidateAll() has
        // followed.
        return false;
    }
    
    // no variables are bound here, so only the dirty flags are cleared
    @Override protected boolean onFieldChange(int localFieldId, Object object, int fieldId) { return false; }
    @Override public boolean setVariable(int variableId, Object variable) { return true; }

    @Override
    protected void executeBindings()
    {   long dirtyFlags = 0L;
        // The flags are read and zeroed under the same lock used by invalidateAll() and
        // hasPendingBindings(), so an invalidation that races this pass is not lost.
        synchronized(this)
        {   dirtyFlags = this.mDirtyFlags;
            // After this reset hasPendingBindings() reports false until the next invalidateAll().
            this.mDirtyFlags = 0L;
        }
    }
    
    /**
     * Accepts only a root tagged with this layout's name. A null or different tag throws a
     * RuntimeException before any slot is mapped.
     */
    @NonNull
    public static ActivitySongPlayerMainBinding bind(@NonNull final View view, @Nullable final android.databinding.DataBindingComponent bindingComponent)
    {   if (!"layout/activity_songplayer_main_0".equals(view.getTag()))
        {   throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        // Reached only after the tag matched; the component is passed on unchanged.
        return new ActivitySongPlayerMainBinding(bindingComponent, view);
    }
}
