/*
 * gives typed access to the views of one lyrics share layout: a scroll view root, a parent
 * relative layout, song and user name texts, a RecyclerView, a QR code container with its image,
 * and one more text view. The constructor resolves all of them in one mapBindings pass, tags the
 * root with this binding and forces one binding pass. The dirty-flag field is the only state that
 * invalidateAll, hasPendingBindings and executeBindings share, and each of them touches it under
 * the object's lock. bind checks the root's marker tag before it builds an instance.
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

public class LyricsShareFourBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // ids fill slots 1 to 7 in the order listed; slot 0 belongs to the root scroll view, which
        // needs no id entry
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.rl_parent_four, 1);
        sViewsWithIds.put(R.id.act_lyricsshare_modle_four_tv_songname, 2);
        sViewsWithIds.put(R.id.act_lyricsshare_modle_four_tv_uname, 3);
        sViewsWithIds.put(R.id.act_lyricsshare_modle_four_rv, 4);
        sViewsWithIds.put(R.id.act_lyricsshare_modle_three_qrcode_rl, 5);
        sViewsWithIds.put(R.id.fra_lyricsshare_qrcode, 6);
        sViewsWithIds.put(R.id.tv_zxing, 7);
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
    public final ImageView qrcode;
    @NonNull
    private final MyScrollView scrollView;
    @NonNull
    public final RelativeLayout rlParent;
    @NonNull
    public final TextView zxingTv;

    /**
     * -1 sets every bit, so hasPendingBindings reports true from the start
     */
    private long mDirtyFlags = -1L;

    public LyricsShareFourBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // 8 slots are the root plus seven ids; each cast below depends on the layout declaring the
        // matching type, for example slot 4 must hold a RecyclerView
        final Object[] bindings = mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
        this.recyclerView = (RecyclerView) bindings[4];
        this.songName = (SingleLineZoomTextView) bindings[2];
        this.uName = (TextView) bindings[3];
        this.qrcodeRl = (RelativeLayout) bindings[5];
        this.qrcode = (ImageView) bindings[6];
        this.scrollView = (MyScrollView) bindings[0];
        // the root's marker tag is dropped after mapping, so calling bind again on the same root
        // throws
        this.scrollView.setTag(null);
        this.rlParent = (RelativeLayout) bindings[1];
        this.zxingTv = (TextView) bindings[7];
        setRootTag(root);
        // marks the binding dirty and schedules executeBindings through requestRebind
        invalidateAll();
    }


    @Override
    public void invalidateAll() {
        synchronized (this) {
            // any nonzero value means pending, so setting a single bit is enough here
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // -1 and 1 both count as pending; only the reset in executeBindings brings the value
            // back to 0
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
        // swap and clear happen under one lock, so an invalidation that arrives during a pass is
        // not lost
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    @NonNull
    public static LyricsShareFourBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // a null or foreign tag fails this comparison and leads to the RuntimeException, which
        // carries the tag that was found
        if (!"layout/fragment_lyricsshare_modle_four_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new LyricsShareFourBinding(bindingComponent, view);
    }
}
