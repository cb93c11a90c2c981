/*
 * Gives Fragment extension functions that build Glide requests tied to the fragment, plus
 * launchers and result handlers for the PhotoPicker selector and the UCrop cropper. Each loader
 * starts from Glide.with(this).load(url), optionally adds transformations or a caller block, and
 * ends with into(), returning the target so callers can keep or clear it. Selecting and cropping
 * take two steps: imageSelect or imageCrop starts an activity for a result, and the fragment's
 * onActivityResult must then pass its arguments to imageSelectResult or imageCropResult, which
 * check the request code and result before calling the block.
 */
package com.selmerio.yanxi.util

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.net.Uri
import android.support.v4.app.Fragment
import android.widget.ImageView

import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.Transformation
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.DrawableImageViewTarget
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.target.Target
import com.bumptech.glide.request.transition.Transition
import com.selmerio.yanxi.image.BlurTransformation
import com.selmerio.yanxi.util.glide.PlaceholderDrawableTarget
import com.yalantis.ucrop.UCrop

import java.io.File

import me.iwf.photopicker.PhotoPicker

/**
 * 下载图片
 */
fun Fragment.imageDownload(
    url: Any
    , block: (File) -> Unit
) = Glide.with(this).download(url).into(
    object : SimpleTarget<File>() {
        // Glide calls this once the download finishes, with the downloaded file; no failure
        // callback is overridden, so block does not run when the download fails.
        override fun onResourceReady(resource: File, transition: Transition<in File>?) {
            block.invoke(resource)
        }
    }
)

/**
 * imageLoad
 * transformations 是否应用的因素
 */
@SuppressLint("CheckResult")
fun Fragment.imageLoad(
    url: Any
    , imgView: ImageView
    , vararg transformations: Transformation<Bitmap>
): Target<Drawable> = with(Glide.with(this).load(url)) {
    // Transformations are applied only when some are given, so an empty MultiTransformation is
    // never built and the request keeps Glide's defaults.
    if (transformations.isNotEmpty()) {
        // The transformations run in the order passed, each on the previous output; for example,
        // (blur, corners) blurs first and then rounds.
        apply(
            RequestOptions().transform(
                MultiTransformation(
                    *transformations
                )
            )
        )
    }
    // into() starts the load; because it is the last expression in with(), the function returns
    // the ImageView target it yields.
    into(imgView)
}

/**
 * imageLoad 加载图片，通过 block 配置请求
 */
fun Fragment.imageLoad(
    url: Any
    , imgView: ImageView
    , block: RequestBuilder<Drawable>.() -> Unit
): Target<Drawable> = Glide.with(this).load(url).also { block(it) }.into(imgView)

/**
 * Works like the transformation overload of imageLoad, but adds a cross-fade and loads into a new
 * PlaceholderDrawableTarget that wraps imgView, which it returns.
 */
@SuppressLint("CheckResult")
fun Fragment.imageLoadPlaceholder(
    url: Any
    , imgView: ImageView
    , vararg transformations: Transformation<Bitmap>
): PlaceholderDrawableTarget = with(
    Glide.with(this).load(url)
) {
    // As in imageLoad, this skips the transform step when no transformations are passed.
    if (transformations.isNotEmpty()) {
        apply(
            RequestOptions().transform(
                MultiTransformation(
                    *transformations
                )
            )
        )
    }
    // The cross-fade is set after any transformations, and each call creates a new
    // PlaceholderDrawableTarget, so targets from earlier calls are not reused.
    transition(
        DrawableTransitionOptions().crossFade()
    ).into(PlaceholderDrawableTarget(imgView))
}

/**
 * imageLoad 加载图片，并设置图片的淡入淡出切换显示效果
 */
fun Fragment.imageLoadPlaceholder(
    url: Any
    , imgView: ImageView
    , block: RequestBuilder<Drawable>.() -> Unit
): PlaceholderDrawableTarget = Glide.with(this).load(url).also { block(it) }
    .transition(DrawableTransitionOptions().crossFade()).into(
    PlaceholderDrawableTarget(imgView)
)

/**
 * 给图片增加模糊效果 并加载图片
 */
fun Fragment.imageLoadBlur(
    url: Any
    , imgView: ImageView
): Target<Drawable> = imageLoad(url, imgView, BlurTransformation())

/**
 * 进行圆角加载图片
 */
@SuppressLint("CheckResult")
fun Fragment.imageLoadRoundedCorners(
    url: Any
    , imgView: ImageView
): Target<Drawable> = with(
    Glide.with(this).load(url)
) {
    // The corner radius is fixed at 25 pixels; the overload that takes num allows another radius.
    RequestOptions().transform(RoundedCorners(25)).let {
        apply(it)
    }
    into(imgView)
}

