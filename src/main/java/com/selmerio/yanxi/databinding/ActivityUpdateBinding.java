package com.selmerio.yanxi.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.selmerio.yanxi.R;

/**
 * Binding for the update prompt. It holds a content text, a progress bar and cancel and ok buttons
 * inside a FrameLayout root.
 */
public class ActivityUpdateBinding extends android.a.g_2
{   @Nullable
    private static final b_2 sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    /**
     * Slots 1 to 4 go to the child views, and slot 0 is the FrameLayout root.
     */
    static
    {   sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tv_content, 1);
        sViewsWithIds.put(R.id.progressBar, 2);
        sViewsWithIds.put(R.id.btn_cancel, 3);
        sViewsWithIds.put(R.id.btn_ok, 4);
    }
    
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
    private long mDirtyFlags;
    
    /**
     * The count of 5 is the highest slot (4) plus one.
     */
    public ActivityUpdateBinding(@NonNull final android.a.d_2 bindingComponent, @NonNull final View view)
    {   super(bindingComponent, view, 0);
        this.mDirtyFlags = -1L;
        Object[] bindings = a(bindingComponent, view, 5, ActivityUpdateBinding.sIncludes, ActivityUpdateBinding.sViewsWithIds);
        // Both buttons are TextViews in the layout. Changing them to Button still passes these
        // casts, because Button is a subclass of TextView.
        this.btnCancel = (TextView) bindings[3];
        this.btnOk = (TextView) bindings[4];
        this.rootLayout = (FrameLayout) bindings[0];
        // Once the tag is cleared, a second bind() on this root throws.
        this.rootLayout.setTag(null);
        this.progressBar = (ProgressBar) bindings[2];
        this.tvContent = (TextView) bindings[1];
        b(view);
        this.aC();
    }
    
    // marks all bindings dirty and requests a rebind
    @Override
    public void aC()
    {   synchronized(this)
        {   this.mDirtyFlags = 0x1L;
        }
        this.aF();
    }
    
    // reports whether any dirty flag is still set
    @Override
    public boolean aD()
    {   synchronized(this)
        {   if (this.mDirtyFlags != 0L)
            {   return true;
            }
        }
        return false;
    }
    
    // no variables are bound here, so only the dirty flags are cleared
    @Override
    protected void aB()
    {   long dirtyFlags = 0L;
        // Read and clear happen under one lock, which matches aC().
        synchronized(this)
        {   dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
    }
    
    @NonNull
    public static ActivityUpdateBinding bind(@NonNull final View view, @Nullable final android.a.d_2 bindingComponent)
    {   if (!"layout/activity_update_0".equals(view.getTag()))
        {   throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityUpdateBinding(bindingComponent, view);
    }
}
