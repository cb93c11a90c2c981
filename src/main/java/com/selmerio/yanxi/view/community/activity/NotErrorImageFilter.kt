/*
 * RxJava Predicate that keeps picked images unless their state is ERROR; test delegates to isValid
 * so the same check also works outside a stream.
 */
package com.selmerio.yanxi.view.community.activity

import com.selmerio.yanxi.adapter.ImagePickAdapter
import io.reactivex.functions.Predicate

/**
 * @package com.selmerio.yanxi.view.community.activity
 */
internal object NotErrorImageFilter : Predicate<ImagePickAdapter.ImageItem> {
    override fun test(t: ImagePickAdapter.ImageItem): Boolean =
      isValid(t)

    fun isValid(item: ImagePickAdapter.ImageItem): Boolean =
        item.state != ImagePickAdapter.PickState.ERROR
}
