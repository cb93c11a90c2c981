/*
 * Wraps Glide image loading, PhotoPicker selection and UCrop cropping as extension functions on
 * Context and Activity. Most loaders start a Glide request from the receiver Context. They may
 * merge a transformation chain and placeholder or error drawables into it through RequestOptions,
 * then load into an ImageView or a supplied target. Selection and cropping take two steps:
 * imageSelect and imageCrop launch an activity for a result, and the caller's onActivityResult
 * must pass its arguments to imageSelectResult or imageCropResult. Those two functions act only on
 * RESULT_OK with the matching request code. getImageBounds reads image dimensions without decoding
 * pixels.
 */
package com.selmerio.yanxi.util

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Point
import android.graphics.drawable.Drawable
import android.net.Uri
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.Transformation
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.DrawableImageViewTarget
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.target.Target
import com.bumptech.glide.request.transition.Transition
import com.selmerio.base.util.FileUtils
import com.selmerio.yanxi.image.BlurTransformation
import com.selmerio.yanxi.util.glide.PlaceholderDrawableTarget
import com.yalantis.ucrop.UCrop
import java.io.File
import me.iwf.photopicker.PhotoPicker

/**
 * Glide downloads the source into its cache and hands over the File. This target overrides only
 * onResourceReady, so block is not called when the download fails. The returned target is the
 * handle for that request.
 */
inline fun Context.imageDownload(url: Any, crossinline block: (File?) -> Unit): SimpleTarget<File> {
    return Glide.with(this).download(url).into(object : SimpleTarget<File>() {
        override fun onResourceReady(resource: File?, transition: Transition<in File>?) {
            block(resource)
        }
    })
}


@SuppressLint("CheckResult")
inline fun Context.imageLoad(url: Any, vararg transformations: Transformation<Bitmap>) =
        Glide.with(this).load(url).apply {
            // No target is attached here, so the caller must call into() on the returned builder.
            // An empty vararg leaves the request without any RequestOptions. The inner
            // one-argument apply is the builder's own RequestOptions apply, and its discarded
            // result is what the CheckResult suppression covers.
            if (transformations.isNotEmpty()) {
                apply(RequestOptions().transform(MultiTransformation(*transformations)))
            }
        }

@SuppressLint("CheckResult")
inline fun Context.imageLoad(url: Any) =
        Glide.with(this).load(url)

@SuppressLint("CheckResult")
inline fun Context.imageLoad(url: Any,
                             imgView: ImageView,
                             transformations: Array<out Transformation<Bitmap>>,
                             defaultPicture: Int? = null,
                             errorPicture: Int? = null): Target<Drawable> =
        Glide.with(this).load(url).apply {
            // defaultPicture and errorPicture are only merged inside this branch. With an empty
            // transformations array the request gets neither a placeholder nor an error drawable.
            if (transformations.isNotEmpty()) {
                apply(RequestOptions().transform(MultiTransformation(*transformations)).apply {
                    defaultPicture?.also { placeholder(it) }
                    errorPicture?.also { error(it) }
                })
            }
        }.into(imgView)

/**
 * The body matches the array-based imageLoad above. Placeholder and error drawables likewise apply
 * only when transformations is non-empty.
 */
inline fun Context.imageLoadDown(url: Any,
                                 imgView: ImageView,
                                 transformations: Array<out Transformation<Bitmap>>,
                                 defaultPicture: Int? = null,
                                 errorPicture: Int? = null): Target<Drawable> =
        Glide.with(this).load(url).apply {
            if (transformations.isNotEmpty()) {
                apply(RequestOptions().transform(MultiTransformation(*transformations)).apply {
                    defaultPicture?.also { placeholder(it) }
                    errorPicture?.also { error(it) }
                })
            }
        }.into(imgView)

inline fun Context.glideDown(url: Any,
                             imgView: ImageView,
                             crossinline block: RequestBuilder<Drawable>.() -> Unit): Target<Drawable> =
        Glide.with(this).load(url).apply {
            // block configures the builder in place before into(imgView) starts the load. Anything
            // block returns is ignored.
            block(this)
        }.into(imgView)

inline fun Context.imageLoad(url: Any,
                             imgView: ImageView,
                             crossinline block: RequestBuilder<Drawable>.() -> Unit): Target<Drawable> =
        Glide.with(this).load(url).apply {
            // The caller's block may set any option. Whatever it leaves on the builder is what
            // gets loaded into imgView.
            block(this)
        }.into(imgView)

@SuppressLint("CheckResult")
inline fun Context.imageLoadPlaceholder(url: Any, imgView: ImageView, vararg transformations: Transformation<Bitmap>) =
        Glide.with(this).load(url).apply {
            if (transformations.isNotEmpty()) {
                // The request loads into a PlaceholderDrawableTarget built around imgView rather
                // than into the view itself, and that target is returned.
                apply(RequestOptions().transform(MultiTransformation(*transformations)))
            }
        }.into(PlaceholderDrawableTarget(imgView))

