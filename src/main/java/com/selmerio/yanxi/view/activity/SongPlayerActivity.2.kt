package com.selmerio.yanxi.view.activity

import android.content.ComponentName
import android.content.Context
import android.content.ServiceConnection
import android.os.IBinder
import android.support.v4.content.ContextCompat
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewTreeObserver
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.SeekBar
import com.chad.library.adapter.base.BaseQuickAdapter
import com.selmerio.base.util.KeyboardUtil
import com.selmerio.base.view.statusbar.StatusBarHelper
import com.selmerio.yanxi.R
import com.selmerio.yanxi.adapter.ImagePickAdapter.ImageItem
import com.selmerio.yanxi.databinding.ActivitySongPlayerMainBinding
import com.selmerio.yanxi.entity.net.CommentList
import com.selmerio.yanxi.util.startPicker
import com.selmerio.yanxi.view.aichat.SingerListWindow
import com.selmerio.yanxi.view.community.adapter.CommentListRecyclerAdapter
import com.selmerio.yanxi.view.community.adapter.CommentPictureRecyclerAdapter
import com.selmerio.yanxi.view.lyricsshare.activity.LyricsFullscreenActivity
import com.selmerio.yanxi.widget.lrcview.LrcView
import com.selmerio.yanxi.widget.scrollviewcontainer.ScrollViewContainer
import com.selmerio.yanxi.widget.image.ImageSaveCallback
import com.selmerio.yanxi.base.BaseActivity
import com.selmerio.yanxi.base.ViewLifecycle
import com.selmerio.yanxi.service.MediaPlayerManager
import com.selmerio.yanxi.service.PlayerListener
import org.jetbrains.anko.backgroundColorResource
import org.jetbrains.anko.sdk25.coroutines.onClick
import org.jetbrains.anko.textColor

class SongPlayerActivity : BaseActivity(), SeekBar.OnSeekBarChangeListener, ViewLifecycle, PlayerListener, ShareActivity.ShareCallback, SingerListWindow.SingerSelectListener, ImageSaveCallback, LrcView.LrcPlayListener {

    lateinit var binding: ActivitySongPlayerMainBinding
    private var menuDialog: SingerListWindow? = null
    private var pickedImages = ArrayList<ImageItem>()
    private val touchListener2 = object : RecyclerView.SimpleOnItemTouchListener() {
    }

    class PlayerServiceConnection : ServiceConnection {
        override fun onServiceConnected(name: ComponentName, service: IBinder) {
        }

        override fun onServiceDisconnected(name: ComponentName) {
        }
    }

