/*
 * Keeps url and realUrl beside the local paths and builds an ImageModelVO from them and the
 * point's x and y; toModel fails if realUrl has been set to null.
 */
package com.selmerio.yanxi.view.community.bean

import android.graphics.Point
import com.selmerio.yanxi.adapter.ImagePickAdapter.PickState
import com.selmerio.yanxi.entity.net.ImageModelVO

/**
 * 发帖选中的一张图：原图与压缩图的本地路径；上传后 url 为压缩图地址，realUrl 为原图地址
 */
class ImageVO(val path: String, val compressPath: String, val point: Point, var state: PickState) {
    var url: String = compressPath
    var realUrl: String? = path

    fun toModel() = ImageModelVO(realUrl!!, point.x, point.y, url)
}
