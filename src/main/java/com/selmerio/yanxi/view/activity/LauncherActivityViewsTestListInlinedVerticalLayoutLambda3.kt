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
        // toLong throws NumberFormatException on empty or non-numeric input, and nothing here
        // catches it.
        val id = edit.text.toString().toLong()
        views.launcher.startActivity(SongPlayerActivity.startAction(views.launcher.activity, id))
    }
}
