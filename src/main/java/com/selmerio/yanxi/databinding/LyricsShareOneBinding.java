/*
 * holds typed references to the views of one lyrics share layout: a scroll view root, a photo area
 * with cover and camera images, song and user name texts, a lyrics container with its
 * RecyclerView, a QR code container and image, and a logo image with an app name text. One
 * mapBindings pass in the constructor finds all eleven id views plus the root, and the fields are
 * cast from their slots. invalidateAll, hasPendingBindings and executeBindings then work only on
 * the locked dirty-flag field. bind accepts a view only when its tag is this layout's marker
 * string.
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

public class LyricsShareOneBinding extends ViewDataBinding {

    /**
     * null means the layout has no included sub-layouts, so mapBindings only matches the tagged
     * root and the ids listed below
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // slot numbers 1 to 11 follow the id order below; each constructor assignment must use the
        // slot given here for its id
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.fra_lyricsshare_modle_one_rl_photo, 1);
        sViewsWithIds.put(R.id.fra_lyricsshare_modle_one_cover, 2);
        sViewsWithIds.put(R.id.fra_lyricsshare_modle_one_camera, 3);
        sViewsWithIds.put(R.id.fra_lyricsshare_modle_one_songname, 4);
        sViewsWithIds.put(R.id.fra_lyricsshare_modle_one_uname, 5);
        sViewsWithIds.put(R.id.fra_lyricsshare_modle_one_rl_lyricss, 6);
        sViewsWithIds.put(R.id.fra_lyricsshare_modle_one_rv, 7);
        sViewsWithIds.put(R.id.fra_lyricsshare_modle_one_qrcode_rl, 8);
        sViewsWithIds.put(R.id.fra_lyricsshare_qrcode, 9);
        sViewsWithIds.put(R.id.act_lyricsshare_iv_logo, 10);
        sViewsWithIds.put(R.id.act_lyricsshare_tv_appName, 11);
    }

    @NonNull
    public final ImageView logo;
    @NonNull
    public final TextView appName;
    @NonNull
    public final ImageView fraLyricsshareModleOneCamera;
    @NonNull
    public final ImageView fraLyricsshareModleOneCover;
    @NonNull
    public final RelativeLayout qrcodeRl;
    @NonNull
    public final RelativeLayout lyricsRl;
    @NonNull
    public final RelativeLayout photoRl;
    @NonNull
    public final RecyclerView fraLyricsshareModleOneRv;
    @NonNull
    public final SingleLineZoomTextView fraLyricsshareModleOneSongname;
    @NonNull
    public final TextView fraLyricsshareModleOneUname;
    @NonNull
    public final ImageView fraLyricsshareQrcode;
    @NonNull
    private final MyScrollView scrollView;

    /**
     * all bits set at the start, so the binding is pending until the first executeBindings
     */
    private long mDirtyFlags = -1L;

    public LyricsShareOneBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // the size 12 is root slot 0 plus eleven id slots; the assignments below are not in slot
        // order, for example logo reads slot 10 and photoRl reads slot 1, so any change to the id
        // table must be matched here
        final Object[] bindings = mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds);
        this.logo = (ImageView) bindings[10];
        this.appName = (TextView) bindings[11];
        this.fraLyricsshareModleOneCamera = (ImageView) bindings[3];
        this.fraLyricsshareModleOneCover = (ImageView) bindings[2];
        this.qrcodeRl = (RelativeLayout) bindings[8];
        this.lyricsRl = (RelativeLayout) bindings[6];
        // slot 1 is the photo area's relative layout; the cover image in slot 2 and the camera
        // image in slot 3 are read separately above
        this.photoRl = (RelativeLayout) bindings[1];
        this.fraLyricsshareModleOneRv = (RecyclerView) bindings[7];
        this.fraLyricsshareModleOneSongname = (SingleLineZoomTextView) bindings[4];
        this.fraLyricsshareModleOneUname = (TextView) bindings[5];
        this.fraLyricsshareQrcode = (ImageView) bindings[9];
        this.scrollView = (MyScrollView) bindings[0];
        // removes the marker tag from the root after mapping, so a second bind on the same view
        // throws
        this.scrollView.setTag(null);
        setRootTag(root);
        // the constructor ends by making the binding dirty, so one executeBindings pass is
        // requested even with no variables set
        invalidateAll();
    }


    @Override
    public void invalidateAll() {
        synchronized (this) {
            // a single bit replaces the all-bits start value, since nothing else needs its own
            // flag
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // nonzero means a pass is still owed; executeBindings is the only place shown that
            // sets it back to 0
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
        // taking and zeroing the flags in one locked step keeps a concurrent invalidateAll from
        // being dropped
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    @NonNull
    public static LyricsShareOneBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // the literal comes first, so a null tag yields false instead of a NullPointerException
        // and the mismatch message is thrown
        if (!"layout/fragment_lyricsshare_modle_one_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new LyricsShareOneBinding(bindingComponent, view);
    }
}
