/*
 * Builds and shows a confirmation dialog. Cancel only dismisses it. Confirm collects the pk of
 * every selected item in the adapter's data, passes them to the owner's delSong as one string, and
 * then dismisses the dialog.
 */
package com.selmerio.yanxi.view.activity

import android.view.View
import com.selmerio.yanxi.adapter.MyWorksRecyclerAdapter
import com.selmerio.yanxi.view.dialog.HintDialog
import kotlinx.coroutines.CoroutineScope
import org.jetbrains.anko.sdk25.coroutines.onClick

/**
 * Asks for confirmation, then deletes the selected works.
 */
internal class WorksMoreActivityInitEventClosure(private val owner: WorksMoreActivity) : suspend CoroutineScope.(View?) -> Unit {
    override suspend fun invoke(scope: CoroutineScope, view: View?) {
        val alertDialog = HintDialog(owner.activity)
        alertDialog.title.text = "删除后将不可恢复,\n你确定将删除所选作品吗？"
        alertDialog.cancel.onClick {
            alertDialog.dismiss()
        }
        alertDialog.confirm.onClick {
            val data = (owner.binding.actWorksmoreRv.adapter as MyWorksRecyclerAdapter).data
            // comma-separated keys of the selected works
            var pks = ""
            for (item in data) {
                if (item.isSelect) {
                    // Each key gets a trailing comma, so selected pks 3 and 7 give "3,7,".
                    pks += item.pk.toString() + ","
                }
            }
            owner.delSong(pks)
            alertDialog.dismiss()
        }
        alertDialog.show()
    }
}
