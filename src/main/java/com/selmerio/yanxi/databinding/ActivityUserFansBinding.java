/*
 * Holds typed references to a title bar, a SwipeRefreshLayout and a RecyclerView inside a
 * LinearLayout root. bind() first checks the root's layout tag. The constructor then pulls all
 * four views out of one mapBindings array, removes the root tag, registers the binding on the root
 * and requests a first rebind. Because nothing is bound to variables, the dirty flag is only set
 * by invalidateAll and cleared by executeBindings.
 */
package com.selmerio.yanxi.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import com.selmerio.yanxi.R;
import com.selmerio.yanxi.widget.titlebar.TitleBar;

public class ActivityUserFansBinding extends ViewDataBinding {

    @Nullable
    private static final IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.la_title_bar, 1);
        sViewsWithIds.put(R.id.la_refresh, 2);
        sViewsWithIds.put(R.id.lv_data_list, 3);
    }

    /**
     * Starts with every bit set, so hasPendingBindings is true from construction onward.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    private final LinearLayout rootLayout;

    public ActivityUserFansBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // The count 4 covers root slot 0 plus the three mapped ids; sIncludes is null because no
        // included layouts are resolved.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        // Fields are assigned by slot number, not in table order, so bindings[2] is the refresh
        // layout.
        this.laRefresh = (SwipeRefreshLayout) bindings[2];
        this.laTitleBar = (TitleBar) bindings[1];
        this.lvDataList = (RecyclerView) bindings[3];
        this.rootLayout = (LinearLayout) bindings[0];
        // Clears the root tag after mapping has used it.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    @NonNull
    public final SwipeRefreshLayout laRefresh;
    @NonNull
    public final TitleBar laTitleBar;
    @NonNull
    public final RecyclerView lvDataList;

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Setting the flag under the lock keeps it consistent with the swap in
                // executeBindings.
                mDirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns false because no observable is tracked, so no rebind is triggered by field changes.
     */
    @Override protected boolean onFieldChange(int localFieldId, Object object, int fieldId) { return false; }
    @Override public boolean setVariable(int variableId, Object variable) { return true; }

    @Override
    protected void executeBindings() {
        // Reads and zeroes the flag atomically; the method touches no views.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    @NonNull
    public static ActivityUserFansBinding bind(@NonNull View view,
        @Nullable DataBindingComponent bindingComponent) {
        // A missing or different tag fails here with a RuntimeException before any view is cast.
        if (!"layout/activity_user_fans_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityUserFansBinding(bindingComponent, view);
    }

}
