/*
 * Gives typed access to a LinearLayout root holding a title bar, a SwipeRefreshLayout, a
 * RecyclerView and a second LinearLayout. bind() checks the root tag and then constructs the
 * binding. The constructor reads the four views by slot, clears the root tag, attaches itself to
 * the root and marks itself dirty. With no variables bound, invalidateAll, hasPendingBindings and
 * executeBindings only set, test and clear one synchronized flag.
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

public class ActivityWorksmoreBinding extends ViewDataBinding {

    @Nullable
    private static final IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.act_worksmore_tb, 1);
        sViewsWithIds.put(R.id.act_worksmore_srl, 2);
        sViewsWithIds.put(R.id.act_worksmore_rv, 3);
        sViewsWithIds.put(R.id.act_worksmore_ll_delete, 4);
    }

    /**
     * Starts fully dirty at -1L, then becomes 1 after the constructor's invalidateAll.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    private final LinearLayout rootLayout;

    public ActivityWorksmoreBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // 5 = root slot 0 + four id slots; bindings[4] is the highest index read.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.actWorksmoreLlDelete = (LinearLayout) bindings[4];
        this.actWorksmoreRv = (RecyclerView) bindings[3];
        // The refresh container is exposed as refreshLayout, while the other three views keep
        // act_worksmore-style field names.
        this.refreshLayout = (SwipeRefreshLayout) bindings[2];
        this.actWorksmoreTb = (TitleBar) bindings[1];
        this.rootLayout = (LinearLayout) bindings[0];
        // Done after mapping so the checked layout tag does not stay on the root.
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Sets the flag to 1 and schedules a rebind.
        invalidateAll();
    }
    @NonNull
    public final LinearLayout actWorksmoreLlDelete;
    @NonNull
    public final RecyclerView actWorksmoreRv;
    @NonNull
    public final SwipeRefreshLayout refreshLayout;
    @NonNull
    public final TitleBar actWorksmoreTb;

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites the flag with the single bit under the lock.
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
     * No fields are observed, so this always answers false.
     */
    @Override protected boolean onFieldChange(int localFieldId, Object object, int fieldId) { return false; }
    @Override public boolean setVariable(int variableId, Object variable) { return true; }

    @Override
    protected void executeBindings() {
        // Snapshot and reset happen atomically; after this, hasPendingBindings is false until the
        // next invalidateAll.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    @NonNull
    public static ActivityWorksmoreBinding bind(@NonNull View view,
        @Nullable DataBindingComponent bindingComponent) {
        // A view tagged with anything else, or with no tag, fails here with a RuntimeException.
        if (!"layout/activity_worksmore_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityWorksmoreBinding(bindingComponent, view);
    }

}
