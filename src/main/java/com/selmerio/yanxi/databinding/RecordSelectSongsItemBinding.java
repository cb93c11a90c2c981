/*
 * Resolves seven views of the record_select_songs_item layout by id, three ImageViews, three
 * TextViews and a LinearLayout, and keeps them as final fields for the item's owner to fill.
 * Lookups happen once in the constructor, so later reads of the fields cost no further search.
 * There are no variables: setVariable accepts any id and value without storing it, and
 * onFieldChange never reports a change.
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

public class RecordSelectSongsItemBinding extends ViewDataBinding {
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.thumb_iv, 1);
        sViewsWithIds.put(R.id.play_bg_iv, 2);
        sViewsWithIds.put(R.id.play_icon_iv, 3);
        sViewsWithIds.put(R.id.tv_title, 4);
        sViewsWithIds.put(R.id.desc_tv, 5);
        sViewsWithIds.put(R.id.type_layout, 6);
        sViewsWithIds.put(R.id.try_listen_tv, 7);
    }
    public final ImageView thumbIv;
    public final ImageView playBgIv;
    public final ImageView playIconIv;
    public final TextView tvTitle;
    public final TextView descTv;
    public final LinearLayout typeLayout;
    public final TextView tryListenTv;
    private long mDirtyFlags = -1;

    public RecordSelectSongsItemBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Size 8 is seven mapped ids plus slot 0, which mapBindings reserves for the root; e.g.
        // tv_title is put at 4 above and read from bindings[4].
        final Object[] bindings = mapBindings(bindingComponent, root, 8, null, sViewsWithIds);
        this.thumbIv = (ImageView) bindings[1];
        this.playBgIv = (ImageView) bindings[2];
        this.playIconIv = (ImageView) bindings[3];
        this.tvTitle = (TextView) bindings[4];
        this.descTv = (TextView) bindings[5];
        this.typeLayout = (LinearLayout) bindings[6];
        this.tryListenTv = (TextView) bindings[7];
        // root.setTag(null) drops the layout tag that bind checked, and setRootTag then records
        // this binding on the root so it can be found from the view.
        root.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Marks bit 0 dirty under the binding's lock, then requestRebind schedules
        // executeBindings, which here only clears the flag.
        synchronized(this) { mDirtyFlags = 0x1L; }
        requestRebind();
    }

    @Override public boolean hasPendingBindings() { synchronized(this) { return mDirtyFlags != 0; } }
    @Override protected boolean onFieldChange(int localFieldId, Object object, int fieldId) { return false; }
    @Override public boolean setVariable(int variableId, Object variable) { return true; }

    @Override protected void executeBindings() { synchronized(this) { mDirtyFlags = 0; } }

    @NonNull
    public static RecordSelectSongsItemBinding bind(@NonNull View root, @Nullable DataBindingComponent bindingComponent) {
        if (!"layout/record_select_songs_item_0".equals(root.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + root.getTag());
        }
        return new RecordSelectSongsItemBinding(bindingComponent, root);
    }
}
