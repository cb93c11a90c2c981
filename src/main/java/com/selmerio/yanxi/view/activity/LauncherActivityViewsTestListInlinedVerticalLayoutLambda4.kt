package com.selmerio.yanxi.view.activity

import android.view.View
import android.widget.EditText
import kotlinx.coroutines.CoroutineScope

// Click handler of the test list: opens the user home page for the entered id
internal class LauncherActivityViewsTestListInlinedVerticalLayoutLambda4(
        private val edit: EditText,
        private val views: LauncherActivity.Views
) : suspend (CoroutineScope, View?) -> Unit {
    override suspend fun invoke(scope: CoroutineScope, view: View?) {
        // Empty or non-numeric input does not parse to a Long, so the page is only opened for a parsed
        // id.
        val id = edit.text.toString().toLongOrNull() ?: return
        views.launcher.startActivity(UserHomeActivity.startAction(views.launcher.activity, id))
    }
}
