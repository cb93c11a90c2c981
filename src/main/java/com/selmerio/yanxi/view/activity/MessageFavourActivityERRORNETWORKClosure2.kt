/*
 * Builds, on each call, a fresh empty-state view for a failed load. Its button switches the
 * adapter's empty view to the no-data view and asks for the list again.
 */
package com.selmerio.yanxi.view.activity

import android.databinding.DataBindingUtil
import com.selmerio.yanxi.R
import com.selmerio.yanxi.databinding.LayoutEmptyViewBinding
import org.jetbrains.anko.imageResource
import org.jetbrains.anko.sdk25.coroutines.onClick

/**
 * Empty view shown when loading fails; the button retries loading the list.
 */
internal class MessageFavourActivityERRORNETWORKClosure2(private val host:MessageFavourActivity):()-> LayoutEmptyViewBinding{
  override fun invoke(): LayoutEmptyViewBinding {
    // Inflated with a null parent and not attached, so the root can be handed to the adapter as
    // its emptyView.
    return DataBindingUtil.inflate<LayoutEmptyViewBinding>(host.activity.layoutInflater, R.layout.layout_empty_view, null, false).apply {
      imgIcon.imageResource =R.mipmap.zhuangtaipeitu
      tvToast.text ="糟糕！没网络！"
      btnOk.text ="重试"
      btnOk.onClick {
        // Swapped first so an empty but successful retry shows no-data; onError switches back to
        // ERROR_NETWORK if the retry also fails.
        host.adapter.emptyView = host.NO_DATA.root
        host.models.getList()
      }
    }
  }
}
