/*
 * Holds typed references to the twenty views of the newcommunity push dynamic layout, plus the
 * root itself as a RelativeLayout. bind checks the root's layout tag, then the constructor walks
 * the view tree once through mapBindings and casts each of the 21 array slots into a final field,
 * including slot 0 for the root. It then clears the root's plain tag, attaches itself with
 * setRootTag and calls invalidateAll. Only mDirtyFlags, guarded by the instance lock, is shared
 * between the constructor and the rebind methods.
 */
package com.selmerio.yanxi.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.selmerio.yanxi.widget.titlebar.TitleBar;
import com.selmerio.yanxi.R;

public class NewCommunityPushDynamicActivityBinding extends ViewDataBinding {
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.rl_title, 1);
        sViewsWithIds.put(R.id.tv_borad, 2);
        sViewsWithIds.put(R.id.ll_big_button, 3);
        sViewsWithIds.put(R.id.ll_photo, 4);
        sViewsWithIds.put(R.id.ll_song, 5);
        sViewsWithIds.put(R.id.ll_songlist, 6);
        sViewsWithIds.put(R.id.ll_line, 7);
        sViewsWithIds.put(R.id.et_text, 8);
        sViewsWithIds.put(R.id.content_num_text, 9);
        sViewsWithIds.put(R.id.ll_line_input, 10);
        sViewsWithIds.put(R.id.et_line, 11);
        sViewsWithIds.put(R.id.tv_push_line, 12);
        sViewsWithIds.put(R.id.iv_dismis_input, 13);
        sViewsWithIds.put(R.id.bg_view_gray, 14);
        sViewsWithIds.put(R.id.sl_bottom, 15);
        sViewsWithIds.put(R.id.ll_small_button, 16);
        sViewsWithIds.put(R.id.iv_small_photo, 17);
        sViewsWithIds.put(R.id.iv_small_music, 18);
        sViewsWithIds.put(R.id.iv_small_songlist, 19);
        sViewsWithIds.put(R.id.iv_small_line, 20);
    }
    public final TitleBar rlTitle;
    public final TextView tvBorad;
    public final LinearLayout llBigButton;
    public final LinearLayout llPhoto;
    public final LinearLayout llSong;
    public final LinearLayout llSonglist;
    public final LinearLayout llLine;
    public final EditText etText;
    public final TextView contentNumText;
    public final LinearLayout llLineInput;
    public final EditText etLine;
    public final TextView tvPushLine;
    public final ImageView ivDismisInput;
    /**
     * Typed as plain View, so any view class under bg_view_gray casts without error.
     */
    public final View bgViewGray;
    public final ScrollView slBottom;
    public final LinearLayout llSmallButton;
    public final ImageView ivSmallPhoto;
    public final ImageView ivSmallMusic;
    public final ImageView ivSmallSonglist;
    public final ImageView ivSmallLine;
    /**
     * Not in sViewsWithIds; it is filled from slot 0, the root passed to the constructor.
     */
    public final RelativeLayout rootLayout;
    private long mDirtyFlags = -1;

    public NewCommunityPushDynamicActivityBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Size 21 is the twenty mapped ids plus slot 0; for example bg_view_gray maps to 14, so
        // bindings[14] feeds bgViewGray.
        final Object[] bindings = mapBindings(bindingComponent, root, 21, null, sViewsWithIds);
        this.rlTitle = (TitleBar) bindings[1];
        this.tvBorad = (TextView) bindings[2];
        this.llBigButton = (LinearLayout) bindings[3];
        this.llPhoto = (LinearLayout) bindings[4];
        this.llSong = (LinearLayout) bindings[5];
        this.llSonglist = (LinearLayout) bindings[6];
        this.llLine = (LinearLayout) bindings[7];
        this.etText = (EditText) bindings[8];
        this.contentNumText = (TextView) bindings[9];
        this.llLineInput = (LinearLayout) bindings[10];
        this.etLine = (EditText) bindings[11];
        this.tvPushLine = (TextView) bindings[12];
        this.ivDismisInput = (ImageView) bindings[13];
        this.bgViewGray = (View) bindings[14];
        this.slBottom = (ScrollView) bindings[15];
        this.llSmallButton = (LinearLayout) bindings[16];
        this.ivSmallPhoto = (ImageView) bindings[17];
        this.ivSmallMusic = (ImageView) bindings[18];
        this.ivSmallSonglist = (ImageView) bindings[19];
        this.ivSmallLine = (ImageView) bindings[20];
        // The cast requires the root view itself to be a RelativeLayout, otherwise construction
        // throws ClassCastException.
        this.rootLayout = (RelativeLayout) bindings[0];
        root.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Only bit 0 is used; the -1 from the field initializer is replaced here during
        // construction.
        synchronized(this) { mDirtyFlags = 0x1L; }
        requestRebind();
    }

    @Override public boolean hasPendingBindings() { synchronized(this) { return mDirtyFlags != 0; } }
    @Override protected boolean onFieldChange(int localFieldId, Object object, int fieldId) { return false; }
    @Override public boolean setVariable(int variableId, Object variable) { return true; }

    /**
     * Clears the flags without touching any of the twenty views, so their content is set only by
     * the code holding this binding.
     */
    @Override protected void executeBindings() { synchronized(this) { mDirtyFlags = 0; } }

    @NonNull
    public static NewCommunityPushDynamicActivityBinding bind(@NonNull View root, @Nullable DataBindingComponent bindingComponent) {
        // A mismatch throws a RuntimeException whose message includes the tag found, which shows
        // which layout was passed in.
        if (!"layout/activity_newcommunity_push_dynamic_0".equals(root.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + root.getTag());
        }
        return new NewCommunityPushDynamicActivityBinding(bindingComponent, root);
    }
}
