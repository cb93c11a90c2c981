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
 * Binding for the cover-editing layout. It exposes twelve child views plus a private root, and it
 * binds no variables, so a single dirty bit covers every state.
 */
public class ActivitySongMakeEditCoverBinding extends android.a.g_2
{   @Nullable
    private static final b_2 sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    /**
     * Slots 1 to 12 follow the layout order. Slot 0 is left for the root, which is not in the map.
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
    
    public final EditText etIntro;
    @NonNull
    
    public final ImageView ivAdd;
    @NonNull
    
    public final ImageView ivBack;
    @NonNull
    
    public final ImageView ivClose;
    @NonNull
    
    public final ImageView ivCover;
    @NonNull
    
    public final LinearLayout llMenu;
    @NonNull
    
    public final LinearLayout llPublish;
    @NonNull
    
    public final LinearLayout llSave;
    @NonNull
    
    public final RelativeLayout rlTitle;
    @NonNull
    
    public final EditText etSongName;
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    
    public final RelativeLayout rlHead;
    @NonNull
    
    public final TextView tvSelectBoard;
    private long mDirtyFlags;
    
    /**
     * The count of 13 is the highest slot (12) plus the root slot 0. It must grow with any new
     * entry in sViewsWithIds.
     */
    public ActivitySongMakeEditCoverBinding(@NonNull final android.a.d_2 bindingComponent, @NonNull final View view)
    {   super(bindingComponent, view, 0);
        this.mDirtyFlags = -1L;
        // The slot numbers in the casts below must equal those in the static map. For example,
        // act_songmakeeditcover_et_intor is 8, so etIntro reads bindings[8].
        Object[] bindings = a(bindingComponent, view, 13, ActivitySongMakeEditCoverBinding.sIncludes, ActivitySongMakeEditCoverBinding.sViewsWithIds);
        this.etIntro = (EditText) bindings[8];
        this.ivAdd = (ImageView) bindings[7];
        this.ivBack = (ImageView) bindings[2];
        this.ivClose = (ImageView) bindings[3];
        this.ivCover = (ImageView) bindings[6];
        this.llMenu = (LinearLayout) bindings[10];
        this.llPublish = (LinearLayout) bindings[12];
        this.llSave = (LinearLayout) bindings[11];
        this.rlTitle = (RelativeLayout) bindings[1];
        // Slot 4 is registered as act_songmakeeditcover_tv_songname but is cast to EditText. The
        // view in that layout must therefore be an EditText, or construction throws.
        this.etSongName = (EditText) bindings[4];
        this.rootLayout = (LinearLayout) bindings[0];
        // Clearing the tag means bind() rejects this view from now on.
        this.rootLayout.setTag(null);
        this.rlHead = (RelativeLayout) bindings[5];
        this.tvSelectBoard = (TextView) bindings[9];
        b(view);
        // Called only after all final fields are set, so nothing reached from here sees a null
        // field.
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
        // The read and clear happen together under the object lock, which matches aC() and aD().
        synchronized(this)
        {   dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
    }
    
    @NonNull
    public static ActivitySongMakeEditCoverBinding bind(@NonNull final View view, @Nullable final android.a.d_2 bindingComponent)
    {   if (!"layout/activity_songmakeeditcover_0".equals(view.getTag()))
        {   throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivitySongMakeEditCoverBinding(bindingComponent, view);
    }
}
