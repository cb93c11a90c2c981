/*
 * Shows a loading dialog inflated through data binding from dialog_loading, with no dimming, a
 * transparent background and no way for the user to dismiss it. The isGif property switches which
 * of the binding's two indicators is visible, the progress bar or the gif image.
 */
package com.selmerio.yanxi.view.dialog

import android.app.Dialog
import android.content.Context
import android.databinding.DataBindingUtil
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.view.View
import android.view.WindowManager
import com.selmerio.yanxi.R
import com.selmerio.yanxi.databinding.LoadingDialogBinding

class LoadingDialog(context: Context) : Dialog(context) {

    /**
     * Bound in init before isGif can be written, so the setter can always reach its views.
     */
    val binding: LoadingDialogBinding

    init {
        window.addFlags(WindowManager.LayoutParams.FLAG_ALLOW_LOCK_WHILE_SCREEN_ON)
        // The translucent status and navigation flags exist only from KitKat on, so they are
        // guarded by an SDK check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION)
        }
        window.setDimAmount(0f)
        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        window.setWindowAnimations(R.style.iosalertdialog)
        binding = DataBindingUtil.inflate(layoutInflater, R.layout.dialog_loading, null, false)
        setContentView(binding.root)

        // With both turned off, neither the back key nor an outside tap closes the dialog, so it
        // must be dismissed from code.
        setCancelable(false)
        setCanceledOnTouchOutside(false)

        // The title divider may not exist, so the safe call skips recoloring when the lookup finds
        // nothing.
        val divierId = context.resources.getIdentifier("android:id/titleDivider", null, null)
        val divider = findViewById<View>(divierId)
        divider?.setBackgroundColor(Color.TRANSPARENT)
    }

    /**
     * The initial false is stored without running the setter, so visibility stays as the layout
     * defines it until isGif is first assigned.
     */
    var isGif = false
        set(value) {
            field = value
            if (value) {
                binding.progressBar.visibility = View.GONE
                binding.imgGif.visibility = View.VISIBLE
            } else {
                binding.progressBar.visibility = View.VISIBLE
                binding.imgGif.visibility = View.GONE
            }
        }
}
