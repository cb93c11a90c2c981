/*
 * Caches the views of one user ranking row in a single mapBindings pass from its root
 * LinearLayout: rank number, user photo, crown icon, selection container, title and content.
 * bind() validates the root tag before construction. The layout has no variables, so the
 * dirty-flag methods only track one pending rebind and clear it.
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

public class ListRankingPageUserItemBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    @NonNull
    public final TextView tvContent;

    @NonNull
    public final ImageView ivKing;

    @NonNull
    public final TextView tvNumber;

    /**
     * Unlike the other ranking rows, img_src here is the custom photo view rather than an
     * ImageView, so this layout must declare that class at img_src or the cast fails.
     */
    @NonNull
    public final PhotoAddVipView imgSrc;

    /**
     * Filled from ll_select, slot 4.
     */
    @NonNull
    public final LinearLayout selectLayout;

    @NonNull
    public final TextView tvTitle;
    private long mDirtyFlags = -1L;

    @NonNull
    public final LinearLayout rootLayout;

    static {
        // Six ids take slots 1 to 6; tv_content is 6 here, not 8 as in the song-sheet row, because
        // this row has no iv_photo or tv_user_name.
        sViewsWithIds.put(R.id.tv_number, 1);
        sViewsWithIds.put(R.id.img_src, 2);
        sViewsWithIds.put(R.id.iv_king, 3);
        sViewsWithIds.put(R.id.ll_select, 4);
        sViewsWithIds.put(R.id.tv_title, 5);
        sViewsWithIds.put(R.id.tv_content, 6);
    }

    public ListRankingPageUserItemBinding(@NonNull DataBindingComponent component, @NonNull View root) {
        super(component, root, 0);
        // Seven slots: root at 0 plus six ids.
        Object[] bindings = mapBindings(component, root, 7, sIncludes, sViewsWithIds);
        this.imgSrc = ((PhotoAddVipView) bindings[2]);
        this.ivKing = ((ImageView) bindings[3]);
        this.rootLayout = ((LinearLayout) bindings[0]);
        // Clears the root's layout tag before setRootTag stores this binding, so the root passes
        // bind() only once.
        this.rootLayout.setTag(null);
        this.selectLayout = ((LinearLayout) bindings[4]);
        this.tvContent = ((TextView) bindings[6]);
        this.tvNumber = ((TextView) bindings[1]);
        this.tvTitle = ((TextView) bindings[5]);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Locked write so hasPendingBindings reads a settled value; requestRebind then schedules
        // executeBindings.
        synchronized (this) {
            this.mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0;
        }
    }

    @Override protected boolean onFieldChange(int localFieldId, Object object, int fieldId) { return false; }
    @Override public boolean setVariable(int variableId, Object variable) { return true; }

    @Override
    protected void executeBindings() {
        // Reads and resets the flags atomically; no view changes because there are no expressions.
        synchronized (this) {
            long dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
    }

    @NonNull
    public static ListRankingPageUserItemBinding bind(@NonNull View root, @Nullable DataBindingComponent component) {
        Object tag = root.getTag();
        // The tag must equal the user row's layout string; otherwise a RuntimeException shows the
        // tag found.
        if (!"layout/list_ranking_page_user_item_0".equals((tag))) {
            throw new RuntimeException(new StringBuilder().append("view tag isn't correct on view:").append(root.getTag()).toString());
        }
        return new ListRankingPageUserItemBinding(component, root);
    }
}
