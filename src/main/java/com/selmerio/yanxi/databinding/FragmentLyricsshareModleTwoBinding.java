/*
 * Binds the fragment_lyricsshare_modle_two layout, exposing nine of its views, including a logo
 * image, as typed final fields and keeping its scroll-view root private. Callers obtain an
 * instance from a static inflate or bind method. The constructor looks views up through a static
 * ID-to-slot table, attaches the binding to the root and marks it dirty for one pass. The binding
 * holds no variables, so that pass only clears the dirty flag and leaves the views untouched.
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

public class FragmentLyricsshareModleTwoBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    @NonNull
    public final ImageView actLyricsshareIvLogo;
    @NonNull
    public final RelativeLayout actLyricsshareModleTwoQrcodeRl;
    @NonNull
    public final RelativeLayout actLyricsshareModleTwoRlLyricss;
    @NonNull
    public final RecyclerView actLyricsshareModleTwoRv;
    @NonNull
    public final SingleLineZoomTextView actLyricsshareModleTwoSongname;
    @NonNull
    public final TextView actLyricsshareModleTwoUname;
    @NonNull
    public final View actLyricsshareModleTwoV;
    @NonNull
    public final TextView actLyricsshareTvAppName;
    @NonNull
    public final ImageView fraLyricsshareQrcode;
    @NonNull
    private final MyScrollView rootScrollView;

    /**
     * All bits are set initially, so a pending rebind is reported from construction onward;
     * invalidateAll narrows the value to 0x1 and executeBindings zeroes it.
     */
    private long mDirtyFlags = -1L;

    static {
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

    public FragmentLyricsshareModleTwoBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // 10 covers the root's slot 0 plus the nine slots in sViewsWithIds; a slot added to the
        // table must stay below this size.
        final Object[] bindings = mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds);
        // Slots come from sViewsWithIds, e.g. act_lyricsshare_iv_logo was put at 8, so bindings[8]
        // is cast to ImageView; a view of a different type in the layout throws ClassCastException
        // at its cast.
        this.actLyricsshareIvLogo = (ImageView) bindings[8];
        this.actLyricsshareModleTwoQrcodeRl = (RelativeLayout) bindings[6];
        this.actLyricsshareModleTwoRlLyricss = (RelativeLayout) bindings[1];
        this.actLyricsshareModleTwoRv = (RecyclerView) bindings[2];
        this.actLyricsshareModleTwoSongname = (SingleLineZoomTextView) bindings[3];
        this.actLyricsshareModleTwoUname = (TextView) bindings[4];
        this.actLyricsshareModleTwoV = (View) bindings[5];
        this.actLyricsshareTvAppName = (TextView) bindings[9];
        this.fraLyricsshareQrcode = (ImageView) bindings[7];
        this.rootScrollView = (MyScrollView) bindings[0];
        // Drops the layout marker tag after mapping, so the same view cannot pass the tag check in
        // bind again; setRootTag links this binding to the root.
        this.rootScrollView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // The lock pairs this write with the locked read-and-reset in executeBindings, which
        // requestRebind then schedules.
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
        // No variable ids exist for this layout, so every call claims success and ignores the
        // value.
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
        // Swapping the flags to 0 inside the lock ensures an invalidation arriving afterward
        // starts a new pass; no view is updated, and hasPendingBindings returns false from here
        // on.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    @NonNull
    public static FragmentLyricsshareModleTwoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentLyricsshareModleTwoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (FragmentLyricsshareModleTwoBinding)DataBindingUtil.<FragmentLyricsshareModleTwoBinding>inflate(inflater, R.layout.fragment_lyricsshare_modle_two, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static FragmentLyricsshareModleTwoBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentLyricsshareModleTwoBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflating without a parent and handing the view to bind means the tag check below
        // applies here as well.
        return FragmentLyricsshareModleTwoBinding.bind(inflater.inflate(R.layout.fragment_lyricsshare_modle_two, null, false), bindingComponent);
    }
    @NonNull
    public static FragmentLyricsshareModleTwoBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentLyricsshareModleTwoBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The root of fragment_lyricsshare_modle_two is the only view carrying this tag until the
        // constructor clears it, so any other view, or one bound before, raises RuntimeException
        // with its actual tag in the message.
        if (!"layout/fragment_lyricsshare_modle_two_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentLyricsshareModleTwoBinding(bindingComponent, view);
    }
}
