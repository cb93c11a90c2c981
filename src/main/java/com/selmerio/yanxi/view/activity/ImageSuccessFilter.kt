/*
 * Applies the same test as the not-error filter: every picked image passes unless its state is
 * ERROR, so pending ones pass too.
 */
package com.selmerio.yanxi.view.activity

import com.selmerio.yanxi.adapter.ImagePickAdapter
import io.reactivex.functions.Predicate

internal object ImageSuccessFilter : Predicate<ImagePickAdapter.ImageItem> {
        override fun test(item: ImagePickAdapter.ImageItem): Boolean {
            return item.state != ImagePickAdapter.PickState.ERROR
        }
    }
