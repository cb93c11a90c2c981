/*
 * Caches typed references to the thirteen views of one inflated layout, including two lists, an
 * app bar with a toolbar, and an input row. The constructor resolves all views in a single tree
 * walk driven by the id table, then schedules a first pass that only clears the dirty state. The
 * static bind method accepts a view only if it still carries the expected layout marker tag.
 */
package com.selmerio.yanxi.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.selmerio.yanxi.R;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;

public class CommunityDetailActivityBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slot 0 is the root, so ids take slots 1 through 12, and that is why the constructor asks
        // mapBindings for 13 slots. Adding a view id here means raising that count and adding a
        // matching cast.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.la_title_bar, 1);
        sViewsWithIds.put(R.id.la_refresh, 2);
        sViewsWithIds.put(R.id.app_bar, 3);
        sViewsWithIds.put(R.id.la_head, 4);
        sViewsWithIds.put(R.id.toolbar, 5);
        sViewsWithIds.put(R.id.lv_list, 6);
        sViewsWithIds.put(R.id.la_reply, 7);
        sViewsWithIds.put(R.id.act_community_detail_rv_picture, 8);
        sViewsWithIds.put(R.id.edt_text, 9);
        sViewsWithIds.put(R.id.btn_picture, 10);
        sViewsWithIds.put(R.id.btn_send, 11);
        sViewsWithIds.put(R.id.v_line, 12);
    }
    private long mDirtyFlags = -1L;
    // views
    @NonNull
    public final RecyclerView pictureList;
    @NonNull
    public final AppBarLayout appBar;
    @NonNull
    public final ImageView pictureButton;
    @NonNull
    public final ImageView sendButton;
    @NonNull
    public final EditText editText;
    @NonNull
    public final FrameLayout headLayout;
    @NonNull
    public final SwipeRefreshLayout refreshLayout;
    @NonNull
    public final RelativeLayout replyLayout;
    @NonNull
    public final com.selmerio.yanxi.widget.titlebar.TitleBar titleBar;
    @NonNull
    public final RecyclerView commentList;
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    public final Toolbar toolbar;
    @NonNull
    public final View lineView;

    public CommunityDetailActivityBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Slot numbers come from the table above: for example,
        // R.id.act_community_detail_rv_picture maps to 8, which is why bindings[8] becomes
        // pictureList.
        final Object[] bindings = mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds);
        this.pictureList = (RecyclerView) bindings[8];
        this.appBar = (AppBarLayout) bindings[3];
        this.pictureButton = (ImageView) bindings[10];
        this.sendButton = (ImageView) bindings[11];
        this.editText = (EditText) bindings[9];
        this.headLayout = (FrameLayout) bindings[4];
        this.refreshLayout = (SwipeRefreshLayout) bindings[2];
        this.replyLayout = (RelativeLayout) bindings[7];
        this.titleBar = (com.selmerio.yanxi.widget.titlebar.TitleBar) bindings[1];
        this.commentList = (RecyclerView) bindings[6];
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clears the layout marker tag from the root. After this, bind's tag check fails for this
        // same view, so each inflated root can pass through bind once.
        this.mboundView0.setTag(null);
        this.toolbar = (Toolbar) bindings[5];
        // Slot 12 comes from R.id.v_line and is kept as a plain View, so any view class in the
        // layout fits this cast.
        this.lineView = (View) bindings[12];
        setRootTag(root);
        // invalidateAll runs last because requestRebind may lead to executeBindings, which expects
        // every field to be assigned already.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites the initial all-ones value with the single bit 0x1. Either nonzero
                // value makes hasPendingBindings return true.
                mDirtyFlags = 0x1L;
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
     * With zero observed fields passed to the super constructor, no change notification can reach
     * a field here.
     */
    @Override protected boolean onFieldChange(int localFieldId, Object object, int fieldId) { return false; }
    /**
     * Any variable id is reported as set, and the value is dropped.
     */
    @Override public boolean setVariable(int variableId, Object variable) { return true; }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Swapping the flags to zero under the lock is the whole pass. Afterwards
        // hasPendingBindings returns false until the next invalidateAll.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    @NonNull
    public static CommunityDetailActivityBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A view without the marker, or with a different layout's marker, makes this throw a
        // RuntimeException that includes the tag it found.
        if (!"layout/activity_community_detail_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }

        return new CommunityDetailActivityBinding(bindingComponent, view);
    }


}
