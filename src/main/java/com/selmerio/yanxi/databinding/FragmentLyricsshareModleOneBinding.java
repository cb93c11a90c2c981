/*
 * Binds the views of the fragment_lyricsshare_modle_one layout to typed fields. The static id
 * table maps eleven view ids to slots 1 to 11, the constructor asks mapBindings for a 12-slot
 * array whose slot 0 is the MyScrollView root, and each slot is cast into its field. The static
 * inflate and bind methods are the entry points and reach the binding either through bind or
 * through DataBindingUtil. The layout declares no variables, so a dirty mask is the only state:
 * invalidateAll sets it, hasPendingBindings reads it and executeBindings clears it, each under the
 * object's lock.
 */
package com.selmerio.yanxi.databinding;

import android.databinding.ViewDataBinding;
import android.view.View;

import com.selmerio.yanxi.R;

public class FragmentLyricsshareModleOneBinding extends ViewDataBinding {

    /**
     * Null because the layout has no included layouts whose bindings mapBindings would have to
     * create.
     */
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;

    /**
     * Maps each view id to its slot in the array from mapBindings, so these numbers must match the
     * indices the constructor reads, e.g. R.id.fra_lyricsshare_qrcode is put at 9 and read back as
     * bindings[9].
     */
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();

    static {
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
    // views
    @android.support.annotation.NonNull
    public final android.widget.ImageView actLyricsshareIvLogo;
    @android.support.annotation.NonNull
    public final android.widget.TextView actLyricsshareTvAppName;
    @android.support.annotation.NonNull
    public final android.widget.ImageView fraLyricsshareModleOneCamera;
    @android.support.annotation.NonNull
    public final android.widget.ImageView fraLyricsshareModleOneCover;
    @android.support.annotation.NonNull
    public final android.widget.RelativeLayout fraLyricsshareModleOneQrcodeRl;
    @android.support.annotation.NonNull
    public final android.widget.RelativeLayout fraLyricsshareModleOneRlLyricss;
    @android.support.annotation.NonNull
    public final android.widget.RelativeLayout fraLyricsshareModleOneRlPhoto;
    @android.support.annotation.NonNull
    public final android.support.v7.widget.RecyclerView fraLyricsshareModleOneRv;
    @android.support.annotation.NonNull
    public final com.selmerio.yanxi.widget.SingleLineZoomTextView fraLyricsshareModleOneSongname;
    @android.support.annotation.NonNull
    public final android.widget.TextView fraLyricsshareModleOneUname;
    @android.support.annotation.NonNull
    public final android.widget.ImageView fraLyricsshareQrcode;
    @android.support.annotation.NonNull
    private final com.selmerio.yanxi.widget.MyScrollView mboundView0;

    /**
     * Bit mask of pending rebinds; starting at -1, with all bits set, keeps hasPendingBindings
     * true even before the constructor calls invalidateAll, which narrows it to 0x1.
     */
    private long mDirtyFlags = -1;

    public FragmentLyricsshareModleOneBinding(@android.support.annotation.NonNull android.databinding.DataBindingComponent bindingComponent, @android.support.annotation.NonNull View root) {
        // Passes 0 as the count of observed local fields, which is why onFieldChange has nothing
        // to handle.
        super(bindingComponent, root, 0);
        // Size 12 is one root slot plus the eleven ids in sViewsWithIds; the casts below throw
        // ClassCastException if a slot holds a view of another type.
        final Object[] bindings = mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds);
        this.actLyricsshareIvLogo = (android.widget.ImageView) bindings[10];
        this.actLyricsshareTvAppName = (android.widget.TextView) bindings[11];
        this.fraLyricsshareModleOneCamera = (android.widget.ImageView) bindings[3];
        this.fraLyricsshareModleOneCover = (android.widget.ImageView) bindings[2];
        this.fraLyricsshareModleOneQrcodeRl = (android.widget.RelativeLayout) bindings[8];
        this.fraLyricsshareModleOneRlLyricss = (android.widget.RelativeLayout) bindings[6];
        this.fraLyricsshareModleOneRlPhoto = (android.widget.RelativeLayout) bindings[1];
        this.fraLyricsshareModleOneRv = (android.support.v7.widget.RecyclerView) bindings[7];
        this.fraLyricsshareModleOneSongname = (com.selmerio.yanxi.widget.SingleLineZoomTextView) bindings[4];
        this.fraLyricsshareModleOneUname = (android.widget.TextView) bindings[5];
        this.fraLyricsshareQrcode = (android.widget.ImageView) bindings[9];
        this.mboundView0 = (com.selmerio.yanxi.widget.MyScrollView) bindings[0];
        // Clears the root's layout tag once mapping is done; bind only checks that tag before
        // construction.
        this.mboundView0.setTag(null);
        // Stores this binding on the root view so the binding can be looked up from that view
        // later.
        setRootTag(root);
        // Sets the dirty mask to 0x1 and schedules the first rebind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // The lock keeps this write from interleaving with executeBindings on another thread;
        // requestRebind runs after the lock is released.
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // True while any bit is set, e.g. from construction until executeBindings zeroes the mask.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @android.support.annotation.Nullable Object variable)  {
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
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    /**
     * Uses DataBindingUtil's default component; when attachToRoot is true the inflated view is
     * added to root.
     */
    public static FragmentLyricsshareModleOneBinding inflate(@android.support.annotation.NonNull android.view.LayoutInflater inflater, @android.support.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * DataBindingUtil inflates the layout resource and returns the binding for it, cast to this
     * type.
     */
    public static FragmentLyricsshareModleOneBinding inflate(@android.support.annotation.NonNull android.view.LayoutInflater inflater, @android.support.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot, @android.support.annotation.Nullable android.databinding.DataBindingComponent bindingComponent) {
        return (FragmentLyricsshareModleOneBinding)android.databinding.DataBindingUtil.<FragmentLyricsshareModleOneBinding>inflate(inflater, R.layout.fragment_lyricsshare_modle_one, root, attachToRoot, bindingComponent);
    }
    public static FragmentLyricsshareModleOneBinding inflate(@android.support.annotation.NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * Inflates with no parent and hands the new root to bind, which checks its layout tag.
     */
    public static FragmentLyricsshareModleOneBinding inflate(@android.support.annotation.NonNull android.view.LayoutInflater inflater, @android.support.annotation.Nullable android.databinding.DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.fragment_lyricsshare_modle_one, null, false), bindingComponent);
    }
    public static FragmentLyricsshareModleOneBinding bind(@android.support.annotation.NonNull android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static FragmentLyricsshareModleOneBinding bind(@android.support.annotation.NonNull android.view.View view, @android.support.annotation.Nullable android.databinding.DataBindingComponent bindingComponent) {
        // The tag must equal layout/fragment_lyricsshare_modle_one_0 exactly; a view with no tag
        // or with another layout's tag fails equals and throws, quoting the tag found.
        if (!"layout/fragment_lyricsshare_modle_one_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentLyricsshareModleOneBinding(bindingComponent, view);
    }
}
