package com.selmerio.yanxi.databinding;

import android.databinding.DataBindingComponent;
import android.binding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selmerio.yanxi.R;
import com.selmerio.yanxi.widget.photopicker.PhotoAddVipView;

/**
 * Binding for the other-user profile layout, with ten id-bearing views and no variables.
 */
public class ActivityHeInfoBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.act_heinfo_iv_header, 1);
        sViewsWithIds.put(R.id.act_heinfo_iv_photo, 2);
        sViewsWithIds.put(R.id.act_heinfo_tv_name, 3);
        sViewsWithIds.put(R.id.act_heinfo_tv_attention, 4);
        sViewsWithIds.put(R.id.act_heinfo_tv_fans, 5);
        sViewsWithIds.put(R.id.act_heinfo_tv_mb, 6);
        sViewsWithIds.put(R.id.act_heinfo_tv_signature, 7);
        sViewsWithIds.put(R.id.act_heinfo_btn_attention, 8);
        sViewsWithIds.put(R.id.act_heinfo_btn_yiguanzhu, 9);
        // Slot 10 holds a plain View, exposed as bgView.
        sViewsWithIds.put(R.id.v, 10);
    }

    @NonNull
    public final TextView btnAttention;

    @NonNull
    public final TextView btnYiguanzhu;

    @NonNull
    public final ImageView ivHeader;

    @NonNull

    public final PhotoAddVipView ivPhoto;

    @NonNull

    public final TextView tvAttention;

    @NonNull
    public final TextView tvFans;

    @NonNull
    public final TextView tvMb;

    @NonNull
    public final TextView tvName;

    @NonNull
    public final TextView tvSignature;

    @NonNull
    private final RelativeLayout rootLayout;

    @NonNull
    public final View bgView;

    private long dirtyFlags = -1;

    public ActivityHeInfoBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // The count 11 covers ten id-bearing views plus the root in slot 0. The fields are
        // assigned by slot, not by declaration order.
        final Object[] bindings = mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds);
        this.btnAttention = (TextView) bindings[8];
        this.btnYiguanzhu = (TextView) bindings[9];
        this.ivHeader = (ImageView) bindings[1];
        this.ivPhoto = (PhotoAddVipView) bindings[2];
        this.tvAttention = (TextView) bindings[4];
        this.tvFans = (TextView) bindings[5];
        this.tvMb = (TextView) bindings[6];
        this.tvName = (TextView) bindings[3];
        this.tvSignature = (TextView) bindings[7];
        this.rootLayout = (RelativeLayout) bindings[0];
        // The layout tag is cleared before the binding registers itself on the root through
        // setRootTag.
        this.rootLayout.setTag(null);
        this.bgView = (View) bindings[10];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // A single dirty bit is enough because the layout has no variables to track one by
            // one.
            dirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    protected void executeBindings() {
        // The flags are read and zeroed under the lock, so a concurrent invalidateAll is either
        // included in this pass or stays pending.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }

    @NonNull
    public static ActivityHeInfoBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The tag must match this layout exactly. Any mismatch throws with the tag that was
        // actually found.
        if (!"layout/activity_heinfo_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityHeInfoBinding(bindingComponent, view);
    }

}
