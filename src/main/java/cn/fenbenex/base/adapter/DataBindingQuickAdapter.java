/*
 * Single-layout counterpart of the multi-type adapter: item views are inflated through DataBinding
 * and each binding is kept under the same tag key that DataBindingViewHolder.getBinding reads.
 */
package cn.fenbenex.base.adapter;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.view.ViewGroup;

import cn.fenbenex.base.R;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * 单列列表 支持DataBinding封装基类
 */
public abstract class DataBindingQuickAdapter<T, K extends BaseViewHolder> extends BaseQuickAdapter<T, K> {
	public DataBindingQuickAdapter(int layoutResId, List<T> data) {
		super(layoutResId, data);
	}

	public DataBindingQuickAdapter(List<T> data) {
		super(data);
	}

	public DataBindingQuickAdapter(int layoutResId) {
		super(layoutResId);
	}

	@Override
	protected View getItemView(int layoutResId, ViewGroup parent) {
		View view;
		// The inflated view is not attached to the parent here, so the binding root can be
		// returned as the item view.
		ViewDataBinding binding = DataBindingUtil.inflate(mLayoutInflater, layoutResId, parent, false);
		if (binding == null) {
			view = super.getItemView(layoutResId, parent);
		} else {
			view = binding.getRoot();
			view.setTag(R.id.BaseQuickAdapter_databinding_support, binding);
		}
		return view;
	}
}
