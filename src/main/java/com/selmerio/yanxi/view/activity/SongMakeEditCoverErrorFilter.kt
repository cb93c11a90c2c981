/*
 * RxJava predicate that keeps only cover images whose upload state is not STATE_ERROR, so failed
 * images drop out of a stream.
 */
package com.selmerio.yanxi.view.activity

import com.selmerio.yanxi.entity.net.SongEditVO
import io.reactivex.functions.Predicate

internal object SongMakeEditCoverErrorFilter : Predicate<SongEditVO.Data.PvImg> {
    override fun test(t: SongEditVO.Data.PvImg): Boolean {
        return isUploadNotError(t)
    }

    fun isUploadNotError(img: SongEditVO.Data.PvImg) =
            img.isUpload != SongEditVO.Data.PvImg.STATE_ERROR
}
