/*
 * Gives typed access to the seven id-bearing views of the fragment_lyricsshare_modle_four layout,
 * whose root is a MyScrollView kept in the private mboundView0 field. The static id table tells
 * mapBindings which slot, 1 to 7, each view takes in an eight-slot array, slot 0 being the root,
 * and the constructor casts the slots into final fields. The bind overloads accept only a root
 * carrying this layout's marker tag, and the inflate overloads reach either bind or
 * DataBindingUtil.inflate. Dirty flags are set and cleared, but executeBindings never writes to a
 * view.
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

public class FragmentLyricsshareModleFourBinding extends ViewDataBinding {

    private final static ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Ids map to array slots; the root is left out because it takes slot 0.
     */
    private final static SparseIntArray sViewsWithIds;

    static {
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
    public final RecyclerView actLyricsshareModleFourRv;
    @NonNull
    public final SingleLineZoomTextView actLyricsshareModleFourTvSongname;
    @NonNull
    public final TextView actLyricsshareModleFourTvUname;
    @NonNull
    public final RelativeLayout actLyricsshareModleThreeQrcodeRl;
    @NonNull
    public final ImageView fraLyricsshareQrcode;
    @NonNull
    private final MyScrollView mboundView0;
    @NonNull
    public final RelativeLayout rlParentFour;
    @NonNull
    public final TextView tvZxing;

    /**
     * Nonzero means a rebind is pending; -1 at start, 0x1 after invalidateAll, 0 after
     * executeBindings.
     */
    private long mDirtyFlags = -1;

    public FragmentLyricsshareModleFourBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // 8 covers slot 0 for the root plus the seven table entries.
        final Object[] bindings = mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
        this.actLyricsshareModleFourRv = (RecyclerView) bindings[4];
        // The song name view must be declared as SingleLineZoomTextView in the layout, or this
        // cast throws ClassCastException.
        this.actLyricsshareModleFourTvSongname = (SingleLineZoomTextView) bindings[2];
        this.actLyricsshareModleFourTvUname = (TextView) bindings[3];
        this.actLyricsshareModleThreeQrcodeRl = (RelativeLayout) bindings[5];
        this.fraLyricsshareQrcode = (ImageView) bindings[6];
        this.mboundView0 = (MyScrollView) bindings[0];
        // Removes the marker tag bind checked, so binding the same root again throws.
        this.mboundView0.setTag(null);
        this.rlParentFour = (RelativeLayout) bindings[1];
        this.tvZxing = (TextView) bindings[7];
        setRootTag(root);
        // Starts with a pending pass, scheduled through requestRebind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Reports pending until executeBindings has cleared the flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Every variable id is accepted and nothing is stored, as this layout has no variables.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always false: with 0 observed fields passed to super, no field change can require a
        // rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    @NonNull
    public static FragmentLyricsshareModleFourBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Same as the four-argument overload with the default component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentLyricsshareModleFourBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (FragmentLyricsshareModleFourBinding) DataBindingUtil.<FragmentLyricsshareModleFourBinding>inflate(inflater, com.selmerio.yanxi.R.layout.fragment_lyricsshare_modle_four, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static FragmentLyricsshareModleFourBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentLyricsshareModleFourBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // With a null parent and attachToRoot false, the returned root is unattached and has no
        // parent-derived layout parameters.
        return bind(inflater.inflate(com.selmerio.yanxi.R.layout.fragment_lyricsshare_modle_four, null, false), bindingComponent);
    }

    @NonNull
    public static FragmentLyricsshareModleFourBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentLyricsshareModleFourBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Fails with RuntimeException, whose message includes the found tag, when the view is not
        // this layout's root or has no tag.
        if (!"layout/fragment_lyricsshare_modle_four_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentLyricsshareModleFourBinding(bindingComponent, view);
    }
}
