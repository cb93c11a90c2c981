/*
 * Gathers the seventeen views of the memories detail screen from a view tree inflated from the
 * activity_memories_details layout. These are a title bar, a back text, a content column, head and
 * badge images, a picture frame and picture, a view-large text, day, get-along, intimacy and time
 * texts, and the share logo, code, text and button. bind checks the root's layout tag, then the
 * constructor maps the tree once, assigns all fields, re-tags the root and queues a rebind.
 * mDirtyFlags is shared by invalidateAll, executeBindings and hasPendingBindings under the
 * instance lock.
 */
package com.selmerio.yanxi.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selmerio.yanxi.widget.titlebar.TitleBar;
import com.selmerio.yanxi.R;

public class MemoriesDetailsBinding extends ViewDataBinding {
    /**
     * IDs go to slots 1 to 17; each slot number must stay equal to the index that the matching
     * constructor line reads.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.title_bar, 1);
        sViewsWithIds.put(R.id.back_button, 2);
        sViewsWithIds.put(R.id.content_layout, 3);
        sViewsWithIds.put(R.id.head_image, 4);
        sViewsWithIds.put(R.id.name_text, 5);
        sViewsWithIds.put(R.id.badge_image, 6);
        sViewsWithIds.put(R.id.picture_container, 7);
        sViewsWithIds.put(R.id.picture_image, 8);
        sViewsWithIds.put(R.id.view_large_button, 9);
        sViewsWithIds.put(R.id.days_text, 10);
        sViewsWithIds.put(R.id.get_along_text, 11);
        sViewsWithIds.put(R.id.intimacy_text, 12);
        sViewsWithIds.put(R.id.time_text, 13);
        sViewsWithIds.put(R.id.share_logo, 14);
        sViewsWithIds.put(R.id.share_code, 15);
        sViewsWithIds.put(R.id.share_text, 16);
        sViewsWithIds.put(R.id.share_button, 17);
    }
    public final TitleBar titleBar;
    public final TextView backButton;
    public final LinearLayout contentLayout;
    public final ImageView headImage;
    public final TextView nameText;
    public final ImageView badgeImage;
    public final FrameLayout pictureContainer;
    public final ImageView pictureImage;
    public final TextView viewLargeButton;
    public final TextView daysText;
    public final TextView getAlongText;
    public final TextView intimacyText;
    public final TextView timeText;
    public final View shareLogo;
    public final View shareCode;
    public final TextView shareText;
    public final TextView shareButton;
    /**
     * -1 sets every bit, so the binding is dirty from the start.
     */
    private long mDirtyFlags = -1;

    public MemoriesDetailsBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // 18 slots: index 17 plus one; slot 0 is not read, and an ID absent from the layout gives
        // a null field.
        final Object[] bindings = mapBindings(bindingComponent, root, 18, null, sViewsWithIds);
        this.titleBar = (TitleBar) bindings[1];
        this.backButton = (TextView) bindings[2];
        this.contentLayout = (LinearLayout) bindings[3];
        this.headImage = (ImageView) bindings[4];
        this.nameText = (TextView) bindings[5];
        this.badgeImage = (ImageView) bindings[6];
        this.pictureContainer = (FrameLayout) bindings[7];
        this.pictureImage = (ImageView) bindings[8];
        this.viewLargeButton = (TextView) bindings[9];
        this.daysText = (TextView) bindings[10];
        this.getAlongText = (TextView) bindings[11];
        this.intimacyText = (TextView) bindings[12];
        this.timeText = (TextView) bindings[13];
        this.shareLogo = (View) bindings[14];
        this.shareCode = (View) bindings[15];
        this.shareText = (TextView) bindings[16];
        this.shareButton = (TextView) bindings[17];
        // Clears the layout tag that bind tested, then records this binding on the root view.
        root.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Sets the single pending bit and schedules executeBindings, which only resets it.
        synchronized(this) { mDirtyFlags = 0x1L; }
        requestRebind();
    }

    /**
     * Holds the same lock as the writers, so it sees either the pending value or 0.
     */
    @Override public boolean hasPendingBindings() { synchronized(this) { return mDirtyFlags != 0; } }
    @Override protected boolean onFieldChange(int localFieldId, Object object, int fieldId) { return false; }
    /**
     * Every variableId is accepted and its value is ignored, because the layout declares no
     * variables.
     */
    @Override public boolean setVariable(int variableId, Object variable) { return true; }

    @Override protected void executeBindings() { synchronized(this) { mDirtyFlags = 0; } }

    @NonNull
    public static MemoriesDetailsBinding bind(@NonNull View root, @Nullable DataBindingComponent bindingComponent) {
        // The class name differs from the layout name; only the activity_memories_details tag
        // passes, and any other tag, null included, throws with that tag in the message.
        if (!"layout/activity_memories_details_0".equals(root.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + root.getTag());
        }
        return new MemoriesDetailsBinding(bindingComponent, root);
    }
}
