/*
 * Wraps the inflated splash screen and exposes its logo image and version text as typed fields.
 * The static map gives the two view ids slots 1 and 2. The constructor casts them out of a
 * three-slot array from mapBindings. A shared long holds pending work: invalidateAll() sets it and
 * executeBindings() clears it, both under the object lock. No variables are bound, so a rebind
 * only clears that flag.
 */
package com.selmerio.yanxi.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selmerio.yanxi.R;

public class ActivitySplashBinding extends android.databinding.ViewDataBinding
{   @Nullable
    private static final IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    /**
     * Slot 0 is the root, so the two ids take 1 and 2.
     */
    static
    {   sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.img_logo, 1);
        sViewsWithIds.put(R.id.tv_version, 2);
    }
    
    @NonNull
    
    public final ImageView imgLogo;
    @NonNull
    private final RelativeLayout rootLayout;
    @NonNull
    
    public final TextView tvVersion;
    /**
     * Nonzero means a rebind is pending. After construction only 0 and 1 are written.
     */
    private long mDirtyFlags;
    
    public ActivitySplashBinding(@NonNull final android.databinding.DataBindingComponent bindingComponent, @NonNull final View view)
    {   super(bindingComponent, view, 0);
        this.mDirtyFlags = -1L;
        // The count 3 is the two mapped views plus the root.
        Object[] bindings = mapBindings(bindingComponent, view, 3, ActivitySplashBinding.sIncludes, ActivitySplashBinding.sViewsWithIds);
        // Casts must match the layout's view types, or construction fails with ClassCastException.
        this.imgLogo = (ImageView) bindings[1];
        this.rootLayout = (RelativeLayout) bindings[0];
        // The plain tag on the root is cleared once the root fills slot 0.
        this.rootLayout.setTag(null);
        this.tvVersion = (TextView) bindings[2];
        setRootTag(view);
        // Runs after both fields are set; the flags go from -1 to 1 and a rebind is requested.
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
        // Reached only when executeBindings has reset the flags and nothing has invalidated since.
        return false;
    }
    
    // no variables are bound here, so only the dirty flags are cleared
    @Override protected boolean onFieldChange(int localFieldId, Object object, int fieldId) { return false; }
    @Override public boolean setVariable(int variableId, Object variable) { return true; }

    @Override
    protected void executeBindings()
    {   long dirtyFlags = 0L;
        // Flags are snapshotted and reset under the lock shared with invalidateAll() and hasPendingBindings().
        synchronized(this)
        {   dirtyFlags = this.mDirtyFlags;
            // The reset lets hasPendingBindings() return false until the next invalidateAll().
            this.mDirtyFlags = 0L;
        }
    }
    
    /**
     * Accepts only a root whose tag equals this layout's name. Any other value, null included,
     * throws a RuntimeException.
     */
    @NonNull
    public static ActivitySplashBinding bind(@NonNull final View view, @Nullable final android.databinding.DataBindingComponent bindingComponent)
    {   if (!"layout/activity_splash_0".equals(view.getTag()))
        {   throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivitySplashBinding(bindingComponent, view);
    }
}
