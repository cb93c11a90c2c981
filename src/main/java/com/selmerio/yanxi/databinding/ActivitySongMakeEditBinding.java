/*
 * Holds direct references to the views of the inflated song make edit layout, so callers reach
 * them without looking each one up by id. The static table maps each view id to an array slot. The
 * constructor has the base class walk the view tree once to fill an array of that many slots,
 * casts each slot into a public field, and then marks the binding dirty. Nothing is bound from
 * data, so a rebind pass only clears the pending flag.
 */
package com.selmerio.yanxi.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import com.selmerio.yanxi.R;
import com.selmerio.yanxi.widget.titlebar.TitleBar;

public class ActivitySongMakeEditBinding extends ViewDataBinding {

    /**
     * Null because this layout embeds no included layouts that need their own binding, so
     * mapBindings gets no include information.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    /**
     * Each key is a view id and each value is the index of the bindings array slot that receives
     * that view. Slot 0 is kept for the root, which is why numbering starts at 1.
     */
    @Nullable
    private static final SparseIntArray viewsWithIds = new SparseIntArray();
    static {
        viewsWithIds.put(R.id.la_title_bar, 1);
        viewsWithIds.put(R.id.act_songmakeedit_ll_reset, 2);
        viewsWithIds.put(R.id.lv_list, 3);
        viewsWithIds.put(R.id.act_songmakeedit_ll_menu, 4);
        viewsWithIds.put(R.id.act_songmakeedit_ll_singer, 5);
        viewsWithIds.put(R.id.act_songmakeedit_iv_singer, 6);
        viewsWithIds.put(R.id.act_songmakeedit_tv_singer, 7);
        viewsWithIds.put(R.id.act_songmakeedit_tv_genre, 8);
        viewsWithIds.put(R.id.act_songmakeedit_tv_rhythm, 9);
        viewsWithIds.put(R.id.act_songmakeedit_ll_options, 10);
        viewsWithIds.put(R.id.act_songmakeedit_empty, 11);
        viewsWithIds.put(R.id.act_songmakeedit_singer_rv, 12);
        viewsWithIds.put(R.id.act_songmakeedit_genre_rv, 13);
        viewsWithIds.put(R.id.act_songmakeedit_rhythm_rv, 14);
        viewsWithIds.put(R.id.act_songmakeedit_iv_cancel, 15);
        viewsWithIds.put(R.id.act_songmakeedit_tv_selecttype, 16);
        viewsWithIds.put(R.id.act_songmakeedit_iv_confirm, 17);
    }
    // views
    @NonNull
    public final android.view.View actSongmakeeditEmpty;
    @NonNull
    public final android.support.v7.widget.RecyclerView actSongmakeeditGenreRv;
    @NonNull
    public final android.widget.RelativeLayout actSongmakeeditIvCancel;
    @NonNull
    public final android.widget.RelativeLayout actSongmakeeditIvConfirm;
    @NonNull
    public final android.widget.ImageView singerImage;
    @NonNull
    public final android.widget.LinearLayout actSongmakeeditLlMenu;
    @NonNull
    public final android.widget.LinearLayout actSongmakeeditLlOptions;
    @NonNull
    public final android.widget.LinearLayout actSongmakeeditLlReset;
    @NonNull
    public final android.widget.LinearLayout actSongmakeeditLlSinger;
    @NonNull
    public final android.support.v7.widget.RecyclerView actSongmakeeditRhythmRv;
    @NonNull
    public final android.support.v7.widget.RecyclerView actSongmakeeditSingerRv;
    @NonNull
    public final android.widget.TextView actSongmakeeditTvGenre;
    @NonNull
    public final android.widget.TextView actSongmakeeditTvRhythm;
    @NonNull
    public final android.widget.TextView actSongmakeeditTvSelecttype;
    @NonNull
    public final android.widget.TextView actSongmakeeditTvSinger;
    @NonNull
    public final TitleBar laTitleBar;
    @NonNull
    public final android.support.v7.widget.RecyclerView lvList;
    @NonNull
    private final android.widget.LinearLayout rootLayout;

