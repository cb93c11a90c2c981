/*
 * Wraps the inflated song sheet list screen and exposes its title bar, refresh layout and list as
 * typed fields. The static map numbers the three view ids. The constructor casts each entry of a
 * four-slot array from mapBindings into its field. One long records pending work, set by
 * invalidateAll(), read by hasPendingBindings() and cleared by executeBindings() under a shared
 * lock. No variables are bound, so a rebind only clears that flag.
 */
package com.selmerio.yanxi.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import com.selmerio.yanxi.R;
import com.selmerio.yanxi.widget.titlebar.TitleBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class ActivitySongSheetMoreBinding extends android.databinding.ViewDataBinding
{   @Nullable
    private static final IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    /**
     * Slots 1 to 3 follow the root in slot 0. A new view takes 4, and the mapBindings count
     * becomes 5.
     */
    static
    {   sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.act_songsheetmore_tb, 1);
        sViewsWithIds.put(R.id.act_songsheetmore_srl, 2);
        sViewsWithIds.put(R.id.act_songsheetmore_rv, 3);
    }
    
    @NonNull
    
    public final RecyclerView actSongsheetmoreRv;
    /**
     * Named refreshLayout but filled from act_songsheetmore_srl in slot 2, and typed as a
     * SmartRefreshLayout.
     */
    @NonNull
    
    public final SmartRefreshLayout refreshLayout;
    @NonNull
    
    public final TitleBar actSongsheetmoreTb;
    @NonNull
    private final LinearLayout rootLayout;
    /**
     * Nonzero means a rebind is pending. After construction only 0 and 1 are written.
     */
    private long mDirtyFlags;
    
    public ActivitySongSheetMoreBinding(@NonNull final android.databinding.DataBindingComponent bindingComponent, @NonNull final View view)
    {   super(bindingComponent, view, 0);
        this.mDirtyFlags = -1L;
        // The count 4 is the highest slot, 3, plus the root.
        Object[] bindings = mapBindings(bindingComponent, view, 4, ActivitySongSheetMoreBinding.sIncludes, ActivitySongSheetMoreBinding.sViewsWithIds);
        // A cast that does not match the layout's view type throws ClassCastException during
        // construction.
        this.actSongsheetmoreRv = (RecyclerView) bindings[3];
        this.refreshLayout = (SmartRefreshLayout) bindings[2];
        this.actSongsheetmoreTb = (TitleBar) bindings[1];
        this.rootLayout = (LinearLayout) bindings[0];
        // The root's plain tag is cleared after it fills slot 0, before setRootTag attaches this
        // binding.
        this.rootLayout.setTag(null);
        setRootTag(view);
        // Last step, so the requested rebind sees all fields assigned; the flags go from -1 to 1.
        this.invalidateAll();
    }
    
    // marks all bindings dirty and requests a rebind
    @Override
    public void invalidateAll()
    {   synchronized(this)
        {   this.mDirtyFlags = 0x1L;
        }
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
        // Only after executeBindings has zeroed the flags with no invalidation since.
        return false;
    }
    
    // no variables are bound here, so only the dirty flags are cleared
    @Override protected boolean onFieldChange(int localFieldId, Object object, int fieldId) { return false; }
    @Override public boolean setVariable(int variableId, Object variable) { return true; }

    @Override
    protected void executeBindings()
    {   long dirtyFlags = 0L;
        // The read and clear are done as one step under the lock shared with invalidateAll() and hasPendingBindings().
        synchronized(this)
        {   dirtyFlags = this.mDirtyFlags;
            // This reset is what lets hasPendingBindings() turn false after a pass.
            this.mDirtyFlags = 0L;
        }
    }
    
    /**
     * Requires the root's tag to equal this layout's name. Otherwise it throws a RuntimeException,
     * a null tag included.
     */
    @NonNull
    public static ActivitySongSheetMoreBinding bind(@NonNull final View view, @Nullable final android.databinding.DataBindingComponent bindingComponent)
    {   if (!"layout/activity_songsheetmore_0".equals(view.getTag()))
        {   throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivitySongSheetMoreBinding(bindingComponent, view);
    }
}
