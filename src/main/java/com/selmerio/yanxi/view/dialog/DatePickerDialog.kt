/*
 * Shows a wheel date picker as a bottom sheet with no margins, a see-through background and a
 * hidden title divider. The binding is inflated before builderInit and setContentView, so the
 * later setup methods can reach the wheel and buttons. Before show, callers can set pendingDate as
 * text in the year-month-day pattern to preselect that date. The OK button passes the wheel's
 * date, year, month and day to onDateSelected and then closes the dialog, while Cancel only closes
 * it.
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
import com.selmerio.yanxi.databinding.DatePickerDialogBinding
import org.jetbrains.anko.dip
import org.jetbrains.anko.sdk25.coroutines.onClick
import org.jetbrains.anko.sp
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

class DatePickerDialog(context: Context?) : Dialog(context),ViewLifecycle{
    var binding: DatePickerDialogBinding

    /**
     * Text parsed with dateFormat when the dialog is shown; null or empty leaves the wheel where
     * it is.
     */
    var pendingDate:String? = null
    val dateFormat = SimpleDateFormat("yyyy-M-d")

    /**
     * Receives the values read from the wheel; if it is null, OK only dismisses.
     */
    var onDateSelected:((date:Date,year:Int,month:Int,day:Int)->Unit)? = null

    init {
        binding = DataBindingUtil.inflate(layoutInflater, R.layout.dialog_date_picker,null,false)
        builderInit()
        setContentView(binding.root)
        val dialogWindow = window
        dialogWindow.decorView.setPadding(0,0,0,0) //消除边距
        dialogWindow.decorView.background = ColorDrawable(Color.TRANSPARENT)
        val p = dialogWindow.attributes
        p.gravity = Gravity.BOTTOM
        p.width = WindowManager.LayoutParams.MATCH_PARENT
        p.height = WindowManager.LayoutParams.WRAP_CONTENT
        // getIdentifier returns 0 when the name is not found; the safe call below skips the color
        // change when no view turns up.
        val divider = findViewById<android.view.View>(context!!.resources.getIdentifier("android:id/titleDivider", null, null))
        // 去除黑色分割线
        divider?.setBackgroundColor(Color.TRANSPARENT)
    }

    override fun initStart() {}

    override fun initView() {
        binding.wheelPicker.apply {
            // Years on the wheel run from 1970 to 2037 inclusive.
            setYearStart(1970)
            setYearEnd(2037)
            setVisibleItemCount(7)
            setItemSpace(context.dip(8))
            setItemTextSize(context.sp(18))
            setMinimumWidth(context.dip(60))
            setAtmospheric(true)
            setCurved(true)
            // Cyclic makes the wheel wrap from its last entry back to its first.
            isCyclic = true
        }
    }

    override fun initEvent() {
        binding.btnCancel.onClick {
            dismiss()
        }
        binding.btnOk.onClick {
            onDateSelected?.invoke(binding.wheelPicker.currentDate,binding.wheelPicker.currentYear,binding.wheelPicker.currentMonth,binding.wheelPicker.currentDay)
            dismiss()
        }
    }

    override fun initFinish() {}

    override fun show() {
        super.show()
        // Read into a local so the null check holds for the rest of the block.
        val value = pendingDate
        if(value!= null && value.isNotEmpty()){
            // Throws ParseException if the text does not match the pattern, and does so after the
            // dialog has already been shown.
            val date = dateFormat.parse(value)
            val ca = Calendar.getInstance()
            ca.time = date
            val year = ca.get(Calendar.YEAR)
            // Calendar.MONTH counts from 0, so March comes back as 2; the +1 turns it into the
            // 1-based month passed to setYearAndMonth.
            val month= ca.get(Calendar.MONTH)+1
            val day = ca.get(Calendar.DATE)
            // Year and month are set before the day, so the day is picked from the month that is
            // showing.
            binding.wheelPicker.setYearAndMonth(year,month)
            binding.wheelPicker.setSelectedDay(day)
        }
    }
}
