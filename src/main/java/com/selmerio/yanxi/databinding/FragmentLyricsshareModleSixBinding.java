/*
 * Binds the views of the fragment_lyricsshare_modle_six layout to typed fields. Nine view ids are
 * assigned slots 1 to 9 in a static table, mapBindings returns a 10-slot array with the
 * MyScrollView root at 0, and the constructor casts every slot into its field. Creation goes
 * through the static inflate and bind methods, which reach the binding through bind's tag check or
 * through DataBindingUtil. With no layout variables, the only mutable state is a dirty mask that
 * invalidateAll sets, hasPendingBindings tests and executeBindings clears under the object's lock.
 */
package com.selmerio.yanxi.databinding;

import android.databinding.ViewDataBinding;
import android.view.View;

import com.selmerio.yanxi.R;

public class FragmentLyricsshareModleSixBinding extends ViewDataBinding {

    /**
     * Null since no included layouts need their own bindings.
     */
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;

    /**
     * Each id's slot must equal the index the constructor reads, e.g. R.id.view_line maps to 2 and
     * is read as bindings[2] into viewLine.
     */
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();

    static {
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
    // views
    @android.support.annotation.NonNull
    public final android.widget.ImageView actLyricsLogo;
    @android.support.annotation.NonNull
    public final android.widget.RelativeLayout actLyricsshareModleSixRlTop;
    @android.support.annotation.NonNull
    public final com.selmerio.yanxi.widget.SingleLineZoomTextView actLyricsshareModleSixTvSongname;
    @android.support.annotation.NonNull
    public final android.widget.TextView actLyricsshareModleSixTvUname;
    @android.support.annotation.NonNull
    public final android.widget.RelativeLayout actLyricsshareModleThreeRlInfo;
    @android.support.annotation.NonNull
    public final android.support.v7.widget.RecyclerView actLyricsshareModleThreeRv;
    @android.support.annotation.NonNull
    public final android.widget.TextView actLyricsshareTvAppName;
    @android.support.annotation.NonNull
    public final android.widget.ImageView fraLyricsshareQrcode;
    @android.support.annotation.NonNull
    private final com.selmerio.yanxi.widget.MyScrollView mboundView0;
    @android.support.annotation.NonNull
    public final android.view.View viewLine;

    /**
     * Begins as -1 so every bit counts as pending until invalidateAll sets the mask to 0x1.
     */
    private long mDirtyFlags = -1;

    public FragmentLyricsshareModleSixBinding(@android.support.annotation.NonNull android.databinding.DataBindingComponent bindingComponent, @android.support.annotation.NonNull View root) {
        // Zero observed local fields, so onFieldChange never has work.
        super(bindingComponent, root, 0);
        // Ten slots, one root and nine mapped ids; a view of another type in a slot makes its cast
        // below throw ClassCastException.
        final Object[] bindings = mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds);
        this.actLyricsLogo = (android.widget.ImageView) bindings[8];
        this.actLyricsshareModleSixRlTop = (android.widget.RelativeLayout) bindings[1];
        this.actLyricsshareModleSixTvSongname = (com.selmerio.yanxi.widget.SingleLineZoomTextView) bindings[4];
        this.actLyricsshareModleSixTvUname = (android.widget.TextView) bindings[3];
        this.actLyricsshareModleThreeRlInfo = (android.widget.RelativeLayout) bindings[7];
        this.actLyricsshareModleThreeRv = (android.support.v7.widget.RecyclerView) bindings[5];
        this.actLyricsshareTvAppName = (android.widget.TextView) bindings[9];
        this.fraLyricsshareQrcode = (android.widget.ImageView) bindings[6];
        this.mboundView0 = (com.selmerio.yanxi.widget.MyScrollView) bindings[0];
        // Drops the root's layout tag after mapping; bind checks it only before construction.
        this.mboundView0.setTag(null);
        this.viewLine = (android.view.View) bindings[2];
        // Associates this binding with the root view for later lookup from the view.
        setRootTag(root);
        // Sets the mask dirty and schedules the first rebind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Holding the lock keeps the mask consistent with executeBindings; requestRebind runs
        // after the lock is released.
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Pending as long as the mask is nonzero.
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
     * Defers to the overload taking a component, supplying DataBindingUtil's default.
     */
    public static FragmentLyricsshareModleSixBinding inflate(@android.support.annotation.NonNull android.view.LayoutInflater inflater, @android.support.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * DataBindingUtil inflates the six layout and returns the binding cast to this class.
     */
    public static FragmentLyricsshareModleSixBinding inflate(@android.support.annotation.NonNull android.view.LayoutInflater inflater, @android.support.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot, @android.support.annotation.Nullable android.databinding.DataBindingComponent bindingComponent) {
        return (FragmentLyricsshareModleSixBinding)android.databinding.DataBindingUtil.<FragmentLyricsshareModleSixBinding>inflate(inflater, R.layout.fragment_lyricsshare_modle_six, root, attachToRoot, bindingComponent);
    }
    public static FragmentLyricsshareModleSixBinding inflate(@android.support.annotation.NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * Inflates detached, with no parent, and passes the root to bind for the tag check.
     */
    public static FragmentLyricsshareModleSixBinding inflate(@android.support.annotation.NonNull android.view.LayoutInflater inflater, @android.support.annotation.Nullable android.databinding.DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.fragment_lyricsshare_modle_six, null, false), bindingComponent);
    }
    public static FragmentLyricsshareModleSixBinding bind(@android.support.annotation.NonNull android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static FragmentLyricsshareModleSixBinding bind(@android.support.annotation.NonNull android.view.View view, @android.support.annotation.Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Requires the exact tag layout/fragment_lyricsshare_modle_six_0; a missing tag or another
        // layout's tag fails and throws RuntimeException naming it.
        if (!"layout/fragment_lyricsshare_modle_six_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentLyricsshareModleSixBinding(bindingComponent, view);
    }
}
