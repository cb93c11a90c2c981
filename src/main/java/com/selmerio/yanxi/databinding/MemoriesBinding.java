/*
 * Collects the eighteen views of the memories screen from a view tree inflated from the
 * activity_memories layout. These are a title bar, a carousel, a capture panel with its title,
 * mark and footer, an action text, an index text, lock and avatar images, and eight count or score
 * texts. bind checks the root's layout tag and then constructs the binding. The constructor calls
 * mapBindings once, casts slots 1 to 18 into public final fields, re-tags the root and queues a
 * rebind. mDirtyFlags is the only state that changes afterwards; invalidateAll, executeBindings
 * and hasPendingBindings share it and synchronize on the instance to use it.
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

import com.selmerio.yanxi.widget.carrousellayout.CarrouselLayout;
import com.selmerio.yanxi.widget.titlebar.TitleBar;
import com.selmerio.yanxi.R;

public class MemoriesBinding extends ViewDataBinding {
    /**
     * Each ID's slot number must agree with the index used in the matching constructor cast;
     * moving one without the other would put a view in the wrong field or fail its cast.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.title_bar, 1);
        sViewsWithIds.put(R.id.carrousel_layout, 2);
        sViewsWithIds.put(R.id.capture_content, 3);
        sViewsWithIds.put(R.id.capture_title_view, 4);
        sViewsWithIds.put(R.id.capture_mark_view, 5);
        sViewsWithIds.put(R.id.capture_footer_view, 6);
        sViewsWithIds.put(R.id.action_button, 7);
        sViewsWithIds.put(R.id.current_index_text, 8);
        sViewsWithIds.put(R.id.lock_state_view, 9);
        sViewsWithIds.put(R.id.avatar_image, 10);
        sViewsWithIds.put(R.id.days_text, 11);
        sViewsWithIds.put(R.id.get_along_text, 12);
        sViewsWithIds.put(R.id.interactive_count_text, 13);
        sViewsWithIds.put(R.id.teach_count_text, 14);
        sViewsWithIds.put(R.id.intimate_count_text, 15);
        sViewsWithIds.put(R.id.song_count_text, 16);
        sViewsWithIds.put(R.id.score_text, 17);
        sViewsWithIds.put(R.id.total_count_text, 18);
    }
    public final TitleBar titleBar;
    public final CarrouselLayout carrouselLayout;
    public final LinearLayout captureContent;
    public final TextView captureTitleView;
    public final View captureMarkView;
    public final TextView captureFooterView;
    public final TextView actionButton;
    public final TextView currentIndexText;
    public final ImageView lockStateView;
    public final ImageView avatarImage;
    public final TextView daysText;
    public final TextView getAlongText;
    public final TextView interactiveCountText;
    public final TextView teachCountText;
    public final TextView intimateCountText;
    public final TextView songCountText;
    public final TextView scoreText;
    public final TextView totalCountText;
    /**
     * Starts at -1, so hasPendingBindings is true from construction until the first
     * executeBindings clears it.
     */
    private long mDirtyFlags = -1;

    public MemoriesBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // 19 is the highest slot, 18, plus one; slot 0 is not read, and an ID missing from the
        // layout leaves that slot and its field null.
        final Object[] bindings = mapBindings(bindingComponent, root, 19, null, sViewsWithIds);
        this.titleBar = (TitleBar) bindings[1];
        this.carrouselLayout = (CarrouselLayout) bindings[2];
        this.captureContent = (LinearLayout) bindings[3];
        this.captureTitleView = (TextView) bindings[4];
        this.captureMarkView = (View) bindings[5];
        this.captureFooterView = (TextView) bindings[6];
        this.actionButton = (TextView) bindings[7];
        this.currentIndexText = (TextView) bindings[8];
        this.lockStateView = (ImageView) bindings[9];
        this.avatarImage = (ImageView) bindings[10];
        this.daysText = (TextView) bindings[11];
        this.getAlongText = (TextView) bindings[12];
        this.interactiveCountText = (TextView) bindings[13];
        this.teachCountText = (TextView) bindings[14];
        this.intimateCountText = (TextView) bindings[15];
        this.songCountText = (TextView) bindings[16];
        this.scoreText = (TextView) bindings[17];
        this.totalCountText = (TextView) bindings[18];
        // After bind has validated the layout tag, it is removed and replaced by a link from the
        // root to this binding.
        root.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Bit 0 is the only flag in use; requestRebind schedules executeBindings, which zeroes it
        // without changing any of the eighteen views.
        synchronized(this) { mDirtyFlags = 0x1L; }
        requestRebind();
    }

    /**
     * Example: -1 right after construction, 1 after invalidateAll, 0 after executeBindings; only
     * the last state returns false.
     */
    @Override public boolean hasPendingBindings() { synchronized(this) { return mDirtyFlags != 0; } }
    @Override protected boolean onFieldChange(int localFieldId, Object object, int fieldId) { return false; }
    @Override public boolean setVariable(int variableId, Object variable) { return true; }

    /**
     * There are no expressions to apply, so running the pending rebind does nothing but clear the
     * flags.
     */
    @Override protected void executeBindings() { synchronized(this) { mDirtyFlags = 0; } }

    @NonNull
    public static MemoriesBinding bind(@NonNull View root, @Nullable DataBindingComponent bindingComponent) {
        // The class name differs from the layout name; the check accepts only the
        // activity_memories tag and throws on any other, null included.
        if (!"layout/activity_memories_0".equals(root.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + root.getTag());
        }
        return new MemoriesBinding(bindingComponent, root);
    }
}
