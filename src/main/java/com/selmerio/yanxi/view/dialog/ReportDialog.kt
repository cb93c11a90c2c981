/*
 * A bottom-anchored, full-width action sheet with one main action row plus cancel, optionally
 * extended with forum moderator rows. `type` picks the main action: 1 opens a report web page (or
 * login when signed out), while 2 and 3 relabel the row as delete and hand the click to
 * `callback`. Every main-row click and every cancel dismisses the sheet. `applyForumState` and
 * `applyPositionState` parse the user's stored position. When the forum id appears in `forums` or
 * `vice_forums`, they switch `type` to 3 and refresh the label.
 */
package com.selmerio.yanxi.view.dialog

import android.app.Dialog
import android.content.Context
import android.databinding.DataBindingUtil
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.TextView
import com.selmerio.yanxi.R
import com.selmerio.yanxi.base.ViewLifecycle
import com.selmerio.yanxi.global.GSON
import com.selmerio.yanxi.config.ServerConfig
import com.selmerio.yanxi.extenstions.app
import com.selmerio.yanxi.extenstions.userPreferences
import com.selmerio.yanxi.databinding.ReportDialogBinding
import com.selmerio.yanxi.entity.net.UserInfoVO
import com.selmerio.yanxi.view.activity.LoginActivity
import com.selmerio.yanxi.view.activity.WebActivity
import org.jetbrains.anko.sdk25.coroutines.onClick
import org.jetbrains.anko.textColorResource

/**
 * `type` is mutable so the forum checks below can switch it to 3 after construction.
 */
class ReportDialog(val contexts: Context, val id: Long, val obj: ReportTarget, val info: String = "", var type: Int = 1) : Dialog(contexts), ViewLifecycle {

    /**
     * Receives the dialog itself for types 2 and 3; when null, a click in those modes only
     * dismisses.
     */
    var callback: ((ReportDialog) -> Unit)? = null
    lateinit var binding: ReportDialogBinding

    /**
     * The ordinal is sent as the report "type" value (USER is 0, COMMUNITY_COMMENT is 4), so
     * reordering constants changes what is sent.
     */
    enum class ReportTarget {
        USER, SONG, COMMUNITY, SONG_COMMENT, COMMUNITY_COMMENT
    }

    init {
        window.addFlags(Window.FEATURE_NO_TITLE)
        // Inflated before `builderInit` and `setContentView`, so both can rely on `binding` being
        // set.
        binding = DataBindingUtil.inflate(layoutInflater, R.layout.dialog_report, null, false)

        builderInit()
        setContentView(binding.root)
        val dialogWindow = window
        dialogWindow.decorView.setPadding(0, 0, 0, 0)
        dialogWindow.decorView.background = ColorDrawable(Color.TRANSPARENT)
        // Anchors the sheet to the bottom edge at full width, with height following its content.
        val lp = dialogWindow.attributes
        lp.gravity = Gravity.BOTTOM
        lp.width = WindowManager.LayoutParams.MATCH_PARENT
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT
        setCancelable(true)
        // hide the divider under the system dialog title
        val divideId = context.resources.getIdentifier("android:id/titleDivider", null, null)
        findViewById<View>(divideId)?.setBackgroundColor(Color.TRANSPARENT)
    }

    override fun show() {
        super.show()
    }

    override fun initStart() {

    }

    override fun initView() {
        // Type 1 keeps the layout's own label; types 2 and 3 get identical treatment.
        when (type) {
            2 -> {
                binding.tvReport.text = "删除"
                binding.tvReport.textColorResource = R.color.color_red_02
            }
            3 -> {
                binding.tvReport.text = "删除"
                binding.tvReport.textColorResource = R.color.color_red_02
            }
        }
    }

    /**
     * Lets callers read or restyle the main action label directly.
     */
    val reportText: TextView
        get() = binding.tvReport

    override fun initEvent() {
        binding.llReport.onClick {
            when (type) {
                1 -> {
                    // For example, id 42 on a SONG gives title = info, id = "42" and type = "1".
                    val map = hashMapOf(
                            "title" to info,
                            "id" to id.toString(),
                            "type" to obj.ordinal.toString()
                    )
                    val reportUrl = ServerConfig.INSTANCE.reportUrl
                    val intent = WebActivity.createIntent(contexts, reportUrl, map, true)
                    // A signed-out user goes to login instead, and this code does not reopen the
                    // report page afterwards.
                    if (app.application.userPreferences.isLogin)
                        contexts.startActivity(intent)
                    else {
                        contexts.startActivity(LoginActivity.createIntent(contexts))
                    }
                }
                2 -> {
                    callback?.invoke(this@ReportDialog)
                }
                3 -> {
                    callback?.invoke(this@ReportDialog)
                }
            }
            // Runs after every branch, including after launching login.
            dismiss()
        }

        binding.tvCancel.onClick {
            dismiss()
        }
    }

    override fun initFinish() {

    }

    // shows the moderator actions the current user holds for the given forum
    fun applyForumState(forumId: Long, isStick: Boolean, isHot: Boolean, isLock: Boolean) {
        // The stored position is turned into a string and parsed with Gson; a null result skips
        // every check.
        val pos = GSON.fromJson(contexts.userPreferences.position.toString(), UserInfoVO.Data.Position::class.java)
        pos?.apply {
            // There is no early exit, so a duplicate id in the list repeats the same updates.
            forums.forEach {
                if (it != null && it == forumId) {
                    binding.llStick.visibility = View.VISIBLE
                    if (isStick) {
                        binding.tvStick.text = "取消置顶"
                    } else {
                        binding.tvStick.text = "置顶"
                    }
                    binding.llHot.visibility = View.VISIBLE
                    if (isHot) {
                        binding.tvHot.text = "移出热门"
                    } else {
                        binding.tvHot.text = "加入热门"
                    }

                    binding.llComment.visibility = View.VISIBLE
                    if (isLock) {
                        binding.tvComment.text = "解除锁定"
                    } else {
                        binding.tvComment.text = "锁定评论"
                    }
                    // Switching to 3 makes the main row a delete action, so a click fires
                    // `callback` instead of the report flow.
                    type = 3
                    initView()
                }
            }
            // Deputy forums reveal only the hot row. An id present in both lists keeps the stick
            // and comment rows from the first pass.
            vice_forums.forEach {
                if (it != null && it == forumId) {
                    binding.llHot.visibility = View.VISIBLE
                    if (isHot) {
                        binding.tvHot.text = "移出热门"
                    } else {
                        binding.tvHot.text = "加入热门"
                    }
                    type = 3
                    initView()
                }
            }
        }
    }

    // switches to the delete action when the current user manages the given forum
    fun applyPositionState(forumId: Long) {
        // Performs the same membership check as `applyForumState` but leaves the moderator rows
        // hidden.
        val pos = GSON.fromJson(contexts.userPreferences.position.toString(), UserInfoVO.Data.Position::class.java)
        pos?.apply {
            forums.forEach {
                if (it != null && it == forumId) {
                    type = 3
                    initView()
                }
            }
            vice_forums.forEach {
                if (it != null && it == forumId) {
                    type = 3
                    initView()
                }
            }
        }
    }

}
