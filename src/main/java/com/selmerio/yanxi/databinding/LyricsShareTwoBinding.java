/*
 * keeps typed references to the views of one lyrics share layout: a scroll view root, a lyrics
 * container with its RecyclerView, song and user name texts, a divider, a QR code container and
 * image, a logo image and an app name text. The constructor finds all of them in one mapBindings
 * pass, casts ten slots into fields, tags the root with this binding and invalidates it once.
 * invalidateAll, hasPendingBindings and executeBindings then share only the dirty-flag field,
 * always under the object's lock. bind is the checked way in and throws when the root's tag is not
 * this layout's marker.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selmerio.yanxi.R;
import com.selmerio.yanxi.widget.MyScrollView;
import com.selmerio.yanxi.widget.SingleLineZoomTextView;

public class LyricsShareTwoBinding extends ViewDataBinding {

    /**
     * null because the layout has no included layouts for mapBindings to resolve
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // slots 1 to 9 follow the id order below; slot 0 is the tagged root and needs no entry
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.act_lyricsshare_modle_two_rl_lyricss, 1);
        sViewsWithIds.put(R.id.act_lyricsshare_modle_two_rv, 2);
        sViewsWithIds.put(R.id.act_lyricsshare_modle_two_songname, 3);
        sViewsWithIds.put(R.id.act_lyricsshare_modle_two_uname, 4);
        sViewsWithIds.put(R.id.act_lyricsshare_modle_two_v, 5);
        sViewsWithIds.put(R.id.act_lyricsshare_modle_two_qrcode_rl, 6);
        sViewsWithIds.put(R.id.fra_lyricsshare_qrcode, 7);
        sViewsWithIds.put(R.id.act_lyricsshare_iv_logo, 8);
        sViewsWithIds.put(R.id.act_lyricsshare_tv_appName, 9);
    }

    @NonNull
    public final ImageView logo;
    @NonNull
    public final RelativeLayout qrcodeRl;
    @NonNull
    public final RelativeLayout lyricsRl;
    @NonNull
    public final RecyclerView actLyricsshareModleTwoRv;
    @NonNull
    public final SingleLineZoomTextView actLyricsshareModleTwoSongname;
    @NonNull
    public final TextView actLyricsshareModleTwoUname;
    @NonNull
    public final View divider;
    @NonNull
    public final TextView appName;
    @NonNull
    public final ImageView fraLyricsshareQrcode;
    @NonNull
    private final MyScrollView scrollView;

    /**
     * -1 sets every flag bit, so hasPendingBindings is true from construction
     */
    private long mDirtyFlags = -1L;

    public LyricsShareTwoBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // the size 10 is the root plus nine ids; the assignments are not in slot order, for
        // example logo reads slot 8 while lyricsRl reads slot 1, so the table and these lines must
        // change together
        final Object[] bindings = mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds);
        this.logo = (ImageView) bindings[8];
        this.qrcodeRl = (RelativeLayout) bindings[6];
        this.lyricsRl = (RelativeLayout) bindings[1];
        this.actLyricsshareModleTwoRv = (RecyclerView) bindings[2];
        this.actLyricsshareModleTwoSongname = (SingleLineZoomTextView) bindings[3];
        this.actLyricsshareModleTwoUname = (TextView) bindings[4];
        // slot 5 is cast to plain View, so any widget type under that id fits
        this.divider = (View) bindings[5];
        this.appName = (TextView) bindings[9];
        this.fraLyricsshareQrcode = (ImageView) bindings[7];
        this.scrollView = (MyScrollView) bindings[0];
        // after mapping, the root loses its marker tag, which makes a second bind on the same view
        // throw
        this.scrollView.setTag(null);
        setRootTag(root);
        // leaves one pending pass, so executeBindings runs once even though nothing is bound
        invalidateAll();
    }


    @Override
    public void invalidateAll() {
        synchronized (this) {
            // a single bit is enough because the binding tracks no variables; it also replaces the
            // starting -1
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // any set bit reports a pending pass; only executeBindings returns the field to 0
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }



    @Override protected boolean onFieldChange(int localFieldId, Object object, int fieldId) { return false; }
    @Override public boolean setVariable(int variableId, Object variable) { return true; }

    @Override
    protected void executeBindings() {
        // the layout has no variables, so only the dirty flags are cleared
        long dirtyFlags = 0;
        // copying and zeroing in one locked step means an invalidateAll racing with this pass is
        // not lost
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    @NonNull
    public static LyricsShareTwoBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // a missing tag gives false here as well, so every wrong view ends in the same
        // RuntimeException with its tag shown
        if (!"layout/fragment_lyricsshare_modle_two_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new LyricsShareTwoBinding(bindingComponent, view);
    }
}
