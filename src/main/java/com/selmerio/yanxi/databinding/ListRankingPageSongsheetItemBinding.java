/*
 * Caches the views of one song-sheet ranking row in a single mapBindings pass from its root
 * LinearLayout: rank number, cover image, crown icon, selection container, title, user photo, user
 * name and content. bind() validates the root tag before construction, and the constructor ends by
 * invalidating. With no variables, the rebind cycle only sets and clears mDirtyFlags.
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

public class ListRankingPageSongsheetItemBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    @NonNull
    public final TextView tvContent;

    /**
     * ImageView at iv_king, slot 3.
     */
    @NonNull
    public final ImageView ivKing;

    @NonNull
    public final TextView tvNumber;

    /**
     * The custom photo view at iv_photo, slot 6; imgSrc at img_src is a separate plain ImageView.
     */
    @NonNull
    public final PhotoAddVipView ivPhoto;

    /**
     * Comes from ll_select, slot 4; the field name does not follow the id.
     */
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
     * Public here, so callers can reach the row root; the constructor clears its string tag.
     */
    @NonNull
    public final LinearLayout rootLayout;

    static {
        // Ids take slots 1 to 8 in registration order, and each cast in the constructor reads the
        // matching index, such as tv_user_name at 7 into tvUserName.
        sViewsWithIds.put(R.id.tv_number, 1);
        sViewsWithIds.put(R.id.img_src, 2);
        sViewsWithIds.put(R.id.iv_king, 3);
        sViewsWithIds.put(R.id.ll_select, 4);
        sViewsWithIds.put(R.id.tv_title, 5);
        sViewsWithIds.put(R.id.iv_photo, 6);
        sViewsWithIds.put(R.id.tv_user_name, 7);
        sViewsWithIds.put(R.id.tv_content, 8);
    }

    public ListRankingPageSongsheetItemBinding(@NonNull DataBindingComponent component, @NonNull View root) {
        super(component, root, 0);
        // Nine slots: root at 0 and the eight ids above.
        Object[] bindings = mapBindings(component, root, 9, sIncludes, sViewsWithIds);
        this.imgSrc = ((ImageView) bindings[2]);
        this.ivKing = ((ImageView) bindings[3]);
        // ivPhoto is the custom PhotoAddVipView, so the view with id iv_photo must be that type
        // or the cast fails.
        this.ivPhoto = ((PhotoAddVipView) bindings[6]);
        this.rootLayout = ((LinearLayout) bindings[0]);
        // Removes the layout tag so setRootTag can attach this binding; a repeat bind() on this
        // root then fails the tag check.
        this.rootLayout.setTag(null);
        this.selectLayout = ((LinearLayout) bindings[4]);
        this.tvContent = ((TextView) bindings[8]);
        this.tvNumber = ((TextView) bindings[1]);
        this.tvTitle = ((TextView) bindings[5]);
        this.tvUserName = ((TextView) bindings[7]);
        setRootTag(root);
        // Marks the binding pending and requests a rebind that only zeroes the flag.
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
    public static ListRankingPageSongsheetItemBinding bind(@NonNull View root, @Nullable DataBindingComponent component) {
        Object tag = root.getTag();
        // Only a root carrying the song-sheet row's layout tag is accepted; any other value throws
        // before construction.
        if (!"layout/list_ranking_page_songsheet_item_0".equals((tag))) {
            throw new RuntimeException(new StringBuilder().append("view tag isn't correct on view:").append(root.getTag()).toString());
        }
        return new ListRankingPageSongsheetItemBinding(component, root);
    }
}
