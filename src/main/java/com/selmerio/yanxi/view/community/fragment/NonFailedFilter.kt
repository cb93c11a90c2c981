/*
 * RxJava filter that passes picked images in any state except ERROR, so failed picks are skipped.
 */
package com.selmerio.yanxi.view.community.fragment

import com.selmerio.yanxi.adapter.ImagePickAdapter

import io.reactivex.functions.Predicate

object NonFailedFilter : Predicate<ImagePickAdapter.ImageItem> {
    override fun test(item: ImagePickAdapter.ImageItem): Boolean = item.state != ImagePickAdapter.PickState.ERROR
}
