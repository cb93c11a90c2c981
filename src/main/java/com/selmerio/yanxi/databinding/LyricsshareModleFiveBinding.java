/*
 * Gives typed access to the views of a layout whose root is a MyScrollView holding image, text,
 * RecyclerView and container views. The constructor maps thirteen slots, the root plus twelve IDs,
 * and casts each one into a field; several fields are named differently from their IDs. bind
 * checks the root tag. The dirty flag only tracks a pending rebind, which executeBindings clears
 * without updating any view.
 */
package com.selmerio.yanxi.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selmerio.yanxi.R;
import com.selmerio.yanxi.widget.MyScrollView;

public class LyricsshareModleFiveBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // IDs take slots 1 to 12; act_lyrics_logo at 11 and act_lyricsshare_tv_appName at 12 are
        // the last two.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.act_lyrics_iv_top, 1);
        sViewsWithIds.put(R.id.act_lyricsshare_modle_five_rl_top, 2);
        sViewsWithIds.put(R.id.rl_title_bg, 3);
        sViewsWithIds.put(R.id.act_lyricsshare_modle_five_tv_songname, 4);
        sViewsWithIds.put(R.id.act_lyricsshare_modle_five_tv_songname_two, 5);
        sViewsWithIds.put(R.id.act_lyricsshare_modle_five_tv_uname, 6);
        sViewsWithIds.put(R.id.act_lyricsshare_modle_five_rv, 7);
        sViewsWithIds.put(R.id.fra_lyricsshare_modle_one_qrcode_rl, 8);
        sViewsWithIds.put(R.id.fra_lyricsshare_qrcode, 9);
        sViewsWithIds.put(R.id.act_lyricsshare_modle_three_rl_info, 10);
        sViewsWithIds.put(R.id.act_lyrics_logo, 11);
        sViewsWithIds.put(R.id.act_lyricsshare_tv_appName, 12);
    }
    /**
     * Nonzero means a rebind is pending; the value is -1L before the first invalidateAll.
     */
    private long mDirtyFlags = -1L;
    // views
    @NonNull
    public final ImageView ivLogo;
    @NonNull
    public final ImageView fraLyricsshareQrcode;
    @NonNull
    public final ImageView ivTop;
    @NonNull
    public final RelativeLayout rlInfo;
    @NonNull
    public final RelativeLayout rlTitleBg;
    @NonNull
    public final RelativeLayout rlTop;
    @NonNull
    public final RecyclerView actLyricsshareModleFiveRv;
    @NonNull
    public final MyScrollView scrollView;
    @NonNull
    public final TextView tvAppName;
    @NonNull
    public final TextView actLyricsshareModleFiveTvSongname;
    @NonNull
    public final TextView actLyricsshareModleFiveTvSongnameTwo;
    @NonNull
    public final TextView actLyricsshareModleFiveTvUname;
    @NonNull
    public final LinearLayout llQrcode;

    public LyricsshareModleFiveBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // 13 slots hold the MyScrollView root at 0 plus twelve IDs.
        final Object[] bindings = mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds);
        // ivLogo reads slot 11 (act_lyrics_logo), and ivTop reads slot 1 (act_lyrics_iv_top).
        this.ivLogo = (ImageView) bindings[11];
        this.ivTop = (ImageView) bindings[1];
        // rlInfo reads slot 10, the slot of act_lyricsshare_modle_three_rl_info, and rlTop reads
        // slot 2.
        this.rlInfo = (RelativeLayout) bindings[10];
        this.rlTop = (RelativeLayout) bindings[2];
        this.actLyricsshareModleFiveRv = (RecyclerView) bindings[7];
        // The root is cast to MyScrollView, so the layout's top-level view must be of that type or
        // this line throws ClassCastException.
        this.scrollView = (MyScrollView) bindings[0];
        // Clears the root's layout tag string now that mapping is done.
        this.scrollView.setTag(null);
        this.tvAppName = (TextView) bindings[12];
        this.actLyricsshareModleFiveTvSongname = (TextView) bindings[4];
        this.actLyricsshareModleFiveTvSongnameTwo = (TextView) bindings[5];
        this.actLyricsshareModleFiveTvUname = (TextView) bindings[6];
        // fraLyricsshareQrcode and the views below it are assigned after the root, but order makes no
        // difference because each one reads a fixed slot.
        this.fraLyricsshareQrcode = (ImageView) bindings[9];
        // llQrcode holds slot 8, fra_lyricsshare_modle_one_qrcode_rl, typed as LinearLayout;
        // rlTitleBg takes rl_title_bg at slot 3.
        this.llQrcode = (LinearLayout) bindings[8];
        this.rlTitleBg = (RelativeLayout) bindings[3];

        setRootTag(root);
        // Sets bit 0x1 and requests the first rebind.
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
        // True until executeBindings sets the flag to zero.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * No observable fields are tracked, so this always returns false.
     */
    @Override protected boolean onFieldChange(int localFieldId, Object object, int fieldId) { return false; }
    /**
     * Returns true for any variableId and keeps no value.
     */
    @Override public boolean setVariable(int variableId, Object variable) { return true; }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // The flag is read and reset under the same lock that invalidateAll uses, so a new
            // invalidate isn't lost.
            mDirtyFlags = 0;
        }
    }

    @NonNull
    public static LyricsshareModleFiveBinding bind(@NonNull View view,
            @Nullable DataBindingComponent bindingComponent) {
        // The tag must equal this layout's string. Otherwise, including when the tag is null,
        // construction never starts and the exception shows the tag that was found.
        if (!"layout/fragment_lyricsshare_modle_five_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new LyricsshareModleFiveBinding(bindingComponent, view);
    }

}
