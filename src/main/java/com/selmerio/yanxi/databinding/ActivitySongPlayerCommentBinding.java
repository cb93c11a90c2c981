/*
 * Wraps the views of the song player comment layout in typed public fields. These cover an app bar
 * with intro text and toolbar, a lyrics view, a control row with star, favour, comment and forward
 * buttons and their counts, a pull-to-refresh list, and a reply bar with a text field and a send
 * button. The constructor fills a 21-slot array from the id table in one tree walk, casts each
 * slot into its field, and schedules a rebind. The binding carries no data, so a rebind only
 * resets the dirty flag.
 */
package com.selmerio.yanxi.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import com.selmerio.yanxi.R;
import com.selmerio.yanxi.widget.lrcview.LrcView;
import com.selmerio.yanxi.widget.titlebar.TitleBar;

public class ActivitySongPlayerCommentBinding extends ViewDataBinding {

    /**
     * Null because no included layouts need their own binding here.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    /**
     * Keys are view ids and values are array slots. Slot 0 is reserved for the root.
     */
    @Nullable
    private static final SparseIntArray viewsWithIds = new SparseIntArray();
    static {
        viewsWithIds.put(R.id.app_bar, 1);
        viewsWithIds.put(R.id.tv_intro, 2);
        viewsWithIds.put(R.id.toolbar, 3);
        viewsWithIds.put(R.id.la_title_bar, 4);
        viewsWithIds.put(R.id.lrc_view, 5);
        viewsWithIds.put(R.id.la_ctrl, 6);
        viewsWithIds.put(R.id.btn_star, 7);
        viewsWithIds.put(R.id.tv_collect, 8);
        viewsWithIds.put(R.id.btn_favour, 9);
        viewsWithIds.put(R.id.tv_favour_num, 10);
        viewsWithIds.put(R.id.guideline, 11);
        viewsWithIds.put(R.id.btn_comment, 12);
        viewsWithIds.put(R.id.tv_commend_num, 13);
        viewsWithIds.put(R.id.guideline, 14);
        viewsWithIds.put(R.id.btn_forward, 15);
        viewsWithIds.put(R.id.la_refresh, 16);
        viewsWithIds.put(R.id.lv_list, 17);
        viewsWithIds.put(R.id.la_reply, 18);
        viewsWithIds.put(R.id.edt_text, 19);
        viewsWithIds.put(R.id.btn_send, 20);
    }
    // views
    @NonNull
    public final android.support.design.widget.AppBarLayout appBar;
    @NonNull
    public final android.widget.ImageView commentButton;
    @NonNull
    public final android.widget.ImageView btnFavour;
    @NonNull
    public final android.widget.ImageView btnForward;
    @NonNull
    public final android.widget.ImageView btnSend;
    @NonNull
    public final android.widget.ImageView btnStar;
    @NonNull
    public final android.widget.EditText edtText;
    @NonNull
    public final android.support.constraint.Guideline firstGuideline;
    @NonNull
    public final android.support.constraint.Guideline secondGuideline;
    @NonNull
    public final android.widget.LinearLayout controlLayout;
    @NonNull
    public final android.support.v4.widget.SwipeRefreshLayout laRefresh;
    @NonNull
    public final android.widget.FrameLayout replyLayout;
    @NonNull
    public final TitleBar laTitleBar;
    @NonNull
    public final LrcView lrcView;
    @NonNull
    public final android.support.v7.widget.RecyclerView lvList;
    @NonNull
    private final android.widget.LinearLayout rootLayout;
    @NonNull
    public final android.support.v7.widget.Toolbar toolbar;
    @NonNull
    public final android.widget.TextView tvCollect;
    @NonNull
    public final android.widget.TextView tvCommendNum;
    @NonNull
    public final android.widget.TextView tvFavourNum;
    @NonNull
    public final android.widget.TextView tvIntro;

    /**
     * Nonzero means pending. The constructor's invalidateAll sets it to 1 straight away.
     */
    private long dirtyFlags = 0xffffffffffffffffL;

    public ActivitySongPlayerCommentBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The final 0 is the number of observable local fields, so nothing is watched for changes.
        super(bindingComponent, root, 0);
        // 21 slots: the table's numbers run from 1 to 20, plus the root at slot 0.
        final Object[] bindings = mapBindings(bindingComponent, root, 21, includes, viewsWithIds);
        this.appBar = (android.support.design.widget.AppBarLayout) bindings[1];
        // commentButton is the view with id btn_comment, from slot 12.
        this.commentButton = (android.widget.ImageView) bindings[12];
        this.btnFavour = (android.widget.ImageView) bindings[9];
        this.btnForward = (android.widget.ImageView) bindings[15];
        this.btnSend = (android.widget.ImageView) bindings[20];
        this.btnStar = (android.widget.ImageView) bindings[7];
        this.edtText = (android.widget.EditText) bindings[19];
        this.firstGuideline = (android.support.constraint.Guideline) bindings[11];
        this.secondGuideline = (android.support.constraint.Guideline) bindings[14];
        this.controlLayout = (android.widget.LinearLayout) bindings[6];
        // The list's SwipeRefreshLayout, from la_refresh in slot 16.
        this.laRefresh = (android.support.v4.widget.SwipeRefreshLayout) bindings[16];
        // replyLayout is the FrameLayout with id la_reply, from slot 18, which holds the edit text
        // and send button.
        this.replyLayout = (android.widget.FrameLayout) bindings[18];
        this.laTitleBar = (TitleBar) bindings[4];
        this.lrcView = (LrcView) bindings[5];
        this.lvList = (android.support.v7.widget.RecyclerView) bindings[17];
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        // Removes the marker tag from the root, before setRootTag stores this binding on it.
        this.rootLayout.setTag(null);
        this.toolbar = (android.support.v7.widget.Toolbar) bindings[3];
        this.tvCollect = (android.widget.TextView) bindings[8];
        this.tvCommendNum = (android.widget.TextView) bindings[13];
        this.tvFavourNum = (android.widget.TextView) bindings[10];
        this.tvIntro = (android.widget.TextView) bindings[2];
        setRootTag(root);
        // Placed after all fields are assigned, because it requests a rebind of this object.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The lock keeps this write and the read-and-reset in executeBindings from
                // interleaving.
                dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True until executeBindings has cleared the flags.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override protected boolean onFieldChange(int localFieldId, Object object, int fieldId) { return false; }
    /**
     * Treats every variable id as accepted and stores nothing.
     */
    @Override public boolean setVariable(int variableId, Object variable) { return true; }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reads and clears the flags as one locked step. This pass updates no view.
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }
    @NonNull
    public static ActivitySongPlayerCommentBinding bind(@NonNull android.view.View view, @Nullable DataBindingComponent bindingComponent) {
        // The root must still carry this layout's marker tag. Otherwise construction is refused
        // with the found tag in the message.
        if (!"layout/activity_song_player_comment_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivitySongPlayerCommentBinding(bindingComponent, view);
    }
}
