/*
 * Hosts the screen for composing and publishing a community post, where text may carry one
 * attachment: a photo, a music work, a song list or a web link. Launch extras are parsed in
 * initStart, and initView relies on the fields set there to preload a shared item or photo. After
 * that, pickers started for a result, plus the shared static hooks on CommunityCallbacks, swap the
 * attachment fragment into frame_layout through selectTab. The currentTab field and the board
 * fields decide how the title action submits. With no attachment it posts directly through the
 * Retrofit essay call; otherwise it hands the text and tab to CommunityCallbacks.onUpload.
 */
package com.selmerio.yanxi.view.community.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.databinding.DataBindingUtil
import android.graphics.Rect
import android.os.Bundle
import android.support.v4.app.Fragment
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View
import android.view.WindowManager
import com.selmerio.base.utils.log
import com.selmerio.base.view.statusbar.StatusBarHelper
import com.selmerio.yanxi.R
import com.selmerio.yanxi.base.BaseActivity
import com.selmerio.yanxi.base.ViewLifecycle
import com.selmerio.yanxi.global.GSON
import com.selmerio.yanxi.databinding.NewCommunityPushDynamicActivityBinding
import com.selmerio.yanxi.entity.net.MsgStateVO
import com.selmerio.yanxi.entity.net.UserWorkVO
import com.selmerio.yanxi.net.ApiService
import com.selmerio.yanxi.net.AuthObserver
import com.selmerio.yanxi.net.RetrofitHolder
import com.selmerio.yanxi.util.KeyboardUtils
import com.selmerio.yanxi.util.ShareInfo
import com.selmerio.yanxi.util.NetUtils
import com.selmerio.yanxi.view.community.CommunityCallbacks
import com.selmerio.yanxi.view.community.bean.MusicBean
import com.selmerio.yanxi.view.community.fragment.LinePushFragment
import com.selmerio.yanxi.view.community.fragment.MusicPushFragment
import com.selmerio.yanxi.view.community.fragment.PhotoPushFragment
import com.selmerio.yanxi.view.community.fragment.SongListPushFragment
import com.selmerio.yanxi.view.dialog.ConfirmDialog
import com.umeng.analytics.MobclickAgent
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import org.jetbrains.anko.sdk25.coroutines.onClick
import java.util.ArrayList
import kotlin.concurrent.thread

class PushDynamicActivity : BaseActivity(), ViewLifecycle {

    companion object {
        /**
         * Extra key for the preloaded item. It is readable from anywhere but can only be changed
         * inside this class.
         */
        var songKey: String = "song"
            private set

        /**
         * Builds the launch intent. A nonzero type means song holds a ShareInfo JSON (2 for a song
         * list, any other nonzero value for a music work), and type 0 means song is a photo path.
         * A boardId of 0 means no board is chosen yet.
         */
        fun createIntent(context: Context, song: String? = null, type: Int = 0, boardName: String = "选择版区", boardId: Long = 0, isSelect: Boolean = false): Intent {
            return Intent(context, PushDynamicActivity::class.java)
                    .putExtra(songKey, song)
                    .putExtra("type", type)
                    .putExtra("boardName", boardName)
                    .putExtra("boardId", boardId)
                    .putExtra("isSelect", isSelect)
        }
    }

    override fun builderInit() {
        super.builderInit()
    }

    private lateinit var binding: NewCommunityPushDynamicActivityBinding

    /**
     * Attachment fragments, one per tab. Each is replaced whenever its picker returns or it is
     * preloaded in initView.
     */
    private var musicPushFragment: MusicPushFragment? = null
    private var songListPushFragment: SongListPushFragment? = null
    private var linePushFragment: LinePushFragment? = null
    /**
     * True while the link input row is open. refreshBottomInput reads it to decide which bottom
     * row to show.
     */
    private var isLineInputVisible = false
    /**
     * When true while the photo tab is current, the photo buttons stay enabled, so tapping them
     * reopens the picker instead of being blocked.
     */
    private var isPhotoPreset = false
    private var photoPushFragment: PhotoPushFragment? = null

