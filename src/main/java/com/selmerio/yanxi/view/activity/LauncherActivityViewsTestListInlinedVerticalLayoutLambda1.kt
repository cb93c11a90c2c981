package com.selmerio.yanxi.view.activity

import android.view.View
import kotlinx.coroutines.CoroutineScope

// Click handler of the test list: starts the login request
internal class LauncherActivityViewsTestListInlinedVerticalLayoutLambda1(
        private val views: LauncherActivity.Views
) : suspend (CoroutineScope, View?) -> Unit {
    /**
     * Runs in the click coroutine; the request itself is started and observed by the models
     * object.
     */
    override suspend fun invoke(scope: CoroutineScope, view: View?) {
        views.launcher.models.login()
    }
}
