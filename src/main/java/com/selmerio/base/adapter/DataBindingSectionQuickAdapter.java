/*
 * Section adapter built from an item layout id and a section-head layout id. It uses the same
 * data-binding inflation as the other adapters and falls back to the base inflater when no binding
 * is produced. The bridge constructors put zero ids and a null list in place of any arguments left
 * out.
 */
package com.selmerio.base.adapter;

import android.databinding.DataBindingUtil;
import android.view.View;
import android.view.ViewGroup;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.SectionEntity;
import com.selmerio.yanxi.R;

import java.util.List;

abstract public class DataBindingSectionQuickAdapter<T extends SectionEntity<?>, K extends BaseViewHolder> extends BaseSectionQuickAdapter<T, K> {
  public DataBindingSectionQuickAdapter(int layoutResId, int sectionHeadResId, List<T> data) {
    super(layoutResId, sectionHeadResId, data);
  }

  /** Kotlin默认参数的桥接构造：mask的位表示使用默认值的参数 */
  public DataBindingSectionQuickAdapter(int layoutResId, int sectionHeadResId, List data, int defaultsMask, DefaultConstructorMarker marker) {
    // Bit 1 sets layoutResId to 0, bit 2 sets sectionHeadResId to 0 and bit 4 sets data to null;
    // for example mask 5 keeps only the head id.
    this((defaultsMask & 1) != 0 ? 0 : layoutResId, (defaultsMask & 2) != 0 ? 0 : sectionHeadResId, (defaultsMask & 4) != 0 ? (List) null : data);
  }

  public DataBindingSectionQuickAdapter() {
    // Mask 7 sets all three bits, so both ids become 0 and data becomes null.
    this(0, 0, null, 7, null);
  }

  protected View getItemView(int layoutResId, ViewGroup parent) {
    // A null binding leads to base inflation below. Otherwise the root carries the binding under
    // the support tag id.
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
