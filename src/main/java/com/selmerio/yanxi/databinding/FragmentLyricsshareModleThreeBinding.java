/*
 * Binds the fragment_lyricsshare_modle_three layout, exposing eight of its views as typed final
 * fields and keeping its scroll-view root private. A static inflate or bind method creates an
 * instance. The constructor resolves views through a static ID-to-slot table, attaches the binding
 * to the root and marks it dirty. No binding variables exist here, so executeBindings only
 * consumes the dirty flag and writes nothing to the views.
 */
package com.selmerio.yanxi.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selmerio.yanxi.R;
import com.selmerio.yanxi.widget.MyScrollView;
import com.selmerio.yanxi.widget.SingleLineZoomTextView;

public class FragmentLyricsshareModleThreeBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    @NonNull
    public final RelativeLayout actLyricsshareModleThreeQrcodeRl;
    @NonNull
    public final RelativeLayout actLyricsshareModleThreeRlInfo;
    @NonNull
    public final RecyclerView actLyricsshareModleThreeRv;
    @NonNull
    public final SingleLineZoomTextView actLyricsshareModleThreeTvSongname;
    @NonNull
    public final TextView actLyricsshareModleThreeTvUname;
    @NonNull
    public final View actLyricsshareModleThreeV;
    @NonNull
    public final TextView actLyricsshareTvAppName;
    @NonNull
    public final ImageView fraLyricsshareQrcode;
    @NonNull
    private final MyScrollView rootScrollView;

    /**
     * Starts with every bit set, so hasPendingBindings is true even before the constructor's
     * invalidateAll narrows it to 0x1; executeBindings resets it to 0.
     */
    private long mDirtyFlags = -1L;

    static {
        sViewsWithIds.put(R.id.act_lyricsshare_modle_three_tv_songname, 1);
        sViewsWithIds.put(R.id.act_lyricsshare_modle_three_tv_uname, 2);
        sViewsWithIds.put(R.id.act_lyricsshare_modle_three_rv, 3);
        sViewsWithIds.put(R.id.act_lyricsshare_modle_three_rl_info, 4);
        sViewsWithIds.put(R.id.act_lyricsshare_modle_three_qrcode_rl, 5);
        sViewsWithIds.put(R.id.fra_lyricsshare_qrcode, 6);
        sViewsWithIds.put(R.id.act_lyricsshare_tv_appName, 7);
        sViewsWithIds.put(R.id.act_lyricsshare_modle_three_v, 8);
    }

    public FragmentLyricsshareModleThreeBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // The size 9 is slot 0 for the root plus the eight slots in sViewsWithIds, so it must stay
        // above the largest slot in that table.
        final Object[] bindings = mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds);
        // Each index is the slot put in sViewsWithIds: act_lyricsshare_modle_three_qrcode_rl was
        // put at 5, so bindings[5] becomes this RelativeLayout, and a view of another type in the
        // layout fails here with ClassCastException.
        this.actLyricsshareModleThreeQrcodeRl = (RelativeLayout) bindings[5];
        this.actLyricsshareModleThreeRlInfo = (RelativeLayout) bindings[4];
        this.actLyricsshareModleThreeRv = (RecyclerView) bindings[3];
        this.actLyricsshareModleThreeTvSongname = (SingleLineZoomTextView) bindings[1];
        this.actLyricsshareModleThreeTvUname = (TextView) bindings[2];
        this.actLyricsshareModleThreeV = (View) bindings[8];
        this.actLyricsshareTvAppName = (TextView) bindings[7];
        this.fraLyricsshareQrcode = (ImageView) bindings[6];
        this.rootScrollView = (MyScrollView) bindings[0];
        // Clears the layout marker tag once the views are mapped; setRootTag then ties this
        // binding to the root view.
        this.rootScrollView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Writing the flag under the lock keeps it consistent with the read-and-reset in
        // executeBindings, which requestRebind then schedules.
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // With no variables declared, any id is reported as set and the value is dropped.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reading and zeroing the flags in one locked step means an invalidateAll that comes later
        // marks a fresh pass rather than being lost; since nothing is applied to the views,
        // hasPendingBindings turns false after this.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    @NonNull
    public static FragmentLyricsshareModleThreeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentLyricsshareModleThreeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (FragmentLyricsshareModleThreeBinding)DataBindingUtil.<FragmentLyricsshareModleThreeBinding>inflate(inflater, R.layout.fragment_lyricsshare_modle_three, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static FragmentLyricsshareModleThreeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentLyricsshareModleThreeBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and routes through bind, so the tag check below guards this path
        // too.
        return FragmentLyricsshareModleThreeBinding.bind(inflater.inflate(R.layout.fragment_lyricsshare_modle_three, null, false), bindingComponent);
    }
    @NonNull
    public static FragmentLyricsshareModleThreeBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentLyricsshareModleThreeBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only the root of fragment_lyricsshare_modle_three carries this tag, and the constructor
        // clears it, so a different view or one already bound here raises RuntimeException.
        if (!"layout/fragment_lyricsshare_modle_three_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentLyricsshareModleThreeBinding(bindingComponent, view);
    }
}
