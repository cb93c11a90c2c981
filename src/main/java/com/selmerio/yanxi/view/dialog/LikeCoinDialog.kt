/*
 * Shows a dialog with three tappable option rows, at most one of them highlighted at a time, and
 * keeps the choice in selection. Each row's click handler first calls resetStyles to put every row
 * in its default look. It then either highlights the tapped row, or leaves it plain and clears
 * selection if that row was already chosen. Set praised and lockState before calling show, which
 * uses them to pick the praise label and to grey out, disable or hide the coin rows.
 */
package com.selmerio.yanxi.view.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.support.v4.content.ContextCompat
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.selmerio.yanxi.R
import org.jetbrains.anko.backgroundResource
import org.jetbrains.anko.sdk25.coroutines.onClick

class LikeCoinDialog : Dialog {

    /**
     * Option codes stored in selection; noneOption (-1) means no row is highlighted.
     */
    val praiseOption = 0
    val gold1Option = 1
    val gold2Option = 2
    val noneOption = -1

    /**
     * Starts at noneOption, so a dialog nobody has tapped holds no choice.
     */
    var selection = noneOption

    /**
     * Read only in show, so changing it later does not update the label until show runs again.
     */
    var praised = false
    /**
     * Any non-zero value locks both coin rows, and zero leaves them usable; it is read in show and
     * again on every row click through resetStyles.
     */
    var lockState = 0

    val praiseText: TextView
    val gold1Text: TextView
    val gold2Text: TextView
    val confirmText: TextView

    val praiseIcon: ImageView
    val gold1Icon: ImageView
    val gold2Icon: ImageView

    val praiseLayout: LinearLayout
    val gold1Layout: LinearLayout
    val gold2Layout: LinearLayout


    /**
     * Inflates the layout, binds every view once and wires the three click handlers, so all view
     * fields are set before any method can use them.
     */
    constructor(context: Context) : super(context) {

        val view = layoutInflater.inflate(R.layout.dialog_gold_praise, null)
        setContentView(view)
        // Clears the window's default background so only the layout's own shapes show.
        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        praiseText = view.findViewById<TextView>(R.id.dialog_gold_praise_tv_praise)
        gold1Text = view.findViewById<TextView>(R.id.dialog_gold_praise_tv_gold1)
        gold2Text = view.findViewById<TextView>(R.id.dialog_gold_praise_tv_gold2)
        confirmText = view.findViewById<TextView>(R.id.dialog_gold_praise_tv_confirm)

        praiseIcon = view.findViewById<ImageView>(R.id.dialog_gold_praise_iv_praise)
        gold1Icon = view.findViewById<ImageView>(R.id.dialog_gold_praise_iv_gold1)
        gold2Icon = view.findViewById<ImageView>(R.id.dialog_gold_praise_iv_gold2)

        praiseLayout = view.findViewById<LinearLayout>(R.id.dialog_gold_praise_ll_praise)
        gold1Layout = view.findViewById<LinearLayout>(R.id.dialog_gold_praise_ll_gold1)
        gold2Layout = view.findViewById<LinearLayout>(R.id.dialog_gold_praise_ll_gold2)

        praiseLayout.onClick {
            resetStyles()
            // A tap on the already selected row toggles it off: with selection at 0, a praise tap
            // sets it to -1 and leaves the row plain. Any other value gives the praise row white
            // text and icon and sets selection to 0.
            if (selection == praiseOption) {
                praiseText.setTextColor(ContextCompat.getColor(context, R.color.black_33))
                praiseIcon.backgroundResource = R.mipmap.dialog_gold_praise_black
                praiseLayout.backgroundResource = R.drawable.shape_radius_24dp_d2
                selection = noneOption
            } else {
                praiseText.setTextColor(ContextCompat.getColor(context, R.color.white))
                praiseIcon.backgroundResource = R.mipmap.dialog_gold_praise_white
                praiseLayout.backgroundResource = R.drawable.shape_radius_24dp_ffcc00
                selection = praiseOption
            }
        }
        // Same toggle as the praise row, using code 1 and the coin icons.
        gold1Layout.onClick {
            resetStyles()
            if (selection == gold1Option) {
                gold1Text.setTextColor(ContextCompat.getColor(context, R.color.black_33))
                gold1Icon.backgroundResource = R.mipmap.dialog_gold_money_black
                gold1Layout.backgroundResource = R.drawable.shape_radius_24dp_d2
                selection = noneOption
            } else {
                gold1Text.setTextColor(ContextCompat.getColor(context, R.color.white))
                gold1Icon.backgroundResource = R.mipmap.dialog_gold_money_white
                gold1Layout.backgroundResource = R.drawable.shape_radius_24dp_ffcc00
                selection = gold1Option
            }
        }
        // Same toggle with code 2; because resetStyles ran first, highlighting this row clears
        // whichever other row was highlighted.
        gold2Layout.onClick {
            resetStyles()
            if (selection == gold2Option) {
                gold2Text.setTextColor(ContextCompat.getColor(context, R.color.black_33))
                gold2Icon.backgroundResource = R.mipmap.dialog_gold_money_black
                gold2Layout.backgroundResource = R.drawable.shape_radius_24dp_d2
                selection = noneOption
            } else {
                gold2Text.setTextColor(ContextCompat.getColor(context, R.color.white))
                gold2Icon.backgroundResource = R.mipmap.dialog_gold_money_white
                gold2Layout.backgroundResource = R.drawable.shape_radius_24dp_ffcc00
                selection = gold2Option
            }
        }
    }

