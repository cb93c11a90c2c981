/*
 * Wraps the inflated update dialog layout and exposes its message text, progress bar and two
 * buttons as typed fields. The static map gives the four view ids slots 1 to 4. The constructor
 * casts them out of a five-slot array from mapBindings. One long tracks pending work:
 * invalidateAll() sets it, hasPendingBindings() tests it and executeBindings() clears it under the
 * object lock. No variables are bound, so a rebind only resets that flag.
 */
package com.selmerio.yanxi.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.selmerio.yanxi.R;

public class ActivityUpdateBinding extends android.databinding.ViewDataBinding
{   @Nullable
    private static final IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    /**
     * Slot 0 is the root FrameLayout, so the ids run from 1 to 4.
     */
    static
    {   sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tv_content, 1);
        sViewsWithIds.put(R.id.progressBar, 2);
        sViewsWithIds.put(R.id.btn_cancel, 3);
        sViewsWithIds.put(R.id.btn_ok, 4);
    }
    
    /**
     * Both buttons, btn_cancel in slot 3 and btn_ok in slot 4, are typed as TextView.
     */
    @NonNull
    
    public final TextView btnCancel;
    @NonNull
    
    public final TextView btnOk;
    @NonNull
    private final FrameLayout rootLayout;
    @NonNull
    
    public final ProgressBar progressBar;
    @NonNull
    
    public final TextView tvContent;
    /**
     * Nonzero means a rebind is pending. After construction only 0 and 1 are written.
     */
    private long mDirtyFlags;
    
    public ActivityUpdateBinding(@NonNull final android.databinding.DataBindingComponent bindingComponent, @NonNull final View view)
    {   super(bindingComponent, view, 0);
        this.mDirtyFlags = -1L;
        // The count 5 is the highest slot, 4, plus the root.
        Object[] bindings = mapBindings(bindingComponent, view, 5, ActivityUpdateBinding.sIncludes, ActivityUpdateBinding.sViewsWithIds);
        // A cast that does not match the layout's view type throws ClassCastException during
        // construction.
        this.btnCancel = (TextView) bindings[3];
        this.btnOk = (TextView) bindings[4];
        this.rootLayout = (FrameLayout) bindings[0];
        // The root's plain tag is cleared once it fills slot 0, and setRootTag then attaches this
        // binding.
        this.rootLayout.setTag(null);
        this.progressBar = (ProgressBar) bindings[2];
        this.tvContent = (TextView) bindings[1];
        setRootTag(view);
        // Last, so the requested rebind sees all fields set; the flags go from -1 to 1.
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
        // Only after executeBindings has cleared the flags with no invalidation since.
        return false;
    }
    
    // no variables are bound here, so only the dirty flags are cleared
    @Override protected boolean onFieldChange(int localFieldId, Object object, int fieldId) { return false; }
    @Override public boolean setVariable(int variableId, Object variable) { return true; }

    @Override
    protected void executeBindings()
    {   long dirtyFlags = 0L;
        // Read and clear happen under one lock, which matches invalidateAll().
        synchronized(this)
        {   dirtyFlags = this.mDirtyFlags;
            // Zeroing here is what lets hasPendingBindings() report false after a pass.
            this.mDirtyFlags = 0L;
        }
    }
    
    /**
     * Requires the root tag to equal this layout's name. A null or different tag throws a
     * RuntimeException before construction.
     */
    @NonNull
    public static ActivityUpdateBinding bind(@NonNull final View view, @Nullable final android.databinding.DataBindingComponent bindingComponent)
    {   if (!"layout/activity_update_0".equals(view.getTag()))
        {   throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityUpdateBinding(bindingComponent, view);
    }
}
