/*
 * Inflates each item view of a multi-type list through DataBinding and stores the binding on the
 * view, under the tag key that DataBindingViewHolder.getBinding reads back.
 */
package cn.fenbenex.base.adapter;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.view.ViewGroup;

import cn.fenbenex.base.R;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

/**
 * 多类型列表 支持DataBinding封装基类
 */
public abstract class DataBindingMultiItemQuickAdapter<T extends MultiItemEntity, K extends BaseViewHolder> extends BaseMultiItemQuickAdapter<T, K> {

	public DataBindingMultiItemQuickAdapter(List<T> data) {
		super(data);
	}

	@Override
	protected View getItemView(int layoutResId, ViewGroup parent) {
		View view;
		ViewDataBinding binding = DataBindingUtil.inflate(mLayoutInflater, layoutResId, parent, false);
		// A layout that yields no binding falls back to the parent adapter's plain inflation, so
		// that view carries no binding tag.
		if (binding == null) {
			view = super.getItemView(layoutResId, parent);
		} else {
			view = binding.getRoot();
			view.setTag(R.id.BaseQuickAdapter_databinding_support, binding);
		}
		return view;
	}
}
