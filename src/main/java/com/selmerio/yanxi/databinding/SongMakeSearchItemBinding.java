/*
 * Gives typed access to the eight identified views of one layout, with nothing bound: a tab bar, a
 * title, a dismiss layout, a list layout, a refresh layout, a list, an ImageView and a plain View.
 * mapBindings fills 9 slots, with the root in slot 0 and the ids in 1 to 8, and the constructor
 * casts each into a field. The dirty-flag methods only track one pending rebind. bind checks the
 * fragment_song_make_search_item layout tag.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selmerio.yanxi.R;

public class SongMakeSearchItemBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Several fields are named differently from their ids: tab_bar feeds tabBar, la_dismiss
        // feeds dismissLayout, and la_list_layout feeds listLayout. The slot numbers here are what
        // tie each id to its field.
        sViewsWithIds.put(R.id.tab_bar, 1);
        sViewsWithIds.put(R.id.tv_title, 2);
        sViewsWithIds.put(R.id.la_dismiss, 3);
        sViewsWithIds.put(R.id.la_list_layout, 4);
        sViewsWithIds.put(R.id.la_refresh, 5);
        sViewsWithIds.put(R.id.lv_data_list, 6);
        sViewsWithIds.put(R.id.img_is_no, 7);
        // btn_page_list is cast only to View, so any view type fits slot 8.
        sViewsWithIds.put(R.id.btn_page_list, 8);
    }

    // views
    @NonNull
    public final ImageView imgIsNo;
    @NonNull
    public final LinearLayout dismissLayout;
    @NonNull
    public final RelativeLayout listLayout;
    @NonNull
    public final SwipeRefreshLayout laRefresh;
    @NonNull
    public final RecyclerView lvDataList;
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    public final RelativeLayout tabBar;
    @NonNull
    public final TextView tvTitle;
    public final View btnPageList;
    /**
     * No observable fields are registered, so no change is ever reported.
     */
    @Override protected boolean onFieldChange(int localFieldId, Object object, int fieldId) { return false; }
    @Override public boolean setVariable(int variableId, Object variable) { return true; }

    @Override
    protected void executeBindings() {
        // Only clears the flags under the lock. Afterwards hasPendingBindings returns false.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    /**
     * The value is -1 at creation, 1 after each invalidateAll and 0 after executeBindings.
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

    public SongMakeSearchItemBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Nine slots: the root slot plus slots 1 to 8.
        final Object[] bindings = mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds);
        this.imgIsNo = (ImageView) bindings[7];
        this.dismissLayout = (LinearLayout) bindings[3];
        this.listLayout = (RelativeLayout) bindings[4];
        this.laRefresh = (SwipeRefreshLayout) bindings[5];
        this.lvDataList = (RecyclerView) bindings[6];
        this.rootLayout = (LinearLayout) bindings[0];
        // Drops the root's layout tag, so a second bind on the same root fails its check.
        this.rootLayout.setTag(null);
        this.tabBar = (RelativeLayout) bindings[1];
        this.tvTitle = (TextView) bindings[2];
        this.btnPageList = (View) bindings[8];
        setRootTag(root);
        invalidateAll();
    }

    @NonNull
    public static SongMakeSearchItemBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A root with no tag or with another layout's tag throws, and the message includes the
        // tag.
        if (!"layout/fragment_song_make_search_item_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new SongMakeSearchItemBinding(bindingComponent, view);
    }

}
