/*
 * Starts the photopicker library's picker or uCrop's crop screen for an activity, then routes
 * their results back out over RxBus. The activity must forward its onActivityResult here, or
 * nothing is posted. Results are tagged with the activity's class name, so only subscribers under
 * that name hear them. A crop result is told apart from a pick result by the extra CROP_CODE
 * argument.
 */
package com.selmerio.yanxi.util

import android.app.Activity
import android.content.Intent
import android.net.Uri
import cn.fenbenex.rxbus.RxBus
import com.yalantis.ucrop.UCrop

/**
 * Picks and crops images for an activity. Results go to RxBus under the activity's class name: the
 * picked paths as an ArrayList, then the cropped Uri with code CROP_CODE.
 */
object PhotoPicker {
    /**
     * Marks a crop result on the bus; the post for picked paths carries no such code.
     */
    const val CROP_CODE = 234

    /**
     * count caps how many photos can be chosen. The result returns under the picker library's own
     * REQUEST_CODE, which onActivityResult matches.
     */
    @JvmStatic fun pickImage(activity: Activity, count: Int, showCamera: Boolean, previewEnabled: Boolean) =
            me.iwf.photopicker.PhotoPicker.builder().setPhotoCount(count).setShowCamera(showCamera).setPreviewEnabled(previewEnabled).start(activity)

    /**
     * The crop keeps the aspectX:aspectY ratio and is limited to at most width by height. For
     * example, 1 and 1 with 300 and 300 gives a square no larger than 300 px.
     */
    @JvmStatic fun cropImage(activity: Activity, source: Uri, destination: Uri, width: Int, height: Int, aspectX: Int, aspectY: Int) =
            UCrop.of(source, destination).withAspectRatio(aspectX.toFloat(), aspectY.toFloat()).withMaxResultSize(width, height).start(activity, UCrop.REQUEST_CROP)

    /** Call from the activity's onActivityResult to hand the pick or crop result on. */
    @JvmStatic fun onActivityResult(activity: Activity, requestCode: Int, resultCode: Int, data: Intent?) {
        // Cancelled screens and results without data post nothing, so subscribers only ever hear
        // of successes.
        if (resultCode != Activity.RESULT_OK || data == null) return
        // Request codes from other screens match no branch and are ignored.
        when (requestCode) {
            // A missing selected-paths extra is dropped by the ?.let, and nothing is posted.
            me.iwf.photopicker.PhotoPicker.REQUEST_CODE -> data.getStringArrayListExtra(me.iwf.photopicker.PhotoPicker.KEY_SELECTED_PHOTOS)
                    ?.let { RxBus.post(activity.javaClass.name, it) }
            UCrop.REQUEST_CROP -> RxBus.post(activity.javaClass.name, CROP_CODE, UCrop.getOutput(data))
        }
    }
}
