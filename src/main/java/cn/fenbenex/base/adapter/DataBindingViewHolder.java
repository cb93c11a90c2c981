/*
 * Holder that gives back the binding the DataBinding adapters tagged on its item view.
 */
package cn.fenbenex.base.adapter;

import android.databinding.ViewDataBinding;
import android.view.View;

import cn.fenbenex.base.R;

import com.chad.library.adapter.base.BaseViewHolder;

public class DataBindingViewHolder extends BaseViewHolder {
	public DataBindingViewHolder(View view) {
		super(view);
	}

	/**
	 * 获取ItemView上绑定的DataBinding对象
	 */
	public <T extends ViewDataBinding> T getBinding() {
		// Null when the layout had no binding; the cast to the caller's type is unchecked.
		return (T) getConvertView().getTag(R.id.BaseQuickAdapter_databinding_support);
	}
}