inline fun Context.imageLoadPlaceholder(url: Any, imgView: ImageView, crossinline block: RequestBuilder<Drawable>.() -> Unit) =
        Glide.with(this).load(url).apply {
            // The block-configured builder goes to the same PlaceholderDrawableTarget wrapping as
            // the vararg overload.
            block(this)
        }.into(PlaceholderDrawableTarget(imgView))

inline fun Context.imageLoadBlur(url: Any, imgView: ImageView, defaultPicture: Int? = null, errorPicture: Int? = null) =
        Glide.with(this)
                .load(url)
                .apply(RequestOptions().transform(MultiTransformation(BlurTransformation())).apply {
                    // Both drawables are optional resource ids. A null id leaves that option unset
                    // instead of setting a zero resource.
                    defaultPicture?.also { placeholder(it) }
                    errorPicture?.also { error(it) }
                })
                .into(imgView)

inline fun Context.imageLoadBlur(url: Any, imgView: ImageView, num: Int, defaultPicture: Int? = null, errorPicture: Int? = null) =
        Glide.with(this)
                .load(url)
                .apply(RequestOptions().transform(MultiTransformation(BlurTransformation(num))).apply {
                    // num goes straight to BlurTransformation's constructor. The other overload
                    // uses that class's no-argument constructor instead.
                    defaultPicture?.also { placeholder(it) }
                    errorPicture?.also { error(it) }
                })
                .into(imgView)

@SuppressLint("CheckResult")
inline fun Context.imageLoadThumbnail(url: Any, imgView: ImageView, defaultPicture: Int? = null, errorPicture: Int? = null) =
        Glide.with(this)
                .load(url)
                .apply(RequestOptions()
                        .transform(RoundedCorners(25))
                        .apply {
                            // The same RequestOptions instance carries the fixed 25-pixel rounded
                            // corners and the optional placeholder and error drawables.
                            defaultPicture?.also { placeholder(it) }
                            errorPicture?.also { error(it) }
                        }
                )
                .apply(RequestOptions.overrideOf(300, 200)) //设置图片的大小
                .into(imgView)

/**
 * The radius is fixed at 30 pixels. Use the overload below to choose another radius.
 */
@SuppressLint("CheckResult")
inline fun Context.imageLoadRoundedCorners(url: Any, imgView: ImageView, defaultPicture: Int? = null, errorPicture: Int? = null) =
        Glide.with(this)
                .load(url)
                .apply(RequestOptions()
                        .transform(RoundedCorners(30))
                        .apply {
                            defaultPicture?.also { placeholder(it) }
                            errorPicture?.also { error(it) }
                        }
                )
                .into(imgView)

@SuppressLint("CheckResult")
inline fun Context.imageLoadRoundedCorners(url: Any, radius: Int, imgView: ImageView, defaultPicture: Int? = null, errorPicture: Int? = null) =
        Glide.with(this)
                .load(url)
                .apply(RequestOptions()
                        .transform(RoundedCorners(radius))
                        .apply {
                            // radius is passed straight to RoundedCorners. For example, 16 rounds
                            // each corner of the loaded bitmap with a 16-pixel radius.
                            defaultPicture?.also { placeholder(it) }
                            errorPicture?.also { error(it) }
                        }
                )
                .into(imgView)

@SuppressLint("CheckResult")
inline fun Context.imageLoadCenterCropRoundedCorners(mContext: Context, url: Any, radius: Int, imgView: ImageView, defaultPicture: Int? = null, errorPicture: Int? = null) =
        Glide.with(this)
                .load(url)
                .apply(RequestOptions()
                        .transforms(CenterCrop(mContext), RoundedCorners(radius))
                        .apply {
                            // Transformations run in the order given. The image is first
                            // center-cropped to the target size, and the corners of that cropped
                            // bitmap are then rounded. CenterCrop is built from mContext, while
                            // the request itself comes from the receiver Context.
                            defaultPicture?.also { placeholder(it) }
                            errorPicture?.also { error(it) }
                        }
                )
                .into(imgView)

@SuppressLint("CheckResult")
inline fun Context.imageLoadCircleCrop(url: Any, imgView: ImageView, defaultPicture: Int? = null, errorPicture: Int? = null) =
        Glide.with(this)
                .load(url)
                .apply(RequestOptions()
                        .apply {
                            // Only the optional drawables are set here. The circle crop comes from
                            // the second apply, which merges into these options, so the
                            // placeholder, error drawable and circle crop all take effect.
                            defaultPicture?.also { placeholder(it) }
                            errorPicture?.also { error(it) }
                        }
                )
                .apply(RequestOptions.circleCropTransform())
                .into(imgView)

/**
 * Unlike most loaders here, this one is not inline. It loads into a caller-owned target and
 * returns it, so the caller keeps the handle for that view.
 */