    private var pushContent: ShareInfo? = null
    private var boardId: Long = 0
    private var isSelect: Boolean = false
    private var type = 0

    /**
     * Request codes used to tell apart the results in onActivityResult.
     */
    private val requestMusic = 1
    private val requestSongList = 2
    private val requestBoard = 3

    /**
     * Attachment tab codes: -1 none, 0 photo, 1 music, 2 song list, 3 link. The -1 value routes
     * the title action to publish instead of onUpload.
     */
    private var currentTab: Int = -1
    private var photoPath: String = ""
    private var boardName: String = ""
    /**
     * Turned off when a shared item is preloaded, so refreshBottomInput never brings the small
     * button row back.
     */
    private var showSmallButtons = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // binding is assigned before builderInit runs, since every init override here dereferences
        // the lateinit binding.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_newcommunity_push_dynamic)

        // Resizing the window for the keyboard is what makes the root layout change height. The
        // layout listener in initView relies on that change.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)

        builderInit()
    }

    override fun onResume() {
        super.onResume()
        MobclickAgent.onPageStart(javaClass.simpleName)
    }

    override fun onPause() {
        super.onPause()
        MobclickAgent.onPageEnd(javaClass.simpleName)
    }

    override fun initStart() {
        StatusBarHelper.with(this).init()
        StatusBarHelper.setTitleBar(
                activity as Activity,
                binding.rlTitle
        )
        binding.rlTitle.setTitleSize(18)
        binding.rlTitle.binding.tvTitle.setTextColor(resources.getColor(R.color.black_33))
        binding.rlTitle.binding.tvAction.setTextColor(resources.getColor(R.color.white_d2))
        binding.rlTitle.binding.tvAction.setTextSize(16f)
        val song = intent.getStringExtra(songKey)

        type = intent.getIntExtra("type", 0)
        boardName = intent.getStringExtra("boardName")
        boardId = intent.getLongExtra("boardId", 0)
        isSelect = intent.getBooleanExtra("isSelect", false)

        // The board label's selected state mirrors whether a board id was passed. 0 means none.
        if(boardId==0.toLong()){
            binding.tvBorad.isSelected = false
        }else{
            binding.tvBorad.isSelected = true
        }
        // A nonzero type decodes song as ShareInfo JSON. Type 0 keeps it as a raw photo path. Null
        // or empty leaves both unset.
        if (song.isNullOrEmpty().not()) {
            if (intent.getIntExtra("type", 0) != 0)
                pushContent = GSON.fromJson(song, ShareInfo::class.java)
            else
                photoPath = song
        }
    }

    override fun initView() {
        // A preloaded shared item locks the post to that item. Both button rows are hidden, and
        // the label switches away from the board name.
        pushContent?.let { content ->
            showSmallButtons = false
            binding.llBigButton.visibility = View.GONE
            binding.llSmallButton.visibility = View.GONE
            if (type == 2) {
                selectTab(2)
                val songListBean = MusicBean().apply {
                    musicId = content.type!!.toLong()
                    musicHead = content.album!!
                    musicName = content.title!!
                    // The description prefix is stripped, so "by: name" becomes "name".
                    userName = content.description!!.replace("by: ", "")
                }
                songListPushFragment = SongListPushFragment.create(songListBean, false)
                supportFragmentManager.beginTransaction()?.replace(R.id.frame_layout, songListPushFragment as Fragment)?.commit()
            } else {
                selectTab(1)
                val musicBean = UserWorkVO.ListBean().apply {
                    uname = content.description!!.replace("by: ", "")
                    pk = content.type!!.toLong()
                    cover_name = content.title
                    cover_cover = content.album
                    cover_intro = content.subtitle
                }
                musicPushFragment = MusicPushFragment.create(musicBean, false)
                supportFragmentManager.beginTransaction()?.replace(R.id.frame_layout, musicPushFragment as Fragment)?.commit()
            }
            binding.tvBorad.isSelected = false
            binding.tvBorad.text = "选择话题"
        }

        // Without a shared item, the board label shows the name passed in the intent.
        if (pushContent == null) {
            binding.tvBorad.text = "${boardName}"
        }

        log(photoPath)
        // A preset photo opens the photo tab right away. Otherwise an empty photo fragment is
        // still created, so photoPushFragment is non-null by the time the photo buttons cast it.
        if (photoPath.isNotEmpty()) {
            binding.tvBorad.isSelected = false
            binding.tvBorad.text = "选择话题"
            isPhotoPreset = true
            selectTab(0)
            photoPushFragment = PhotoPushFragment.newInstance(photoPath)
            supportFragmentManager.beginTransaction()?.replace(R.id.frame_layout, photoPushFragment as Fragment)?.commit()
        } else {
            photoPushFragment = PhotoPushFragment.newInstance()
        }

        // Detects the keyboard by comparing the root bottom with the visible frame. With bottom
        // 1920 and frame bottom 1200, 720 > 0 means the keyboard is up, and the input bar is
        // refreshed. With frame bottom 1920, 0 <= 0 hides the bar and gray overlay. A first
        // layout, where either bottom is 0, always refreshes.
        binding.rootLayout.addOnLayoutChangeListener { _, _, _, _, bottom, _, _, _, oldBottom ->
            val r = Rect()
            binding.rootLayout.getWindowVisibleDisplayFrame(r)
            if (bottom != 0 && oldBottom != 0 && bottom - r.bottom <= 0) {
                binding.slBottom.visibility = View.GONE
                binding.bgViewGray.visibility = View.GONE
            } else {
                refreshBottomInput()
            }
        }
    }

    /**
     * Shows the bottom bar. The link input, with its gray backdrop, takes the place of the small
     * buttons while isLineInputVisible is true. When it is false, the small buttons return only if
     * showSmallButtons allows.
     */
    private fun refreshBottomInput() {
        binding.slBottom.visibility = View.VISIBLE
        if (isLineInputVisible) {
            binding.bgViewGray.visibility = View.VISIBLE
            binding.llSmallButton.visibility = View.GONE
            binding.llLineInput.visibility = View.VISIBLE
        } else {
            binding.bgViewGray.visibility = View.GONE
            if (showSmallButtons) {
                binding.llSmallButton.visibility = View.VISIBLE
            }
            binding.llLineInput.visibility = View.GONE
        }
    }

    override fun initEvent() {
        binding.rlTitle.binding.imgBack.onClick {
            showDiscardDialog()
        }
        // On the photo tab, a tap reopens the picker. From any other tab it switches the frame to
        // the photo fragment.
        binding.llPhoto.onClick {
            if (currentTab == 0) {
                photoPushFragment?.reopenPicker()
            } else {
                selectTab(0)
                supportFragmentManager.beginTransaction()?.replace(R.id.frame_layout, photoPushFragment as Fragment)?.commit()
            }
        }
        binding.llSong.onClick {
            openMusicPicker()
        }
        binding.llSonglist.onClick {
            openSongListPicker()
        }
        // The big link button opens the keyboard directly. The layout listener then calls
        // refreshBottomInput once the frame shrinks.
        binding.llLine.onClick {
            focusLineInput()
            KeyboardUtils.showKeyboard(binding.etLine, activity as Context)
        }

        binding.ivSmallPhoto.onClick {
            if (currentTab == 0) {
                photoPushFragment?.reopenPicker()
            } else {
                selectTab(0)
                supportFragmentManager.beginTransaction()?.replace(R.id.frame_layout, photoPushFragment as Fragment)?.commit()
            }
        }
        binding.ivSmallMusic.onClick {
            openMusicPicker()
        }
        binding.ivSmallSonglist.onClick {
            openSongListPicker()
        }
        // The small link button refreshes the bottom bar itself after focusing, instead of opening
        // the keyboard.
        binding.ivSmallLine.onClick {
            focusLineInput()
            refreshBottomInput()
        }
        binding.ivDismisInput.onClick {
            clearLineInput()
        }

        binding.etText.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {

            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Shows the characters left out of 500. Typing 12 characters shows "488". The
                // publish action is enabled only when the text is non-empty.
                binding.contentNumText.text = (500 - s!!.length).toString()
                if (s.isEmpty()) {
                    binding.rlTitle.binding.tvAction.setTextColor(resources.getColor(R.color.white_d2))
                    binding.rlTitle.binding.tvAction.isEnabled = false
                } else {
                    binding.rlTitle.binding.tvAction.setTextColor(resources.getColor(R.color.black_33))
                    binding.rlTitle.binding.tvAction.isEnabled = true
                }
            }

        })

        binding.etLine.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // The link submit button is enabled only while the link field has text.
                if (s!!.isEmpty()) {
                    binding.tvPushLine.setTextColor(resources.getColor(R.color.white_d2))
                    binding.tvPushLine.isEnabled = false
                } else {
                    binding.tvPushLine.setTextColor(resources.getColor(R.color.black_33))
                    binding.tvPushLine.isEnabled = true
                }
            }
        })

        binding.tvPushLine.onClick {
            val text = binding.etLine
            text.text.toString().trim().let { url ->
                (if (url.startsWith("http")) url else "https://$url").let {
                    clearLineInput()
                    loadingDialog.show()
                    loadingDialog.binding.tvMsg.text = "正在加载地址..."
                    loadingDialog.binding.tvMsg.visibility = View.VISIBLE
                    // The URL check runs on a worker thread. Its result is posted back with
                    // runOnUiThread before any dialog or fragment is touched.
                    thread {
                        val validGetUrl = NetUtils.isUrlValid(it)
                        runOnUiThread {
                            if (validGetUrl) {
                                loadingDialog.dismiss()
                                selectTab(3)
                                linePushFragment = LinePushFragment.newFragment(it)
                                supportFragmentManager.beginTransaction()?.replace(R.id.frame_layout, linePushFragment as Fragment)?.commit()
                            } else {
                                loadingDialog.dismiss()
                                toast("您输入的网址不正确或者请检查网络")
                            }
                        }
                    }
                }
            }
        }

        // Checks in this order: empty text, then a missing board (id 0), then whether an
        // attachment tab is active. Only the no-attachment case publishes from here. Any tab hands
        // text, tab code, board and isSelect to the onUpload hook.
        binding.rlTitle.binding.tvAction.onClick {
            val txt = binding.etText.text.toString().trim()
            if (TextUtils.isEmpty(txt)) {
                toast("发布文字不能为空")
            } else {
                if (boardId == 0.toLong()) {
                    toast("请选择版区")
                } else {
                    if (currentTab == -1) {
                        loadingDialog.show()
                        loadingDialog.binding.tvMsg.text = "正在提交..."
                        loadingDialog.binding.tvMsg.visibility = View.VISIBLE
                        this@PushDynamicActivity.publish(txt)
                    } else {
                        CommunityCallbacks.onUpload?.invoke(txt, currentTab, boardId, isSelect)
                    }
                }
            }
        }

        binding.tvBorad.onClick {
            startActivityForResult(
                    SelectBoardsActivity.createIntent(
                            activity as Context,
                            true
                    ),
                    requestBoard
            )
        }
        // These assignments replace the shared static hooks on CommunityCallbacks. Each one
        // captures this activity's binding and methods.
        CommunityCallbacks.onCancel = {
            resetTabs()
        }
        CommunityCallbacks.onSuccess = {
            focusLineInput()

            KeyboardUtils.showKeyboard(binding.etLine, activity as Context)

            refreshBottomInput()
        }
        CommunityCallbacks.onRetry = { openMusicPicker() }
        CommunityCallbacks.onDismiss = { openSongListPicker() }
        // Records the new photo preset flag. It re-applies the photo button state only while the
        // photo tab is current, in the same way as selectTab.
        CommunityCallbacks.onToggle = {
            isPhotoPreset = it
            if (currentTab == 0) {
                if (isPhotoPreset) {
                    binding.llPhoto.isSelected = false
                    binding.ivSmallPhoto.isSelected = false
                    binding.llPhoto.isEnabled = true
                    binding.ivSmallPhoto.isEnabled = true
                } else {
                    binding.llPhoto.isSelected = true
                    binding.ivSmallPhoto.isSelected = true
                    binding.llPhoto.isEnabled = false
                    binding.ivSmallPhoto.isEnabled = false

                }
            }
        }

    }

    private fun showDiscardDialog() {
        val mainDialog = ConfirmDialog(activity as Context)
        mainDialog.titleView.text = "你要放弃发表吗？"
        mainDialog.confirmView.text = "放弃"
        mainDialog.cancelView.text = "继续编辑"
        mainDialog.cancelView.onClick(handler = DismissDialogHandler(mainDialog))
        // Confirming leaves with RESULT_CANCELED, so the caller can tell a discard apart from a
        // successful post.
        mainDialog.confirmView.onClick {
            setResult(Activity.RESULT_CANCELED)
            finish()
            mainDialog.dismiss()
        }
        mainDialog.show()
    }

    private fun openSongListPicker() {
        SelectMySongListActivity.newIntent(
                activity as Context
        ).let {
            startActivityForResult(it, requestSongList)
        }
    }

    private fun openMusicPicker() {
        SelectMymusicActivity.createIntent(
                activity as Context
        ).let {
            startActivityForResult(it, requestMusic)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            requestMusic -> {
                // Each picker result counts only when it is RESULT_OK and has data. That result
                // then replaces the frame with the matching fragment.
                if (resultCode == Activity.RESULT_OK && data != null) {
                    val songBean = data.getParcelableExtra<UserWorkVO.ListBean>("songBean")
                    selectTab(1)
                    musicPushFragment = MusicPushFragment.create(songBean)
                    supportFragmentManager.beginTransaction()?.replace(R.id.frame_layout, musicPushFragment as Fragment)?.commit()
                }
            }

            requestSongList -> {
                if (resultCode == Activity.RESULT_OK && data != null) {
                    val songListBean = data.getParcelableExtra<MusicBean>("songListBean")
                    selectTab(2)
                    songListPushFragment = SongListPushFragment.create(songListBean)
                    supportFragmentManager.beginTransaction()?.replace(R.id.frame_layout, songListPushFragment as Fragment)?.commit()
                }
            }

            requestBoard -> {
                if (resultCode == Activity.RESULT_OK && data != null) {
                    // Picking a board by hand clears isSelect, so publish sends the chosen
                    // boardId.
                    isSelect = false
                    boardId = data.getLongExtra("boardId", 0)
                    boardName = data.getStringExtra("boardName") ?: "版区出现错误，请重新选择"
                    binding.tvBorad.isSelected = true
                    // Falls back to the error text when the result has no board name.
                    binding.tvBorad.text = boardName ?: "版区出现错误，请重新选择"

                }
            }
        }

    }

    private fun focusLineInput() {
        isLineInputVisible = true
        binding.etLine.requestFocus()
    }

    /**
     * Closes the link row, empties the field and hides the keyboard. This is used both to dismiss
     * the row and after a link is submitted.
     */
    private fun clearLineInput() {
        isLineInputVisible = false
        binding.etLine.setText("")
        KeyboardUtils.hideKeyboard(binding.etLine, activity as Context)
    }

    /**
     * Records the tab and locks the attachment buttons: every non-photo button is set selected and
     * disabled. Photo buttons stay enabled only when tab is 0 and isPhotoPreset is true. For
     * example, selectTab(1) disables all eight buttons.
     */
    private fun selectTab(tab: Int) {
        currentTab = tab
        if (tab == 0) {
            if (isPhotoPreset) {
                binding.llPhoto.isSelected = false
                binding.ivSmallPhoto.isSelected = false
                binding.llPhoto.isEnabled = true
                binding.ivSmallPhoto.isEnabled = true
            } else {
                binding.llPhoto.isSelected = true
                binding.ivSmallPhoto.isSelected = true
                binding.llPhoto.isEnabled = false
                binding.ivSmallPhoto.isEnabled = false

            }
        } else {
            binding.llPhoto.isSelected = true
            binding.ivSmallPhoto.isSelected = true
            binding.llPhoto.isEnabled = false
            binding.ivSmallPhoto.isEnabled = false

        }
        binding.llSong.isSelected = true
        binding.llSonglist.isSelected = true
        binding.llLine.isSelected = true
        binding.ivSmallMusic.isSelected = true
        binding.ivSmallSonglist.isSelected = true
        binding.ivSmallLine.isSelected = true
        binding.llSong.isEnabled = false
        binding.llSonglist.isEnabled = false
        binding.llLine.isEnabled = false
        binding.ivSmallMusic.isEnabled = false
        binding.ivSmallSonglist.isEnabled = false
        binding.ivSmallLine.isEnabled = false

    }

    override fun initFinish() {

    }

    /**
     * Returns to the no-attachment state. An empty Fragment clears the frame, currentTab goes back
     * to -1 and all eight buttons are unlocked.
     */
    private fun resetTabs() {
        currentTab = -1
        isLineInputVisible = false
        supportFragmentManager.beginTransaction()!!.replace(R.id.frame_layout, Fragment()).commit()
        binding.llPhoto.isSelected = false
        binding.llSong.isSelected = false
        binding.llSonglist.isSelected = false
        binding.llLine.isSelected = false
        binding.ivSmallPhoto.isSelected = false
        binding.ivSmallMusic.isSelected = false
        binding.ivSmallSonglist.isSelected = false
        binding.ivSmallLine.isSelected = false
        binding.llPhoto.isEnabled = true
        binding.llSong.isEnabled = true
        binding.llSonglist.isEnabled = true
        binding.llLine.isEnabled = true
        binding.ivSmallPhoto.isEnabled = true
        binding.ivSmallMusic.isEnabled = true
        binding.ivSmallSonglist.isEnabled = true
        binding.ivSmallLine.isEnabled = true
    }

    /**
     * Posts text with an empty image list serialized as JSON. When isSelect is true, the essay
     * overload without boardId is used; otherwise boardId is passed. Work runs on the io scheduler
     * and results arrive on the main thread. bindToLifecycle and addDisposable tie the request to
     * this activity.
     */
    fun publish(txt: String) {
        val imageList = ArrayList<Any>()
        val apiService = RetrofitHolder.getApiRetrofit().create(ApiService.PostApi::class.java)
        (if (isSelect)
            apiService.essay(
                    txt,
                    GSON.toJson(imageList), null, null, null, null, null,
                    1
            )
        else
            apiService.essay(
                    txt,
                    GSON.toJson(imageList), null, null, null, null, null,
                    1,
                    boardId)).compose(bindToLifecycle()).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).subscribe(object : AuthObserver<MsgStateVO> {
            override fun onSubscribe(d: Disposable) {
                super.onSubscribe(d)
                addDisposable(d)
            }

            override fun onNext(value: MsgStateVO) {
                loadingDialog.dismiss()
                // Code 200 finishes with RESULT_OK. Any other code keeps the screen open and shows
                // the server message.
                when (value.code) {
                    200 -> {
                        toast("发布成功")
                        setResult(Activity.RESULT_OK)
                        finish()
                    }
                    else -> toast(value.msg.toString())
                }
            }

            // The loading dialog is dismissed on error too, so it never stays up after a failed
            // request.
            override fun onError(e: Throwable) {
                super.onError(e)
                loadingDialog.dismiss()
            }
        })
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // Back opens the discard confirmation instead of closing directly.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            showDiscardDialog()
        }
        return false
    }

}
