/*
 * Single-layout quick adapter with the same data-binding item inflation as the multi-item adapter,
 * plus a page counter for paged loading. Callers move page forward with setPage, use
 * isRefreshAdapter to tell a first-page load from a load-more, and call reloadAdapter to start
 * paging again. refEmptyView follows the empty view last set.
 */
package com.selmerio.base.adapter;

import android.databinding.DataBindingUtil;
import android.view.View;
import android.view.ViewGroup;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selmerio.yanxi.R;

import java.util.List;

abstract public class DataBindingQuickAdapter<T, K extends BaseViewHolder> extends BaseQuickAdapter<T, K> {

  /** 分页起始页码。从1开始 */
  final private int pageBegin = 1;
  /**
   * Starts at pageBegin, so a new adapter reports isRefreshAdapter as true.
   */
  private int page = pageBegin;
  /** 空数据页面。{@link #setEmptyView(View)}会覆盖refEmptyView */
  private View refEmptyView;

  public DataBindingQuickAdapter(int layoutResId, List<T> data) {
    super(layoutResId, data);
  }

  /** Kotlin默认参数的桥接构造：mask的位表示使用默认值的参数 */
  public DataBindingQuickAdapter(int layoutResId, List data, int defaultsMask, DefaultConstructorMarker marker) {
    // Bit 1 replaces layoutResId with 0 and bit 2 replaces data with null; for example mask 2
    // keeps the layout id and passes null data.
    this((defaultsMask & 1) != 0 ? 0 : layoutResId, (defaultsMask & 2) != 0 ? (List) null : data);
  }

  public DataBindingQuickAdapter(int layoutResId) {
    this(layoutResId, null);
  }

  public DataBindingQuickAdapter() {
    // Mask 3 sets both bits, so this builds an adapter with layout id 0 and null data.
    this(0, null, 3, null);
  }

  public final int getPageBegin() {
    return pageBegin;
  }

  public final int getPage() {
    return page;
  }

  public final void setPage(int page) {
    this.page = page;
  }

  public final boolean isRefreshAdapter() {
    // True only while page equals 1, as after construction or reloadAdapter; any other value,
    // including 0 or negatives, counts as a load-more.
    return page == pageBegin;
  }

  public final View getRefEmptyView() {
    return refEmptyView;
  }

  public final void setRefEmptyView(View refEmptyView) {
    this.refEmptyView = refEmptyView;
  }

  public void setEmptyView(View emptyView) {
    // The view stored here is the one refEmptyView returns, until setRefEmptyView replaces it.
    super.setEmptyView(emptyView);
    this.refEmptyView = emptyView;
  }

  public final void reloadAdapter() {
    // Resets only the counter; the adapter's data is left as it is.
    page = pageBegin;
  }

  protected View getItemView(int layoutResId, ViewGroup parent) {
    // A null binding sends inflation to the base adapter; otherwise the binding is tagged on its
    // root.
    android.databinding.ViewDataBinding binding = DataBindingUtil.inflate(mLayoutInflater, layoutResId, parent, false);
    View view;
    if (binding == null) {
      view = super.getItemView(layoutResId, parent);
      Intrinsics.checkNotNullExpressionValue(view, "super.getItemView(layoutResId, parent)");
    } else {
      binding.getRoot().setTag(R.id.BaseQuickAdapter_databinding_support, binding);
      view = binding.getRoot();
      Intrinsics.checkNotNullExpressionValue(view, "binding.root");
    }
    return view;
  }
}