    /**
     * Starts with every bit set, but the constructor's call to invalidateAll replaces it with 1
     * before the constructor returns. Any nonzero value means a rebind is pending.
     */
    private long dirtyFlags = 0xffffffffffffffffL;

    public ActivitySongMakeEditBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The last argument is the number of observable local fields, 0 here, which matches
        // onFieldChange never reporting a change.
        super(bindingComponent, root, 0);
        // The length is 18: the 17 ids in the table plus slot 0 for the root layout. mapBindings
        // searches the tree under root and stores each view whose id is in the table at that id's
        // slot.
        final Object[] bindings = mapBindings(bindingComponent, root, 18, includes, viewsWithIds);
        this.actSongmakeeditEmpty = (android.view.View) bindings[11];
        this.actSongmakeeditGenreRv = (android.support.v7.widget.RecyclerView) bindings[13];
        this.actSongmakeeditIvCancel = (android.widget.RelativeLayout) bindings[15];
        this.actSongmakeeditIvConfirm = (android.widget.RelativeLayout) bindings[17];
        // singerImage receives the view with id act_songmakeedit_iv_singer, from slot 6.
        this.singerImage = (android.widget.ImageView) bindings[6];
        this.actSongmakeeditLlMenu = (android.widget.LinearLayout) bindings[4];
        this.actSongmakeeditLlOptions = (android.widget.LinearLayout) bindings[10];
        this.actSongmakeeditLlReset = (android.widget.LinearLayout) bindings[2];
        this.actSongmakeeditLlSinger = (android.widget.LinearLayout) bindings[5];
        this.actSongmakeeditRhythmRv = (android.support.v7.widget.RecyclerView) bindings[14];
        this.actSongmakeeditSingerRv = (android.support.v7.widget.RecyclerView) bindings[12];
        this.actSongmakeeditTvGenre = (android.widget.TextView) bindings[8];
        this.actSongmakeeditTvRhythm = (android.widget.TextView) bindings[9];
        this.actSongmakeeditTvSelecttype = (android.widget.TextView) bindings[16];
        this.actSongmakeeditTvSinger = (android.widget.TextView) bindings[7];
        this.laTitleBar = (TitleBar) bindings[1];
        this.lvList = (android.support.v7.widget.RecyclerView) bindings[3];
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        // Clears the layout marker tag that bind checked on this same root view, before setRootTag
        // attaches this binding to it.
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Must run last, after every field is assigned, because it schedules a rebind against this
        // object.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // The lock guards dirtyFlags, which invalidateAll writes and executeBindings reads and
        // clears, possibly from different threads.
        synchronized(this) {
                dirtyFlags = 0x1L;
        }
        // Schedules a later executeBindings pass rather than running one here.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from construction, or from any invalidateAll, until executeBindings has run and
            // zeroed the flags.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override protected boolean onFieldChange(int localFieldId, Object object, int fieldId) { return false; }
    /**
     * Accepts any variable id and reports it as handled, but keeps no reference to the value.
     */
    @Override public boolean setVariable(int variableId, Object variable) { return true; }

    @Override
    protected void executeBindings() {
        // Takes and zeroes the pending flags in one locked step, so an invalidateAll that arrives
        // meanwhile is not lost. No view is written, so running this only clears the flag.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }
    @NonNull
    public static ActivitySongMakeEditBinding bind(@NonNull android.view.View view, @Nullable DataBindingComponent bindingComponent) {
        // The root must carry the marker tag that data binding inflation gives this layout. A view
        // with any other tag fails here, and its actual tag appears in the message.
        if (!"layout/activity_song_make_edit_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivitySongMakeEditBinding(bindingComponent, view);
    }
}
