/*
 * Builds the empty-state view that the community list shows after a network failure. The shared
 * empty layout is inflated with no parent and given an icon, a message and a retry button.
 */
package com.selmerio.yanxi.view.fragment

import android.databinding.DataBindingUtil
import com.selmerio.yanxi.R
import com.selmerio.yanxi.databinding.LayoutEmptyViewBinding
import org.jetbrains.anko.imageResource
import org.jetbrains.anko.sdk25.coroutines.onClick

class CommunityListFragmentERRORNETWORKClosure2(private val fragment : CommunityListFragment) : ()-> LayoutEmptyViewBinding {
    override fun invoke(): LayoutEmptyViewBinding = DataBindingUtil
            .inflate<LayoutEmptyViewBinding>(fragment.activity.layoutInflater, R.layout.layout_empty_view, null, false)
            .apply {
                imgIcon.imageResource = R.mipmap.zhuangtaipeitu
                tvToast.text = "糟糕！没网络！"
                btnOk.run {
                    text = "重试"

                    onClick {
                        fragment.run {
                            // The empty view is switched to NO_DATA before reloading, so a retry
                            // that returns nothing no longer shows this error view.
                            adapter.emptyView = NO_DATA.root
                            models.getList()
                        }
                    }
                }
            }
}
