/*
 * RxJava predicate that drops picked images in ERROR state, so failed picks never reach later
 * stages.
 */
package com.selmerio.yanxi.view.activity

import com.selmerio.yanxi.adapter.ImagePickAdapter
import io.reactivex.functions.Predicate

internal object ImageNotErrorFilter : Predicate<ImagePickAdapter.ImageItem> {
        override fun test(item: ImagePickAdapter.ImageItem): Boolean {
            // Every other state passes, including images not yet finished.
            return item.state != ImagePickAdapter.PickState.ERROR
        }
    }
