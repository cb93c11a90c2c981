/*
 * Gives typed access to twelve id-bearing views of the fragment_lyricsshare_modle_five layout and
 * to its root, a MyScrollView exposed as the public scrollView field. mapBindings fills a
 * thirteen-slot array from the inflated tree using the static id table, and the constructor casts
 * every slot into a final field. Callers get an instance from the inflate overloads, which either
 * hand off to DataBindingUtil.inflate or inflate the layout without a parent and go through bind,
 * or by calling bind on an already inflated root. Binding passes only clear a dirty flag; no view
 * content is set here.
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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selmerio.yanxi.R;
import com.selmerio.yanxi.widget.MyScrollView;

public class FragmentLyricsshareModleFiveBinding extends ViewDataBinding {

    private final static ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * The root view takes slot 0 and has no entry; the twelve entries fill slots 1 to 12.
     */
    private final static SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.act_lyrics_iv_top, 1);
        sViewsWithIds.put(R.id.act_lyricsshare_modle_five_rl_top, 2);
        sViewsWithIds.put(R.id.rl_title_bg, 3);
        sViewsWithIds.put(R.id.act_lyricsshare_modle_five_tv_songname, 4);
        sViewsWithIds.put(R.id.act_lyricsshare_modle_five_tv_songname_two, 5);
        sViewsWithIds.put(R.id.act_lyricsshare_modle_five_tv_uname, 6);
        sViewsWithIds.put(R.id.act_lyricsshare_modle_five_rv, 7);
        sViewsWithIds.put(R.id.fra_lyricsshare_modle_one_qrcode_rl, 8);
        sViewsWithIds.put(R.id.fra_lyricsshare_qrcode, 9);
        sViewsWithIds.put(R.id.act_lyricsshare_modle_three_rl_info, 10);
        sViewsWithIds.put(R.id.act_lyrics_logo, 11);
        sViewsWithIds.put(R.id.act_lyricsshare_tv_appName, 12);
    }
    @NonNull
    public final ImageView actLyricsIvTop;
    @NonNull
    public final ImageView actLyricsLogo;
    @NonNull
    public final RelativeLayout actLyricsshareModleFiveRlTop;
    @NonNull
    public final RecyclerView actLyricsshareModleFiveRv;
    @NonNull
    public final TextView actLyricsshareModleFiveTvSongname;
    @NonNull
    public final TextView actLyricsshareModleFiveTvSongnameTwo;
    @NonNull
    public final TextView actLyricsshareModleFiveTvUname;
    @NonNull
    public final RelativeLayout actLyricsshareModleThreeRlInfo;
    @NonNull
    public final TextView actLyricsshareTvAppName;
    @NonNull
    public final LinearLayout fraLyricsshareModleOneQrcodeRl;
    @NonNull
    public final ImageView fraLyricsshareQrcode;
    @NonNull
    public final RelativeLayout rlTitleBg;
    /**
     * Root of the layout, held in slot 0 and public, so callers can reach the scroll container
     * directly.
     */
    @NonNull
    public final MyScrollView scrollView;

    /**
     * Nonzero means a binding pass is pending; -1 initially, then 0x1 after each invalidateAll.
     */
    private long mDirtyFlags = -1;

    public FragmentLyricsshareModleFiveBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // 13 must exceed the highest slot in the table, 12.
        final Object[] bindings = mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds);
        this.actLyricsIvTop = (ImageView) bindings[1];
        this.actLyricsLogo = (ImageView) bindings[11];
        this.actLyricsshareModleFiveRlTop = (RelativeLayout) bindings[2];
        // Only captured here; this class sets no adapter on it.
        this.actLyricsshareModleFiveRv = (RecyclerView) bindings[7];
        this.actLyricsshareModleFiveTvSongname = (TextView) bindings[4];
        this.actLyricsshareModleFiveTvSongnameTwo = (TextView) bindings[5];
        this.actLyricsshareModleFiveTvUname = (TextView) bindings[6];
        this.actLyricsshareModleThreeRlInfo = (RelativeLayout) bindings[10];
        this.actLyricsshareTvAppName = (TextView) bindings[12];
        this.fraLyricsshareModleOneQrcodeRl = (LinearLayout) bindings[8];
        this.fraLyricsshareQrcode = (ImageView) bindings[9];
        this.rlTitleBg = (RelativeLayout) bindings[3];
        this.scrollView = (MyScrollView) bindings[0];
        // Clears the string tag that bind matched, so only the first bind on this root succeeds.
        this.scrollView.setTag(null);
        setRootTag(root);
        // Leaves a rebind pending, so hasPendingBindings is true until executeBindings runs.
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
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Ignores the id and value and reports success, since this layout declares no variables.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Never requests a rebind because no observable fields were registered.
        return false;
    }

    @Override
    protected void executeBindings() {
        // Clearing the flags inside the lock pairs with the lock in invalidateAll, so a rebind
        // requested concurrently is either cleared here or left set for the next pass.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    @NonNull
    public static FragmentLyricsshareModleFiveBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentLyricsshareModleFiveBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // Returns the binding DataBindingUtil creates for this layout id, cast to this class.
        return (FragmentLyricsshareModleFiveBinding) DataBindingUtil.<FragmentLyricsshareModleFiveBinding>inflate(inflater, com.selmerio.yanxi.R.layout.fragment_lyricsshare_modle_five, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static FragmentLyricsshareModleFiveBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentLyricsshareModleFiveBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Parent is null and attachToRoot false, so the root receives no parent layout parameters
        // from inflation.
        return bind(inflater.inflate(com.selmerio.yanxi.R.layout.fragment_lyricsshare_modle_five, null, false), bindingComponent);
    }

    @NonNull
    public static FragmentLyricsshareModleFiveBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentLyricsshareModleFiveBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The root must carry this layout's marker tag; otherwise, including a null tag, a
        // RuntimeException reports the tag it found.
        if (!"layout/fragment_lyricsshare_modle_five_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentLyricsshareModleFiveBinding(bindingComponent, view);
    }
}
