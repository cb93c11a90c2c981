/*
 * Wraps the inflated cover-editing screen so that its twelve id-mapped views and root are held as
 * typed fields. The static map numbers each view id. The constructor pulls a slot array from
 * mapBindings and casts each entry, by number, into its field. A single long records pending work:
 * invalidateAll() sets it, hasPendingBindings() tests it and executeBindings() clears it under the
 * same lock. No variables are bound, so a rebind does nothing beyond that reset. bind() guards
 * construction by requiring the root's tag to name this layout.
 */
package com.selmerio.yanxi.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selmerio.yanxi.R;

/**
 * Exposes two EditTexts, five images, three linear and two relative layouts, and a TextView. The
 * root stays private.
 */
public class ActivitySongMakeEditCoverBinding extends android.databinding.ViewDataBinding
{   @Nullable
    private static final IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    /**
     * Numbers run from 1 to 12 with no gaps, because slot 0 belongs to the root. Adding a view
     * means taking 13 and raising the count passed to mapBindings to 14.
     */
    static
    {   sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.act_songmakeeditcover_rl_title, 1);
        sViewsWithIds.put(R.id.act_songmakeeditcover_iv_back, 2);
        sViewsWithIds.put(R.id.act_songmakeeditcover_iv_close, 3);
        sViewsWithIds.put(R.id.act_songmakeeditcover_tv_songname, 4);
        sViewsWithIds.put(R.id.rl_head, 5);
        sViewsWithIds.put(R.id.act_songmakeeditcover_iv_cover, 6);
        sViewsWithIds.put(R.id.act_songmakeeditcover_iv_add, 7);
        sViewsWithIds.put(R.id.act_songmakeeditcover_et_intor, 8);
        sViewsWithIds.put(R.id.tv_select_board, 9);
        sViewsWithIds.put(R.id.act_songmakeeditcover_ll_menu, 10);
        sViewsWithIds.put(R.id.act_songmakeeditcover_ll_save, 11);
        sViewsWithIds.put(R.id.act_songmakeeditcover_ll_publish, 12);
    }
    
    @NonNull
    
    public final EditText actSongmakeeditcoverEtIntor;
    @NonNull
    
    public final ImageView actSongmakeeditcoverIvAdd;
    @NonNull
    
    public final ImageView actSongmakeeditcoverIvBack;
    @NonNull
    
    public final ImageView actSongmakeeditcoverIvClose;
    @NonNull
    
    public final ImageView actSongmakeeditcoverIvCover;
    @NonNull
    
    public final LinearLayout actSongmakeeditcoverLlMenu;
    @NonNull
    
    public final LinearLayout actSongmakeeditcoverLlPublish;
    @NonNull
    
    public final LinearLayout actSongmakeeditcoverLlSave;
    @NonNull
    
    public final RelativeLayout actSongmakeeditcoverRlTitle;
    @NonNull
    
    public final EditText actSongmakeeditcoverTvSongname;
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    
    public final RelativeLayout rlHead;
    @NonNull
    
    public final TextView tvSelectBoard;
    /**
     * Nonzero means a rebind is pending. After construction only 0 and 1 are written.
     */
    private long mDirtyFlags;
    
    public ActivitySongMakeEditCoverBinding(@NonNull final android.databinding.DataBindingComponent bindingComponent, @NonNull final View view)
    {   super(bindingComponent, view, 0);
        // Starts with every bit set, so the binding counts as dirty even before invalidateAll()
        // runs at the end of the constructor.
        this.mDirtyFlags = -1L;
        // The slot numbers in the casts below must equal those in the static map. For example,
        // act_songmakeeditcover_et_intor is 8, so actSongmakeeditcoverEtIntor reads bindings[8].
        Object[] bindings = mapBindings(bindingComponent, view, 13, ActivitySongMakeEditCoverBinding.sIncludes, ActivitySongMakeEditCoverBinding.sViewsWithIds);
        // A cast that does not match the layout's view type throws ClassCastException during
        // construction.
        this.actSongmakeeditcoverEtIntor = (EditText) bindings[8];
        this.actSongmakeeditcoverIvAdd = (ImageView) bindings[7];
        this.actSongmakeeditcoverIvBack = (ImageView) bindings[2];
        this.actSongmakeeditcoverIvClose = (ImageView) bindings[3];
        this.actSongmakeeditcoverIvCover = (ImageView) bindings[6];
        // Slots 10 to 12 are the menu, save and publish layouts. Save is 11 and publish is 12, so
        // the fields are not read in slot order.
        this.actSongmakeeditcoverLlMenu = (LinearLayout) bindings[10];
        this.actSongmakeeditcoverLlPublish = (LinearLayout) bindings[12];
        this.actSongmakeeditcoverLlSave = (LinearLayout) bindings[11];
        this.actSongmakeeditcoverRlTitle = (RelativeLayout) bindings[1];
        // Slot 4 is act_songmakeeditcover_tv_songname, and it is held as an EditText.
        this.actSongmakeeditcoverTvSongname = (EditText) bindings[4];
        this.rootLayout = (LinearLayout) bindings[0];
        // The root's plain tag is cleared after it fills slot 0. setRootTag then attaches this
        // binding to the view.
        this.rootLayout.setTag(null);
        this.rlHead = (RelativeLayout) bindings[5];
        this.tvSelectBoard = (TextView) bindings[9];
        setRootTag(view);
        // Placed last, so the rebind it requests never sees a half-assigned field; the flags go
        // from -1 to 1.
        this.invalidateAll();
    }
    
    // marks all bindings dirty and requests a rebind
    @Override
    public void invalidateAll()
    {   synchronized(this)
        {   this.mDirtyFlags = 0x1L;
        }
        // Requested outside the lock. The flag set just above is what the rebind pass reads and
        // clears.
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
        // Returned only after executeBindings has cleared the flags and nothing has invalidated
        // since.
        return false;
    }
    
    // no variables are bound here, so only the dirty flags are cleared
    @Override protected boolean onFieldChange(int localFieldId, Object object, int fieldId) { return false; }
    @Override public boolean setVariable(int variableId, Object variable) { return true; }

    @Override
    protected void executeBindings()
    {   long dirtyFlags = 0L;
        // The read and clear happen together under the object lock, which matches invalidateAll() and hasPendingBindings().
        synchronized(this)
        {   dirtyFlags = this.mDirtyFlags;
            // The reset is what lets hasPendingBindings() report false; for example, 1 becomes 0
            // after one pass.
            this.mDirtyFlags = 0L;
        }
    }
    
    /**
     * Builds a binding only for a root tagged with this layout's name. Any other tag, null
     * included, throws a RuntimeException before construction.
     */
    @NonNull
    public static ActivitySongMakeEditCoverBinding bind(@NonNull final View view, @Nullable final android.databinding.DataBindingComponent bindingComponent)
    {   if (!"layout/activity_songmakeeditcover_0".equals(view.getTag()))
        {   throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        // Reached only after the tag check has passed. The component is forwarded unchanged.
        return new ActivitySongMakeEditCoverBinding(bindingComponent, view);
    }
}
