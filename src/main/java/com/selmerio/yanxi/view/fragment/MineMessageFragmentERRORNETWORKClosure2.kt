/*
 * Builds the no-network empty view for the message list by inflating the shared empty layout,
 * setting its picture, message and retry button, and returning the binding for the caller to
 * install.
 */
package com.selmerio.yanxi.view.fragment

import android.databinding.DataBindingUtil
import com.selmerio.yanxi.R
import com.selmerio.yanxi.databinding.LayoutEmptyViewBinding
import org.jetbrains.anko.imageResource
import org.jetbrains.anko.sdk25.coroutines.onClick

internal class MineMessageFragmentERRORNETWORKClosure2(val fragment: MineMessageFragment) : Function0<LayoutEmptyViewBinding> {

    override operator fun invoke(): LayoutEmptyViewBinding {
        // A null parent with attach false leaves the view unattached, so the adapter can own it as
        // its empty view.
        val inflate = DataBindingUtil.inflate<LayoutEmptyViewBinding>(fragment.activity.layoutInflater, R.layout.layout_empty_view, null, false)
        inflate.imgIcon.imageResource = R.mipmap.zhuangtaipeitu  //图片
        inflate.tvToast.text = "糟糕！没网络！"  //文字
        inflate.btnOk.text = "重试"  //按钮
        inflate.btnOk.onClick {
            // Retry first shows the no-data view, then resets page to pageBegin before calling
            // refreshData.
            fragment.adapter.setEmptyView(fragment.NO_DATA.root)
            fragment.page = fragment.pageBegin
            fragment.refreshData()
        }
        return inflate
    }

}
