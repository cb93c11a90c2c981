/*
 * Binds the views of a title bar widget layout to typed public fields, with no data variables.
 * mapBindings fills a fourteen-slot array: the root FrameLayout goes to slot 0, and the id table
 * assigns slots 1 to 13 to the back, title and two action groups and a line view. The constructor
 * casts each slot into its field. A lock-guarded dirty flag is set there by invalidateAll and
 * cleared by executeBindings, and hasPendingBindings reads it.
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

import com.selmerio.yanxi.R;

public class TitleBarWidgetBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    /**
     * Nonzero means a binding pass is owed. It starts at -1, is set to 1 in the constructor and
     * reset to 0 by executeBindings.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    public final ImageView imgAction;
    @NonNull
    public final ImageView imgAction2;
    @NonNull
    public final ImageView imgBack;
    @NonNull
    public final LinearLayout laAction;
    @NonNull
    public final LinearLayout laAction2;
    @NonNull
    public final LinearLayout laBack;
    /**
     * laLine is typed as plain View, so any view class the layout uses for la_line passes the
     * cast.
     */
    @NonNull
    public final View laLine;
    /**
     * Unlike several of these bindings, the root field is public here and is read from slot 0
     * rather than the id table.
     */
    @NonNull
    public final FrameLayout rootLayout;
    @NonNull
    public final LinearLayout llTitle;
    @NonNull
    public final ImageView singerIcon;
    @NonNull
    public final TextView tvAction;
    @NonNull
    public final TextView tvAction2;
    @NonNull
    public final TextView tvBack;
    @NonNull
    public final TextView tvTitle;

    // view ids and their index in the bindings array
    static {
        // Slots follow the back, title and action groups in turn. For example, la_action2 gets
        // slot 10 and its children img_action2 and tv_action2 get 11 and 12. la_line takes the
        // highest slot, 13, so the array size is 14.
        sViewsWithIds.put(R.id.la_back, 1);
        sViewsWithIds.put(R.id.img_back, 2);
        sViewsWithIds.put(R.id.tv_back, 3);
        sViewsWithIds.put(R.id.tv_title, 4);
        sViewsWithIds.put(R.id.ll_title, 5);
        sViewsWithIds.put(R.id.singer_icon, 6);
        sViewsWithIds.put(R.id.la_action, 7);
        sViewsWithIds.put(R.id.img_action, 8);
        sViewsWithIds.put(R.id.tv_action, 9);
        sViewsWithIds.put(R.id.la_action2, 10);
        sViewsWithIds.put(R.id.img_action2, 11);
        sViewsWithIds.put(R.id.tv_action2, 12);
        sViewsWithIds.put(R.id.la_line, 13);
    }

    /**
     * The 0 passed to super means no observable fields, and the null include table means no nested
     * layouts are bound.
     */
    public TitleBarWidgetBinding(@NonNull DataBindingComponent lifecycle, @NonNull View root) {  super(lifecycle, root, 0);final Object[] bindings = mapBindings(lifecycle, root, 14, sIncludes, sViewsWithIds);
        this.imgAction = (ImageView)bindings[8];
        this.imgAction2 = (ImageView)bindings[11];
        this.imgBack = (ImageView)bindings[2];
        this.laAction = (LinearLayout)bindings[7];
        this.laAction2 = (LinearLayout)bindings[10];
        this.laBack = (LinearLayout)bindings[1];
        this.laLine = (View)bindings[13];
        this.rootLayout = (FrameLayout) bindings[0];
        // The root's layout tag is cleared once mapBindings has used it.
        this.rootLayout.setTag(null);
        this.llTitle = (LinearLayout)bindings[5];
        this.singerIcon = (ImageView)bindings[6];
        this.tvAction = (TextView)bindings[9];
        this.tvAction2 = (TextView)bindings[12];
        this.tvBack = (TextView)bindings[3];
        this.tvTitle = (TextView)bindings[4];
        setRootTag(root);
        // A fresh binding therefore reports pending bindings until its first executeBindings pass.
        invalidateAll();
    }
    @Override
    public void invalidateAll() {
        synchronized (this) {
                // The write happens under the lock shared with executeBindings and
                // hasPendingBindings; requestRebind is called after the lock is released.
                mDirtyFlags = 0b1L;
        }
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

    /**
     * Always false because nothing observable was registered.
     */
    @Override protected boolean onFieldChange(int localFieldId, Object object, int fieldId) { return false; }
    @Override public boolean setVariable(int variableId, Object variable) { return true; }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Reads and resets the flag in one locked step; after this, hasPendingBindings returns
            // false until the next invalidateAll.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    @NonNull
    public static TitleBarWidgetBinding bind(@NonNull View view, @Nullable DataBindingComponent lifecycle) {
        // A root from another layout, or one with no tag, fails this exact match and throws a
        // RuntimeException with the tag in its message.
        if (!"layout/widget_title_bar_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new TitleBarWidgetBinding(lifecycle, view);
    }
}
