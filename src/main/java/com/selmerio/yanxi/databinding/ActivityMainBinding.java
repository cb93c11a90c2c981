/*
 * Binds the activity_main layout: a RelativeLayout root holding a NoScrollViewPager, a playing bar
 * with playing and close images, a LinearLayout and an included bottom-bar layout. Unlike the
 * simpler bindings, it owns a child binding, includeMain. invalidateAll, hasPendingBindings and
 * executeBindings each forward to that child, so the parent and the included layout stay in one
 * rebind cycle. bind checks the root's layout tag before construction.
 */
package com.selmerio.yanxi.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.selmerio.yanxi.R;
import com.selmerio.yanxi.widget.NoScrollViewPager;

public class ActivityMainBinding extends ViewDataBinding  {

    /**
     * Seven slots for the mapped array, with one include registered in the static block.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = new ViewDataBinding.IncludedLayouts(7);
    private static final SparseIntArray sViewsWithIds;
    static {
        // Places the buttombar_layout include at slot 1 of the root (layout index 0); mapBindings
        // builds its binding there, which the constructor casts to BottomBarBinding.
        sIncludes.setIncludes(0, 
            new String[] {"buttombar_layout"},
            new int[] {1},
            new int[] {R.layout.buttombar_layout});
        sViewsWithIds = new SparseIntArray();
        // Ids for the views outside the include take slots 2 to 6.
        sViewsWithIds.put(R.id.view_pager, 2);
        sViewsWithIds.put(R.id.rl_isplaying, 3);
        sViewsWithIds.put(R.id.img_playing, 4);
        sViewsWithIds.put(R.id.img_close, 5);
        sViewsWithIds.put(R.id.ll_show, 6);
    }
    // views
    @NonNull
    public final ImageView imgClose;
    @NonNull
    public final ImageView imgPlaying;
    @Nullable
    public final BottomBarBinding includeMain;
    @NonNull
    public final LinearLayout llShow;
    @NonNull
    private final RelativeLayout rootView;
    @NonNull
    public final RelativeLayout rlIsplaying;
    @NonNull
    public final NoScrollViewPager viewPager;

    private long mDirtyFlags = -1;
    public ActivityMainBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The third argument is the count of observed local fields; onFieldChange below reacts to
        // none of them.
        super(bindingComponent, root, 1);
        final Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.imgClose = (ImageView) bindings[5];
        this.imgPlaying = (ImageView) bindings[4];
        this.includeMain = (BottomBarBinding) bindings[1];
        // Registering the include as a contained binding ties its lifecycle and rebinds to this
        // parent binding.
        setContainedBinding(this.includeMain);
        this.llShow = (LinearLayout) bindings[6];
        this.rootView = (RelativeLayout) bindings[0];
        this.rootView.setTag(null);
        this.rlIsplaying = (RelativeLayout) bindings[3];
        this.viewPager = (NoScrollViewPager) bindings[2];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The flag is set to 2 here rather than 1; any nonzero value marks a rebind as
                // pending.
                mDirtyFlags = 2;
        }
        // The include is invalidated together with the parent, so a full rebind refreshes the
        // bottom bar as well.
        includeMain.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the included bottom bar also counts as pending for this binding.
        if (includeMain.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override protected boolean onFieldChange(int localFieldId, Object object, int fieldId) { return false; }
    @Override public boolean setVariable(int variableId, Object variable) { return true; }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The parent has nothing of its own to bind, so the pass only runs the included binding's
        // pending bindings.
        executeBindingsOn(includeMain);
    }
    @NonNull
    public static ActivityMainBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The tag must be "layout/activity_main_0"; otherwise a RuntimeException reports the
        // actual tag.
        if (!"layout/activity_main_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityMainBinding(bindingComponent, view);
    }
}
