/*
 * gives typed access to the views of one lyrics share layout: a scroll view root, a top relative
 * layout, a line view, user and song name texts, a RecyclerView, a QR code image, an info
 * container, a logo image and an app name text. The constructor resolves every slot in one
 * mapBindings pass, then tags the root with this binding and invalidates it. invalidateAll,
 * hasPendingBindings and executeBindings share just the dirty-flag field, each under the object's
 * lock. bind checks the marker tag on the root before it constructs the binding.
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

public class LyricsShareSixBinding extends ViewDataBinding {

    /**
     * null because no included layouts appear in this layout
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // ids fill slots 1 to 9 in this order; here the user name id comes before the song name
        // id, at slots 3 and 4
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.act_lyricsshare_modle_six_rl_top, 1);
        sViewsWithIds.put(R.id.view_line, 2);
        sViewsWithIds.put(R.id.act_lyricsshare_modle_six_tv_uname, 3);
        sViewsWithIds.put(R.id.act_lyricsshare_modle_six_tv_songname, 4);
        sViewsWithIds.put(R.id.act_lyricsshare_modle_three_rv, 5);
        sViewsWithIds.put(R.id.fra_lyricsshare_qrcode, 6);
        sViewsWithIds.put(R.id.act_lyricsshare_modle_three_rl_info, 7);
        sViewsWithIds.put(R.id.act_lyrics_logo, 8);
        sViewsWithIds.put(R.id.act_lyricsshare_tv_appName, 9);
    }

    @NonNull
    public final ImageView logo;
    @NonNull
    public final RelativeLayout topRl;
    @NonNull
    public final SingleLineZoomTextView actLyricsshareModleSixTvSongname;
    @NonNull
    public final TextView actLyricsshareModleSixTvUname;
    @NonNull
    public final RelativeLayout infoRl;
    @NonNull
    public final RecyclerView actLyricsshareModleThreeRv;
    @NonNull
    public final TextView appName;
    @NonNull
    public final ImageView fraLyricsshareQrcode;
    @NonNull
    private final MyScrollView scrollView;
    @NonNull
    public final View lineView;

    /**
     * starting at -1 means every bit is set, so a pass is pending from the moment the binding
     * exists
     */
    private long mDirtyFlags = -1L;

    public LyricsShareSixBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // the size 10 is root slot 0 plus nine ids; the assignments follow the slots from the
        // table, for example logo reads slot 8 and appName reads slot 9
        final Object[] bindings = mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds);
        this.logo = (ImageView) bindings[8];
        this.topRl = (RelativeLayout) bindings[1];
        this.actLyricsshareModleSixTvSongname = (SingleLineZoomTextView) bindings[4];
        this.actLyricsshareModleSixTvUname = (TextView) bindings[3];
        this.infoRl = (RelativeLayout) bindings[7];
        this.actLyricsshareModleThreeRv = (RecyclerView) bindings[5];
        this.appName = (TextView) bindings[9];
        this.fraLyricsshareQrcode = (ImageView) bindings[6];
        this.scrollView = (MyScrollView) bindings[0];
        // clears the root's marker tag once it has been read, so a repeat bind on the same view
        // throws
        this.scrollView.setTag(null);
        // slot 2 is cast to View, so this field accepts whatever view type the layout uses for
        // that id
        this.lineView = (View) bindings[2];
        setRootTag(root);
        // leaves the binding dirty and requests a rebind, which will run executeBindings once
        invalidateAll();
    }


    @Override
    public void invalidateAll() {
        synchronized (this) {
            // assigning a single bit replaces whatever value was there, including the starting -1
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // true while any bit is set; false only after executeBindings has zeroed the field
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
        // the field is copied and zeroed in one locked step, so an invalidateAll from another
        // thread lands either before or after this pass, never in the middle
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    @NonNull
    public static LyricsShareSixBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // a null tag makes the equals call return false, so untagged views also end in the
        // RuntimeException
        if (!"layout/fragment_lyricsshare_modle_six_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new LyricsShareSixBinding(bindingComponent, view);
    }
}
