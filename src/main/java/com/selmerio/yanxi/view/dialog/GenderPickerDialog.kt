/*
 * Shows a wheel list of strings as a bottom sheet with no margins, a see-through background and no
 * title divider. The list given to the constructor is loaded into the wheel in initStart. The
 * index in position is selected each time show runs. OK passes the selected index, not the string,
 * to onItemSelected and then closes the dialog, while Cancel only closes it.
 */
package com.selmerio.yanxi.view.dialog

import android.app.Dialog
import android.content.Context
import android.databinding.DataBindingUtil
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.WindowManager
import com.selmerio.yanxi.R
import com.selmerio.yanxi.base.ViewLifecycle
import com.selmerio.yanxi.databinding.GenderPickerDialogBinding
import org.jetbrains.anko.dip
import org.jetbrains.anko.sdk25.coroutines.onClick
import org.jetbrains.anko.sp

class GenderPickerDialog(context: Context?,private val data:List<String>) : Dialog(context),ViewLifecycle{
    var binding: GenderPickerDialogBinding

    /**
     * Index into data that is selected on show; it stays 0 until a caller sets it, and OK does not
     * update it.
     */
    var position = 0
    /**
     * Gets an index into data; the caller maps it back to the string.
     */
    var onItemSelected:((Int)->Unit)? = null

    init {
        binding = DataBindingUtil.inflate(layoutInflater, R.layout.dialog_gender_picker,null,false)
        builderInit()
        setContentView(binding.root)
        val dialogWindow = window
        dialogWindow.decorView.setPadding(0,0,0,0) //消除边距
        dialogWindow.decorView.background = ColorDrawable(Color.TRANSPARENT)
        val p = dialogWindow.attributes
        p.gravity = Gravity.BOTTOM
        p.width = WindowManager.LayoutParams.MATCH_PARENT
        p.height = WindowManager.LayoutParams.WRAP_CONTENT
        // getIdentifier returns 0 for an unknown name; the safe call below skips the change when
        // no view is found.
        val divider = findViewById<android.view.View>(context!!.resources.getIdentifier("android:id/titleDivider", null, null))
        // 去除黑色分割线
        divider?.setBackgroundColor(Color.TRANSPARENT)
    }

    override fun initStart() {
        binding.wheelPicker.setData(data)
    }

    override fun initView() {
        binding.wheelPicker.apply {
            setVisibleItemCount(4)
            setItemSpace(context.dip(8))
            setItemTextSize(context.sp(16))
            setAtmospheric(true)
            setCurved(true)
            // With cyclic off, the wheel stops at the first and last entries and does not wrap.
            isCyclic = false
        }
    }

    override fun initEvent() {

        binding.btnCancel.onClick {
            dismiss()
        }
        binding.btnOk.onClick {
            onItemSelected?.invoke(binding.wheelPicker.currentItemPosition)
            dismiss()
        }
    }

    override fun initFinish() {}

    override fun show() {
        super.show()
        // Runs after super.show, so the selection is made on a dialog that is already showing; the
        // index must be valid for data.
        binding.wheelPicker.setSelectedItemPosition(position)
    }
}
