/*
 * holds typed references to the views of one lyrics share layout: a scroll view root, a parent
 * relative layout, song and user name texts, a RecyclerView, an info container, a QR code
 * container and image, an app name text and a divider view. The constructor maps the tree once
 * through mapBindings, casts ten slots into fields, tags the root with this binding and calls
 * invalidateAll. The dirty-flag field links invalidateAll, hasPendingBindings and executeBindings,
 * and every access to it holds the object's lock. bind only accepts a view that carries this
 * layout's marker tag.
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

public class LyricsShareSevenBinding extends ViewDataBinding {

    /**
     * no included layouts, so the only entries mapBindings needs are the root and the ids below
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // nine ids take slots 1 to 9; the root takes slot 0 without an entry here
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.rl_parent, 1);
        sViewsWithIds.put(R.id.act_lyricsshare_modle_seven_tv_songname, 2);
        sViewsWithIds.put(R.id.act_lyricsshare_modle_seven_tv_uname, 3);
        sViewsWithIds.put(R.id.act_lyricsshare_modle_seven_rv, 4);
        sViewsWithIds.put(R.id.act_lyricsshare_modle_three_rl_info, 5);
        sViewsWithIds.put(R.id.act_lyricsshare_modle_three_qrcode_rl, 6);
        sViewsWithIds.put(R.id.fra_lyricsshare_qrcode, 7);
        sViewsWithIds.put(R.id.act_lyricsshare_tv_appName, 8);
        sViewsWithIds.put(R.id.act_lyricsshare_modle_three_v, 9);
    }

    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final SingleLineZoomTextView songName;
    @NonNull
    public final TextView uName;
    @NonNull
    public final RelativeLayout qrcodeRl;
    @NonNull
    public final RelativeLayout infoRl;
    @NonNull
    public final View divider;
    @NonNull
    public final TextView appName;
    @NonNull
    public final ImageView qrcode;
    @NonNull
    private final MyScrollView scrollView;
    @NonNull
    public final RelativeLayout rlParent;

    /**
     * -1 makes the binding pending from construction until the first pass clears it
     */
    private long mDirtyFlags = -1L;

    public LyricsShareSevenBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // 10 slots are the root plus nine ids; for example songName comes from slot 2 and qrcode
        // from slot 7, each cast to the type the layout must declare
        final Object[] bindings = mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds);
        this.recyclerView = (RecyclerView) bindings[4];
        this.songName = (SingleLineZoomTextView) bindings[2];
        this.uName = (TextView) bindings[3];
        this.qrcodeRl = (RelativeLayout) bindings[6];
        this.infoRl = (RelativeLayout) bindings[5];
        // cast to plain View, so any widget type under that id is accepted
        this.divider = (View) bindings[9];
        this.appName = (TextView) bindings[8];
        this.qrcode = (ImageView) bindings[7];
        this.scrollView = (MyScrollView) bindings[0];
        // dropping the marker tag means bind cannot be called a second time on this root without
        // throwing
        this.scrollView.setTag(null);
        this.rlParent = (RelativeLayout) bindings[1];
        setRootTag(root);
        // sets the dirty bit and asks the base class to rebind, so executeBindings runs once for
        // the new binding
        invalidateAll();
    }


    @Override
    public void invalidateAll() {
        synchronized (this) {
            // one bit is all the flags need, because the binding has no variables or observed
            // fields
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // -1 at start and 1 after invalidateAll both report true; only 0 reports false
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
        // the read and the reset share one lock with invalidateAll, so a concurrent invalidation
        // is never half applied
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    @NonNull
    public static LyricsShareSevenBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // a tag that is missing or belongs to another layout fails here and throws, with the tag
        // it found in the message
        if (!"layout/fragment_lyricsshare_modle_seven_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new LyricsShareSevenBinding(bindingComponent, view);
    }
}