    /**
     * Puts the default text colour, icon and background back on all three rows, then applies the
     * lock look again so that a tap on the praise row cannot un-grey the coin rows.
     */
    fun resetStyles() {
        praiseText.setTextColor(ContextCompat.getColor(context, R.color.black_33))
        praiseIcon.backgroundResource = R.mipmap.dialog_gold_praise_black
        praiseLayout.backgroundResource = R.drawable.shape_radius_24dp_d2

        gold1Text.setTextColor(ContextCompat.getColor(context, R.color.black_33))
        gold1Icon.backgroundResource = R.mipmap.dialog_gold_money_black
        gold1Layout.backgroundResource = R.drawable.shape_radius_24dp_d2

        gold2Text.setTextColor(ContextCompat.getColor(context, R.color.black_33))
        gold2Icon.backgroundResource = R.mipmap.dialog_gold_money_black
        gold2Layout.backgroundResource = R.drawable.shape_radius_24dp_d2

        // A non-zero lock state greys out and disables both coin options
        if (lockState != 0) {
            gold1Text.setTextColor(ContextCompat.getColor(context, R.color.white_d2))
            gold1Icon.backgroundResource = R.mipmap.dialog_gold_money_grey
            gold1Layout.isEnabled = false
            gold2Text.setTextColor(ContextCompat.getColor(context, R.color.white_d2))
            gold2Icon.backgroundResource = R.mipmap.dialog_gold_money_grey
            gold2Layout.isEnabled = false
        }
    }

    /**
     * Sets the praise label from praised and applies the lock before the dialog appears.
     */
    override fun show() {
        if (praised) {
            praiseText.text = "取消"
        } else {
            praiseText.text = "点赞"
        }
        if (lockState != 0) {
            gold1Text.setTextColor(ContextCompat.getColor(context, R.color.white_d2))
            gold1Icon.backgroundResource = R.mipmap.dialog_gold_money_grey
            gold1Layout.isEnabled = false
            // Unlike resetStyles, the lock here also removes the first coin row from the layout,
            // while the second stays visible with a new label.
            gold1Layout.visibility = View.GONE
            gold2Text.setTextColor(ContextCompat.getColor(context, R.color.white_d2))
            gold2Icon.backgroundResource = R.mipmap.dialog_gold_money_grey
            gold2Layout.isEnabled = false
            gold2Text.text = "已投"
        }
        // Back presses and taps outside no longer close the dialog, so it stays open until dismiss
        // or cancel is called on it.
        setCancelable(false)
        super.show()
    }
}
