/*
 * RxJava predicate that keeps every picked image whose state is not ERROR, dropping failed picks.
 */
package com.selmerio.yanxi.view.community.fragment

import com.selmerio.yanxi.adapter.ImagePickAdapter

import io.reactivex.functions.Predicate

object NonErrorFilter : Predicate<ImagePickAdapter.ImageItem> {
    override fun test(item: ImagePickAdapter.ImageItem): Boolean = item.state != ImagePickAdapter.PickState.ERROR
}
