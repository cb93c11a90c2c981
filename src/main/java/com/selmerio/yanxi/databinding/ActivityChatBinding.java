/*
 * Holds typed references to the chat screen's title bar, member row, seven room icon images, and
 * the current and maximum member count texts. The constructor makes one mapBindings pass over the
 * inflated tree, which puts each view in the array slot the id table gives it, then casts those
 * slots into fields. bind() accepts only roots tagged with this layout. No data is bound, so a
 * rebind only clears the pending flag.
 */
package com.selmerio.yanxi.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selmerio.yanxi.widget.titlebar.TitleBar;
import com.selmerio.yanxi.R;

public class ActivityChatBinding extends ViewDataBinding {
    /**
     * Slot per view id. Slots run from 1 to 11 and slot 0 is never read, so the array size 12
     * passed to mapBindings must stay one above the largest slot.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.title_bar, 1);
        sViewsWithIds.put(R.id.room_member_layout, 2);
        sViewsWithIds.put(R.id.room_icon_layout0, 3);
        sViewsWithIds.put(R.id.room_icon_layout1, 4);
        sViewsWithIds.put(R.id.room_icon_layout2, 5);
        sViewsWithIds.put(R.id.room_icon_layout3, 6);
        sViewsWithIds.put(R.id.room_icon_layout4, 7);
        sViewsWithIds.put(R.id.room_icon_layout5, 8);
        sViewsWithIds.put(R.id.room_icon_layout6, 9);
        sViewsWithIds.put(R.id.chat_room_member_count, 10);
        sViewsWithIds.put(R.id.chat_room_max_member_count, 11);
    }
    public final TitleBar titleBar;
    public final LinearLayout roomMemberLayout;
    public final ImageView roomIconLayout0;
    public final ImageView roomIconLayout1;
    public final ImageView roomIconLayout2;
    public final ImageView roomIconLayout3;
    public final ImageView roomIconLayout4;
    public final ImageView roomIconLayout5;
    public final ImageView roomIconLayout6;
    public final TextView chatRoomMemberCount;
    public final TextView chatRoomMaxMemberCount;
    /**
     * Pending-rebind bits, read and written under synchronized(this). The value -1 sets every bit,
     * so hasPendingBindings reports true even before the constructor calls invalidateAll.
     */
    private long mDirtyFlags = -1;

    public ActivityChatBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 12, null, sViewsWithIds);
        this.titleBar = (TitleBar) bindings[1];
        this.roomMemberLayout = (LinearLayout) bindings[2];
        this.roomIconLayout0 = (ImageView) bindings[3];
        this.roomIconLayout1 = (ImageView) bindings[4];
        this.roomIconLayout2 = (ImageView) bindings[5];
        this.roomIconLayout3 = (ImageView) bindings[6];
        this.roomIconLayout4 = (ImageView) bindings[7];
        this.roomIconLayout5 = (ImageView) bindings[8];
        this.roomIconLayout6 = (ImageView) bindings[9];
        this.chatRoomMemberCount = (TextView) bindings[10];
        this.chatRoomMaxMemberCount = (TextView) bindings[11];
        // Removes the layout tag that bind() checks, before setRootTag records this binding on the
        // root.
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
    public static ActivityChatBinding bind(@NonNull View root, @Nullable DataBindingComponent bindingComponent) {
        // A null or different root tag throws RuntimeException naming that tag, so a view from
        // another layout is rejected before any cast can fail.
        if (!"layout/activity_chat_0".equals(root.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + root.getTag());
        }
        return new ActivityChatBinding(bindingComponent, root);
    }
}
