/*
 * Holds a LauncherActivity.Views and, when invoked, ignores its scope and view arguments.
 */
package com.selmerio.yanxi.view.activity

import android.view.View
import kotlinx.coroutines.CoroutineScope

// Click handler that starts the APK upload
internal class LauncherActivityViewsTestListInlinedVerticalLayoutLambda7(
        private val views: LauncherActivity.Views
) : suspend (CoroutineScope, View?) -> Unit {

    override suspend fun invoke(scope: CoroutineScope, v: View?) {
        // The upload work is handed entirely to the activity's models object.
        views.activity.models.uploadApk()
    }
}
