/*
 * Finds the settings screen's title bar, four toggles and four text rows in an inflated view tree
 * and keeps them in public final fields for the screen code to use. bind checks the root's layout
 * tag first and then calls the constructor. The constructor walks the tree once with mapBindings,
 * casts each slot into its field, re-tags the root and marks a rebind as pending. The only shared
 * state is mDirtyFlags: invalidateAll sets it, executeBindings clears it and hasPendingBindings
 * reads it, all while holding this object's lock.
 */
package com.selmerio.yanxi.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import com.selmerio.yanxi.widget.titlebar.TitleBar;
import com.selmerio.yanxi.widget.togglebutton.ToggleButton;
import com.selmerio.yanxi.R;

public class ActivitySettingBinding extends ViewDataBinding {
    /**
     * Maps each view ID to its slot in the array that mapBindings returns; slot 0 is never read
     * here, so the nine views fill slots 1 to 9.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.title_bar, 1);
        sViewsWithIds.put(R.id.sound_toggle, 2);
        sViewsWithIds.put(R.id.vibrate_toggle, 3);
        sViewsWithIds.put(R.id.preview_toggle, 4);
        sViewsWithIds.put(R.id.new_message_toggle, 5);
        sViewsWithIds.put(R.id.novice, 6);
        sViewsWithIds.put(R.id.pact, 7);
        sViewsWithIds.put(R.id.opinion, 8);
        sViewsWithIds.put(R.id.logout_button, 9);
    }
    public final TitleBar titleBar;
    public final ToggleButton soundToggle;
    public final ToggleButton vibrateToggle;
    public final ToggleButton previewToggle;
    public final ToggleButton newMessageToggle;
    public final TextView novice;
    public final TextView pact;
    public final TextView opinion;
    public final TextView logoutButton;
    /**
     * Starts with every bit set, so hasPendingBindings already reports true before the
     * constructor's invalidateAll runs.
     */
    private long mDirtyFlags = -1;

    public ActivitySettingBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // The size 10 is the highest slot, 9, plus one; if the layout lacks one of the IDs, that
        // slot and its field stay null.
        final Object[] bindings = mapBindings(bindingComponent, root, 10, null, sViewsWithIds);
        this.titleBar = (TitleBar) bindings[1];
        this.soundToggle = (ToggleButton) bindings[2];
        this.vibrateToggle = (ToggleButton) bindings[3];
        this.previewToggle = (ToggleButton) bindings[4];
        this.newMessageToggle = (ToggleButton) bindings[5];
        this.novice = (TextView) bindings[6];
        this.pact = (TextView) bindings[7];
        this.opinion = (TextView) bindings[8];
        this.logoutButton = (TextView) bindings[9];
        // The layout tag is cleared only after bind has checked it, and setRootTag then records
        // this binding on the root view.
        root.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Bit 0 marks one pending rebind; requestRebind schedules executeBindings, which sets the
        // flags back to zero.
        synchronized(this) { mDirtyFlags = 0x1L; }
        requestRebind();
    }

    @Override public boolean hasPendingBindings() { synchronized(this) { return mDirtyFlags != 0; } }
    @Override protected boolean onFieldChange(int localFieldId, Object object, int fieldId) { return false; }
    /**
     * The layout declares no variables, so any variableId is accepted, its value is dropped and
     * true comes back.
     */
    @Override public boolean setVariable(int variableId, Object variable) { return true; }

    @Override protected void executeBindings() { synchronized(this) { mDirtyFlags = 0; } }

    @NonNull
    public static ActivitySettingBinding bind(@NonNull View root, @Nullable DataBindingComponent bindingComponent) {
        // A root with no tag fails as well, and the message then ends in "null".
        if (!"layout/activity_setting_0".equals(root.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + root.getTag());
        }
        return new ActivitySettingBinding(bindingComponent, root);
    }
}
