package com.selmerio.yanxi.base;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.SectionEntity;
import com.selmerio.yanxi.R;

import java.util.List;

/**
 * A base adapter which integrates with Android Data Binding.
 * If you want to use Data Binding, you can take this adapter as a chance.
 */

public abstract class DataBindingSectionQuickAdapter<T extends SectionEntity<?>, K extends BaseViewHolder> extends BaseSectionQuickAdapter<T, K> {

    public DataBindingSectionQuickAdapter(int layoutResId, int sectionHeadResId, List<T> data) {
        super(layoutResId, sectionHeadResId, data);
    }

    public DataBindingSectionQuickAdapter() {
        // Layout ids of 0 and null data leave it to subclasses to provide the layouts and data.
        this(0, 0, null);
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

        binding.getRoot().setTag(R.id.BaseQuickAdapter_databinding_support, binding);

        return binding.getRoot();
    }
}
