/*
 * Holds typed references to the views of the activity_heinfo layout, found once when the binding
 * is built. The constructor asks mapBindings for an eleven-slot array. The static id table places
 * ten views in slots 1 to 10 and the root in slot 0, and the constructor casts each slot to its
 * field's type. invalidateAll, hasPendingBindings and executeBindings share one flag under the
 * object's lock to track a pending rebind, though executeBindings writes nothing to the views.
 * bind is the way in for an already inflated view.
 */
package com.selmerio.yanxi.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selmerio.yanxi.R;
import com.selmerio.yanxi.widget.photopicker.PhotoAddVipView;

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
        // The view with id v takes slot 10, the last one, which is why mapBindings is asked for
        // eleven entries.
        sViewsWithIds.put(R.id.v, 10);
    }

    @NonNull
    public final TextView actHeinfoBtnAttention;

    @NonNull
    public final TextView actHeinfoBtnYiguanzhu;

    @NonNull
    public final ImageView actHeinfoIvHeader;

    @NonNull

    public final PhotoAddVipView actHeinfoIvPhoto;

    @NonNull

    public final TextView actHeinfoTvAttention;

    @NonNull
    public final TextView actHeinfoTvFans;

    @NonNull
    public final TextView actHeinfoTvMb;

    @NonNull
    public final TextView actHeinfoTvName;

    @NonNull
    public final TextView actHeinfoTvSignature;

    @NonNull
    private final RelativeLayout rootLayout;

    /**
     * Typed as plain View, so this slot accepts any view class for that id.
     */
    @NonNull
    public final View bgView;

    private long dirtyFlags = -1;

    public ActivityHeInfoBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Each cast below assumes the view at that id has the named type; a different widget in
        // the layout fails here with ClassCastException.
        final Object[] bindings = mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds);
        this.actHeinfoBtnAttention = (TextView) bindings[8];
        this.actHeinfoBtnYiguanzhu = (TextView) bindings[9];
        this.actHeinfoIvHeader = (ImageView) bindings[1];
        this.actHeinfoIvPhoto = (PhotoAddVipView) bindings[2];
        this.actHeinfoTvAttention = (TextView) bindings[4];
        this.actHeinfoTvFans = (TextView) bindings[5];
        this.actHeinfoTvMb = (TextView) bindings[6];
        this.actHeinfoTvName = (TextView) bindings[3];
        this.actHeinfoTvSignature = (TextView) bindings[7];
        this.rootLayout = (RelativeLayout) bindings[0];
        // Clears the root's layout tag so that setRootTag, called last, can store this binding on
        // the root.
        this.rootLayout.setTag(null);
        this.bgView = (View) bindings[10];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 1;
        }
        requestRebind();
    }

    /**
     * True from construction until executeBindings runs, since the constructor leaves the flag at
     * 1.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    @Override protected boolean onFieldChange(int localFieldId, Object object, int fieldId) { return false; }
    @Override public boolean setVariable(int variableId, Object variable) { return true; }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }

    /**
     * Rejects any view whose tag is not the layout/activity_heinfo_0 marker, including an untagged
     * view, with a RuntimeException.
     */
    @NonNull
    public static ActivityHeInfoBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        if (!"layout/activity_heinfo_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityHeInfoBinding(bindingComponent, view);
    }

}
