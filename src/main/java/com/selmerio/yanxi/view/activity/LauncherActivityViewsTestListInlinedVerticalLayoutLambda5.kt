package com.selmerio.yanxi.view.activity

import android.view.View
import kotlinx.coroutines.CoroutineScope

// Click handler of the test list: opens the settings screen
internal class LauncherActivityViewsTestListInlinedVerticalLayoutLambda5(
        private val views: LauncherActivity.Views
) : suspend (CoroutineScope, View?) -> Unit {
    override suspend fun invoke(scope: CoroutineScope, view: View?) {
        // Uses the launcher's activity as the context for the settings intent.
        views.launcher.startActivity(SettingsActivity.startAction(views.launcher.activity))
    }
}
