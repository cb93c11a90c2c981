/*
 * Holds a LauncherActivity.Views and runs as a suspend function of a scope and a nullable view,
 * ignoring both arguments.
 */
package com.selmerio.yanxi.view.activity

import android.view.View
import kotlinx.coroutines.CoroutineScope

// Click handler that opens the user info screen
internal class LauncherActivityViewsTestListInlinedVerticalLayoutLambda6(
        private val views: LauncherActivity.Views
) : suspend (CoroutineScope, View?) -> Unit {

    override suspend fun invoke(scope: CoroutineScope, v: View?) {
        // The Intent comes from UserInfoActivity.startAction, given views.activity.activity.
        views.activity.startActivity(UserInfoActivity.startAction(views.activity.activity))
    }
}
