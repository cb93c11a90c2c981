/*
 * Gives typed access to a SwipeRefreshLayout, a RecyclerView and two further views under a
 * RelativeLayout root, with nothing bound. mapBindings fills 5 slots, with the root at 0 and the
 * four ids at 1 to 4. The constructor casts them into fields and marks one rebind pending. bind
 * checks for the fragment_song_make_select_page_item layout tag.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selmerio.yanxi.R;

public class SongMakeSelectPageBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.la_refresh, 1);
        sViewsWithIds.put(R.id.lv_data_list, 2);
        // img_is_no takes slot 3, and the constructor casts it to LinearLayout. That id must
        // therefore name a LinearLayout or a subclass, or construction throws ClassCastException.
        sViewsWithIds.put(R.id.img_is_no, 3);
        sViewsWithIds.put(R.id.tv_is_no, 4);
    }

    // views
    @NonNull
    public final LinearLayout imgIsNo;
    @NonNull
    public final SwipeRefreshLayout laRefresh;
    @NonNull
    public final RecyclerView lvDataList;
    @NonNull
    private final RelativeLayout rootLayout;
    @NonNull
    public final TextView tvIsNo;
    /**
     * The super call registers zero observable fields, so there is never a change.
     */
    @Override protected boolean onFieldChange(int localFieldId, Object object, int fieldId) { return false; }
    @Override public boolean setVariable(int variableId, Object variable) { return true; }

    @Override
    protected void executeBindings() {
        // Reads and zeroes the flags as one step under the lock; there is nothing else to apply.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    /**
     * Non-zero while a rebind is pending: -1 first, then 1 after invalidateAll.
     */
    private long mDirtyFlags = -1L;

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public SongMakeSelectPageBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Five slots: the root plus four ids.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.imgIsNo = (LinearLayout) bindings[3];
        this.laRefresh = (SwipeRefreshLayout) bindings[1];
        this.lvDataList = (RecyclerView) bindings[2];
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.tvIsNo = (TextView) bindings[4];
        setRootTag(root);
        invalidateAll();
    }

    @NonNull
    public static SongMakeSelectPageBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The tag must match exactly. A null tag fails the check because equals is called on the
        // literal.
        if (!"layout/fragment_song_make_select_page_item_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new SongMakeSelectPageBinding(bindingComponent, view);
    }

}
