/*
 * Binds the views of a user list item layout to typed fields, with no data variables. mapBindings
 * fills a seven-slot array: slot 0 is the root RelativeLayout, and the id table assigns slots 1 to
 * 6 to the other views. The constructor casts each slot into its field by index, so the table and
 * those indices must change together. A dirty flag guarded by the instance lock tracks whether a
 * binding pass is owed.
 */
package com.selmerio.yanxi.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selmerio.yanxi.R;
import com.selmerio.yanxi.widget.photopicker.PhotoAddVipView;

public class ItemUserPageBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    /**
     * Nonzero means a pass is pending. It starts at -1, the constructor sets it to 1, and
     * executeBindings resets it to 0.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    public final TextView tvAttention;
    @NonNull
    public final TextView tvUnattention;
    @NonNull
    public final View bgLine;
    /**
     * The cast into this field requires the view with id img_src to be a PhotoAddVipView or a
     * subclass; any other class throws ClassCastException in the constructor.
     */
    @NonNull
    public final PhotoAddVipView imgSrc;
    @NonNull
    public final RelativeLayout laSearchUser;
    @NonNull
    private final RelativeLayout rootLayout;
    @NonNull
    public final TextView tvName;

    // view ids and their index in the bindings array
    static {
        sViewsWithIds.put(R.id.la_search_user, 1);
        sViewsWithIds.put(R.id.img_src, 2);
        sViewsWithIds.put(R.id.tv_name, 3);
        // These two ids take slots 4 and 5, which the constructor reads into tvAttention and
        // tvUnattention respectively.
        sViewsWithIds.put(R.id.act_userattention_rv_item_tv_attention, 4);
        sViewsWithIds.put(R.id.act_userattention_rv_item_tv_unattention, 5);
        sViewsWithIds.put(R.id.bg_line, 6);
    }

    /**
     * The array size 7 is one above the highest slot in the table, 6.
     */
    public ItemUserPageBinding(@NonNull DataBindingComponent lifecycle, @NonNull View root) {  super(lifecycle, root, 0);final Object[] bindings = mapBindings(lifecycle, root, 7, sIncludes, sViewsWithIds);
        this.tvAttention = (TextView)bindings[4];
        this.tvUnattention = (TextView)bindings[5];
        this.bgLine = (View)bindings[6];
        this.imgSrc = (PhotoAddVipView)bindings[2];
        this.laSearchUser = (RelativeLayout)bindings[1];
        this.rootLayout = (RelativeLayout) bindings[0];
        // The root's layout tag is cleared after mapping, and the binding itself is then attached
        // by setRootTag.
        this.rootLayout.setTag(null);
        this.tvName = (TextView)bindings[3];
        setRootTag(root);
        invalidateAll();
    }
    @Override
    public void invalidateAll() {
        synchronized (this) {
                mDirtyFlags = 0b1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Reads under the same lock that invalidateAll and executeBindings use, so it sees either
        // the set or the cleared flag, never a partial write.
        synchronized (this) {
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
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    @NonNull
    public static ItemUserPageBinding bind(@NonNull View view, @Nullable DataBindingComponent lifecycle) {
        // Only a root carrying exactly this layout's tag is accepted; any other tag, or none,
        // throws with the tag shown in the message.
        if (!"layout/list_user_page_item_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemUserPageBinding(lifecycle, view);
    }
}
