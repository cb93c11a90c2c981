/*
 * Binds a community list row tagged "layout/fra_communitylist_rv_item_0". The row holds a photo
 * area, user name, time, attention, tag, transmit, comment and praise texts, a more image and a
 * ViewStub wrapped in a ViewStubProxy. The constructor maps eleven ids into slots 1 to 11 and
 * hooks the proxy to this binding. Each binding pass clears this binding's flags and, once the
 * stub has been inflated, runs the pending bindings of the stub's layout too. No variables are
 * tracked, so the row's content is set through the public fields.
 */
package com.selmerio.yanxi.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.ViewStubProxy;

import com.selmerio.yanxi.R;

public class CommunityListItemBinding extends ViewDataBinding {
    @Nullable
    private static final IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // The put order fixes each slot. The stub R.id.fra_community_rv_item_vs lands at slot 7,
        // which the constructor reads as a ViewStub.
        sViewsWithIds.put(R.id.fra_community_rv_item_rl_photo, 1);
        sViewsWithIds.put(R.id.fra_community_rv_item_iv_photo, 2);
        sViewsWithIds.put(R.id.fra_community_rv_item_tv_uname, 3);
        sViewsWithIds.put(R.id.fra_community_rv_item_tv_time, 4);
        sViewsWithIds.put(R.id.fra_community_rv_item_tv_attention, 5);
        sViewsWithIds.put(R.id.fra_community_rv_item_iv_more, 6);
        sViewsWithIds.put(R.id.fra_community_rv_item_vs, 7);
        sViewsWithIds.put(R.id.fra_community_rv_item_tv_tag, 8);
        sViewsWithIds.put(R.id.fra_community_rv_item_tv_transmit, 9);
        sViewsWithIds.put(R.id.fra_community_rv_item_tv_comment, 10);
        sViewsWithIds.put(R.id.fra_community_rv_item_tv_praise, 11);
    }
    // views
    @NonNull
    public final ImageView moreImage;
    @NonNull
    public final ImageView photoImage;
    @NonNull
    public final RelativeLayout photoLayout;
    @NonNull
    public final TextView attentionText;
    @NonNull
    public final TextView commentText;
    @NonNull
    public final TextView praiseText;
    @NonNull
    public final TextView tagText;
    @NonNull
    public final TextView timeText;
    @NonNull
    public final TextView transmitText;
    @NonNull
    public final TextView userNameText;
    /**
     * Stands in for the ViewStub at slot 7. Before inflation only the stub exists, and after
     * inflation the proxy gives access to the inflated view and its binding.
     */
    @NonNull
    public final ViewStubProxy stubHolder;
    @NonNull
    private final LinearLayout rootLayout;
    // runtime
    private long mDirtyFlags = -1;

    public CommunityListItemBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Size 12 is the root plus the eleven ids in sViewsWithIds.
        final Object[] bindings = mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds);
        this.moreImage = (ImageView) bindings[6];
        this.photoImage = (ImageView) bindings[2];
        this.photoLayout = (RelativeLayout) bindings[1];
        this.attentionText = (TextView) bindings[5];
        this.commentText = (TextView) bindings[10];
        this.praiseText = (TextView) bindings[11];
        this.tagText = (TextView) bindings[8];
        this.timeText = (TextView) bindings[4];
        this.transmitText = (TextView) bindings[9];
        this.userNameText = (TextView) bindings[3];
        // The stub must be wrapped here, before any inflation. Once inflated, the ViewStub leaves
        // the tree and slot 7 no longer describes a live view.
        this.stubHolder = new ViewStubProxy((ViewStub) bindings[7]);
        // Links the proxy back to this binding, so a binding created when the stub inflates uses
        // this binding's DataBindingComponent.
        this.stubHolder.setContainingBinding(this);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Only this binding's own flags are checked. A pass pending only in the stub's binding
        // does not show here.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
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
        // the stub's binding exists only once the stub has been inflated
        if (stubHolder.getBinding() != null) {
            // Runs the child binding's pending work inside this pass, so the stub's content is
            // brought up to date together with the row.
            executeBindingsOn(stubHolder.getBinding());
        }
    }

    @NonNull
    public static CommunityListItemBinding bind(@NonNull View root, @Nullable DataBindingComponent bindingComponent) {
        // A recycled row view already bound once no longer carries the layout tag, so it is
        // rejected here.
        if (!"layout/fra_communitylist_rv_item_0".equals(root.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + root.getTag());
        }
        return new CommunityListItemBinding(bindingComponent, root);
    }
}
