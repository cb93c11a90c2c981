/*
 * Binds the nine id-tagged views of the activity_topic_home layout, a TitleBar, an ImageView, five
 * TextViews and two LinearLayouts, to final fields in one constructor pass. Callers then work on
 * those views directly through the fields; nothing here reads data or observes changes. The dirty
 * flag only tells the library whether a rebind is queued, and a rebind does nothing but clear it.
 * bind checks the root's layout tag first, and the constructor then clears it, so each root can be
 * bound once.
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

public class TopicHomeBinding extends ViewDataBinding {
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.title_bar, 1);
        sViewsWithIds.put(R.id.avatar_image, 2);
        sViewsWithIds.put(R.id.name_text, 3);
        sViewsWithIds.put(R.id.description_text, 4);
        sViewsWithIds.put(R.id.online_users_text, 5);
        sViewsWithIds.put(R.id.max_users_text, 6);
        sViewsWithIds.put(R.id.member_layout, 7);
        sViewsWithIds.put(R.id.opinion_layout, 8);
        sViewsWithIds.put(R.id.exit_button, 9);
    }
    public final TitleBar titleBar;
    public final ImageView avatarImage;
    public final TextView nameText;
    public final TextView descriptionText;
    public final TextView onlineUsersText;
    public final TextView maxUsersText;
    public final LinearLayout memberLayout;
    public final LinearLayout opinionLayout;
    public final TextView exitButton;
    private long mDirtyFlags = -1;

    public TopicHomeBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Ten slots: index 0 belongs to the root and 1 to 9 follow sViewsWithIds, so exit_button,
        // put at 9, is read from bindings[9].
        final Object[] bindings = mapBindings(bindingComponent, root, 10, null, sViewsWithIds);
        this.titleBar = (TitleBar) bindings[1];
        this.avatarImage = (ImageView) bindings[2];
        this.nameText = (TextView) bindings[3];
        this.descriptionText = (TextView) bindings[4];
        this.onlineUsersText = (TextView) bindings[5];
        this.maxUsersText = (TextView) bindings[6];
        this.memberLayout = (LinearLayout) bindings[7];
        this.opinionLayout = (LinearLayout) bindings[8];
        this.exitButton = (TextView) bindings[9];
        // After this the root's tag is null; calling bind again on it fails the tag check and
        // throws.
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
     * True from construction until the first executeBindings, since invalidateAll sets the flag to
     * 1 and only executeBindings sets it back to 0.
     */
    @Override public boolean hasPendingBindings() { synchronized(this) { return mDirtyFlags != 0; } }
    @Override protected boolean onFieldChange(int localFieldId, Object object, int fieldId) { return false; }
    @Override public boolean setVariable(int variableId, Object variable) { return true; }

    @Override protected void executeBindings() { synchronized(this) { mDirtyFlags = 0; } }

    @NonNull
    public static TopicHomeBinding bind(@NonNull View root, @Nullable DataBindingComponent bindingComponent) {
        if (!"layout/activity_topic_home_0".equals(root.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + root.getTag());
        }
        return new TopicHomeBinding(bindingComponent, root);
    }
}
