/*
 * Binds the recommended-attention page, a LinearLayout root holding a SmartRefreshLayout and a
 * RecyclerView. bind() checks the root's tag. The constructor then reads both children from one
 * mapBindings array by their slots in sViewsWithIds, clears the root tag and queues a rebind. The
 * flag methods share mDirtyFlags under the binding's lock. They only track whether that rebind is
 * pending, since no variables feed the views.
 */
package com.selmerio.yanxi.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import com.selmerio.yanxi.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class RecommendAttentionBinding extends ViewDataBinding  {

    @Nullable
    private static final IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Slot 1 becomes attentionRefresh and slot 2 becomes fraRecommendAttentionRv, so these
        // numbers must match the casts in the constructor.
        sViewsWithIds.put(R.id.fra_recommend_attention_srl, 1);
        sViewsWithIds.put(R.id.fra_recommend_attention_rv, 2);
    }
    // views
    @NonNull
    public final RecyclerView fraRecommendAttentionRv;
    @NonNull
    public final SmartRefreshLayout attentionRefresh;
    /**
     * Unlike the other page bindings here, the root is cast to LinearLayout, so the layout's top
     * element must be one.
     */
    @NonNull
    private final LinearLayout rootLayout;

    // property invalidation flags
    private long mDirtyFlags = -1;

    public RecommendAttentionBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Three slots hold the root at 0 and the two ids at 1 and 2.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.fraRecommendAttentionRv = (RecyclerView) bindings[2];
        this.attentionRefresh = (SmartRefreshLayout) bindings[1];
        this.rootLayout = (LinearLayout) bindings[0];
        // With the layout tag gone, a second bind() on the same root throws instead of building a
        // second binding.
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Moves the flag from -1 to 1, so hasPendingBindings is true until executeBindings resets
        // it.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return mDirtyFlags != 0;
        }
    }
    @Override protected boolean onFieldChange(int localFieldId, Object object, int fieldId) { return false; }
    @Override public boolean setVariable(int variableId, Object variable) { return true; }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    @NonNull
    public static RecommendAttentionBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        if (!"layout/fragment_recommend_attention_0".equals(view.getTag())) {
            // Only "layout/fragment_recommend_attention_0" passes; a null tag ends in "view tag
            // isn't correct on view:null".
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new RecommendAttentionBinding(bindingComponent, view);
    }

}
