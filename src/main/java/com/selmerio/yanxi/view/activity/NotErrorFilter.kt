/*
 * Lets an image item through an RxJava filter unless its state is ERROR.
 */
package com.selmerio.yanxi.view.activity

import com.selmerio.yanxi.adapter.ImagePickAdapter
import io.reactivex.functions.Predicate

object NotErrorFilter: Predicate<ImagePickAdapter.ImageItem>
{
	override fun test(item: ImagePickAdapter.ImageItem) = item.state != ImagePickAdapter.PickState.ERROR
}
