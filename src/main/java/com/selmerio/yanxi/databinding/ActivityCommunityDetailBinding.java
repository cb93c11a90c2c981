/*
 * Gives typed access to the community-detail screen's views: the layout root plus thirteen views
 * that have ids. Each view gets a slot from the static id table. The constructor casts the slots
 * of the array filled by mapBindings into public fields. Every factory reaches that constructor,
 * through DataBindingUtil or through bind's check of the root tag. With no variables or
 * expressions, rebinding only sets and clears one dirty flag.
 */
package com.selmerio.yanxi.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.design.widget.AppBarLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selmerio.yanxi.R;
import com.selmerio.yanxi.widget.titlebar.TitleBar;

public class ActivityCommunityDetailBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final AppBarLayout appBar;
    @NonNull
    public final TextView btnComment;
    @NonNull
    public final TextView btnFavour;
    @NonNull
    public final TextView btnForward;
    @NonNull
    public final ImageView btnSend;
    @NonNull
    public final EditText edtText;
    @NonNull
    public final ConstraintLayout laCtrl;
    @NonNull
    public final FrameLayout laHead;
    @NonNull
    public final SwipeRefreshLayout laRefresh;
    @NonNull
    public final FrameLayout laReply;
    @NonNull
    public final TitleBar laTitleBar;
    @NonNull
    public final RecyclerView lvList;
    /**
     * Root view at slot 0, exposed only through the base class's root accessor.
     */
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    public final Toolbar toolbar;
    /**
     * Pending-rebind mask, guarded by synchronizing on this.
     */
    private long mDirtyFlags;

    public ActivityCommunityDetailBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Starts fully dirty; invalidateAll then sets the mask to 1 and asks for a pass.
        this.mDirtyFlags = -1L;
        // 14 slots cover root slot 0 plus table slots 1 to 13; the size has to exceed the largest
        // slot number used below.
        Object[] bindings = mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds);
        this.appBar = (AppBarLayout)bindings[3];
        this.btnComment = (TextView)bindings[8];
        this.btnFavour = (TextView)bindings[9];
        this.btnForward = (TextView)bindings[7];
        this.btnSend = (ImageView)bindings[13];
        this.edtText = (EditText)bindings[12];
        this.laCtrl = (ConstraintLayout)bindings[6];
        this.laHead = (FrameLayout)bindings[4];
        this.laRefresh = (SwipeRefreshLayout)bindings[2];
        this.laReply = (FrameLayout)bindings[11];
        this.laTitleBar = (TitleBar)bindings[1];
        this.lvList = (RecyclerView)bindings[10];
        this.mboundView0 = (LinearLayout)bindings[0];
        // Removes the plain tag bind checked, before setRootTag links the root to this binding.
        this.mboundView0.setTag(null);
        this.toolbar = (Toolbar)bindings[5];
        this.setRootTag(root);
        this.invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // One flag bit is enough with no expressions; executeBindings returns it to 0.
            this.mDirtyFlags = 1L;
        }

        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Stays true from construction or invalidation until executeBindings clears the mask.
            return this.mDirtyFlags != 0L;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // No variables exist in this layout, so every id reports success while storing nothing.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so a field change never triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0L;
        synchronized(this) {
            dirtyFlags = this.mDirtyFlags;
            // Read and clear under the lock together, so an invalidation in between is not
            // dropped.
            this.mDirtyFlags = 0L;
        }
    }

    @NonNull
    public static ActivityCommunityDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityCommunityDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // The library inflates into the optional parent and returns a binding, which is cast to
        // this type.
        return (ActivityCommunityDetailBinding)DataBindingUtil.inflate(inflater, R.layout.activity_community_detail, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivityCommunityDetailBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityCommunityDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates detached from any parent, then the root passes through bind's tag check.
        return bind(inflater.inflate(R.layout.activity_community_detail, null, false), bindingComponent);
    }

    @NonNull
    public static ActivityCommunityDetailBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityCommunityDetailBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only this layout's root carries the tag; any other view, or one with no tag, throws.
        if ("layout/activity_community_detail_0".equals(view.getTag())) {
            return new ActivityCommunityDetailBinding(bindingComponent, view);
        } else {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
    }

    static {
        sIncludes = null;
        // Slot numbers run from 1 to 13 with no gaps, because slot 0 is the root.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.la_title_bar, 1);
        sViewsWithIds.put(R.id.la_refresh, 2);
        sViewsWithIds.put(R.id.app_bar, 3);
        sViewsWithIds.put(R.id.la_head, 4);
        sViewsWithIds.put(R.id.toolbar, 5);
        sViewsWithIds.put(R.id.la_ctrl, 6);
        sViewsWithIds.put(R.id.btn_forward, 7);
        sViewsWithIds.put(R.id.btn_comment, 8);
        sViewsWithIds.put(R.id.btn_favour, 9);
        sViewsWithIds.put(R.id.lv_list, 10);
        sViewsWithIds.put(R.id.la_reply, 11);
        sViewsWithIds.put(R.id.edt_text, 12);
        sViewsWithIds.put(R.id.btn_send, 13);
    }
}