    override fun initView() {
        StatusBarHelper.with(this).init()
        StatusBarHelper.fitStatusBar(activity,binding.llSinger)
        StatusBarHelper.fitStatusBar(activity,binding.ivSingerphoto)
        StatusBarHelper.fitTitleBar(activity,binding.reTitle)
        StatusBarHelper.fitTitleBar(activity,binding.actSonginfoRlSonginfo)
        // Long.MIN_VALUE means no reply target has been picked. Clicking a comment replaces it
        // with that comment's pk.
        binding.edtText.tag=Long.MIN_VALUE
        menuDialog = SingerListWindow(activity, this)
        loadingDialog.binding.tvMsg.visibility= View.VISIBLE
        loadingDialog.setShowMessage(true)
        updatePlayIcon()

        binding.lrcView.setOnPlayClickListener(this)
        binding.lrcView.setOnClickListenner(object : LrcView.OnClickOutsideListener {
            override fun onClick() {
                // Requires helper.data to be loaded; each !! throws if it is still null.
                startActivity(LyricsFullscreenActivity.newIntent(activity,helper.data!!.author.realname,helper.data!!.author.headimg
                        ,helper.data!!.pk,helper.data!!.cover_name,helper.data!!.cover_cover,helper.data!!.songlrc))
                // Must follow startActivity directly for the transition to apply to this launch.
                overridePendingTransition(R.anim.activity_open_top, R.anim.activity_animation)
            }
        })
        binding.lrcviewBottom.setOnPlayClickListener(this)
        binding.lrcviewBottom.setOnClickListenner(object : LrcView.OnClickOutsideListener {
            override fun onClick() {
                binding.svContainer.close()
            }

        })
        binding.tvIntro.onClick {
            binding.svContainer.close()
        }
        binding.svContainer.setUpAndDownChangeListenner(object : com.selmerio.yanxi.widget.scrollviewcontainer.ScrollViewContainer.ScrollStateListener {
            override fun onScroll(translationY: Float, maxTranslationY: Float) {
                // -1 means the intro height has not been measured yet, so it is measured once on
                // the first scroll and reused afterwards.
                if (BaseApp_songPlayerStoredHeight == -1) {
                    BaseApp_songPlayerStoredHeight = updateIntroHeight()
                }
                if (binding.svContainer.mViewHeight != BaseApp_songPlayerStoredHeight) {
                    setCommentListHeight(BaseApp_songPlayerStoredHeight)
                }
                // Between 1 and 30 the bottom lyrics and intro are shown, and above 60 they are
                // hidden. From 30 to 60 nothing changes, so small movements there do not make the
                // views flicker.
                val percent = translationY - maxTranslationY
                //判断recyclerview是否滑动到顶部
                val isTop = !binding.rvComment.canScrollVertically(-1)
                // Pulling the container down is only allowed once the comment list cannot scroll
                // further up. Otherwise the gesture would fight the list's own scrolling.
                binding.svContainer.setCanPullDown(isTop)

                if (percent <= 30 && percent >= 1) {
                    binding.vTitleBg.alpha = 1f
                    binding.lrcviewBottom.visibility = View.VISIBLE
                    binding.svIntro.visibility = View.VISIBLE
                }
                if (percent > 60) {
                    binding.vTitleBg.alpha = 0f
                    binding.lrcviewBottom.visibility = View.GONE
                    binding.svIntro.visibility = View.GONE
                }
                binding.svScroll.fullScroll(View.FOCUS_DOWN)

            }

            override fun onPullToggle(isOpen: Boolean) {
                //信息详情区域状态改变监听
                binding.lrcView.updateTime(MediaPlayerManager.getInstance().currentPosition.toLong())
                binding.lrcView.refresh()
                if (isOpen) {//上推全屏
                    binding.btnBack.setImageResource(R.mipmap.back)
                    binding.btnMore.setImageResource(R.mipmap.act_heinfo_black_more)
                    binding.vTitleBg.alpha = 1f
                    binding.vTitleShade.alpha = 0f
                    binding.tvTitle.textColor = ContextCompat.getColor(activity, R.color.black_33)
                    binding.lrcviewBottom.visibility = View.VISIBLE
                    binding.svIntro.visibility = View.VISIBLE
                    binding.laReply.visibility = View.VISIBLE

                    // The Boolean tag records whether the panel is open, mirroring the global flag
                    // set below.
                    binding.llComment.tag = true
                    binding.llComment.backgroundColorResource = R.color.white

                    binding.lrcView.tag = null

                    // An empty-string tag marks that the flag was already applied to this lyric
                    // view in the current panel state. The opposite branch resets it to null, so
                    // the flag is applied again after each toggle.
                    if (binding.lrcviewBottom.tag == null) {
                        binding.lrcviewBottom.tag = ""
                        binding.lrcviewBottom.applyFlag(binding.lrcviewBottom.flag)
                    }

                    // The intro must be measured before the lyric layout is adjusted.
                    // requestLayout then applies the new size to the container.
                    val height = measureIntroHeight()
                    adjustLyricLayout(height)
                    binding.svContainer.requestLayout()

                    binding.svScroll.fullScroll(View.FOCUS_DOWN)

                    binding.lrcviewBottom.updateTime(MediaPlayerManager.getInstance().currentPosition.toLong())
                    BaseApp_songPlayerCommentPanelOpen = true

                } else {//下推恢复

                    binding.btnBack.setImageResource(R.mipmap.back_white)
                    binding.btnMore.setImageResource(R.mipmap.act_heinfo_white_more)
                    binding.vTitleBg.alpha = 0f
                    binding.vTitleShade.alpha =1f
                    binding.tvTitle.textColor = ContextCompat.getColor(activity, R.color.white)
                    binding.lrcviewBottom.visibility = View.GONE
                    binding.svIntro.visibility = View.GONE
                    binding.laReply.visibility = View.GONE

                    binding.llComment.tag = false
                    binding.llComment.backgroundColorResource = R.color.white

                    binding.lrcviewBottom.tag = null

                    if (binding.lrcView.tag == null) {
                        binding.lrcView.tag = ""
                        binding.lrcView.applyFlag(binding.lrcView.flag)
                    }

                    // Closing the panel hides the keyboard and returns the comment list to its
                    // first item.
                    KeyboardUtil.hideKeyboard(this@SongPlayerActivity,binding.btnBack)
                    binding.rvComment.scrollToPosition(0)
                    BaseApp_songPlayerCommentPanelOpen = false

                }

            }
        })

        val vto = binding.actSonginfoRlSonginfo.viewTreeObserver
        vto.addOnPreDrawListener(object : ViewTreeObserver.OnPreDrawListener {
            override fun onPreDraw(): Boolean {
                // Removed first so this runs only once. The layout params change below triggers
                // another pre-draw pass, which would otherwise re-enter this listener.
                binding.actSonginfoRlSonginfo.viewTreeObserver.removeOnPreDrawListener(this)
                val windowManager = getSystemService(Context.WINDOW_SERVICE) as WindowManager
                val height = windowManager.defaultDisplay.height//屏幕的高度
                val width = windowManager.defaultDisplay.width//屏幕的宽度
                val params: LinearLayout.LayoutParams
                val proportion = height.toFloat() / width.toFloat()
                // 1.7777778 is 16/9. Screens taller than that get a square header, e.g. 1080x2160
                // (ratio 2.0) gives height 1080. Others get 8/9 of the width, e.g. 1080x1800 gives
                // 960.
                if (proportion > 1.7777778f) {
                    params = binding.actSonginfoRlSonginfo.layoutParams as LinearLayout.LayoutParams
                    params.height = width
                    binding.actSonginfoRlSonginfo.layoutParams = params
                } else {
                    params = binding.actSonginfoRlSonginfo.layoutParams as LinearLayout.LayoutParams
                    params.height = (width * 0.8888889f).toInt()
                    binding.actSonginfoRlSonginfo.layoutParams = params
                }
                // Returning false cancels the current draw pass, so the first frame drawn already
                // uses the new header height.
                return false
            }
        })

        val adapter=CommentListRecyclerAdapter()
        // Shown by the adapter whenever it holds no comments.
        adapter.setEmptyView(NO_COMMENT.root)
        binding.rvComment.adapter=adapter
        val color = activity.resources.getColor(R.color.color_gray_04)
        binding.rvComment.layoutManager= LinearLayoutManager(activity)
        adapter.setOnItemClickListener { _, _, position ->

            val data=adapter.data[position] as CommentList.Datalist.Data
            binding.edtText.hint="@"+data.uname+":"
            binding.edtText.tag=data.pk
            binding.edtText.requestFocus()
            KeyboardUtil.showKeyboard(binding.edtText)
            // Choosing a reply target discards images already picked and hides the picture strip.
            pickedImages.clear()
            binding.actSongplayerRvPicture.visibility=View.GONE
            binding.actSongplayerVLine.visibility=View.GONE
        }
        // Unlike the item and content clicks, this replies to the comment's target rather than to
        // the comment itself.
        adapter.setCommentClickListener { position ->
            val data=adapter.data[position] as CommentList.Datalist.Data
            binding.edtText.hint="@"+data.target.uname+":"
            binding.edtText.tag=data.target.pk
            binding.edtText.requestFocus()
            KeyboardUtil.showKeyboard(binding.edtText)
            pickedImages.clear()
            binding.actSongplayerRvPicture.visibility=View.GONE
            binding.actSongplayerVLine.visibility=View.GONE
        }
        adapter.setContentClickListener { position ->
            val data=adapter.data[position] as CommentList.Datalist.Data
            binding.edtText.hint="@"+data.uname+":"
            binding.edtText.tag=data.pk
            binding.edtText.requestFocus()
            KeyboardUtil.showKeyboard(binding.edtText)
            pickedImages.clear()
            binding.actSongplayerRvPicture.visibility=View.GONE
            binding.actSongplayerVLine.visibility=View.GONE
        }

        adapter.setAttentionClickListener { position ->
            val data=adapter.data[position] as CommentList.Datalist.Data
            val view=adapter.getViewByPosition(binding.rvComment,position,R.id.iv_attention)
            helper.followCommentUser(data,adapter)
        }

        adapter.setEssayMenuListener { position, tag ->
            helper.deleteComment(position,0,tag)
        }

        adapter.PraiseListener= CommentItemClick(adapter)
        var requestLoadMoreListener = BaseQuickAdapter.RequestLoadMoreListener {
            // Called when the list reaches its end; the next page comes from helper.
            helper.loadComments()
        }
        adapter.setOnLoadMoreListener(requestLoadMoreListener, binding.rvComment)
        var mLayoutManager=LinearLayoutManager(activity)
        mLayoutManager.orientation= LinearLayoutManager.HORIZONTAL
        binding.actSongplayerRvPicture.layoutManager=mLayoutManager
        binding.actSongplayerRvPicture.adapter=CommentPictureRecyclerAdapter(pickedImages)
        binding.actSongplayerRvPicture.addOnItemTouchListener(touchListener2)
        binding.btnPicture.onClick {
            // Marked busy before launching, so the result handler can tell the picker was opened
            // from here.
            isPickerBusy = true
            // Only the remaining slots are requested. For example, with 2 images already picked
            // the picker allows maxPickImages minus 2.
            this@SongPlayerActivity.startPicker(maxPickImages-pickedImages.size, multiSelect = true, requestCode = REQUEST_CHOOSE_PICTURES)
        }

        resetCommentInput()
    }
}
