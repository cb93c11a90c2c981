package com.selmerio.yanxi.base;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.selmerio.yanxi.R;

import java.util.List;

/**
 * A base adapter which integrates with Android Data Binding.
 * If you want to use Data Binding, you can take this adapter as a chance.
 */

public abstract class DataBindingMultiItemQuickAdapter<T extends MultiItemEntity, K extends BaseViewHolder> extends BaseMultiItemQuickAdapter<T, K> {
    /**
     * Kept so subclasses can reach the same empty view that was passed to the parent class.
     */
    private View emptyView;

    public DataBindingMultiItemQuickAdapter(List<T> data) {
        super(data);
    }

    @Override
    public void setEmptyView(View emptyView) {
        super.setEmptyView(emptyView);
        this.emptyView = emptyView;
    }

    /**
     * Overridden to allow support for android databinding.
     * {@inheritDoc}
     */
    @Override
    protected View getItemView(int layoutResId, ViewGroup parent) {
        ViewDataBinding binding = DataBindingUtil.inflate(mLayoutInflater, layoutResId, parent, false);
        if (binding == null) {
            return super.getItemView(layoutResId, parent);
        }

        // Stores the binding on the row view under a fixed tag key, so holders can fetch it later.
        binding.getRoot().setTag(R.id.BaseQuickAdapter_databinding_support, binding);

        return binding.getRoot();
    }
}
