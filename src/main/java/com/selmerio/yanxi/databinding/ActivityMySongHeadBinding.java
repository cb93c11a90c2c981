/*
 * Exposes the header views of the song list as typed fields: the header layout, the avatar and
 * gender images, the name text and the edit button. The id table tells mapBindings which array
 * slot each view lands in. The constructor casts those slots, clears the root's tag and schedules
 * a rebind that only resets the dirty flags.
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

import com.selmerio.yanxi.R;

public class ActivityMySongHeadBinding extends ViewDataBinding {
    /**
     * Slots 1 to 5 follow the layout ids. Editing this table means updating the casts and the
     * mapBindings size of 6 together.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.header_layout, 1);
        sViewsWithIds.put(R.id.avatar_image, 2);
        sViewsWithIds.put(R.id.name_text, 3);
        sViewsWithIds.put(R.id.gender_image, 4);
        sViewsWithIds.put(R.id.edit_button, 5);
    }
    public final LinearLayout headerLayout;
    public final ImageView avatarImage;
    public final TextView nameText;
    public final ImageView genderImage;
    /**
     * Held as a TextView, so the layout's edit_button must be a TextView or one of its subclasses,
     * or the cast fails.
     */
    public final TextView editButton;
    private long mDirtyFlags = -1;

    public ActivityMySongHeadBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 6, null, sViewsWithIds);
        this.headerLayout = (LinearLayout) bindings[1];
        this.avatarImage = (ImageView) bindings[2];
        this.nameText = (TextView) bindings[3];
        this.genderImage = (ImageView) bindings[4];
        this.editButton = (TextView) bindings[5];
        root.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) { mDirtyFlags = 0x1L; }
        requestRebind();
    }

    /**
     * Reads the flags under the same lock that invalidateAll and executeBindings use.
     */
    @Override public boolean hasPendingBindings() { synchronized(this) { return mDirtyFlags != 0; } }
    @Override protected boolean onFieldChange(int localFieldId, Object object, int fieldId) { return false; }
    @Override public boolean setVariable(int variableId, Object variable) { return true; }

    @Override protected void executeBindings() { synchronized(this) { mDirtyFlags = 0; } }

    @NonNull
    public static ActivityMySongHeadBinding bind(@NonNull View root, @Nullable DataBindingComponent bindingComponent) {
        // Rejects a root whose tag is not this layout's, so header views from another layout are
        // never cast.
        if (!"layout/activity_my_song_head_0".equals(root.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + root.getTag());
        }
        return new ActivityMySongHeadBinding(bindingComponent, root);
    }
}
