/*
 * Multi-item adapter that inflates each item layout through data binding and tags the binding on
 * the item's root view, so holders can reach it later. Layouts that give no binding fall back to
 * the base adapter's own inflation. refEmptyView follows whatever empty view was last set.
 */
package com.selmerio.base.adapter;

import android.databinding.DataBindingUtil;
import android.view.View;
import android.view.ViewGroup;

import kotlin.jvm.internal.Intrinsics;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.selmerio.yanxi.R;

import java.util.List;

/**
 * 扩展数据绑定的简单实现。基于BaseMultiItemQuickAdapter。
 * Item布局能绑定时使用绑定的根视图，否则退回父类的实现。
 */
public abstract class DataBindingMultiItemQuickAdapter<T extends MultiItemEntity, K extends BaseViewHolder> extends BaseMultiItemQuickAdapter<T, K> {

  public DataBindingMultiItemQuickAdapter(List<T> data) {
    super(data);
  }

  /** 空数据页面。{@link #setEmptyView(View)}会覆盖refEmptyView */
  private View refEmptyView;

  public final View getRefEmptyView() {
    return refEmptyView;
  }

  public final void setRefEmptyView(View refEmptyView) {
    this.refEmptyView = refEmptyView;
  }

  /**
   * Keeps refEmptyView in step with the view given to the base adapter; a later setRefEmptyView
   * can make the two differ.
   */
  public void setEmptyView(View emptyView) {
    super.setEmptyView(emptyView);
    this.refEmptyView = emptyView;
  }

  protected View getItemView(int layoutResId, ViewGroup parent) {
    // attachToParent is false, so the RecyclerView adds the view itself. A null result means
    // DataBindingUtil produced no binding for this layout.
    android.databinding.ViewDataBinding binding = DataBindingUtil.inflate(mLayoutInflater, layoutResId, parent, false);
    View view;
    if (binding == null) {
      view = super.getItemView(layoutResId, parent);
      // The Kotlin check throws if the base adapter returns a null view.
      Intrinsics.checkNotNullExpressionValue(view, "super.getItemView(layoutResId, parent)");
    } else {
      // The binding is stored under this id on the root so a holder can read it back from its item
      // view.
      binding.getRoot().setTag(R.id.BaseQuickAdapter_databinding_support, binding);
      view = binding.getRoot();
      Intrinsics.checkNotNullExpressionValue(view, "binding.root");
    }
    return view;
  }
}
