/*
 * Binds the views of the fragment_lyricsshare_modle_seven layout to typed fields. The static table
 * gives nine view ids the slots 1 to 9, the constructor gets a 10-slot array from mapBindings with
 * the MyScrollView root in slot 0, and copies each slot into its field with a cast. The inflate
 * and bind overloads create the binding, through bind's tag check or through DataBindingUtil. Only
 * the dirty mask changes after construction: invalidateAll sets it, hasPendingBindings tests it
 * and executeBindings clears it, all while holding the object's lock.
 */
package com.selmerio.yanxi.databinding;

import android.databinding.ViewDataBinding;
import android.view.View;

import com.selmerio.yanxi.R;

public class FragmentLyricsshareModleSevenBinding extends ViewDataBinding {

    /**
     * Null: the layout has no included layouts to bind.
     */
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;

    /**
     * Slot numbers here must match the indices the constructor reads, e.g.
     * R.id.act_lyricsshare_modle_three_v goes to 9 and is read as bindings[9] into a plain View
     * field.
     */
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();

    static {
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
    // views
    @android.support.annotation.NonNull
    public final android.support.v7.widget.RecyclerView actLyricsshareModleSevenRv;
    @android.support.annotation.NonNull
    public final com.selmerio.yanxi.widget.SingleLineZoomTextView actLyricsshareModleSevenTvSongname;
    @android.support.annotation.NonNull
    public final android.widget.TextView actLyricsshareModleSevenTvUname;
    @android.support.annotation.NonNull
    public final android.widget.RelativeLayout actLyricsshareModleThreeQrcodeRl;
    @android.support.annotation.NonNull
    public final android.widget.RelativeLayout actLyricsshareModleThreeRlInfo;
    @android.support.annotation.NonNull
    public final android.view.View actLyricsshareModleThreeV;
    @android.support.annotation.NonNull
    public final android.widget.TextView actLyricsshareTvAppName;
    @android.support.annotation.NonNull
    public final android.widget.ImageView fraLyricsshareQrcode;
    @android.support.annotation.NonNull
    private final com.selmerio.yanxi.widget.MyScrollView mboundView0;
    @android.support.annotation.NonNull
    public final android.widget.RelativeLayout rlParent;

    /**
     * All bits set at start, so a pending rebind is reported before invalidateAll narrows the mask
     * to 0x1.
     */
    private long mDirtyFlags = -1;

    public FragmentLyricsshareModleSevenBinding(@android.support.annotation.NonNull android.databinding.DataBindingComponent bindingComponent, @android.support.annotation.NonNull View root) {
        // Zero observed local fields, matching onFieldChange's constant false.
        super(bindingComponent, root, 0);
        // Ten slots: the root at index 0 plus the nine ids from sViewsWithIds; a slot whose view
        // has another type makes its cast below throw ClassCastException.
        final Object[] bindings = mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds);
        this.actLyricsshareModleSevenRv = (android.support.v7.widget.RecyclerView) bindings[4];
        this.actLyricsshareModleSevenTvSongname = (com.selmerio.yanxi.widget.SingleLineZoomTextView) bindings[2];
        this.actLyricsshareModleSevenTvUname = (android.widget.TextView) bindings[3];
        this.actLyricsshareModleThreeQrcodeRl = (android.widget.RelativeLayout) bindings[6];
        this.actLyricsshareModleThreeRlInfo = (android.widget.RelativeLayout) bindings[5];
        this.actLyricsshareModleThreeV = (android.view.View) bindings[9];
        this.actLyricsshareTvAppName = (android.widget.TextView) bindings[8];
        this.fraLyricsshareQrcode = (android.widget.ImageView) bindings[7];
        this.mboundView0 = (com.selmerio.yanxi.widget.MyScrollView) bindings[0];
        // Removes the layout tag from the root after mapping; rlParent is assigned after this,
        // which has no effect on the other fields.
        this.mboundView0.setTag(null);
        this.rlParent = (android.widget.RelativeLayout) bindings[1];
        // Keeps this binding on the root view so it can be found from the view.
        setRootTag(root);
        // Marks the binding dirty and schedules a rebind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Synchronized with executeBindings, which reads and zeroes the same mask.
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Any nonzero mask means a rebind is still pending.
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
     * Fills in the default component and defers to the four-argument overload.
     */
    public static FragmentLyricsshareModleSevenBinding inflate(@android.support.annotation.NonNull android.view.LayoutInflater inflater, @android.support.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * DataBindingUtil inflates the seven layout and supplies the binding cast to this class.
     */
    public static FragmentLyricsshareModleSevenBinding inflate(@android.support.annotation.NonNull android.view.LayoutInflater inflater, @android.support.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot, @android.support.annotation.Nullable android.databinding.DataBindingComponent bindingComponent) {
        return (FragmentLyricsshareModleSevenBinding)android.databinding.DataBindingUtil.<FragmentLyricsshareModleSevenBinding>inflate(inflater, R.layout.fragment_lyricsshare_modle_seven, root, attachToRoot, bindingComponent);
    }
    public static FragmentLyricsshareModleSevenBinding inflate(@android.support.annotation.NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * Inflates with a null parent and attachToRoot false, then checks and binds the detached root.
     */
    public static FragmentLyricsshareModleSevenBinding inflate(@android.support.annotation.NonNull android.view.LayoutInflater inflater, @android.support.annotation.Nullable android.databinding.DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.fragment_lyricsshare_modle_seven, null, false), bindingComponent);
    }
    public static FragmentLyricsshareModleSevenBinding bind(@android.support.annotation.NonNull android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static FragmentLyricsshareModleSevenBinding bind(@android.support.annotation.NonNull android.view.View view, @android.support.annotation.Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Only the tag layout/fragment_lyricsshare_modle_seven_0 passes; a null tag or one ending
        // in _six_0 fails equals and raises RuntimeException with that tag.
        if (!"layout/fragment_lyricsshare_modle_seven_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentLyricsshareModleSevenBinding(bindingComponent, view);
    }
}
