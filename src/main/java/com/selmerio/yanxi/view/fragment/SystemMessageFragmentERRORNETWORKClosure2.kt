/*
 * A zero-argument function that inflates a new empty-view binding on each call, fills its icon,
 * text and button, and ties the button to the fragment's adapter and reload.
 */
package com.selmerio.yanxi.view.fragment

import android.databinding.DataBindingUtil
import com.selmerio.yanxi.R
import com.selmerio.yanxi.databinding.LayoutEmptyViewBinding
import org.jetbrains.anko.imageResource
import org.jetbrains.anko.sdk25.coroutines.onClick

/** Builds the empty view shown when the network is unavailable; its button retries loading. */
internal class SystemMessageFragmentERRORNETWORKClosure2(private val fragment: SystemMessageFragment) :
    () -> LayoutEmptyViewBinding {

  override fun invoke(): LayoutEmptyViewBinding {

    // With no parent and no attaching, the root stays detached, ready for the adapter to take as
    // its empty view.
    val binding = DataBindingUtil.inflate<LayoutEmptyViewBinding>(fragment.activity.layoutInflater,
      R.layout.layout_empty_view, null, false)

    binding.imgIcon.imageResource = R.mipmap.zhuangtaipeitu

    binding.tvToast.text = "糟糕！没网络！"

    binding.btnOk.text = "重试"

    binding.btnOk.onClick {
      // Showing the no-data view first keeps this error view off screen while the reload runs.
      fragment.adapter.setEmptyView(fragment.NO_DATA.root)
      fragment.refreshData()
    }

    return binding
  }
}
