/*
 * Wraps the inflated song info screen so that its views are reached as typed fields, with no
 * repeated lookups. The static map gives each view id a slot number. The constructor asks
 * mapBindings for an array of that size and casts each slot into its field. Pending work is one
 * long: invalidateAll() sets it, hasPendingBindings() reads it and executeBindings() clears it,
 * each under the object's lock. No variables are bound, so a rebind only resets that flag.
 * Instances come from bind(), which first checks the root's tag, or from the constructor directly.
 */
package com.selmerio.yanxi.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selmerio.yanxi.R;

/**
 * Holds eleven id-mapped views plus the root, so the slot array it builds has twelve entries.
 */
public class ActivitySongInfoBinding extends android.databinding.ViewDataBinding
{   @Nullable
    private static final IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    /**
     * Slot numbers start at 1 because slot 0 is reserved for the root view. A new view id needs
     * the next free number and a matching increase in the count passed to mapBindings.
     */
    static
    {   sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.act_songinfo_iv_photobg, 1);
        sViewsWithIds.put(R.id.act_songinfo_rl_title, 2);
        sViewsWithIds.put(R.id.act_songinfo_iv_bg, 3);
        sViewsWithIds.put(R.id.act_songinfo_ll_title, 4);
        sViewsWithIds.put(R.id.act_songinfo_iv_back, 5);
        sViewsWithIds.put(R.id.act_songinfo_tv_title, 6);
        sViewsWithIds.put(R.id.act_songinfo_iv_more, 7);
        sViewsWithIds.put(R.id.act_songinfo_srl, 8);
        sViewsWithIds.put(R.id.act_songinfo_rv, 9);
        sViewsWithIds.put(R.id.img_icon, 10);
        sViewsWithIds.put(R.id.tv_toast, 11);
    }
    
    @NonNull
    
    public final ImageView actSonginfoIvBack;
    @NonNull
    
    public final ImageView actSonginfoIvBg;
    @NonNull
    
    public final ImageView actSonginfoIvMore;
    @NonNull
    
    public final ImageView actSonginfoIvPhotobg;
    @NonNull
    
    public final RelativeLayout llTitle;
    @NonNull
    
    public final RelativeLayout actSonginfoRlTitle;
    @NonNull
    
    public final RecyclerView actSonginfoRv;
    @NonNull
    
    public final SwipeRefreshLayout actSonginfoSrl;
    @NonNull
    
    public final TextView actSonginfoTvTitle;
    @NonNull
    
    public final ImageView imgIcon;
    @NonNull
    private final RelativeLayout rootLayout;
    @NonNull
    
    public final TextView tvToast;
    /**
     * Any nonzero value means a rebind is pending. After construction only 0 and 1 are written.
     */
    private long mDirtyFlags;
    
    public ActivitySongInfoBinding(@NonNull final android.databinding.DataBindingComponent bindingComponent, @NonNull final View view)
    {   super(bindingComponent, view, 0);
        this.mDirtyFlags = -1L;
        // The count 12 is the highest slot, 11, plus one for the root in slot 0.
        Object[] bindings = mapBindings(bindingComponent, view, 12, ActivitySongInfoBinding.sIncludes, ActivitySongInfoBinding.sViewsWithIds);
        // Each cast must match the view type in the layout. A mismatch throws ClassCastException
        // here, during construction.
        this.actSonginfoIvBack = (ImageView) bindings[5];
        this.actSonginfoIvBg = (ImageView) bindings[3];
        this.actSonginfoIvMore = (ImageView) bindings[7];
        this.actSonginfoIvPhotobg = (ImageView) bindings[1];
        // Slot 4 is act_songinfo_ll_title, but the field is llTitle and is cast as a
        // RelativeLayout.
        this.llTitle = (RelativeLayout) bindings[4];
        this.actSonginfoRlTitle = (RelativeLayout) bindings[2];
        this.actSonginfoRv = (RecyclerView) bindings[9];
        this.actSonginfoSrl = (SwipeRefreshLayout) bindings[8];
        this.actSonginfoTvTitle = (TextView) bindings[6];
        this.imgIcon = (ImageView) bindings[10];
        this.rootLayout = (RelativeLayout) bindings[0];
        // The root sits in slot 0, so its plain tag is cleared here. setRootTag below then records
        // this binding on the view.
        this.rootLayout.setTag(null);
        this.tvToast = (TextView) bindings[11];
        setRootTag(view);
        // Runs last, after every final field is assigned. mDirtyFlags starts at -1 and becomes 1
        // here, so hasPendingBindings() reports pending work either way.
        this.invalidateAll();
    }
    
    // marks all bindings dirty and requests a rebind
    @Override
    public void invalidateAll()
    {   synchronized(this)
        {   this.mDirtyFlags = 0x1L;
        }
        // Runs after the lock is released. The flag already reads 1, so the rebind pass finds it
        // set and clears it.
        this.requestRebind();
    }
    
    // reports whether any dirty flag is still set
    @Override
    public boolean hasPendingBindings()
    {   synchronized(this)
        {   if (this.mDirtyFlags != 0L)
            {   return true;
            }
        }
        // Reached only when executeBindings has reset the flags to 0 and no invalidateAll() has
        // run since.
        return false;
    }
    
    // no variables are bound here, so only the dirty flags are cleared
    @Override protected boolean onFieldChange(int localFieldId, Object object, int fieldId) { return false; }
    @Override public boolean setVariable(int variableId, Object variable) { return true; }

    @Override
    protected void executeBindings()
    {   long dirtyFlags = 0L;
        // The flags are read and cleared under the same lock that invalidateAll() and hasPendingBindings() use, so a
        // concurrent invalidateAll() is either seen or left pending.
        synchronized(this)
        {   dirtyFlags = this.mDirtyFlags;
            // This reset is what makes hasPendingBindings() return false afterwards; for example,
            // 1 after invalidateAll() becomes 0 here.
            this.mDirtyFlags = 0L;
        }
    }
    
    /**
     * Builds a binding for an already-inflated root whose tag names this layout. Any other tag
     * throws a RuntimeException before construction begins.
     */
    @NonNull
    public static ActivitySongInfoBinding bind(@NonNull final View view, @Nullable final android.databinding.DataBindingComponent bindingComponent)
    {   if (!"layout/activity_songinfo_0".equals(view.getTag()))
        {   throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivitySongInfoBinding(bindingComponent, view);
    }
}
