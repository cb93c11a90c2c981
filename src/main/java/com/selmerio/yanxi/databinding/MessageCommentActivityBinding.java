/*
 * Looks up the message comment screen's title bar, tab layout and view pager in a tree inflated
 * from the activity_message_comment layout. bind checks the root's layout tag and then constructs
 * the binding. The constructor maps the tree once, casts the three slots, re-tags the root and
 * queues a rebind. mDirtyFlags is the shared mutable state, and its three users synchronize on the
 * instance.
 */
package com.selmerio.yanxi.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.util.SparseIntArray;
import android.view.View;

import com.selmerio.yanxi.widget.tablayout.TabLayout;
import com.selmerio.yanxi.widget.titlebar.TitleBar;
import com.selmerio.yanxi.R;

public class MessageCommentActivityBinding extends ViewDataBinding {
    /**
     * The title bar is mapped from la_title_bar to slot 1, followed by the tabs and the pager.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.la_title_bar, 1);
        sViewsWithIds.put(R.id.tab_layout, 2);
        sViewsWithIds.put(R.id.view_pager, 3);
    }
    public final TitleBar laTitleBar;
    public final TabLayout tabLayout;
    public final ViewPager viewPager;
    /**
     * All bits start set, marking a pending rebind.
     */
    private long mDirtyFlags = -1;

    public MessageCommentActivityBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Length 4 covers slots 0 to 3, and slot 0 is not read.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, null, sViewsWithIds);
        this.laTitleBar = (TitleBar) bindings[1];
        this.tabLayout = (TabLayout) bindings[2];
        this.viewPager = (ViewPager) bindings[3];
        // Once bind has accepted the layout tag, it is dropped and this binding is linked to the
        // root.
        root.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Sets bit 0 and requests the pass that clears it again.
        synchronized(this) { mDirtyFlags = 0x1L; }
        requestRebind();
    }

    @Override public boolean hasPendingBindings() { synchronized(this) { return mDirtyFlags != 0; } }
    @Override protected boolean onFieldChange(int localFieldId, Object object, int fieldId) { return false; }
    /**
     * Nothing is stored, so any variable set through here has no effect on the views.
     */
    @Override public boolean setVariable(int variableId, Object variable) { return true; }

    @Override protected void executeBindings() { synchronized(this) { mDirtyFlags = 0; } }

    @NonNull
    public static MessageCommentActivityBinding bind(@NonNull View root, @Nullable DataBindingComponent bindingComponent) {
        // The class name differs from the layout name; only the activity_message_comment tag is
        // accepted, and any other throws.
        if (!"layout/activity_message_comment_0".equals(root.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + root.getTag());
        }
        return new MessageCommentActivityBinding(bindingComponent, root);
    }
}