@SuppressLint("CheckResult")
fun Context.imageLoad(url: Any,
                      target: DrawableImageViewTarget,
                      vararg transformations: Transformation<Bitmap>) =
        Glide.with(this).load(url).apply {
            // Same vararg rule as above: an empty list applies no transformation.
            if (transformations.isNotEmpty()) {
                apply(RequestOptions().transform(MultiTransformation(*transformations)))
            }
        }.into(target)

inline fun Context.imageLoad(url: Any,
                             target: DrawableImageViewTarget,
                             crossinline block: RequestBuilder<Drawable>.() -> Unit): DrawableImageViewTarget =
        Glide.with(this).load(url).apply { block(this) }.into(target)

/**
 * All the given transformations are combined into one MultiTransformation, which applies them in
 * argument order.
 */
fun RequestOptions.multiTransform(vararg transformations: Transformation<Bitmap>) =
        transform(MultiTransformation(*transformations))

/**
 * 图片选择
 */
@JvmOverloads
fun Activity.imageSelect(
        count: Int = 1,
        camera: Boolean = true,
        preview: Boolean = true,
        selected: ArrayList<String> = arrayListOf(),
        request: Int = REQUEST_CODE
) {
    // The picker starts for a result on this Activity with the chosen request code. selected sets
    // which photos are already marked.
    PhotoPicker.builder()
            .setPhotoCount(count)
            .setShowCamera(camera)
            .setPreviewEnabled(preview)
            .setSelected(selected)
            .start(this, request)
}

/**
 * 图片选择结果
 */
inline fun Activity.imageSelectResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?,
        block: (ArrayList<String>) -> Unit
) = if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_CODE) {
    // On RESULT_OK with REQUEST_CODE, a null Intent or a missing extra still calls block, with an
    // empty list. A request started with a different code is not matched by this check.
    block(data?.getStringArrayListExtra("SELECTED_PHOTOS") ?: arrayListOf())
} else {
    // Returning Unit gives both branches the same type, so the expression-bodied function always
    // returns Unit.
    Unit
}

/**
 * @param maxWidth 裁剪后图片的最大宽度
 * @param maxHeight 裁剪后图片的最大高度
 */
fun Activity.imageCrop(
        source: String,
        dest: String,
        maxWidth: Int = CROP_SIZE,
        maxHeight: Int = CROP_SIZE,
        aspectX: Float = 1f,
        aspectY: Float = 1f
) {

    val options = UCrop.Options()
    // Hiding the bottom controls is the only option set on the crop screen.
    options.setHideBottomControls(true)

    // source and dest are plain file paths turned into file URIs. With the defaults, the crop is
    // square (1:1) and the result is capped at CROP_SIZE by CROP_SIZE pixels.
    UCrop.of(Uri.fromFile(File(source)), Uri.fromFile(File(dest)))
            .withAspectRatio(aspectX, aspectY)
            .withMaxResultSize(maxWidth, maxHeight)
            .withOptions(options)
            .start(this, REQUEST_CROP_CODE)
}

/**
 * 图片裁剪结果
 */
inline fun Activity.imageCropResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?,
        block: (String) -> Unit
) = if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_CROP_CODE && data != null) {
    // When UCrop reports no output URI, block receives an empty string rather than being skipped.
    block(UCrop.getOutput(data)?.path ?: "")
} else {
    Unit
}

/**
 * 获取图片大小（不会载入图片到内存，避免内存不足）
 *
 * @param path 图片路径
 */
fun getImageBounds(path: String): Point {
    try {
        val opts = BitmapFactory.Options().also {
            it.inPreferredConfig = Bitmap.Config.RGB_565 //RGB_565 16位  rgb565  RGB888
            // With inJustDecodeBounds set, decodeFile fills only outWidth and outHeight and
            // allocates no pixel memory.
            it.inJustDecodeBounds = true
        }
        // The returned bitmap is ignored because only the bounds are wanted. If the file cannot be
        // decoded, Android reports -1 for both dimensions, so the returned Point is (-1, -1).
        BitmapFactory.decodeFile(path, opts)
        return Point(opts.outWidth, opts.outHeight)
    } catch (e: Throwable) {
    }
    // If an exception is thrown, the result is Point(), which is (0, 0).
    return Point()
}

/**
 * imageSelect defaults to this code, and imageSelectResult matches only this code.
 */
val REQUEST_CODE = 233
val REQUEST_CROP_CODE = 234

/** 裁剪后大小 */
private val CROP_SIZE = 1000

/**
 * 创建路径
 *
 * @param   prefix  文件路径前缀
 * @param   suffix  文件路径后缀
 */
@JvmOverloads
fun Context.newPath(prefix: String = "img", suffix: String = ""): String = FileUtils.createTempPath(this, prefix, suffix, true, true)
