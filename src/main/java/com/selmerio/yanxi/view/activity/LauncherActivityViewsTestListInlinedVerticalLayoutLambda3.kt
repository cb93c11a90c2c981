package com.selmerio.yanxi.view.activity

import android.view.View
import android.widget.EditText
import kotlinx.coroutines.CoroutineScope

// Click handler of the test list: opens the song player for the entered id
internal class LauncherActivityViewsTestListInlinedVerticalLayoutLambda3(
        private val edit: EditText,
        private val views: LauncherActivity.Views
) : suspend (CoroutineScope, View?) -> Unit {
    override suspend fun invoke(scope: CoroutineScope, view: View?) {
        // Empty or non-numeric input is ignored.
        val id = edit.text.toString().toLongOrNull() ?: return
        views.launcher.startActivity(SongPlayerActivity.startAction(views.launcher.activity, id))
    }
}
