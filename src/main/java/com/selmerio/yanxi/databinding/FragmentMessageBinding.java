/*
 * Collects the message fragment's search field, clear button, network error row, conversation list
 * and title bar from an inflated view tree. bind checks that the root carries the fragment_message
 * layout tag and then constructs the binding. The constructor calls mapBindings once, casts the
 * slots into public fields and then tags the root with this binding. A rebind is queued before the
 * constructor returns. mDirtyFlags is the state that invalidateAll, executeBindings and
 * hasPendingBindings share, and each of them holds the lock while touching it.
 */
package com.selmerio.yanxi.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.hyphenate.easeui.widget.EaseConversationList;
import com.selmerio.yanxi.R;
import com.selmerio.yanxi.widget.titlebar.TitleBar;

public class FragmentMessageBinding extends ViewDataBinding {
    /**
     * Slot numbers here decide which entry of the mapBindings result each field reads; changing
     * one means changing the matching cast in the constructor.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.search_bar, 1);
        sViewsWithIds.put(R.id.clear_search, 2);
        sViewsWithIds.put(R.id.network_error_layout, 3);
        sViewsWithIds.put(R.id.conversation_list, 4);
        sViewsWithIds.put(R.id.title_bar, 5);
    }
    public final EditText searchBar;
    public final ImageButton clearSearch;
    public final LinearLayout networkErrorLayout;
    public final EaseConversationList conversationList;
    public final TitleBar titleBar;
    /**
     * Every bit is set at first, so a pending rebind is reported from the moment the object
     * exists.
     */
    private long mDirtyFlags = -1;

    public FragmentMessageBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // The length 6 is the top index, 5, plus one; the title bar sits in the last slot even
        // though its ID is mapped last, not first.
        final Object[] bindings = mapBindings(bindingComponent, root, 6, null, sViewsWithIds);
        this.searchBar = (EditText) bindings[1];
        this.clearSearch = (ImageButton) bindings[2];
        this.networkErrorLayout = (LinearLayout) bindings[3];
        this.conversationList = (EaseConversationList) bindings[4];
        this.titleBar = (TitleBar) bindings[5];
        // The layout tag has served its purpose once bind has passed, and the root now carries
        // this binding instead.
        root.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Marks a rebind as pending and queues it; since executeBindings only clears the flag, no
        // view content changes as a result.
        synchronized(this) { mDirtyFlags = 0x1L; }
        requestRebind();
    }

    @Override public boolean hasPendingBindings() { synchronized(this) { return mDirtyFlags != 0; } }
    /**
     * Nothing here is observed, so a field change never causes a rebind.
     */
    @Override protected boolean onFieldChange(int localFieldId, Object object, int fieldId) { return false; }
    @Override public boolean setVariable(int variableId, Object variable) { return true; }

    @Override protected void executeBindings() { synchronized(this) { mDirtyFlags = 0; } }

    @NonNull
    public static FragmentMessageBinding bind(@NonNull View root, @Nullable DataBindingComponent bindingComponent) {
        // Any tag other than the fragment_message one, null included, ends in a RuntimeException
        // that names the tag found.
        if (!"layout/fragment_message_0".equals(root.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + root.getTag());
        }
        return new FragmentMessageBinding(bindingComponent, root);
    }
}
