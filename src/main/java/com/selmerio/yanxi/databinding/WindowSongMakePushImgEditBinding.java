/*
 * Gives typed access to the views of the window_song_make_push_img_edit layout: a RelativeLayout,
 * an ImageView, two LinearLayout buttons and a plain View. Callers come in through inflate or
 * bind, and every path reaches the constructor. The constructor maps the view tree into six slots,
 * with slot 0 being the root LinearLayout. The layout has no variables, so the only state is
 * mDirtyFlags, which invalidateAll raises and executeBindings lowers under the instance lock.
 */
package com.selmerio.yanxi.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.selmerio.yanxi.R;

public class WindowSongMakePushImgEditBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    /**
     * Links each view id to the slot index that mapBindings writes; changing a number here means
     * changing the matching cast in the constructor.
     */
    @Nullable
    private static final SparseIntArray viewsWithIds;
    @NonNull
    public final LinearLayout btnDel;
    @NonNull
    public final LinearLayout btnEdit;
    @NonNull
    public final ImageView ivImg;
    @NonNull
    public final RelativeLayout laMain;
    @NonNull
    public final View line;
    /**
     * Pending-rebind marker shared by invalidateAll, hasPendingBindings and executeBindings,
     * always accessed while holding this object's monitor.
     */
    private long mDirtyFlags;
    @NonNull
    private final LinearLayout rootLayout;

    static {
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.la_main, 1);
        viewsWithIds.put(R.id.iv_img, 2);
        viewsWithIds.put(R.id.btn_edit, 3);
        viewsWithIds.put(R.id.line, 4);
        viewsWithIds.put(R.id.btn_del, 5);
    }

    public WindowSongMakePushImgEditBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Sets all bits first; the later invalidateAll call replaces this with 1.
        mDirtyFlags = -1;
        // The count 6 is slot 0 for the root plus slots 1 to 5 named in viewsWithIds.
        final Object[] bindings = mapBindings(bindingComponent, root, 6, includes, viewsWithIds);
        this.btnDel = (LinearLayout) bindings[5];
        this.btnEdit = (LinearLayout) bindings[3];
        this.ivImg = (ImageView) bindings[2];
        this.laMain = (RelativeLayout) bindings[1];
        this.line = (View) bindings[4];
        this.rootLayout = (LinearLayout) bindings[0];
        // Drops the layout tag from the root, after which setRootTag records this binding on it;
        // rebinding the same root then fails the check in bind.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1;
        }
        // Queues executeBindings to run later rather than binding immediately.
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

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Reports success for every variable id, but keeps nothing.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false because no observable fields are tracked.
        return false;
    }

    @Override
    protected void executeBindings() {
        // Copies and resets the flags atomically; with no binding expressions the copy drives no
        // view updates.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    @NonNull
    public static WindowSongMakePushImgEditBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static WindowSongMakePushImgEditBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates the layout, attaching it to root when attachToRoot is true, and
        // returns the binding for its root.
        return (WindowSongMakePushImgEditBinding) DataBindingUtil.<WindowSongMakePushImgEditBinding>inflate(inflater, R.layout.window_song_make_push_img_edit, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static WindowSongMakePushImgEditBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static WindowSongMakePushImgEditBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates without a parent, so the root gets no parent layout params, and then runs the
        // tag check in bind.
        return bind(inflater.inflate(R.layout.window_song_make_push_img_edit, null, false), bindingComponent);
    }

    @NonNull
    public static WindowSongMakePushImgEditBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static WindowSongMakePushImgEditBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only a root tagged "layout/window_song_make_push_img_edit_0" is accepted; any other tag,
        // including null after a previous bind, raises a RuntimeException.
        if (!"layout/window_song_make_push_img_edit_0".equals(view.getTag())) {throw new RuntimeException("view tag isn't correct on view:" + view.getTag());}
        return new WindowSongMakePushImgEditBinding(bindingComponent, view);
    }
}
