package com.selmerio.yanxi.view.activity

import android.view.View
import kotlinx.coroutines.CoroutineScope

// Click handler of the test list: opens the main screen
internal class LauncherActivityViewsTestListInlinedVerticalLayoutLambda2(
        private val views: LauncherActivity.Views
) : suspend (CoroutineScope, View?) -> Unit {
    override suspend fun invoke(scope: CoroutineScope, view: View?) {
        // Opens the main screen directly, without a login request or saved user info.
        views.launcher.startActivity(MainActivity.startAction(views.launcher.activity))
    }
}
