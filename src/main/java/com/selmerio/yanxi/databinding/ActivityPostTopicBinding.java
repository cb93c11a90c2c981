/*
 * Binds the topic posting form. It covers the title bar, the camera area with its cover image,
 * placeholder and hint, the name and description inputs with a description count, the max users
 * row and text, and the create row. One mapBindings pass places the eleven views in slots 1 to 11
 * by id, and the constructor casts each into its field. No form values are bound, so rebinding
 * only resets the dirty flags.
 */
package com.selmerio.yanxi.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selmerio.yanxi.widget.titlebar.TitleBar;
import com.selmerio.yanxi.R;

public class ActivityPostTopicBinding extends ViewDataBinding {
    /**
     * Each id's slot must match the index cast in the constructor. With slots up to 11,
     * mapBindings is sized 12 and slot 0 stays unused.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.title_bar, 1);
        sViewsWithIds.put(R.id.ll_camera, 2);
        sViewsWithIds.put(R.id.iv_cover, 3);
        sViewsWithIds.put(R.id.cover_placeholder, 4);
        sViewsWithIds.put(R.id.cover_hint, 5);
        sViewsWithIds.put(R.id.et_topic_name, 6);
        sViewsWithIds.put(R.id.et_description, 7);
        sViewsWithIds.put(R.id.tv_description_count, 8);
        sViewsWithIds.put(R.id.ll_max_users, 9);
        sViewsWithIds.put(R.id.tv_max_users, 10);
        sViewsWithIds.put(R.id.ll_create, 11);
    }
    public final TitleBar titleBar;
    public final LinearLayout llCamera;
    public final ImageView ivCover;
    public final ImageView coverPlaceholder;
    public final TextView coverHint;
    public final EditText etTopicName;
    public final EditText etDescription;
    public final TextView tvDescriptionCount;
    public final LinearLayout llMaxUsers;
    public final TextView tvMaxUsers;
    public final LinearLayout llCreate;
    /**
     * Dirty bits held under synchronized(this). The initial -1 makes the binding report pending
     * work until executeBindings sets the flags to 0.
     */
    private long mDirtyFlags = -1;

    public ActivityPostTopicBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 12, null, sViewsWithIds);
        this.titleBar = (TitleBar) bindings[1];
        this.llCamera = (LinearLayout) bindings[2];
        this.ivCover = (ImageView) bindings[3];
        this.coverPlaceholder = (ImageView) bindings[4];
        this.coverHint = (TextView) bindings[5];
        // Both text inputs are cast to EditText, so using a plain TextView for either id in the
        // layout makes the cast throw.
        this.etTopicName = (EditText) bindings[6];
        this.etDescription = (EditText) bindings[7];
        this.tvDescriptionCount = (TextView) bindings[8];
        this.llMaxUsers = (LinearLayout) bindings[9];
        this.tvMaxUsers = (TextView) bindings[10];
        this.llCreate = (LinearLayout) bindings[11];
        root.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Sets a single pending bit and asks for a rebind, which runs executeBindings and clears
        // the bit again.
        synchronized(this) { mDirtyFlags = 0x1L; }
        requestRebind();
    }

    @Override public boolean hasPendingBindings() { synchronized(this) { return mDirtyFlags != 0; } }
    @Override protected boolean onFieldChange(int localFieldId, Object object, int fieldId) { return false; }
    @Override public boolean setVariable(int variableId, Object variable) { return true; }

    @Override protected void executeBindings() { synchronized(this) { mDirtyFlags = 0; } }

    @NonNull
    public static ActivityPostTopicBinding bind(@NonNull View root, @Nullable DataBindingComponent bindingComponent) {
        // The tag check stops roots from other layouts before any cast, and the error message
        // includes the tag that was found.
        if (!"layout/activity_post_topic_0".equals(root.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + root.getTag());
        }
        return new ActivityPostTopicBinding(bindingComponent, root);
    }
}
