/*
 * Collects six views of the activity_record_push_songs_layout layout by id in a single hierarchy
 * walk and exposes them as final fields, including the RecyclerView and EditText that callers fill
 * and read themselves. Nothing is bound from data; the dirty-flag methods only track whether a
 * rebind is pending. bind is the checked entry point: it compares the root's layout tag before the
 * constructor runs.
 */
package com.selmerio.yanxi.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selmerio.yanxi.R;

public class RecordPushSongBinding extends ViewDataBinding {
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.iv_back, 1);
        sViewsWithIds.put(R.id.rv_list, 2);
        sViewsWithIds.put(R.id.iv_cover, 3);
        sViewsWithIds.put(R.id.et_intro, 4);
        sViewsWithIds.put(R.id.ll_bottom, 5);
        sViewsWithIds.put(R.id.tv_push, 6);
    }
    public final ImageView ivBack;
    public final RecyclerView rvList;
    public final ImageView ivCover;
    public final EditText etIntro;
    public final LinearLayout llBottom;
    public final TextView tvPush;
    /**
     * Starts with every bit set; the constructor's invalidateAll narrows it to 1, and
     * executeBindings resets it to 0, the only value for which hasPendingBindings returns false.
     */
    private long mDirtyFlags = -1;

    public RecordPushSongBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Seven slots: index 0 for the root and 1 to 6 in the order set in sViewsWithIds; a view
        // whose type differs from its cast below throws ClassCastException.
        final Object[] bindings = mapBindings(bindingComponent, root, 7, null, sViewsWithIds);
        this.ivBack = (ImageView) bindings[1];
        this.rvList = (RecyclerView) bindings[2];
        this.ivCover = (ImageView) bindings[3];
        this.etIntro = (EditText) bindings[4];
        this.llBottom = (LinearLayout) bindings[5];
        this.tvPush = (TextView) bindings[6];
        // Clearing the layout tag after bind has checked it means a second bind on the same root
        // sees null and throws.
        root.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) { mDirtyFlags = 0x1L; }
        requestRebind();
    }

    @Override public boolean hasPendingBindings() { synchronized(this) { return mDirtyFlags != 0; } }
    @Override protected boolean onFieldChange(int localFieldId, Object object, int fieldId) { return false; }
    @Override public boolean setVariable(int variableId, Object variable) { return true; }

    @Override protected void executeBindings() { synchronized(this) { mDirtyFlags = 0; } }

    @NonNull
    public static RecordPushSongBinding bind(@NonNull View root, @Nullable DataBindingComponent bindingComponent) {
        if (!"layout/activity_record_push_songs_layout_0".equals(root.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + root.getTag());
        }
        return new RecordPushSongBinding(bindingComponent, root);
    }
}