/**
 * 进行圆角加载图片
 */
@SuppressLint("CheckResult")
fun Fragment.imageLoadRoundedCorners(
    url: Any
    , imgView: ImageView
    , num: Int
): Target<Drawable> = with(
    Glide.with(this).load(url)
) {
    // num is passed unchanged to RoundedCorners as the radius in pixels, with no range check here.
    RequestOptions().transform(RoundedCorners(num)).let {
        apply(it)
    }
    into(imgView)
}

/**
 * 圆形裁剪
 */
@SuppressLint("CheckResult")
fun Fragment.imageLoadCircleCrop(
    url: Any
    , imgView: ImageView
): Target<Drawable> = with(
    Glide.with(this).load(url)
) {
    // circleCropTransform crops the image to the largest centered circle that fits.
    apply(RequestOptions.circleCropTransform())
    into(imgView)
}

/**
 * imageLoad target 范围进行添加
 * url 传图片的路径或者是绝对路径
 * this 传入的对象
 * transformations 应用的效果
 */
@SuppressLint("CheckResult")
fun Fragment.imageLoad(
    url: Any
    , target: DrawableImageViewTarget
    , vararg transformations: Transformation<Bitmap>
): DrawableImageViewTarget = with(Glide.with(this).load(url)) {
    // Same transform rule as the ImageView overload, but the result goes into the caller's own
    // DrawableImageViewTarget.
    if (transformations.isNotEmpty()) {
        apply(
            RequestOptions().transform(
                MultiTransformation(
                    *transformations
                )
            )
        )
    }
    // Returns the target that was passed in, so the caller can reuse or clear the same object.
    into(target)
}

/**
 * imageLoad target 范围进行添加，通过 block 配置请求
 */
fun Fragment.imageLoad(
    url: Any
    , target: DrawableImageViewTarget
    , block: RequestBuilder<Drawable>.() -> Unit
): DrawableImageViewTarget = Glide.with(this).load(url).also { block(it) }.into(target)

/**
 *  选择图片
 */
fun Fragment.imageSelect(
    count: Int = 1//选择图片数量
    , camera: Boolean = true//是否展示照相机
    , preview: Boolean = true//是否展示预览
    , selected: ArrayList<String> = arrayListOf()//选中的图片
    , request: Int = REQUEST_CODE
) {
    // request is the code that later arrives in onActivityResult, and selected marks paths as
    // already chosen; imageSelectResult only accepts REQUEST_CODE, so a picker started with a
    // different request needs its own handling.
    PhotoPicker.builder()
        .setPhotoCount(count)
        .setShowCamera(camera)
        .setPreviewEnabled(preview)
        .setSelected(selected)
        .start(this.activity, this, request)
}

/**
 * imageSelect的回调结果处理
 */
fun Fragment.imageSelectResult(
    requestCode: Int
    , resultCode: Int
    , data: Intent?
    , block: (ArrayList<String>) -> Unit
) {
    // A cancelled result or any other request code is ignored, and block is not called.
    if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_CODE) {
        // If the Intent or its extra is missing, photos is an empty list, so block still runs, but
        // with no paths.
        val photos = data?.getStringArrayListExtra(PhotoPicker.KEY_SELECTED_PHOTOS) ?: arrayListOf()
        block.invoke(photos)
    }
}

/**
 * 裁剪图片
 */
fun Fragment.imageCrop(
    source: String
    , dest: String
    , maxWidth: Int = 600
    , maxHeight: Int = 600
    , aspectX: Float = 1f
    , aspectY: Float = 1f
) {
    // Hides UCrop's bottom control bar.
    val options = UCrop.Options().apply {
        setHideBottomControls(true)
    }
    // source and dest are file paths turned into file Uris. With the defaults, the crop is square
    // (1:1) and the output is at most 600 by 600, and the result returns under REQUEST_CROP_CODE.
    UCrop.of(
        Uri.fromFile(File(source))
        , Uri.fromFile(File(dest))
    )
        .withAspectRatio(aspectX, aspectY)
        .withMaxResultSize(maxWidth, maxHeight)
        .withOptions(options)
        .start(activity, this, REQUEST_CROP_CODE)
}

/**
 * 裁剪图片结果回调处理
 */
fun Fragment.imageCropResult(
    requestCode: Int
    , resultCode: Int
    , data: Intent?
    , block: (String) -> Unit
) {
    // data must also be non-null, because UCrop reads the output Uri from it.
    if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_CROP_CODE && data != null) {
        // If UCrop gives no output Uri, block receives an empty string instead of null.
        block.invoke(UCrop.getOutput(data)?.path ?: "")
    }
}
