/*
 * Provides typed references to the activity_message_at_me layout: a title bar, a custom TabLayout
 * and a support ViewPager inside a LinearLayout root. The constructor maps the view tree once into
 * a four-slot array using the static id table, assigns the fields and requests a first rebind.
 * Without bound variables, the rebind cycle only sets and clears mDirtyFlags. bind accepts a root
 * only when its tag names this layout.
 */
package com.selmerio.yanxi.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import com.selmerio.yanxi.R;
import com.selmerio.yanxi.widget.tablayout.TabLayout;
import com.selmerio.yanxi.widget.titlebar.TitleBar;

public class ActivityMessageAtMeBinding extends ViewDataBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slots 1 to 3 for the title bar, tab layout and pager; slot 0 is reserved for the root.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.la_title_bar, 1);
        sViewsWithIds.put(R.id.top_layout, 2);
        sViewsWithIds.put(R.id.view_pager, 3);
    }
    // views
    @NonNull
    public final TitleBar laTitleBar;
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final TabLayout topLayout;
    @NonNull
    public final ViewPager viewPager;

    /**
     * The initial -1 makes hasPendingBindings true from construction until executeBindings.
     */
    private long mDirtyFlags = -1;
    public ActivityMessageAtMeBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // The casts below read slots 1 to 3 as set in the static block; changing an id's slot
        // means changing its cast too.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.laTitleBar = (TitleBar) bindings[1];
        this.rootView = (LinearLayout) bindings[0];
        // The root's tag is cleared, then setRootTag links this binding to the root view.
        this.rootView.setTag(null);
        this.topLayout = (TabLayout) bindings[2];
        this.viewPager = (ViewPager) bindings[3];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Marks the binding dirty; requestRebind schedules the pass that clears the flag.
                mDirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // The flag is read under the same lock that executeBindings uses to clear it.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * There are no observable fields, so a field change is reported as not requiring a rebind.
     */
    @Override protected boolean onFieldChange(int localFieldId, Object object, int fieldId) { return false; }
    /**
     * Any variable id is accepted and reported as handled without storing anything.
     */
    @Override public boolean setVariable(int variableId, Object variable) { return true; }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Clearing the flags here is the whole pass, since the layout binds no expressions.
            mDirtyFlags = 0;
        }
    }
    @NonNull
    public static ActivityMessageAtMeBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only a root tagged "layout/activity_message_at_me_0" is accepted; any other tag raises
        // RuntimeException.
        if (!"layout/activity_message_at_me_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityMessageAtMeBinding(bindingComponent, view);
    }
}
