/*
 * Binds the window_share layout to typed view fields, so callers reach the close button and the
 * seven LinearLayout rows without looking views up by id. Every inflate overload ends in bind or
 * in DataBindingUtil, and those paths reach the constructor. The constructor has mapBindings walk
 * the root and fill a nine-slot array, indexed by the numbers in viewsWithIds, with slot 0 holding
 * the root FrameLayout. The layout declares no variables, so mDirtyFlags is the only mutable
 * state: invalidateAll sets it, hasPendingBindings reads it, and executeBindings clears it, each
 * under the instance lock.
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
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.selmerio.yanxi.R;

public class WindowShareBinding extends ViewDataBinding {
    /**
     * Null because the layout includes no other binding layouts, so mapBindings has no included
     * slots to fill.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    /**
     * Maps each tagged view id to its slot in the bindings array; these numbers must match the
     * indices cast in the constructor.
     */
    @Nullable
    private static final SparseIntArray viewsWithIds;
    @NonNull
    public final ImageView btnClose;
    @NonNull
    public final LinearLayout laCommunity;
    @NonNull
    public final LinearLayout laLine;
    @NonNull
    public final LinearLayout laQq;
    @NonNull
    public final LinearLayout laQqZone;
    @NonNull
    public final LinearLayout laWeChat;
    @NonNull
    public final LinearLayout laWeChatCircle;
    @NonNull
    public final LinearLayout laWeibo;
    /**
     * Nonzero while a rebind is pending; read and written only inside synchronized (this).
     */
    private long mDirtyFlags;
    @NonNull
    private final FrameLayout rootFrame;

    static {
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.btn_close, 1);
        viewsWithIds.put(R.id.la_community, 2);
        viewsWithIds.put(R.id.la_we_chat_circle, 3);
        viewsWithIds.put(R.id.la_we_chat, 4);
        viewsWithIds.put(R.id.la_weibo, 5);
        viewsWithIds.put(R.id.la_qq, 6);
        viewsWithIds.put(R.id.la_qq_zone, 7);
        viewsWithIds.put(R.id.la_line, 8);
    }

    public WindowShareBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Starts with every bit set; invalidateAll then narrows it to 1.
        mDirtyFlags = -1;
        // The size 9 covers slots 1 to 8 from viewsWithIds plus slot 0 for the root.
        final Object[] bindings = mapBindings(bindingComponent, root, 9, includes, viewsWithIds);
        this.btnClose = (ImageView) bindings[1];
        this.laCommunity = (LinearLayout) bindings[2];
        this.laLine = (LinearLayout) bindings[8];
        this.laQq = (LinearLayout) bindings[6];
        this.laQqZone = (LinearLayout) bindings[7];
        this.laWeChat = (LinearLayout) bindings[4];
        this.laWeChatCircle = (LinearLayout) bindings[3];
        this.laWeibo = (LinearLayout) bindings[5];
        this.rootFrame = (FrameLayout) bindings[0];
        // Clears the layout tag that bind checked, then setRootTag stores this binding on the
        // root. A second bind on the same view therefore fails the tag check.
        this.rootFrame.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1;
        }
        // Schedules executeBindings instead of running it here.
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
        // Accepts any id and returns true, although nothing is stored.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so a field change never triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        // Taking and zeroing the flags under the lock makes hasPendingBindings return false
        // afterwards; there are no expressions, so no view is touched.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    @NonNull
    public static WindowShareBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static WindowShareBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (WindowShareBinding) DataBindingUtil.<WindowShareBinding>inflate(inflater, R.layout.window_share, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static WindowShareBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static WindowShareBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with a null parent and attachToRoot false, so no parent layout params apply,
        // then validates the view through bind.
        return bind(inflater.inflate(R.layout.window_share, null, false), bindingComponent);
    }

    @NonNull
    public static WindowShareBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static WindowShareBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The root must carry the tag "layout/window_share_0". A view from another layout, or one
        // whose tag was cleared by an earlier bind, throws here.
        if (!"layout/window_share_0".equals(view.getTag())) {throw new RuntimeException("view tag isn't correct on view:" + view.getTag());}
        return new WindowShareBinding(bindingComponent, view);
    }
}
