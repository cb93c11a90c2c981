/*
 * Caches the views of one works ranking row in a single mapBindings pass from its root
 * LinearLayout. These are the rank number, cover image, crown and hot-tag icons, selection
 * container, title, user photo, user name and content. bind() checks the root tag, then
 * constructs; with no variables, the rebind cycle only sets and clears mDirtyFlags.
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
import com.selmerio.yanxi.widget.photopicker.PhotoAddVipView;

public class ListRankingPageWorksItemBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    @NonNull
    public final TextView tvContent;

    /**
     * Read from iv_hottag at slot 4; the field name does not follow the id.
     */
    @NonNull
    public final ImageView hotTagIcon;

    @NonNull
    public final ImageView ivKing;

    @NonNull
    public final TextView tvNumber;

    /**
     * The custom photo view at iv_photo, slot 7; imgSrc stays a plain ImageView.
     */
    @NonNull
    public final PhotoAddVipView ivPhoto;

    @NonNull
    public final LinearLayout selectLayout;

    @NonNull
    public final ImageView imgSrc;

    @NonNull
    public final TextView tvTitle;

    @NonNull
    public final TextView tvUserName;
    private long mDirtyFlags = -1L;

    /**
     * Public, so callers can reach the row root directly.
     */
    @NonNull
    public final LinearLayout rootLayout;

    static {
        // iv_hottag takes slot 4, which pushes ll_select to 5, tv_title to 6, iv_photo to 7,
        // tv_user_name to 8 and tv_content to 9, one higher than in the song-sheet row. The
        // constructor indexes must follow this order.
        sViewsWithIds.put(R.id.tv_number, 1);
        sViewsWithIds.put(R.id.img_src, 2);
        sViewsWithIds.put(R.id.iv_king, 3);
        sViewsWithIds.put(R.id.iv_hottag, 4);
        sViewsWithIds.put(R.id.ll_select, 5);
        sViewsWithIds.put(R.id.tv_title, 6);
        sViewsWithIds.put(R.id.iv_photo, 7);
        sViewsWithIds.put(R.id.tv_user_name, 8);
        sViewsWithIds.put(R.id.tv_content, 9);
    }

    public ListRankingPageWorksItemBinding(@NonNull DataBindingComponent component, @NonNull View root) {
        super(component, root, 0);
        // Ten slots: root at 0 and the nine ids above.
        Object[] bindings = mapBindings(component, root, 10, sIncludes, sViewsWithIds);
        this.imgSrc = ((ImageView) bindings[2]);
        this.hotTagIcon = ((ImageView) bindings[4]);
        this.ivKing = ((ImageView) bindings[3]);
        this.ivPhoto = ((PhotoAddVipView) bindings[7]);
        this.rootLayout = ((LinearLayout) bindings[0]);
        // Drops the string layout tag so setRootTag can attach this binding; a second bind() on
        // this root throws.
        this.rootLayout.setTag(null);
        this.selectLayout = ((LinearLayout) bindings[5]);
        this.tvContent = ((TextView) bindings[9]);
        this.tvNumber = ((TextView) bindings[1]);
        this.tvTitle = ((TextView) bindings[6]);
        this.tvUserName = ((TextView) bindings[8]);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True until executeBindings clears the flag set by construction or invalidateAll.
            return this.mDirtyFlags != 0;
        }
    }

    @Override protected boolean onFieldChange(int localFieldId, Object object, int fieldId) { return false; }
    @Override public boolean setVariable(int variableId, Object variable) { return true; }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            long dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
    }

    @NonNull
    public static ListRankingPageWorksItemBinding bind(@NonNull View root, @Nullable DataBindingComponent component) {
        Object tag = root.getTag();
        // Accepts only the works row's layout tag; any other root throws before construction.
        if (!"layout/list_ranking_page_works_item_0".equals((tag))) {
            throw new RuntimeException(new StringBuilder().append("view tag isn't correct on view:").append(root.getTag()).toString());
        }
        return new ListRankingPageWorksItemBinding(component, root);
    }
}
