/*
 * Gives typed references to the views of the settings layout: a title bar, three switches, a cache
 * row with its size text, and several tappable rows. One tree walk by the data binding base class
 * fills an array laid out by sViewsWithIds, root at slot 0, and the constructor casts each slot
 * into its field. No variables are bound, so the dirty flag only records whether the initial
 * rebind has run, and bind checks the layout tag before building an instance.
 */
package com.selmerio.yanxi.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.selmerio.yanxi.R;
import com.selmerio.yanxi.widget.titlebar.TitleBar;

public class ActivitySettingsBinding extends ViewDataBinding {

    // Included layouts
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    /**
     * Initial -1 makes a rebind pending from creation; invalidateAll sets 1 and executeBindings
     * sets 0.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    public final TextView actSettingDownload;
    @NonNull
    public final FrameLayout laAbout;
    @NonNull
    public final LinearLayout laCleanCache;
    @NonNull
    public final FrameLayout laCleanNotes;
    @NonNull
    public final FrameLayout laComment;
    @NonNull
    public final FrameLayout laFeedback;
    @NonNull
    public final TitleBar laTitleBar;
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    public final Switch switchAutoPlay;
    @NonNull
    public final Switch switchAutoPlayMobile;
    @NonNull
    public final Switch switchPush;
    @NonNull
    public final TextView tvCacheSize;

    /**
     * Eleven ids use slots 1 to 11, so the constructor requests 12 slots including the root at 0.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.la_title_bar, 1);
        sViewsWithIds.put(R.id.switch_push, 2);
        sViewsWithIds.put(R.id.switch_auto_play, 3);
        sViewsWithIds.put(R.id.switch_auto_play_mobile, 4);
        sViewsWithIds.put(R.id.la_clean_cache, 5);
        sViewsWithIds.put(R.id.tv_cache_size, 6);
        sViewsWithIds.put(R.id.la_clean_notes, 7);
        sViewsWithIds.put(R.id.act_setting_download, 8);
        sViewsWithIds.put(R.id.la_feedback, 9);
        sViewsWithIds.put(R.id.la_comment, 10);
        sViewsWithIds.put(R.id.la_about, 11);
    }

    /**
     * Zero observed fields are declared to the base class. Each cast, for example Switch at slots
     * 2 to 4, must agree with the layout or construction throws ClassCastException.
     */
    public ActivitySettingsBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds);
        this.actSettingDownload = (TextView) bindings[8];
        this.laAbout = (FrameLayout) bindings[11];
        this.laCleanCache = (LinearLayout) bindings[5];
        this.laCleanNotes = (FrameLayout) bindings[7];
        this.laComment = (FrameLayout) bindings[10];
        this.laFeedback = (FrameLayout) bindings[9];
        this.laTitleBar = (TitleBar) bindings[1];
        this.rootLayout = (LinearLayout) bindings[0];
        // The root tag checked by bind is cleared before setRootTag attaches this binding to the
        // root.
        this.rootLayout.setTag(null);
        this.switchAutoPlay = (Switch) bindings[3];
        this.switchAutoPlayMobile = (Switch) bindings[4];
        this.switchPush = (Switch) bindings[2];
        this.tvCacheSize = (TextView) bindings[6];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets the sole dirty bit under the lock and requests the rebind after releasing
                // it.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Returns true for any nonzero flag and false only after executeBindings has cleared
            // it.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }


    @Override protected boolean onFieldChange(int localFieldId, Object object, int fieldId) { return false; }
    @Override public boolean setVariable(int variableId, Object variable) { return true; }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Takes and clears the flags in one locked step so a concurrent invalidateAll is not
            // dropped.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

    }
    @NonNull
    public static ActivitySettingsBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Throws with the actual tag, null included, when the view is not tagged for this layout.
        if (!"layout/activity_settings_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivitySettingsBinding(bindingComponent, view);
    }

}
