/*
 * holds typed references to the views of one lyrics share layout: a scroll view root, song and
 * user name texts, a RecyclerView, an info container, a QR code container and image, an app name
 * text and a divider. One mapBindings pass in the constructor fills nine slots, which are then
 * cast into fields, and the root is tagged with this binding before the first invalidateAll. The
 * dirty-flag field is the only state shared by invalidateAll, hasPendingBindings and
 * executeBindings, always under the object's lock. bind rejects any view whose tag is not this
 * layout's marker.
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

public class LyricsShareThreeBinding extends ViewDataBinding {

    /**
     * null tells mapBindings there are no included layouts to resolve
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // the eight ids take slots 1 to 8 in the order listed; the root scroll view is slot 0
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.act_lyricsshare_modle_three_tv_songname, 1);
        sViewsWithIds.put(R.id.act_lyricsshare_modle_three_tv_uname, 2);
        sViewsWithIds.put(R.id.act_lyricsshare_modle_three_rv, 3);
        sViewsWithIds.put(R.id.act_lyricsshare_modle_three_rl_info, 4);
        sViewsWithIds.put(R.id.act_lyricsshare_modle_three_qrcode_rl, 5);
        sViewsWithIds.put(R.id.fra_lyricsshare_qrcode, 6);
        sViewsWithIds.put(R.id.act_lyricsshare_tv_appName, 7);
        sViewsWithIds.put(R.id.act_lyricsshare_modle_three_v, 8);
    }

    @NonNull
    public final RelativeLayout qrcodeRl;
    @NonNull
    public final RelativeLayout infoRl;
    @NonNull
    public final RecyclerView actLyricsshareModleThreeRv;
    @NonNull
    public final SingleLineZoomTextView actLyricsshareModleThreeTvSongname;
    @NonNull
    public final TextView actLyricsshareModleThreeTvUname;
    @NonNull
    public final View divider;
    @NonNull
    public final TextView appName;
    @NonNull
    public final ImageView fraLyricsshareQrcode;
    @NonNull
    private final MyScrollView scrollView;

    /**
     * -1 has all bits set, so the binding counts as pending before any pass has run
     */
    private long mDirtyFlags = -1L;

    public LyricsShareThreeBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // 9 slots are the root plus eight ids; for example the song name text reads slot 1 and the
        // RecyclerView reads slot 3, and each cast needs the matching type in the layout
        final Object[] bindings = mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds);
        this.qrcodeRl = (RelativeLayout) bindings[5];
        this.infoRl = (RelativeLayout) bindings[4];
        this.actLyricsshareModleThreeRv = (RecyclerView) bindings[3];
        this.actLyricsshareModleThreeTvSongname = (SingleLineZoomTextView) bindings[1];
        this.actLyricsshareModleThreeTvUname = (TextView) bindings[2];
        // casting to View accepts any widget that the layout puts under the divider id
        this.divider = (View) bindings[8];
        this.appName = (TextView) bindings[7];
        this.fraLyricsshareQrcode = (ImageView) bindings[6];
        this.scrollView = (MyScrollView) bindings[0];
        // with the marker tag gone from the root, a second bind on this view fails its check and
        // throws
        this.scrollView.setTag(null);
        setRootTag(root);
        // forces one rebind for the new instance by setting the dirty bit and calling
        // requestRebind
        invalidateAll();
    }


    @Override
    public void invalidateAll() {
        synchronized (this) {
            // one bit covers the whole binding, since no variables need their own flag bits
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // true for any nonzero value, so both the starting -1 and the bit set by invalidateAll
            // count as pending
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
        // swapping under the lock pairs with the lock in invalidateAll, so a flag raised during a
        // pass waits for the next one
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    @NonNull
    public static LyricsShareThreeBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // the equals call is made on the literal, so a null tag fails without a
        // NullPointerException and the message shows the tag it found
        if (!"layout/fragment_lyricsshare_modle_three_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new LyricsShareThreeBinding(bindingComponent, view);
    }
}
