/*
 * Turns a (File) -> Unit lambda into a Glide SimpleTarget, so a downloaded image file is passed
 * straight to the caller's block.
 */
package com.selmerio.yanxi.util

import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition

import java.io.File

/**
 * file下载 SimpleTarget
 */
class ImageUtilsClosure(
    private val url: Any
    , private val block: (File) -> Unit
) : SimpleTarget<File>(){

    override fun onResourceReady(resource: File, transition: Transition<in File>?) {
        block.invoke(resource)
    }
}
