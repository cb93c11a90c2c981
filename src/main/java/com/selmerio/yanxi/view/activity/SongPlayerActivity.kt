package com.selmerio.yanxi.view.activity

import com.selmerio.yanxi.util.PutObject
import com.selmerio.yanxi.util.imageSelect
import com.selmerio.yanxi.util.imageSelectResult
import com.selmerio.yanxi.util.newPath
import com.selmerio.yanxi.util.activityToView
import com.selmerio.yanxi.util.imageCompress
import com.selmerio.yanxi.util.getImageBounds
import com.selmerio.yanxi.util.REQUEST_CODE
import android.content.ComponentName
import android.content.Intent
import android.content.ServiceConnection
import android.databinding.DataBindingUtil
import android.os.Bundle
import android.os.IBinder
import android.view.View
import android.widget.SeekBar
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemChildClickListener
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.selmerio.base.util.LogUtil
import com.selmerio.yanxi.R
import com.selmerio.yanxi.adapter.DialogSongListRecyclerAdapter
import com.selmerio.yanxi.adapter.ImagePickAdapter
import com.selmerio.yanxi.base.BaseActivity
import com.selmerio.yanxi.base.ViewLifecycle
import com.selmerio.yanxi.global.IntentExtras
import com.selmerio.yanxi.dao.Music
import com.selmerio.yanxi.databinding.ActivitySongPlayerMainBinding
import com.selmerio.yanxi.databinding.LayoutEmptyViewBinding
import com.selmerio.yanxi.entity.net.SingerList
import com.selmerio.yanxi.entity.net.SongList
import com.selmerio.yanxi.service.MediaPlayerManager
import com.selmerio.yanxi.service.PlayerListener
import com.selmerio.yanxi.view.aichat.PlaylistPopup
import com.selmerio.yanxi.view.aichat.SingerListWindow
import com.selmerio.yanxi.view.community.adapter.CommentPictureRecyclerAdapter
import com.selmerio.yanxi.view.dialog.BottomDialog
import com.selmerio.yanxi.widget.image.ImageSaveCallback
import com.selmerio.yanxi.widget.image.ImageSaver
import com.selmerio.yanxi.widget.photopicker.PhotoAddVipView
import com.selmerio.yanxi.widget.lrcview.LrcEntry
import com.selmerio.yanxi.widget.lrcview.LrcView
import com.selmerio.yanxi.widget.photopicker.PhotoPicker
import com.umeng.analytics.MobclickAgent
import org.jetbrains.anko.imageResource
import android.content.Context
import android.support.v4.content.ContextCompat
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.ViewTreeObserver
import android.view.WindowManager
import android.widget.LinearLayout
import com.selmerio.base.util.KeyboardUtil
import com.selmerio.base.view.statusbar.StatusBarHelper
import com.selmerio.yanxi.adapter.ImagePickAdapter.ImageItem
import com.selmerio.yanxi.entity.net.CommentList
import com.selmerio.yanxi.view.community.adapter.CommentListRecyclerAdapter
import com.selmerio.yanxi.view.lyricsshare.activity.LyricsFullscreenActivity
import com.selmerio.yanxi.widget.scrollviewcontainer.ScrollViewContainer
import org.jetbrains.anko.backgroundColorResource
import org.jetbrains.anko.sdk25.coroutines.onClick
import org.jetbrains.anko.textColor
import com.selmerio.base.view.keyboard.KeyboardManager
import com.selmerio.base.view.keyboard.KeyboardManager.KeyboardListener
import com.selmerio.yanxi.global.GSON
import com.selmerio.yanxi.config.ServerConfig
import com.selmerio.yanxi.data.AppHolder
import com.selmerio.yanxi.extenstions.userPreferences
import com.selmerio.yanxi.util.CryptoUtils
import com.selmerio.yanxi.util.ShareInfo
import com.selmerio.yanxi.view.dialog.LikeCoinDialog
import com.selmerio.yanxi.view.dialog.ReportDialog
import com.selmerio.yanxi.view.myinformation.activity.HeInfoActivity
import com.selmerio.yanxi.view.singsong.activity.CoverSingHallActivity
import com.selmerio.base.view.popup.BasePopupWindow
import com.selmerio.yanxi.AppHelper
import com.selmerio.yanxi.extenstions.app
import com.selmerio.yanxi.extenstions.configPreferences
import com.selmerio.yanxi.settings.PlayModeSettings
import com.selmerio.yanxi.service.MediaPlayerService
import com.selmerio.yanxi.util.DataUtil
import com.selmerio.yanxi.view.download.bean.DownloadMusic
import com.selmerio.yanxi.widget.notification.PlayerNotificationManager
import android.app.Activity
import android.os.Build
import android.util.DisplayMetrics
import android.view.ViewGroup
import com.selmerio.base.view.bannerlayout.BannerLayoutHelper
import com.selmerio.util.BoolUtils
import com.selmerio.yanxi.entity.net.IsCanPlay
import com.selmerio.yanxi.entity.net.MsgStateVO
import com.selmerio.yanxi.entity.net.OfficialSongList
import com.selmerio.yanxi.net.ApiService
import com.selmerio.yanxi.net.AuthObserver
import com.selmerio.yanxi.net.RetrofitHolder
import com.selmerio.yanxi.util.DBUtil
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import android.graphics.Point
import android.view.animation.AnimationUtils
import android.view.animation.ScaleAnimation
import com.selmerio.yanxi.entity.net.KSongTopUser
import com.selmerio.yanxi.entity.net.ServerTime
import com.selmerio.yanxi.util.UploadManager
import io.reactivex.Observable
import io.reactivex.Observer
import com.selmerio.base.util.ThreadUtil
import com.selmerio.yanxi.dao.SongCover
import com.selmerio.yanxi.dao.SongMaker
import com.selmerio.yanxi.entity.net.SongPlayVO
import com.selmerio.yanxi.entity.transfer.MessageEvent
import com.selmerio.yanxi.entity.transfer.PlayCommandEvent
import com.selmerio.yanxi.entity.transfer.PlayModeChangeEvent
import com.selmerio.yanxi.entity.transfer.PlaySongEvent2
import com.selmerio.yanxi.net.ApiService.SongApi
import org.simple.eventbus.Subscriber
import com.selmerio.yanxi.entity.net.ImageModelComment
import com.selmerio.yanxi.entity.net.SongPlayerObtainVO
import com.selmerio.yanxi.entity.net.Splayarg
import com.selmerio.yanxi.entity.net.UserInfoVO
import com.selmerio.yanxi.config.StringResources
import java.util.ArrayList
import com.chad.library.adapter.base.BaseViewHolder
import com.selmerio.yanxi.entity.net.CoverPartVO
import com.selmerio.yanxi.entity.net.ObtainsSong
import com.selmerio.yanxi.net.RESTInterface
import android.annotation.SuppressLint
import android.content.DialogInterface
import android.graphics.Bitmap
import android.graphics.Matrix
import android.graphics.drawable.BitmapDrawable
import android.renderscript.RSRuntimeException
import android.support.v7.app.AlertDialog
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.selmerio.yanxi.config.Keys
import com.selmerio.yanxi.util.BitmapBlur
import com.selmerio.yanxi.image.CoverTarget
import com.selmerio.yanxi.view.dialog.ConfirmDialog

/**
 * Implements the player, seek bar, share, singer picker, image saver and lyric view callbacks, so
 * each of them reports straight back into this screen and its two inner helpers.
 */
class SongPlayerActivity : BaseActivity()
        , SeekBar.OnSeekBarChangeListener
        , ViewLifecycle
        , PlayerListener
        , ShareActivity.ShareCallback
        , SingerListWindow.SingerSelectListener
        , ImageSaveCallback
        , LrcView.LrcPlayListener {

    // Created in initStart with this activity as its callback. updateSongInfo uses it to save the
    // cover picture under AppHelper.MUSIC_COVER_DIR, named by the song pk, and onSaved then
    // refreshes the playback notification.
    private var imageSaver: ImageSaver? = null
    private var playIndex:Int =0
    private var isPrepared: Boolean = false
    // Taken from the SONG_PUSH extra. When it is true, initFinish forces needsReload, and loadSong
    // and loadSongPlayer pass it to addSong as the autoplay choice.
    var isAutoPlay: Boolean = false
        private set
    // Set while the image picker is open, so the keyboard hiding for the picker does not let
    // resetCommentInput wipe the draft text and picked pictures. The next keyboard show clears it,
    // and checkSongPlayable skips its player checks while it is set.
    private var isCommenting: Boolean = false
    // Built on the first showMarkToAlbumDialog call together with albumListAdapter and reused on
    // later calls. collectSong dismisses it after a successful collect.
    private var albumDialog: BottomDialog? = null
    private var albumListAdapter: DialogSongListRecyclerAdapter? = null

    // Keeps MediaPlayerService bound from initFinish until onDestroy. The binder is not stored;
    // playback is driven through MediaPlayerManager instead.
    class PlayerServiceConnection : ServiceConnection {
        // Connection events need no handling here.
        override fun onServiceDisconnected(name: ComponentName) {

        }
        override fun onServiceConnected(name: ComponentName, service: IBinder) {

        }
    }


    // Both flags come from launch extras. initStart leaves MediaPlayerManager's songSheetId alone
    // only when the screen was opened from home or from a song list; otherwise it resets that id
    // to -1.
    var isHomeIn: Boolean = false
        private set
    var isSongListIn: Boolean = false
        private set
    private var isSingerLoaded: Boolean = false
    private var singerCount: Int = 0
    // Created in initView. The singer button and onSingerSelected show and dismiss it, and
    // selectSinger refreshes its list after each selection.
    private lateinit var singerWindow: SingerListWindow
    private var isCollected: Boolean = false
    private var isLoading: Boolean = false
    private var commentPage: Int = 0
    private var playlistPopup: PlaylistPopup? = null

    // True while the user drags the seek bar. During that time onProgress stops overwriting the
    // bar and the time labels, and the seek itself is sent only once, on release.
    private var isSeeking: Boolean = false
    private var isReleased: Boolean = false
    private var isOpen = false
    // Stays -1 until the first scroll of the pull container, then holds the intro height from
    // updateIntroHeight. Later scroll events resize the comment list only when the container
    // height drifts from this value.
    private var BaseApp_songPlayerStoredHeight = -1
    private var BaseApp_songPlayerCommentPanelOpen = false
    private var auto = false
    private var songSelected = false
    private var lyricPk: Long = -1
    private var seekPosition = -1L
    private var useSongSinger = false
    private var playCount = 0
    // Marks a follow sent from the author button. updateAttention shows the success toast once
    // when lyricOffset turns 1 and then clears the mark, so a follow state learned only from
    // loadAuthorInfo shows no toast.
    private var isAttentionPending = false



    // Empty-state view for the comment list. It is inflated lazily with no parent because the
    // adapter attaches it, and its action button is hidden so only the icon and the text show.
    val NO_COMMENT by lazy {
        val binding = DataBindingUtil.inflate<LayoutEmptyViewBinding>(
                activity.layoutInflater,
                R.layout.layout_empty_view,
                null,
                false
        )
        binding.imgIcon.imageResource = R.mipmap.zhuangtaipeitu
        binding.tvToast.text = "还没有评论哦~"
        binding.btnOk.visibility = View.GONE
        binding
    }
    // Both helpers are inner objects made lazily, so they can reach this activity's binding and
    // fields. helper sends the song, comment, follow and cover requests; playControl writes the
    // results into the views.
    val helper: CommentPanelController by lazy { CommentPanelController() }
    val playControl: ActionSheetHelper by lazy { ActionSheetHelper() }
    // -1 means no song. It is set from the launch intent, from onLoaded when the player moves to
    // another song, and from PlaySongEvent2. Every song, comment, like and collect request reads
    // it.
    var songId: Long = -1


    // The Music record handed to MediaPlayerManager. loadSong fills in its details; its cover_addr
    // comes from the song's music_url, from loadSongPlayer, or from cover synthesis; its singerId
    // follows the chosen singer.
    var music: Music = Music()
        private set
    var coverAddr: String = ""

    // True when the player's current song is not this songId, or when the screen was opened by a
    // push. loadSong then hands the song to the player and adopts the song's own singer, instead
    // of only syncing the views.
    var needsReload: Boolean = true
    var isLyricLoaded: Boolean = true

    // Holds timed cover pictures rather than lyric text. Entry 0 is cover_cover at time 0, and
    // each picturemovies entry follows at its longtime in seconds times 1000, so getLyricLine can
    // pick the picture for a playback position.
    private val lyricLines = mutableListOf<LrcEntry>()

    // Assigned in onCreate right after setContentView. Nearly every method here reads its views
    // through it, so nothing may touch it before that assignment.
    lateinit var binding: ActivitySongPlayerMainBinding

    private var serviceConnection: PlayerServiceConnection = PlayerServiceConnection()

    // Id of the chosen singer, 1 until another one is picked. onSingerSelected stores it in
    // configPreferences.singer_id, and cover synthesis writes it into music.
    private var singerId: Int = 1

    private var lastPlayedSongId: Long = -1

    // Next comment page to request, starting at 1. loadSongStatus and postComment reset it to 1,
    // and each successful loadComments call adds one.
    private var page: Int = 1
    // Replaced by loadSingers on each successful fetch. selectSinger removes entries whose
    // is_public is not 1 while it walks the list, and onShared and onSingerSelected look singers
    // up by index or id in it.
    private var singerList: MutableList<SingerList.Data> = ArrayList()
    // Pictures chosen for the next comment. The picture row's CommentPictureRecyclerAdapter is
    // built on this same list. It is cleared when a reply target is picked, when the input resets,
    // and after a post.
    private var pickedImages = ArrayList<ImagePickAdapter.ImageItem>()
    // Upper bound on pictures per comment. The picker is asked only for the slots that are still
    // free.
    private val maxPictureCount = 9
    private var commentContent: String = ""
    private val pickImageRequestCode = 2333
    // Singer id last passed to selectSinger. Each singer entry's isSelect is set by comparing its
    // id against this value.
    private var selectedIndex: Int = -1

    // Attached to the album dialog's list. Tapping a row collects the current songId into the song
    // list whose id that row holds.
    private val songListItemClickListener = object : OnItemClickListener() {
        override fun onSimpleItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
            val createsonglist = adapter.getItem(position) as SongList.Createsonglist
            collectSong(createsonglist.id)
        }
    }

    // Child-click handler for the comment picture row. The item area opens the photo viewer on all
    // picked originals, starting at the tapped position; the delete button removes that one
    // picture.
    private val pictureItemChildClickListener = object : OnItemChildClickListener() {
        override fun onSimpleItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
            val pictureAdapter = adapter as CommentPictureRecyclerAdapter
            when (view.id) {
                R.id.act_community_detail_rv_picture_item_rl -> {
                    val list = ArrayList<String>()
                    for (item in pictureAdapter.data) {
                        list.add((item as ImagePickAdapter.ImageItem).realUrl.toString())
                    }
                    PhotoPicker.PhotoPickerBuilder()
                            .setShowDelete(false)
                            .setPhotos(list)
                            .setCurrentItem(position)
                            .start(activity)
                }
                R.id.act_community_detail_rv_picture_item_delete -> {
                    pictureAdapter.remove(position)
                    // Hide the picture row once the last picture is removed
                    if (pickedImages.size == 0) {
                        binding.actSongplayerVLine.visibility = View.GONE
                        binding.actSongplayerRvPicture.visibility = View.GONE
                    }
                }
                else -> {
                }
            }
        }
    }

    // songId comes from the SONG_PK extra. When that extra is absent (-1), it comes from the
    // same-named query parameter of the intent's data URI, as when the screen is opened from a
    // link. A query value that is not a number makes parseLong throw.
    override fun initStart() {
        songId = intent.getLongExtra(IntentExtras.Song.SONG_PK,songId)
        if (songId== (-1).toLong()&&intent != null){
            if (intent.data != null){
                val query = intent.data.getQueryParameter(IntentExtras.Song.SONG_PK)
                if (query != null) songId = java.lang.Long.parseLong(query)
                MobclickAgent.onEvent(activity,"LinkToMutaPlayer")
            }

        }

        imageSaver = ImageSaver(this)
        imageSaver!!.setCallback(this)
        if (!isSongListIn&&!isHomeIn) {
            MediaPlayerManager.getInstance().songSheetId = -1
        }
    }

    // onCreate calls this as well, so a first launch and a re-delivered intent read songId and the
    // four flags in the same way. Missing extras fall back to false, except SONG_IN, which
    // defaults to true.
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        songId = intent!!.getLongExtra(IntentExtras.Song.SONG_PK, songId)
        if (songId == (-1).toLong() && intent.data != null) {
            val query = intent.data.getQueryParameter(IntentExtras.Song.SONG_PK)
            if (query != null) songId = java.lang.Long.parseLong(query)
            MobclickAgent.onEvent(activity, "LinkToMutaPlayer")
        }
        // Each new intent overwrites all four flags, so a second launch into this activity
        // replaces the push, lyric, song-list and home choices of the first.
        isAutoPlay = intent.getBooleanExtra(IntentExtras.Song.SONG_PUSH, false)
        isLyricLoaded = intent.getBooleanExtra(IntentExtras.Song.SONG_IN, true)
        isSongListIn = intent.getBooleanExtra(IntentExtras.Song.SONGLIST_IN, false)
        isHomeIn = intent.getBooleanExtra(IntentExtras.Song.IS_HOME_IN,false)
        LogUtil.log("----"+songId + "---" + isAutoPlay + "----" + isLyricLoaded)
    }

    // onNewIntent runs before the layout is set, so the flags are ready. The binding field is
    // assigned before builderInit because the later setup reads it.
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        onNewIntent(intent)

        var binding = DataBindingUtil.setContentView<ActivitySongPlayerMainBinding>(this@SongPlayerActivity, R.layout.activity_songplayer_main)

        this@SongPlayerActivity.binding = binding

        builderInit()


    }



    companion object {

        /**
         * Builds the launch intent. By default the song is not from a push, isMusic is true, and
         * neither the song-list flag nor the home flag is set; the last putExtra returns the same
         * intent.
         */
        fun createIntent(context: Context, songId: Long, isPush: Boolean = false
                         , isMusic: Boolean = true, isSongList: Boolean = false, isHome: Boolean = false): Intent {
            val intent = Intent(context, SongPlayerActivity::class.java)
            intent.putExtra(Keys.SongKeys.songPk, songId)
            intent.putExtra(Keys.SongKeys.songPush, isPush)
            intent.putExtra(Keys.SongKeys.songIn, isMusic)
            intent.putExtra(Keys.SongKeys.songListIn, isSongList)
            return intent.putExtra(Keys.SongKeys.homeIn, isHome)
        }
    }

    // Adds no behaviour of its own, because the base listener intercepts no touch events.
    private val touchListener2 = object : RecyclerView.SimpleOnItemTouchListener() {
    }

    override fun initView() {
        StatusBarHelper.with(this).init()
        StatusBarHelper.setTitleBar(activity,binding.llSinger)
        StatusBarHelper.setTitleBar(activity,binding.ivSingerphoto)
        StatusBarHelper.setTitleBar(activity,binding.reTitle)
        StatusBarHelper.setTitleBar(activity,binding.actSonginfoRlSonginfo)
        // Long.MIN_VALUE in the input's tag means there is no reply target. postComment turns it
        // into a null parent id, and reply clicks replace it with a comment pk.
        binding.edtText.tag=Long.MIN_VALUE
        singerWindow = SingerListWindow(activity, this)
        loadingDialog.binding.tvMsg.visibility= View.VISIBLE
        loadingDialog.isGif = true
        updatePlayIcon()

        binding.lrcView.onPlayClickListener = this
        // Tapping the top lyric view away from a line opens the full-screen lyrics with the author
        // and song from helper.data. That data must already be loaded, or the !! throws.
        binding.lrcView.outsideClickListener = object : LrcView.OnClickOutsideListener {
            override fun onClick() {
                startActivity(LyricsFullscreenActivity.createIntent(activity,helper.data!!.author.realname,helper.data!!.author.headimg
                        ,helper.data!!.pk,helper.data!!.cover_name,helper.data!!.cover_cover,helper.data!!.songlrc))
                overridePendingTransition(R.anim.activity_open_top, R.anim.activity_animation)
            }
        }
        binding.lrcviewBottom.onPlayClickListener = this
        binding.lrcviewBottom.outsideClickListener = object : LrcView.OnClickOutsideListener {
            override fun onClick() {
                binding.svContainer.close()
            }

        }
        binding.tvIntro.onClick {
            binding.svContainer.close()
        }
        // Keeps the layout in step while the info area is pulled. The first call caches the intro
        // height, and every call keeps the comment list sized to it.
        binding.svContainer.setUpAndDownChangeListenner(object : com.selmerio.yanxi.widget.scrollviewcontainer.ScrollViewContainer.ScrollStateListener {
            override fun onScroll(translationY: Float, maxTranslationY: Float) {
                if (BaseApp_songPlayerStoredHeight == -1) {
                    BaseApp_songPlayerStoredHeight = updateIntroHeight()
                }
                if (binding.svContainer.mViewHeight != BaseApp_songPlayerStoredHeight) {
                    setCommentListHeight(BaseApp_songPlayerStoredHeight)
                }
                // The gap between the current translation and the largest one decides the extra
                // views. A gap of 1 to 30 shows the bottom lyric view and the intro, a gap above
                // 60 hides them, and anything in between leaves them as they are. For example,
                // translationY 540 with a max of 500 gives 40, so nothing changes.
                val percent = translationY - maxTranslationY
                //判断recyclerview是否滑动到顶部
                val isTop = !binding.rvComment.canScrollVertically(-1)
                // Pulling down is allowed only once the comment list is at its top, so the list
                // scrolls back first before the panel moves.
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

            // Runs when the panel settles open or closed. The top lyric view is moved to the
            // player position first, so it is current whichever lyric view stays visible.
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

                    // llComment's tag mirrors the panel state, and the comment button reads it to
                    // choose between open and close.
                    binding.llComment.tag = true
                    binding.llComment.backgroundColorResource = R.color.white

                    // The lyric view that is now hidden has its tag cleared. When the panel moves
                    // back, the view that shows again finds a null tag, reapplies its flag once
                    // and marks its tag with "".
                    binding.lrcView.tag = null

                    if (binding.lrcviewBottom.tag == null) {
                        binding.lrcviewBottom.tag = ""
                        binding.lrcviewBottom.applyFlag(binding.lrcviewBottom.flag)
                    }

                    // Sizes the intro for the open panel, then fits the comment list below it
                    // through adjustLyricLayout and relays out the container.
                    val height = updateIntroHeight()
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

                    // Closing also hides the keyboard and returns the comment list to its first
                    // row.
                    KeyboardUtil.hideKeyboard(this@SongPlayerActivity,binding.btnBack)
                    binding.rvComment.scrollToPosition(0)
                    BaseApp_songPlayerCommentPanelOpen = false

                }

            }
        })

        // One-shot pre-draw hook: it removes itself and sets the song info block's height from the
        // screen shape. Screens taller than 16:9 get a square block, e.g. 1080x2340 gives 1080;
        // other screens get 0.8888889 of the width, e.g. 1080x1800 gives 960. Returning false
        // cancels this draw pass, so the new height is drawn on the next one.
        val vto = binding.actSonginfoRlSonginfo.viewTreeObserver
        vto.addOnPreDrawListener(object : ViewTreeObserver.OnPreDrawListener {
            override fun onPreDraw(): Boolean {
                binding.actSonginfoRlSonginfo.viewTreeObserver.removeOnPreDrawListener(this)
                val windowManager = getSystemService(Context.WINDOW_SERVICE) as WindowManager
                val height = windowManager.defaultDisplay.height//屏幕的高度
                val width = windowManager.defaultDisplay.width//屏幕的宽度
                val params: LinearLayout.LayoutParams
                val proportion = height.toFloat() / width.toFloat()
                if (proportion > 1.7777778f) {
                    params = binding.actSonginfoRlSonginfo.layoutParams as LinearLayout.LayoutParams
                    params.height = width
                    binding.actSonginfoRlSonginfo.layoutParams = params
                } else {
                    params = binding.actSonginfoRlSonginfo.layoutParams as LinearLayout.LayoutParams
                    params.height = (width * 0.8888889f).toInt()
                    binding.actSonginfoRlSonginfo.layoutParams = params
                }
                return false
            }
        })

        val adapter=CommentListRecyclerAdapter()
        // The adapter shows NO_COMMENT whenever its data is empty, such as before the first page
        // loads or for a song with no comments.
        adapter.setEmptyView(NO_COMMENT.root)
        binding.rvComment.adapter=adapter
        val color = activity.resources.getColor(R.color.color_gray_04)
        binding.rvComment.layoutManager= LinearLayoutManager(activity)
        // Tapping a comment makes it the reply target. The hint names its author, the tag holds
        // its pk, and any picked pictures are dropped and their row hidden.
        adapter.setOnItemClickListener { _, _, position ->

            val data=adapter.data[position] as CommentList.Datalist.Data
            binding.edtText.hint="@"+data.uname+":"
            binding.edtText.tag=data.pk
            binding.edtText.requestFocus()
            KeyboardUtil.showKeyboard(binding.edtText)
            pickedImages.clear()
            binding.actSongplayerRvPicture.visibility=View.GONE
            binding.actSongplayerVLine.visibility=View.GONE
        }
        // Tapping the quoted target inside a comment replies to that target instead, using
        // target.uname and target.pk. Picked pictures are dropped in the same way.
        adapter.commentClickListener = { position ->
            val data=adapter.data[position] as CommentList.Datalist.Data
            binding.edtText.hint="@"+data.target.uname+":"
            binding.edtText.tag=data.target.pk
            binding.edtText.requestFocus()
            KeyboardUtil.showKeyboard(binding.edtText)
            pickedImages.clear()
            binding.actSongplayerRvPicture.visibility=View.GONE
            binding.actSongplayerVLine.visibility=View.GONE
        }
        adapter.contentClickListener = { position ->
            val data=adapter.data[position] as CommentList.Datalist.Data
            binding.edtText.hint="@"+data.uname+":"
            binding.edtText.tag=data.pk
            binding.edtText.requestFocus()
            KeyboardUtil.showKeyboard(binding.edtText)
            pickedImages.clear()
            binding.actSongplayerRvPicture.visibility=View.GONE
            binding.actSongplayerVLine.visibility=View.GONE
        }

        // Follows or unfollows the comment's author through helper.followCommentUser, which
        // updates every loaded row by that author.
        adapter.attentionClickListener = { position ->
            val data=adapter.data[position] as CommentList.Datalist.Data
            val view=adapter.getViewByPosition(binding.rvComment,position,R.id.iv_attention)
            helper.followCommentUser(data,adapter)
        }

        // The menu's tag is passed on as the action for the comment at that position, with an
        // object type of 0.
        adapter.essayMenuListener = { position, tag ->
            helper.deleteComment(position,0,tag)
        }

        adapter.praiseListener= CommentItemClick(adapter)
        // The adapter asks for more when the list nears its end, and loadComments then requests
        // the page number held in page.
        var requestLoadMoreListener = BaseQuickAdapter.RequestLoadMoreListener {
            helper.loadComments()
        }
        adapter.setOnLoadMoreListener(requestLoadMoreListener, binding.rvComment)
        var mLayoutManager=LinearLayoutManager(activity)
        mLayoutManager.orientation= LinearLayoutManager.HORIZONTAL
        binding.actSongplayerRvPicture.layoutManager=mLayoutManager
        binding.actSongplayerRvPicture.adapter=CommentPictureRecyclerAdapter(pickedImages)
        binding.actSongplayerRvPicture.addOnItemTouchListener(touchListener2)
        binding.btnPicture.onClick {
            // Marked before the picker opens, so the keyboard-hide reset keeps the typed text and
            // the pictures picked so far.
            isCommenting = true
            // Only the remaining slots are requested. For example, with 2 images already picked
            // the picker allows maxPictureCount minus 2.
            this@SongPlayerActivity.imageSelect(maxPictureCount-pickedImages.size, request = pickImageRequestCode)
        }

        // Starts the input empty, with its default hint and the picture row hidden.
        resetCommentInput()
    }

    override fun initEvent()
    {
        // Registers the event-bus handlers and the player listener. onDestroy removes the player
        // listener again.
        bindEventBus(PlayerEventSubscriber())

        MediaPlayerManager.getInstance().addListener(this)
        binding.seekBar.setOnSeekBarChangeListener(this)

        //退出界面
        binding.btnBack.onClick {
            // While the intro is visible the panel is open, so back first closes the panel. Only a
            // closed panel leaves the screen.
            if (binding.svIntro.getVisibility() == View.GONE) {
                onBackPressed()
            } else {
                binding.llComment.setTag(false)
                binding.svContainer.close()
            }
            KeyboardUtil.hideKeyboard(this@SongPlayerActivity, binding.btnBack)
        }
        // Opens a song report dialog for songId. The song is named from helper.data, or left with
        // an empty name before the data loads.
        binding.btnMore.onClick {
            val activity=this@SongPlayerActivity.activity
            val id=songId
            val target=ReportDialog.ReportTarget.SONG
            val name=helper.data?.cover_name?:""
            val dialog=ReportDialog(activity,id,target,name)

            dialog.reportText.setText("举报该歌曲")
            dialog.show()
        }

        //播放
        binding.ivPlay.onClick {
            MediaPlayerManager.getInstance().togglePlayPause()
        }
        //上一首
        binding.ivPre.onClick {
            auto = false
            MediaPlayerManager.getInstance().previous()
        }
        //下一首
        binding.ivNext.onClick {
            auto = false
            MediaPlayerManager.getInstance().next()
        }

        //切换播放模式
        binding.ivPlayerMode.onClick {
            // After the switch, the icon follows the mode stored in PlayModeSettings.
            MediaPlayerManager.getInstance().switchPlayMode()
            updatePlayIcon()
        }
        //显示播放列表
        binding.ivPlayList.onClick {
            // Opens the playlist popup unless one is already showing.
            showPopupWindow()
        }

        //点击头像进入个人中心
        binding.imgHead.onClick {
            // Opening the author's page from the avatar needs a login, while the nickname below
            // opens it without one. Both do nothing before helper.data loads.
            val Data=helper.data

            if(Data != null)
            {
                val userPk=Data.author.pk

                if (userPreferences.isLogin)
                {
                    startActivity(HeInfoActivity.createIntentWithUid(activity, userPk))
                }
                else
                {
                    startActivity(LoginActivity.createIntent(activity))
                }
            }
        }

        //点击昵称进入个人中心
        binding.tvNickname.onClick {
            val Data=helper.data

            if(Data != null)
            {
                val userPk=Data.author.pk
                startActivity(HeInfoActivity.createIntentWithUid(activity, userPk))
            }
        }

        //收藏
        binding.llStar.onClick {
            // Collecting needs a login; otherwise the login screen opens instead of the dialog.
            if (userPreferences.isLogin) {
                showMarkToAlbumDialog()
            } else {
                startActivity(LoginActivity.createIntent(activity))
            }
        }

        //点击加金币
        binding.llFavour.onClick {
            val likeCoinDialog=LikeCoinDialog(activity)
            likeCoinDialog.lockState = helper.coinState
            likeCoinDialog.praised = helper.isLiked
            //点击确定的监听
            likeCoinDialog.confirmText.onClick {
                //点击的是点亮心形
                if(likeCoinDialog.selection==likeCoinDialog.praiseOption)
                {
                    helper.likeSong()
                }
                //点击的是1金币
                else if(likeCoinDialog.selection==likeCoinDialog.gold1Option)
                {
                    // The count passed here becomes coin_cnt in the signed request, and the nonce
                    // is taken once per confirm.
                    requestLikeWithServerTime(songId,1,CryptoUtils.nonce().toString())
                }
                //点击的是第二个金币选项
                else if(likeCoinDialog.selection==likeCoinDialog.gold2Option)
                {
                    requestLikeWithServerTime(songId ,2,CryptoUtils.nonce().toString())
                }
                likeCoinDialog.dismiss()
            }
            likeCoinDialog.show()
        }

        // 点击评论
        binding.llComment.onClick {
            // A null tag counts as closed, so the first tap opens the panel. The tag is flipped
            // before the container moves.
            val tag = binding.llComment.getTag()
            if (tag != null && tag as Boolean) {
                binding.llComment.setTag(false)
                binding.svContainer.close()
                binding.llComment.setBackgroundColor(getResources().getColor(R.color.white))
            } else {
                binding.llComment.setTag(true)
                binding.svContainer.open()
                binding.llComment.setBackgroundColor(getResources().getColor(R.color.white))
            }
            KeyboardUtil.hideKeyboard(this@SongPlayerActivity, binding.btnBack)
        }


        //点击分享
        binding.btnForward.onClick {
            // Sharing needs loaded data and a login. A screenshot of the screen is saved to a new
            // path, or "" if saving fails. The share link carries the song pk, the sharer's uid,
            // the time in ms and isqrcode=0, e.g.
            // playUrl?id=5&shareuserid=9&sharetime=1000&isqrcode=0.
            if (helper.data!= null) {
                if (userPreferences.isLogin) {
                    var path: String
                    path = try {
                        //将activity保存到本地
                        activityToView(activity, activity.newPath())
                    } catch (e: Exception) {
                        e.printStackTrace()
                        ""
                    }
                    //封装待分享的信息
                    val data=helper.data!!
                    val shareInfo= ShareInfo()
                    shareInfo.album = data.cover_cover
                    shareInfo.description = data.author.realname
                    shareInfo.author = ServerConfig.INSTANCE.playUrl+"?id="+data.pk+"&shareuserid="+userPreferences.uid+"&sharetime="+System.currentTimeMillis()+"&isqrcode=0"
                    shareInfo.title = data.cover_name
                    shareInfo.musicUrl = data.music_url
                    shareInfo.type = data.pk.toInt()
                    shareInfo.subtitle = data.cover_intro
                    val shareInfoJson: String = GSON.toJson(shareInfo)
                    startActivity(ShareActivity.createIntent(activity, path, 2, shareInfoJson))
                    overridePendingTransition(R.anim.fade_in, 0)
                    // Registered after the share screen starts, so its onShared callback reaches
                    // this activity and can fill in the download details.
                    ShareActivity.shareCallback = this@SongPlayerActivity
                } else {
                    startActivity(LoginActivity.createIntent(activity))
                }
            }
        }

        //关注监听
        binding.ivAttention.onClick {
            // Following needs a login; a logged-out tap opens the login screen and sends nothing.
            if (AppHolder.app.application.userPreferences.isLogin) {
                // A lyricOffset of 0 sends action 1 and sets followed; any other value sends
                // action 0.
                if (helper.lyricOffset==0) {
                    isAttentionPending=true
                    helper.setAction(1)
                } else {
                    helper.setAction(0)
                }
            } else {
                startActivity(LoginActivity.createIntent(activity))
            }
        }
        //点击跳转挑战页
        binding.ivPk.onClick {
            MobclickAgent.onEvent(activity,"PlayToChallenge")
            // Opens the challenge screen for this song with a second argument of 0.
            startActivity(ChallengeActivity.Launcher.createIntent(activity, songId, 0))

        }

        //点击按钮显示可切换歌手列表
        binding.llSinger.onClick {
            // singerWindowPending mirrors whether the singer window is open, so each tap either
            // dismisses it or shows the current singerList.
            if (singerWindowPending) {
                singerWindow.dismiss()
                singerWindowPending=false
            } else {
                singerWindow.showSingers(singerList)
                singerWindowPending=true
            }
        }

        //点击翻唱版本
        binding.llCoverversion.onClick {
            // The cover versions hall needs a login and is opened for songId.
            if(userPreferences.isLogin) {
                startActivity(CoverSingHallActivity.createIntent(this@SongPlayerActivity, songId))
            } else {
                startActivity(LoginActivity.createIntent(activity))
            }
        }

        //发送评论
        binding.btnSend.onClick {
            // Only non-empty text is sent. The text is kept in commentContent because postComment
            // may run later, after the picture uploads; the field itself is cleared at once.
            val et=binding.edtText
            val content = et.getText().toString()
            if(userPreferences.isLogin)
            {
                if (content.length > 0)
                {
                    commentContent = content
                    // With no pictures the comment is posted at once; with pictures, the post
                    // happens at the end of the two upload passes.
                    if (pickedImages.size == 0)
                    {
                        helper.postComment()
                    }
                    else
                    {
                        uploadPendingImages()
                    }
                    binding.edtText.setText("")
                    KeyboardUtil.toggleKeyboard(this@SongPlayerActivity)
                }
            }
            else
            {
                this@SongPlayerActivity.startActivity(LoginActivity.createIntent(activity))
            }
        }

        // 设置监听
        KeyboardManager.addListener(this@SongPlayerActivity,object:KeyboardListener{

            override fun onKeyboardShow(keyboardSize:Int)
            {
                LogUtil.log("\"键盘显示 高度\" + "+keyboardSize)
                isCommenting=false
            }

            override fun onKeyboardHide(keyboardSize:Int)
            {
                LogUtil.log("\"键盘隐藏 高度\" + "+keyboardSize)
                resetCommentInput()

            }
        })

    }


    // Available height, cached by the first adjustLyricLayout call. updateIntroHeight also builds
    // on this value.
    private var baseHeight = -1
    // popupShowing blocks a second playlist popup until the first one is dismissed, and the
    // dismiss listener clears both fields.
    private var popupShowing: Boolean = false
    private var popupWindow: PlaylistPopup? = null
    // Mirrors whether the singer window is shown. onSingerSelected clears it when it dismisses the
    // window.
    private var singerWindowPending: Boolean = false;

    // Binds MediaPlayerService, creating the service if needed, then sets needsReload. needsReload
    // is true when the player has no song, holds a different pk, or the screen came from a push.
    // For example, a player on pk 42 with songId 42 and no push gives false.
    override fun initFinish() {
        val serviceIntent = Intent()
        serviceIntent.setClass(activity, MediaPlayerService::class.java)
        serviceConnection = PlayerServiceConnection()
        bindService(serviceIntent, serviceConnection, Context.BIND_AUTO_CREATE)
        if (MediaPlayerManager.getInstance().currentSong != null) {
            needsReload = MediaPlayerManager.getInstance().currentSong!!.pk != songId
        } else {
            needsReload = true
        }
        if (isAutoPlay) {
            needsReload = true;
        }
        // While AppHelper's state flag is set, as during startCover's cover making, only the
        // loading dialog is shown and no song requests start.
        if (!AppHelper.getStateFlag()) {
            checkSongPlayable()
        } else {
            loadingDialog.show()
        }
    }

    // The play mode value is used as the image level of the mode button.
    private fun updatePlayIcon() {
        binding.ivPlayerMode.setImageLevel(PlayModeSettings.getPlayMode())
    }

    private fun showPopupWindow() {
        if (!popupShowing) {
            // The flag is set before the popup is built, so a second tap during creation opens
            // nothing.
            popupShowing = true;
            popupWindow = PlaylistPopup(activity)
            popupWindow!!.show()
            popupWindow!!.setOnDismissListener(object : BasePopupWindow.OnDismissListener {

                override fun onDismiss() {
                    popupShowing = false;
                    popupWindow = null;
                }

            })
        }
    }


    override fun onResume() {
        super.onResume()
        // Analytics page timing runs from onResume to the matching end call in onPause.
        MobclickAgent.onPageStart(javaClass.simpleName)
        MobclickAgent.onResume(this)
    }


    override fun onPause() {
        super.onPause()
        // Records the song shown when the screen goes to the background.
        lastPlayedSongId = songId
        MobclickAgent.onPageEnd(javaClass.simpleName)
        MobclickAgent.onPause(this)
    }


    override fun onDestroy() {
        // The player listener is removed first, so no player callback reaches the views while the
        // activity goes away. dispose() runs after super.onDestroy().
        MediaPlayerManager.getInstance().removeListener(this)
        unbindService(serviceConnection)
        StatusBarHelper.with(this).destroy()
        super.onDestroy()
        dispose()
    }

    // Fills a DownloadMusic share model with the cover, name and author from helper.data. The path
    // is the player's current cover address, or "" when no song is loaded, and the singer name is
    // that of the entry whose id matches singerId.
    override fun onShared(shareModel: Any, shareTarget: Int) {
        if (helper.data != null && shareModel is DownloadMusic) {
            shareModel.picture = helper.data!!.cover_cover
            shareModel.filename = helper.data!!.cover_name
            shareModel.uname = helper.data!!.author.realname
            shareModel.songId = songId
            val music = MediaPlayerManager.getInstance().currentSong;
            if (music != null) {
                shareModel.path = music.cover_addr
            } else {
                shareModel.path = ""
            }
            // If several singerList share the id, the last match wins.
            for (i in singerList!!) {
                if (i.id == singerId) {
                    shareModel.singerName = i.name
                }
            }
        }
    }

    // Returns true for every tap and does nothing with the duration.
    override fun onPlayClick(duration: Long): Boolean {
        return true
    }

    // Once the cover picture is saved, the playback notification is redrawn for music.
    override fun onSaved(path: String?) {
        PlayerNotificationManager.getInstance().updatePlaybackNotification(music);
    }

    override fun onFailed() {
    }

    // Both lyric views follow every change. The cover picture follows while the player plays or
    // when the user drags, so a drag during playback updates it twice; loadCover skips the second
    // reload because the picture is unchanged.
    override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
        binding.lrcView.updateTime(progress.toLong())
        binding.lrcviewBottom.updateTime(progress.toLong())
        if (MediaPlayerManager.getInstance().isPlaying) {
            playControl.updateLyric(progress.toLong())
        }
        if (fromUser) {
            playControl.updateLyric(progress.toLong())
        }
    }

    override fun onStartTrackingTouch(seekBar: SeekBar?) {
        isSeeking = true
    }

    // The player seeks once, on release, to the bar's final progress.
    override fun onStopTrackingTouch(seekBar: SeekBar?) {
        isSeeking = false;
        MediaPlayerManager.getInstance().seekTo(seekBar!!.progress)
    }


    /**
     * 歌曲加载后更新进度条时长，切换到新歌时重新加载
     */
    override fun onLoaded(loadedMusic: Music?) {
        // The bar spans the song's duration. When the player has moved to a song other than
        // songId, for example after next(), the screen adopts that pk and fetches its details.
        binding.seekBar.max = loadedMusic!!.duration
        music.duration = (loadedMusic.duration)
        if (this.songId != loadedMusic.pk) {
            this.songId = loadedMusic.pk
            needsReload = true
            isLyricLoaded = false
            helper.loadSong()
        }
    }

    override fun onPlayStart() {
        playControl.setPlaying(true)
        loadingDialog!!.dismiss()
    }

    // Returns null while no pictures are loaded. Otherwise LrcEntry.findLineIndex picks the entry
    // for the time from the sorted list.
    fun getLyricLine(time: Long): LrcEntry? {
        return if (lyricLines.isNotEmpty()) lyricLines[LrcEntry.findLineIndex(lyricLines, time.toLong())] else null
    }


    override fun onCancel() {
        playControl.setPlaying(false)
    }

    override fun onRetry() {
        playControl.setPlaying(false)
    }

    override fun onProgress(total: Int, current: Int) {
        // May be called off the main thread, so the views are updated through runOnUiThread, and
        // not at all while the user drags. The shown position is capped at the total: current
        // 185000 with total 180000 shows the total.
        runOnUiThread {
            if (!isSeeking) {
                binding.seekBar.progress = current
                binding.seekBar.max = total
                binding.tvDuration.text = DataUtil.getConvertResult(total.toLong(), DataUtil.MS)
                var position = if (current > total) total else current
                binding.tvCurrentTime.text = DataUtil.getConvertResult(position.toLong(), DataUtil.MS)
            }
        }
    }

    override fun onCompleted() {
        playControl.setPlaying(false)
    }

    override fun onCode(code: Int) {
        // code is a buffered percentage: 50 with a max of 180000 gives 90000. The product of code
        // and max is formed before dividing, so it must fit in an Int.
        binding.seekBar.setSecondaryProgress((code * binding.seekBar.max) / 100)
    }

    override fun onSingerSelected(selected: Int) {
        // singerId comes from the tapped row and is saved, and AppHelper.loadSinger looks for a
        // stored version of that singer. If a stored version exists for this song with an address,
        // the window closes when the player already uses that singer; otherwise the stored address
        // is played.
        singerId = singerList!![selected].id
        app.application.configPreferences.singer_id = singerId
        var singer = AppHelper.loadSinger(singerId);
        if (singer == null || singer.cover_addr == null || singer.pk != music.pk) {

        } else if (MediaPlayerManager.getInstance().currentSong.singerId == singer.singerId) {
            singerWindow.dismiss()
            singerWindowPending = false
            return
        }
        // With no stored version, picking the same singer as music only closes the window. A
        // different singer is written into music and synthesized by startCover.
        if (singer == null || singer.cover_addr == null || singer.pk != music.pk) {
            if (singerId == music.singerId) {
            } else {
                music.singerId = (singerId)
                helper.startCover()
            }
            singerWindow.dismiss()
            singerWindowPending = false
        } else {
            music.cover_addr = (singer.cover_addr)
            music.singerId = (singer.singerId);
            coverAddr = singer.cover_addr;
            MediaPlayerManager.getInstance().playUrl(music.cover_addr, singerId)
            // The singer header is redrawn for the stored version right after its address starts
            // playing.
            playControl.selectSinger(singer.singerId)
            singerWindow.dismiss()
            singerWindowPending = false
        }
    }


    // The first call builds the dialog, its adapter and the create-list row; every call shows the
    // dialog and reloads the user's song lists. A new list made through CreateSongActivity comes
    // back in onActivityResult and gets the song collected into it at once.
    fun showMarkToAlbumDialog() {
        // 首次点击标记专辑 对话框中无数据 因此需要获取数据
        if (null == albumDialog || null == albumListAdapter) {
            val view = layoutInflater.inflate(R.layout.act_songplay_dialog, null, false)
            val ll_create: LinearLayout = view.findViewById(R.id.act_songplay_dialog_ll_create)
            val rv: RecyclerView = view.findViewById(R.id.act_songplay_dialog_rv)
            albumDialog = BottomDialog(activity)
            albumDialog!!.setContentView(view)
            // 新建专辑
            ll_create.onClick {
                // 新建专辑点击
                startActivityForResult(CreateSongActivity.newCreateIntent(activity),
                        REQUEST_CODE)
            }
            // rv 初始化
            rv.layoutManager = LinearLayoutManager(activity)
            // The adapter starts empty and is filled by loadSongLists after the dialog shows.
            albumListAdapter = DialogSongListRecyclerAdapter(R.layout.fra_main_mine_itv_child_item, ArrayList())
            // rv绑定adapter
            rv.adapter = albumListAdapter
            rv.addOnItemTouchListener(songListItemClickListener)
            MobclickAgent.onPageStart("MarkToAlbum")
            albumDialog!!.show()
            // 初始化完成后  加载歌单列表
            loadSongLists(albumListAdapter!!)
        } else {
            albumDialog!!.show()
            loadSongLists(albumListAdapter!!)
            MobclickAgent.onPageStart("MarkToAlbum")
        }
    }


    // The comment list gets the given height less the input bar, e.g. 1200 with a 120-pixel bar
    // leaves 1080, and the container is told the full height.
    fun setCommentListHeight(newHeight: Int) {
        val comment = binding.rvComment;
        val params = comment.layoutParams as LinearLayout.LayoutParams
        params.height = newHeight - binding.actSongplayerMainLlInput.height;
        comment.layoutParams = params;
        binding.svContainer.setmViewHeight(newHeight)
    }


    // A height of 0 or less falls back to the intro's current height. The list height is the
    // cached available height less the bottom lyric view and the intro, e.g. 1800 - 200 - 300 =
    // 1300, and it is applied only when the container's height differs.
    fun adjustLyricLayout(height: Int) {
        println(height);
        val adjustHeight = when {
            height > 0 -> height
            else -> binding.svIntro.height
        }
        if (baseHeight == -1) {
            baseHeight = getAvailableHeight();
        }
        val newHeight =
                baseHeight - binding.lrcviewBottom.height - adjustHeight;
        if (binding.svContainer.getmViewHeight() != newHeight) {
            setCommentListHeight(newHeight)
        }

    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A created song list returns its id, where 0 means none. Any other id gets the song
        // collected into that list.
        if (requestCode == REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            val intExtra = data!!.getIntExtra(CreateSongActivity.songListIdKey, 0)
            if (intExtra != 0) {
                collectSong(intExtra)
            }
        }
        // Picked pictures are compressed to new files, with GIFs keeping a .gif suffix and the
        // others saved as .jpg. Each is added as an INIT item holding both the original and the
        // compressed path, and the adapter is then reset on pickedImages.
        if (requestCode == pickImageRequestCode && resultCode == Activity.RESULT_OK) {
            imageSelectResult(REQUEST_CODE, resultCode, data) { imagePaths ->
                binding.actSongplayerVLine.visibility = View.VISIBLE
                binding.actSongplayerRvPicture.visibility = View.VISIBLE
                for (imagePath in imagePaths) {
                    var compressedImagePath: String

                    if (imagePath.toLowerCase().endsWith(".gif")) {
                        compressedImagePath = imageCompress(imagePath, activity.newPath(suffix = ".gif"))
                    } else
                        compressedImagePath = imageCompress(imagePath, activity.newPath(suffix = ".jpg"))
                    pickedImages.add(ImagePickAdapter.ImageItem(imagePath, compressedImagePath, getImageBounds(imagePath), ImagePickAdapter.PickState.INIT))
                }
                (binding.actSongplayerRvPicture.adapter as CommentPictureRecyclerAdapter).setNewData(pickedImages as MutableList<Any>)
            }
        }
    }

    // Does nothing while the picker is open. Otherwise it clears the text, restores the hint,
    // hides the picture row and empties the picked pictures.
    private fun resetCommentInput() {
        if (!isCommenting) {
            binding.edtText.setText("")
            binding.edtText.setHint("不说些什么想走...")
            binding.actSongplayerVLine.visibility = View.GONE
            binding.actSongplayerRvPicture.visibility = View.GONE
            pickedImages.clear()
        }
    }



    // For the two device models named in the check, the intro keeps its current height. Elsewhere,
    // the room left is the base height plus the title bar, less 18 pixels, the info, seek bar,
    // time, control and bottom lyric views, and 50dp. An intro wanting more than that is capped at
    // it; otherwise it gets its wanted height plus 18dp. The height set is returned.
    fun updateIntroHeight(): Int {
        val layoutParams: ViewGroup.LayoutParams = binding.svIntro.layoutParams as ViewGroup.LayoutParams
        // 这两款机型不调整简介高度
        if ("MI 8" == Build.MODEL || "PACM00" == Build.MODEL) {
        } else {
            // 剩余高度 = 基准高度 + 标题栏高度 - 歌曲信息、SeekBar、时间、控制栏、歌词view等所占的高度
            val remainHeight = baseHeight + getTitleHeight() - 18 - getViewVerticalSpace(binding.actSonginfoRlSonginfo) - getViewVerticalSpace(binding.seekBar) - getViewVerticalSpace(binding.actSonginfoLlTime) - getViewVerticalSpace(binding.reControl) - BannerLayoutHelper.DEFAULT.dpToPx(activity, 50f) - getViewVerticalSpace(binding.lrcviewBottom)
            // The intro wants its text view's full vertical space plus 15dp. Since the two
            // following checks are opposites, exactly one of them sets the height.
            val tempIntroHeight = getViewVerticalSpace(binding.tvIntro) + BannerLayoutHelper.DEFAULT.dpToPx(activity, 15f)
            if (tempIntroHeight > remainHeight) {
                layoutParams.height = remainHeight
            }
            if (tempIntroHeight <= remainHeight) {
                layoutParams.height = tempIntroHeight + BannerLayoutHelper.DEFAULT.dpToPx(activity, 18f)
            }
            binding.svIntro.layoutParams = layoutParams
        }
        return layoutParams.height
    }

    /**
     * @return 可用高度 = 屏幕高度 - 标题栏高度 - laCtrl 的高度
     */
    fun getAvailableHeight(): Int {
        val wm = this
                .getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val dm = DisplayMetrics()
        //获取屏幕信息
        wm.defaultDisplay.getMetrics(dm)
        // Screen height in pixels less the title bar and laCtrl. Views that are not yet laid out
        // report a height of 0.
        return dm.heightPixels - getTitleHeight() - binding.laCtrl.height
    }

    /**
     * 歌曲标题栏
     */
    fun getTitleHeight(): Int {
        // For one listed model the status bar height is taken off once, and for the other it is
        // taken off twice.
        var titleHeight = binding.reTitle.height
        if ("MI 8" == Build.MODEL) {
            titleHeight -= StatusBarHelper.getStatusBarHeight(activity);
        }
        if ("PACM00" == Build.MODEL) {
            titleHeight -= StatusBarHelper.getStatusBarHeight(activity) * 2;
        }
        return titleHeight;
    }

    /**
     * @return View的上下占的像素
     */
    fun getViewVerticalSpace(view: View) = (view.layoutParams as ViewGroup.MarginLayoutParams).let {
            // Requires margin layout params. For example, a height of 100 with margins of 8 and 12
            // gives 120.
            view.height + it.bottomMargin + it.topMargin
        }

    fun loadSongLists(adapter: DialogSongListRecyclerAdapter) {
        // Requests page 1 of the user's lists. The first created list is dropped before the rest
        // are shown, followed by the collected lists, so the created list must hold at least one
        // entry.
        RetrofitHolder.getApiRetrofit().create<ApiService.SongListApi>(ApiService.SongListApi::class.java)
                .getSongLists(this.userPreferences.uid, 1)
                .compose(bindToLifecycle<SongList>())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : AuthObserver<SongList> {
                    override fun onSubscribe(d: Disposable) {
                        super.onSubscribe(d)
                        // Each request's Disposable is handed to addDisposable, and onDestroy
                        // later calls dispose(); the same pattern repeats for the requests below.
                        addDisposable(d)
                    }

                    override fun onNext(value: SongList) {
                        val collectSongList = value.data!!.collectsonglist
                        val createSongList = value.data!!.createsonglist
                        createSongList.removeAt(0)
                        adapter.setNewData(createSongList)
                        adapter.addData(collectSongList!!)
                    }
                })
    }

    fun collectSong(songListId: Int) {
        // Adds songId to the given list. Only code 200 updates the star and its text and closes
        // the dialog; any other code shows the server message.
        RetrofitHolder.getApiRetrofit().create<ApiService.SongListApi>(ApiService.SongListApi::class.java)
                .collectSongToList(songListId, songId)
                .compose(this.bindToLifecycle<MsgStateVO>())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : AuthObserver<MsgStateVO> {
                    override fun onSubscribe(d: Disposable) {
                        super.onSubscribe(d)
                        addDisposable(d)
                    }

                    override fun onNext(value: MsgStateVO) {
                        when (value.code) {
                            // Only code 200 counts as collected. albumDialog must be non-null at
                            // this point or the !! throws.
                            200 -> {
                                toast("收藏成功")
                                binding.btnStar.setImageResource(R.drawable.act_songplayer_yiadd)
                                binding.tvCollect.text = "已收藏"
                                albumDialog!!.dismiss()
                                MobclickAgent.onPageEnd("MarkToAlbum")
                            }
                            else -> {
                                toast(value.msg!!)
                            }
                        }
                    }
                })
    }


    private fun checkSongPlayable() {
        // Asks the server whether songId may be played. If it is playable and the player already
        // holds it, or holds nothing, singers load next; if the player holds another song, the
        // playlist is cleared and official songs load first. A song that is not playable, or a
        // non-200 code, shows a message and closes the screen.
        RetrofitHolder.getApiRetrofit()
                .create<ApiService.SongApi>(ApiService.SongApi::class.java)
                .canPlaySong(songId)
                .compose(bindToLifecycle<IsCanPlay>())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : AuthObserver<IsCanPlay> {
                    override fun onNext(value: IsCanPlay) {
                        if (value.code == 200) {
                            if (BoolUtils.getBool(value.data.isplay)) {
                                val playerManager = MediaPlayerManager.getInstance()
                                // While isLoading or isCommenting is set, the player checks are
                                // skipped and singers load directly.
                                if (isLoading || isCommenting) {
                                    loadSingers()
                                    return
                                }
                                val playMusic = playerManager.currentSong
                                if (playMusic != null) {
                                    if (playMusic.pk == songId) {
                                        loadSingers()
                                    } else {
                                        MediaPlayerManager.getInstance().clearPlaylist()
                                        loadOfficialSongs()
                                    }
                                } else {
                                    loadSingers()
                                }
                            } else {
                                toast("作品已被删除")
                                finish()
                            }
                        } else {
                            toast(value.msg.toString())
                            finish()
                        }
                    }

                    override fun onSubscribe(d: Disposable) {
                        super.onSubscribe(d)
                        addDisposable(d)
                    }
                })
    }


    fun loadOfficialSongs() {
        // Fetches official songs with an argument of 18 and stores each one as a local SongList
        // row with level 100 and the current time as its id, then loads singers. A non-200 code
        // shows the message and stops the chain.
        RetrofitHolder.getApiRetrofit().create<ApiService.SongApi>(ApiService.SongApi::class.java)
                .getOfficialSongList(18)
                .compose(bindToLifecycle<OfficialSongList>())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : AuthObserver<OfficialSongList> {
                    override fun onSubscribe(d: Disposable) {
                        super.onSubscribe(d)
                        addDisposable(d)
                    }

                    override fun onNext(value: OfficialSongList) {
                        when (value.code) {
                            200 -> {
                                for (i in value.data.officialsonglist) {
                                    var mSongList = com.selmerio.yanxi.litepal.SongList()
                                    mSongList.level = 100
                                    mSongList.cover_cover = i.cover
                                    mSongList.id = System.currentTimeMillis()
                                    mSongList.pk = i.song_id
                                    mSongList.play_url = i.music_url
                                    mSongList.singer = i.nickname
                                    mSongList.songname = i.songname
                                    DBUtil.getInstance(activity).insert(mSongList)
                                }
                                loadSingers()
                            }
                            else -> {
                                toast(value.msg!!)
                            }
                        }
                    }
                })
    }

    private fun loadSingers() {
        // On code 200 with data, singerList is replaced wholesale by the server's list.
        RetrofitHolder.getApiRetrofit()
                .create<ApiService.VersionApi>(ApiService.VersionApi::class.java)
                .getSingerList()
                .compose(bindToLifecycle<SingerList>())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : AuthObserver<SingerList> {
                    override fun onSubscribe(d: Disposable) {
                        super.onSubscribe(d)
                        addDisposable(d)
                    }

                    override fun onNext(value: SingerList) {
                        if (value.code == 200) {
                            val singerList = value.data
                            if (singerList != null) {
                                this@SongPlayerActivity.singerList = singerList.toMutableList()
                                // Songs load only after singerList are set; a non-200 code or null
                                // data skips both.
                                helper.loadSong()
                            }
                        }
                    }
                })
    }



    private fun loadSingerTopUser() {
        val retrofit = RetrofitHolder.getApiRetrofit()
        val apiService = retrofit.create(ApiService.UserApi2::class.java)
        apiService.getKSongTopUsers(songId)
            .compose(bindToLifecycle())
            .subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : AuthObserver<Any> {
                override fun onNext(value: Any) {
                    handleTopUser(value as KSongTopUser)
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                }

                override fun onSubscribe(d: Disposable) {
                    super.onSubscribe(d)
                    addDisposable(d)
                }

                override fun onComplete() {
                    super.onComplete()

                }

                fun handleTopUser(value: KSongTopUser) {
                    if(value.code == 200) {
                        val topUser = value.data
                        if(topUser != null && topUser.uname != null) {
                            if (singerList.size > 0) {
                                if (singerList[0].id != 1) {
                                    singerList.remove(singerList[0])
                                }
                                singerList.add(0,
                                    SingerList.Data(
                                        topUser.uid, null,
                                        topUser.uname, 0, topUser.headimg, null, 1
                                        , ""
                                    )
                                )
                                playControl.selectSinger(music.singerId)
                            }
                        }
                    }
                }
            })
    }

    private fun requestLikeWithServerTime(songId: Long, count: Int, nonce : String) {
        // Gets the server clock first, so the signed coin request carries the server's timestamp.
        // A non-200 reply or an error shows a retry message and sends no coins.
        val retrofit = RetrofitHolder.getApiRetrofit()
        val timeService = retrofit.create(ApiService.TimeApi::class.java)
        timeService.getServerTime()
            .compose(bindToLifecycle())
            .subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : AuthObserver<Any> {

                override fun onNext(value: Any) {
                    handleServerTime(value as ServerTime)
                }

                override fun onSubscribe(d: Disposable) {
                    super.onSubscribe(d)
                    addDisposable(d)
                }
                override fun onError(e: Throwable) {
                    super.onError(e)
                    toast("获取服务器数据失败请重试")
                }

                fun handleServerTime(value: ServerTime){
                    if (value.code == 200) {
                        val timestamp = value.data
                        submitCoinLike(songId, count, nonce, timestamp)
                    } else {
                        toast("获取服务器数据失败请重试")
                    }
                }
            })
    }

    private fun submitCoinLike(songId: Long, count:Int, nonce : String, timestamp: Long) {
        // request signature: the parameters in key order followed by the shared salt
        val text2SignS = "coin_cnt" + count + "nonce" + nonce + "sid" + songId + "timestamp" + timestamp +
                "YOUR_SIGN_SALT"
        // For example, 1 coin, nonce "77", song 5 and timestamp 1000 sign the text
        // "coin_cnt1nonce77sid5timestamp1000" followed by the salt, hashed with md5.
        val sign = CryptoUtils.md5(text2SignS)
        val retrofit = RetrofitHolder.getApiRetrofit()
        val coinService = retrofit.create(ApiService.CoinApi::class.java)
        coinService.giveCoin(songId, count, nonce, timestamp, sign).compose(bindToLifecycle()).subscribeOn(Schedulers.io())
            .unsubscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : AuthObserver<Any> {

                override fun onSubscribe(d: Disposable) {
                    super.onSubscribe(d)
                    addDisposable(d)
                }

                override fun onNext(value: Any) {
                    handleLikeResult(value as MsgStateVO)
                }

                fun handleLikeResult(value: MsgStateVO) {
                    // Success reloads the like, coin and comment counts and plays the scale
                    // animation on the like button; any other code shows the server message.
                    if (value.code == 200) {
                        helper.loadSongStatus()
                        val a =(AnimationUtils.loadAnimation(
                            activity,
                            R.anim.animation_like_scale
                        ))
                        val animation = a as ScaleAnimation
                        binding.btnFavour.startAnimation(animation)
                    } else {
                        toast(value.msg.toString())
                    }
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                }
            })
    }

    // First of two upload passes for a comment's pictures. The picked items are copied, each with
    // its own Point, and ADD entries are left out. The rest pass ImageNotErrorFilter and are
    // mapped by ImageUploadMapper into PutObjects, which awaitUploadThenSubmit uploads once all of
    // them are mapped.
    private fun uploadPendingImages() {
        loadingDialog.show()
        loadingDialog.binding.tvMsg.text = "正在提交..."
        loadingDialog.binding.tvMsg.visibility = View.VISIBLE

        val pickList = ArrayList<ImagePickAdapter.ImageItem>()
        pickedImages.forEach {
            pickList.add(
                ImagePickAdapter.ImageItem(it.realUrl, it.url, Point(it.point.x, it.point.y)
                            , it.state)

            )
        }

        val uploads = ArrayList<PutObject>()

        val filter = pickList.filter {
            it.state != ImagePickAdapter.PickState.ADD
        }

        val source = ArrayList<ImagePickAdapter.ImageItem>()
        source.addAll(filter)

        // Mapping runs on the io scheduler and results are collected on the main thread. Any
        // mapping error closes the loading dialog and stops the post.
        Observable.fromIterable(source).filter(ImageNotErrorFilter)
            .map(ImageUploadMapper)
            .subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<PutObject> {
                override fun onNext(value: PutObject) {
                    uploads.add(value)
                }

                override fun onError(e: Throwable) {
                    loadingDialog.dismiss()
                    toast("图片上传失败")
                }

                override fun onComplete() {
                    this@SongPlayerActivity.awaitUploadThenSubmit(uploads, pickList)
                }

                override fun onSubscribe(d: Disposable) {
                }

            })


    }

    // Uploads the first pass. Each success stores the returned url in the item reached through the
    // PutObject's tag and marks that item SMALL. When the number of replies equals the number of
    // uploads and none is in ERROR, the second pass starts.
    private fun awaitUploadThenSubmit(
        uploads: ArrayList<PutObject>,
        list: ArrayList<ImagePickAdapter.ImageItem>
    ) {
        for(one in uploads) {
        }

        UploadManager.uploadAll(uploads)
            .subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread()).subscribe(object : Observer<PutObject> {
                var received = 0
                override fun onNext(value: PutObject) {
                    handleUploaded(value)
                }

                override fun onComplete() {

                }

                override fun onError(e: Throwable) {
                    loadingDialog.dismiss()
                    toast("图片上传失败,请检查网络")
                }

                override fun onSubscribe(d: Disposable) {
                }

                fun handleUploaded(uploadFile: PutObject) {
                    if(uploadFile.state == PutObject.State.SUCCESS) { //完成
                        val item = uploadFile.tag as ImagePickAdapter.ImageItem
                        item.url = uploadFile.url
                        item.state = ImagePickAdapter.PickState.SMALL
                    }
                    // 检查是否完成: once every upload is handled here (their states change on the upload threads, so all can read done at the first)
                    if(++received == uploads.size) {
                        val errorTasks = uploads.filter { it.state == PutObject.State.ERROR }
                        if(errorTasks.isEmpty()) {
                            showLyricLines(list)
                        } else {
                            loadingDialog.dismiss()
                            toast("图片上传失败，请检查网络后重试")
                        }
                    }
                }
            })
    }



    // Second pass: the same items, now past the first pass, go through ImageSuccessFilter and
    // ImagePickMapper into new PutObjects for awaitUploadThenRefresh.
    private fun showLyricLines(list: ArrayList<ImagePickAdapter.ImageItem>) {

        val uploads = ArrayList<PutObject>()

        val filter = list.filter {
            it.state != ImagePickAdapter.PickState.ADD
        }

        val source = ArrayList<ImagePickAdapter.ImageItem>()
        source.addAll(filter)

        Observable.fromIterable(source)
            .filter(ImageSuccessFilter)
            .map(ImagePickMapper)
            .subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<PutObject> {
                override fun onNext(value: PutObject) {
                    uploads.add(value)
                }

                override fun onError(e: Throwable) {
                    loadingDialog.dismiss()
                    toast("图片上传失败")
                }

                override fun onComplete() {
                    this@SongPlayerActivity.awaitUploadThenRefresh(uploads, list)
                }

                override fun onSubscribe(d: Disposable) {
                }

            })


    }

    // Each success stores the url as the item's realUrl and marks it SUCCESS. Once every reply has
    // arrived with no ERROR, helper.postComment receives the list, and only SUCCESS items go into
    // the comment's picture JSON.
    private fun awaitUploadThenRefresh(
        uploads: ArrayList<PutObject>,
        list: ArrayList<ImagePickAdapter.ImageItem>
    ) {

        UploadManager.uploadAll(uploads)
            .subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread()).subscribe(object : Observer<PutObject> {
                var received = 0
                override fun onNext(value: PutObject) {
                    handleUploaded(value)
                }

                override fun onComplete() {

                }

                override fun onError(e: Throwable) {
                    toast("图片上传失败,请检查网络")
                    loadingDialog.dismiss()
                }

                override fun onSubscribe(d: Disposable) {
                }

                fun handleUploaded(uploadFile: PutObject) {
                    if(uploadFile.state == PutObject.State.SUCCESS) { //完成
                        val item = uploadFile.tag as ImagePickAdapter.ImageItem
                        item.realUrl = uploadFile.url
                        item.state = ImagePickAdapter.PickState.SUCCESS
                    }
                    // 检查是否完成: once every upload is handled here (their states change on the upload threads, so all can read done at the first)
                    if(++received == uploads.size) {
                        val errorTasks = uploads.filter { it.state == PutObject.State.ERROR }
                        if(errorTasks.isEmpty()) {
                            this@SongPlayerActivity.helper.postComment(list)
                        } else {
                            loadingDialog.dismiss()
                            toast("图片上传失败，请检查网络后重试")
                        }
                    }
                }
            })
    }


    // Event-bus handlers registered in initEvent, one for each event type.
    inner class PlayerEventSubscriber {
        @Subscriber
        fun onEvent(event: SongPlayVO.Data) {
            // A song data event replaces helper.data and refreshes the header from it.
            helper.data = event
            if (helper.data != null) {

                playControl.updateSongInfo()

            }
        }

        @Subscriber
        fun onEvent(event: PlayModeChangeEvent) {
            updatePlayIcon()
        }

        @Subscriber
        fun onEvent(event: PlayCommandEvent) {
            // Command 1 moves on to the next song, and a second later deletes the song that was
            // playing from the local playlist and reloads the playlist. The pk is read before
            // next(), so the right song is deleted; other commands only move on.
            if (event.int == 1) {
                this@SongPlayerActivity.auto = false
                loadingDialog.show()
                val index = MediaPlayerManager.getInstance().currentSong.pk
                ThreadUtil.runDelayed(1) { MediaPlayerManager.getInstance().next() }
                // Remove the song from the local list once playback has moved on.
                ThreadUtil.runDelayed(1000) {
                    DBUtil.getInstance(this@SongPlayerActivity).deletePlayList(index)
                    MediaPlayerManager.getInstance().reloadPlaylist()
                }
            } else {
                this@SongPlayerActivity.auto = false
                loadingDialog.show()
                ThreadUtil.runDelayed(1) { MediaPlayerManager.getInstance().next() }
            }
        }

        @Subscriber
        fun onEvent(event: PlaySongEvent2) {
            // event.songId is the song pk. The 500 ms delay defers the reload, and the
            // fields are set inside the delayed block so loadSong() reads the new songId.
            ThreadUtil.runDelayed(500) {
                this@SongPlayerActivity.songId = event.songId;
                this@SongPlayerActivity.songSelected = true;
                this@SongPlayerActivity.auto = false
                loadingDialog.show()
                helper.loadSong()
            }
        }

        @Subscriber
        fun onEvent(event: MessageEvent) {
            // Any MessageEvent closes the screen.
            this@SongPlayerActivity.finish()
        }
    }

    // Holds the fetched song data plus follow, like and coin state, and sends the song, status,
    // comment, follow and cover-making requests, which playControl then shows. lastPlayTime holds
    // the author's user id, and lyricOffset holds the follow state, with 1 meaning followed.
    inner class CommentPanelController {
        private val firstStageMsg = "歌姬润嗓中..."
        private val loadingMessage = "歌姬正在努力ing.."
        private val backgroundLoadingMessage = "歌姬 正在后台准备ing..."
        private val failedMsg = "请求超时∑(っ °Д °;)っ 请重试"
        /**
         * Limits loadSongPlayer to 12 attempts, 5 seconds apart, which is about a minute; the
         * loading text changes at attempts 0, 4 and 8.
         */
        private val retryLimit = 12
        /**
         * Attempt counter shared by loadSongPlayer and pollCoverStatus. synthesizeCover sets it to
         * 0 before polling, and a finished poll sets it to 20.
         */
        var songIndex = 0
        private val timeoutMillis = 5000L
        val timeoutTip get() = failedMsg

        var lastPlayTime: Long = 0
        var lyricOffset: Int=0
        var data: SongPlayVO.Data?=null
        var isLiked = false
        var coinState = 0

        // Mode 0 closes the comment panel, any other mode opens it, as the comment button does.
        fun setMode(mode: Int) {
            binding.llComment.setTag(mode != 0)
            if (mode == 0) binding.svContainer.close() else binding.svContainer.open()
        }

        // Drops the reply target and clears the input, as after a comment is sent.
        fun reset() {
            binding.edtText.tag = Long.MIN_VALUE
            resetCommentInput()
        }

        fun loadSong() {

            // Shows the loading dialog unless music is playing, then fetches the song's details
            // for songId. Code 200 stores them, caches the author, builds the cover picture list
            // and lyrics, fills music and hands the song to the player; code 211 and other codes
            // end in a back dialog.
            if (!MediaPlayerManager.getInstance().isPlaying()) {
                loadingDialog.show()
                loadingDialog.binding.tvMsg.setText(loadingMessage)

            }
            val observable = RetrofitHolder.getApiRetrofit().create(SongApi::class.java)
                .getSongPlayUrl(songId)
            observable
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : AuthObserver<SongPlayVO> {
                    fun handleSongPlay(value: SongPlayVO) {
                        loadingDialog.dismiss()
                        if (value.code == 200) {

                            data= value.data
                            data?.let { data ->

                                var songMaker= SongMaker()
                                // The author is saved as a local SongMaker row keyed by the
                                // current time, holding the song pk and the author pk.
                                songMaker.setId(System.currentTimeMillis());
                                songMaker.setMakerPicture(data.author.headimg);
                                songMaker.setRealname(data.author.realname);
                                songMaker.setPk(data.pk);
                                songMaker.setMakerRank(data.author.pk);
                                DBUtil.getInstance(this@SongPlayerActivity).insertSongMaker(songMaker);
                                // The more button is hidden when the author's display name equals
                                // the current user's.
                                if (data.author.realname.equals(this@SongPlayerActivity.userPreferences.realName)){
                                    binding.btnMore.setVisibility(View.GONE)
                                }
                                 // lastPlayTime takes the author's pk, so updateAttention can hide
                                 // the follow button on the user's own songs.
                                 helper.lastPlayTime = data.author.pk

                                lyricLines.clear()
                                // longtime is in seconds, so an entry at 12 shows from 12000 ms.
                                lyricLines.add(LrcEntry(0, data.cover_cover))

                                for (entry in data.picturemovies){
                                    var songCover= SongCover(System.currentTimeMillis(),data.pk,entry.order_index,entry.picture,entry.longtime)
                                    DBUtil.getInstance(this@SongPlayerActivity).insertSongCover(songCover)
                                    lyricLines.add(LrcEntry((entry.longtime*1000).toLong(), entry.picture))
                                }
                                // Sorted in LrcEntry's own order, which the index lookup in
                                // getLyricLine works on.
                                lyricLines.sort()
                                // Lyrics are reloaded only when lyricPk differs from songId, so
                                // fetching the same song again leaves the lyric views as they are.
                                if (lyricPk!=songId){
                                    val lrc = data.songlrc
                                    binding.lrcView.loadLrc(lrc.toString())
                                    binding.lrcviewBottom.loadLrc(lrc.toString())
                                    binding.lrcviewBottom.refresh()
                                 }
                                // Any pending seek position is dropped for the new song.
                                seekPosition = -1L

                                playControl.updateSongInfo()
                                music.id=(System.currentTimeMillis())
                                music.composer=(data.author.realname)
                                music.cover_cover=(data.cover_cover)
                                music.cover_intro=(data.cover_intro)
                                music.cover_name=(data.cover_name)
                                music.create_time=(data.create_time)
                                music.mv_orisinger=(data.mv_orisinger)
                                music.pk=(data.pk)
                                music.songlrc=(data.songlrc)

                                music.singerId=(data.singer_id)

                                // Without a music_url the playable file is not ready yet, so
                                // loadSongPlayer polls for it. Otherwise the url becomes the cover
                                // address, and the singer version is saved.
                                if (data.music_url.isNullOrEmpty()) {
                                    loadingDialog.show()

                                    loadSongPlayer()
                                } else {
                                    music.cover_addr=(data.music_url);

                                    AppHelper.saveSinger(music);
                                    coverAddr = data.music_url;

                                    // A new song adopts its own singer and records itself as the
                                    // last song. Refetching the last song keeps the stored singer
                                    // unless useSongSinger is set. Any other song keeps
                                    // singerId.
                                    if (needsReload) {
                                        singerId = data.singer_id;
                                        playControl.selectSinger(data.singer_id);
                                        app.application.configPreferences.song_Id = music.pk
                                        app.application.configPreferences.singer_id=(data.singer_id)
                                    } else if (app.application.configPreferences.song_Id == (music.pk)) {
                                        if (useSongSinger) {
                                            singerId = data.singer_id;
                                            playControl.selectSinger(data.singer_id);
                                            app.application.configPreferences.song_Id = music.pk
                                            app.application.configPreferences.singer_id=(data.singer_id)
                                        } else
                                            playControl.selectSinger(app.application.configPreferences.singer_id);
                                    } else {
                                        playControl.selectSinger(singerId);
                                    }

                                    // The song is handed to the player when the player has none,
                                    // when it is idle, or when needsReload is set while it plays
                                    // or is paused. Without a reload, a playing song only sets the
                                    // play button, and a paused one only redraws its progress, as
                                    // when the screen is reopened for the paused song.
                                    if (MediaPlayerManager.getInstance().currentSong == null) {
                                        MediaPlayerManager.getInstance().addSong(music, isAutoPlay);
                                        auto = true
                                    } else {
                                        if (MediaPlayerManager.getInstance().isPlaying()) {
                                            if (needsReload) {
                                                MediaPlayerManager.getInstance().addSong(music, isAutoPlay);
                                                auto = true
                                            } else
                                                playControl.setPlaying(true);
                                        } else if (MediaPlayerManager.getInstance().isPaused()) {
                                            if (needsReload) {
                                                MediaPlayerManager.getInstance().addSong(music, isAutoPlay);
                                                auto = true
                                            } else
                                                playControl.startProgressUpdate();
                                        } else if (MediaPlayerManager.getInstance().isIdle()) {
                                            MediaPlayerManager.getInstance().addSong(music, isAutoPlay);
                                            auto = true
                                        }
                                    }
                                }
                            }
                            // The header is refreshed again now that music is filled in, and
                            // loadSongStatus goes on to the counts and the comments.
                            playControl.updateSongInfo()
                            loadSongStatus()
                        } else if( value.code == 211) {
                            // The song no longer exists: drop it from the local list and skip to the next one.
                            try {

                            loadingDialog.dismiss()
                                playControl.showBackDialog("提示", "歌曲不存在! ")

                                DBUtil.getInstance(this@SongPlayerActivity).deletePlayList(songId)
                            }catch (e:Exception){

                            }

                            MediaPlayerManager.getInstance().next();
                        } else {
                            // Any other code ends in the back dialog without skipping first; the
                            // dialog's button then skips and removes the song.
                            loadingDialog.dismiss()

                            playControl.showBackDialog("提示", "歌曲不存在! ")
                        }

                    }

                    override fun onNext(value: SongPlayVO) {
                        handleSongPlay(value)
                    }

                    override fun onSubscribe(d: Disposable) {
                        super.onSubscribe(d)
                        this@SongPlayerActivity.addDisposable(d)
                    }

                    override fun onError(e: Throwable) {
                        super.onError(e)
                        loadingDialog.dismiss()
                        playControl.showBackDialog("提示", "网络不佳!!! ")
                    }
                })
        }


        /**
         * 加载歌曲播放状态（收藏、点赞、评论数、打赏），然后加载评论
         */
        fun loadSongStatus() {
            RetrofitHolder.getApiRetrofit().create(ApiService.SongApi::class.java)
                    .getSplayArg(songId)
                    .compose(bindToLifecycle<Splayarg>())
                    .subscribeOn(Schedulers.io())
                    .unsubscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(object : AuthObserver<Splayarg> {
                        override fun onSubscribe(d: Disposable) {
                            super.onSubscribe(d)
                            addDisposable(d)
                        }

                        override fun onNext(value: Splayarg) {
                            // Runs only for code 200 with data. Counts above 99 show as 99+, so
                            // 150 shows 99+ and 37 shows 37, while a count of 0 shows the plain
                            // label instead.
                            if (value.code == 200 && value.data != null) {
                                value.data?.let { data ->
                                    /**
                                     * 记录是否收藏
                                     */
                                    if (BoolUtils.getBool(data!!.`is_collect`)) {
                                        isCollected = true
                                        binding.btnStar.imageResource = R.drawable.act_songplayer_yiadd
                                        binding.tvCollect.text = "已收藏"
                                    } else {
                                        binding.btnStar.imageResource = R.drawable.act_songplayer_add
                                        binding.tvCollect.text = "收藏"
                                    }
                                    /**
                                     * 记录是否点赞
                                     */
                                    if (BoolUtils.getBool(data!!.is_love)) {
                                        // isLiked is set in both branches, so likeSong's next
                                        // request always sends the opposite of the server's latest
                                        // answer.
                                        isLiked = true

                                        binding.btnFavour.imageResource = R.drawable.bf_dianzan_c
                                    } else {
                                        isLiked = false
                                        binding.btnFavour.imageResource = R.drawable.bf_dianzan_b
                                    }


                                    /**
                                     * 设置点赞数
                                     */
                                    if (data!!.lovecount > 0) {
                                        var lovecountstr = ""
                                        if (data!!.lovecount < 100)
                                            lovecountstr = data!!.lovecount.toString()
                                        else
                                            lovecountstr = "99+"
                                        binding.tvFavourCount.text = lovecountstr
                                    } else binding.tvFavourCount.text = "点赞"

                                    /**
                                     * 设置评论数
                                     */
                                    if (data!!.remarker_count > 0) {
                                        var commentCount = ""
                                        if (data!!.remarker_count < 100)
                                            commentCount = data!!.remarker_count.toString()
                                        else
                                            commentCount = "99+"
                                        binding.tvCommentCount.text = commentCount
                                    } else binding.tvCommentCount.text = "评论"

                                    /**
                                     * 记录是否打赏
                                     */
                                    coinState = data.is_coin

                                    /**
                                     * 加载当前这首歌曲的评论详情
                                     */
                                    page = 1
                                    // page is set to 1 first, so loadComments replaces the list
                                    // rather than appending to it.
                                    loadComments()

                                }
                            }
                        }

                        // Status errors are dropped without a message, and the counts keep their
                        // old values.
                        override fun onError(e: Throwable) {
                        }
                    })
        }


        /**
         *
         * 发布评论/回复评论
         */
        fun postComment(list: ArrayList<ImagePickAdapter.ImageItem>? = null) {
            // Without an access token the user gets a message and the login screen, passed a
            // screenshot of this screen and 4, and nothing is posted.
            if (this@SongPlayerActivity.userPreferences.accessToken.isEmpty()) {
                toast(StringResources.instance.message)

                val bitmap = activityToView(activity, activity.newPath())
                startActivity(
                        LoginActivity.createIntent(activity, bitmap, 4))
                return
            }


            // The input's tag holds the reply target, and Long.MIN_VALUE means a top-level
            // comment.
            val parentId: Long? = if (binding.edtText.tag as Long == Long.MIN_VALUE) null else binding.edtText.tag as Long
            var jsonImages: String? = null

            // Pictures are sent as JSON of their SUCCESS items only. The value is null when no
            // list or an empty list is given, and an empty JSON array when no item succeeded.
            list?.let {
                if (it.isNotEmpty()) {
                    val imgs = mutableListOf<ImageModelComment>()
                    //存在可选择图片
                    for (pic in list) {
                        if (pic.state == ImagePickAdapter.PickState.SUCCESS) {
                            //已经成功的上传的图片
                            val imageModelVO = pic.toModel()
                            imgs.add(ImageModelComment(imageModelVO.purl,
                                    imageModelVO.w, imageModelVO.h, imageModelVO.smallurl))
                        }
                    }

                    jsonImages = GSON.toJson(imgs)
                }
            }


            RetrofitHolder.getApiRetrofit().create(ApiService.CommentApi::class.java)
                    .postSongComment(songId, commentContent, parentId, jsonImages)
                    .compose(bindToLifecycle<MsgStateVO>())
                    .subscribeOn(Schedulers.io())
                    .unsubscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(object : AuthObserver<MsgStateVO> {
                        override fun onSubscribe(d: Disposable) {
                            super.onSubscribe(d)
                            addDisposable(d)
                        }

                        override fun onNext(value: MsgStateVO) {
                            loadingDialog.dismiss()
                            // On success the page resets, the local comment count goes up by one,
                            // and the counts and the first page are reloaded.
                            if (value.code == 200) {
                                //重新设置第一页
                                page = 1

                                //评论数+1
                                data?.let {
                                    it.remarker_count += 1
                                }


                                //重新加载评论和点赞信息
                                loadSongStatus()

                            } else {
                                toast(value.msg!!)
                            }
                            // Whatever the reply, the reply target, the input and the picked
                            // pictures are reset, though the input reset itself is skipped while
                            // the picker is open.
                            binding.edtText.tag = Long.MIN_VALUE
                            resetCommentInput()
                            pickedImages.clear()

                        }

                        override fun onError(e: Throwable) {
                            super.onError(e)
                            loadingDialog.dismiss()
                        }
                    })
        }


        /**
         * 加载评论
         */
        fun loadComments() {
            // Requests 15 comments of the page held in page. Page 1 replaces the list and scrolls
            // to its top; later pages append and end the loading footer.
            RetrofitHolder.getApiRetrofit().create(ApiService.CommentApi::class.java)
                    .getSongComments(songId,
                            page,
                            15)
                    .compose(bindToLifecycle<CommentList>())
                    .subscribeOn(Schedulers.io())
                    .unsubscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(object : AuthObserver<CommentList> {
                        override fun onSubscribe(d: Disposable) {
                            super.onSubscribe(d)
                            addDisposable(d)
                        }

                        override fun onNext(value: CommentList) {
                            handleComments(value)
                        }

                        override fun onError(e: Throwable) {
                            super.onError(e)
                            (binding.rvComment.adapter as CommentListRecyclerAdapter).loadMoreFail()
                        }

                        private fun handleComments(value: CommentList) {
                            val addapter = binding.rvComment.adapter as CommentListRecyclerAdapter
                            if (value.code == 200) {

                                if (page == 1) {
                                    //设置数据
                                    addapter.setNewData(value.data.datalist)
                                    binding.rvComment.scrollToPosition(0)

                                } else {
                                    addapter.addData(value.data.datalist)
                                    addapter.loadMoreComplete()
                                }
                                //说明已经显示完了最后一页
                                if (page >= value.data.totalpage
                                        || value.data.datalist.isEmpty()) {
                                    if (addapter.data.size < 5) {
                                        addapter.loadMoreEnd(true)
                                    } else addapter.loadMoreEnd()
                                }
                                //页码+1
                                page = page + 1
                            } else {
                                addapter.loadMoreFail()
                            }
                        }
                    })
        }


        /**
         * 加载歌曲，异步获取封面地址，获取不到时延迟重试
         */
        fun loadSongPlayer() {
            // Gives up with the timeout message after retryLimit attempts. Each attempt asks for
            // the song's file, and the dialog is shown only when nothing is playing.
            if (songIndex < retryLimit) {
                when (songIndex) {
                    0 -> {
                        with(loadingDialog) {
                            binding.tvMsg.text = firstStageMsg
                        }
                    }
                    4 -> {
                        with(loadingDialog) {
                            binding.tvMsg.text = loadingMessage
                        }
                    }
                    8 -> {
                        with(loadingDialog) {
                            binding.tvMsg.text = backgroundLoadingMessage
                        }
                    }
                }
                if (!MediaPlayerManager.getInstance().isPlaying()) {
                    loadingDialog.show()
                }


                RetrofitHolder.getApiRetrofit()
                        .create(ApiService.SongApi::class.java)
                        .getSongMp3(songId)
                        .compose(bindToLifecycle<SongPlayerObtainVO>())
                        .subscribeOn(Schedulers.io())
                        .unsubscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(object : AuthObserver<SongPlayerObtainVO> {
                            override fun onSubscribe(d: Disposable) {
                                super.onSubscribe(d)
                                addDisposable(d)
                            }

                            // A request error ends the polling at once with the timeout message.
                            override fun onError(e: Throwable) {
                                super.onError(e)
                                loadingDialog.dismiss()
                                playControl.showMessage(timeoutTip)
                            }

                            override fun onNext(value: SongPlayerObtainVO) {
                                handleObtain(value)
                            }

                            private fun handleObtain(value: SongPlayerObtainVO) {
                                if (value.code == 200) {
                                    // A 200 response with no cover address counts as not ready, so
                                    // the request is repeated after timeoutMillis with songIndex
                                    // raised. A non-200 code is handled the same way, but onError
                                    // fails at once without retrying.
                                    if (value.data!!.cover_addr.isNullOrEmpty()) {
                                        //没有封面，应该重试
                                        ThreadUtil.runDelayed(timeoutMillis) { songIndex++; loadSongPlayer() }
                                    } else {

                                        // Once the address arrives, the song gets its file and xml
                                        // path, its singer is selected, and it is added to the
                                        // player and saved as that singer's version.
                                        music.cover_addr = value.data!!.cover_addr

                                        //为专辑封面赋值
                                        coverAddr = value.data!!.cover_addr

                                        music.cover_xmlpath = value.data?.cover_xmlpath

                                        /**
                                         * 按歌曲的歌手Id选择歌手并加入播放
                                         */
                                        playControl.selectSinger(music.singerId)
                                        MediaPlayerManager.getInstance().addSong(music, isAutoPlay)


                                        //保存歌手；
                                        AppHelper.saveSinger(music)
                                        isPrepared = true
                                    }

                                } else {
                                    ThreadUtil.runDelayed(timeoutMillis) { songIndex++; loadSongPlayer() }
                                }
                            }
                        })
            } else {
                loadingDialog.dismiss()
                playControl.showMessage(timeoutTip)
            }
        }


        /**
         * 加载作者信息，包括是否已关注作者
         */
        fun loadAuthorInfo() {
            // Needs helper.data. Code 200 takes the follow flag into lyricOffset and the author's
            // uid into lastPlayTime, redraws the follow button, and stores the author's position
            // as JSON when the author is the current user.
            RetrofitHolder.getApiRetrofit().create(ApiService.UserApi::class.java)
                    .getUserInfo(helper.data!!.author.pk)
                    .compose(bindToLifecycle<UserInfoVO>())
                    .subscribeOn(Schedulers.io())
                    .unsubscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(object : AuthObserver<UserInfoVO> {
                        override fun onSubscribe(d: Disposable) {
                            super.onSubscribe(d)
                            addDisposable(d)
                        }

                        // On error the follow view is redrawn from the lyricOffset already held.
                        override fun onError(e: Throwable) {
                            super.onError(e)
                            playControl.updateAttention()
                        }

                        override fun onNext(value: UserInfoVO) {
                            handleUserInfo(value)
                        }

                        private fun handleUserInfo(value: UserInfoVO) {
                            if (value.code == 200) {
                                lyricOffset = value.data.`is_foucs`

                                playControl.updateAttention()

                                lastPlayTime = value.data.uid


                                if (this@SongPlayerActivity.userPreferences.uid == value.data.uid) {
                                    //作者就是当前用户时，保存其位置信息
                                    this@SongPlayerActivity.userPreferences.position = GSON.toJson(value.data.position)
                                }

                            }
                        }
                    })
        }

        fun setAction(action: Int) {
            // Needs helper.data, and the action goes to the song's author.
            val authorId = helper.data!!.author.pk
            requestFollow(authorId, action)
                    .subscribe(object : AuthObserver<UserInfoVO> {
                        override fun onSubscribe(d: Disposable) {
                            super.onSubscribe(d)
                            addDisposable(d)
                        }

                        override fun onNext(value: UserInfoVO) {
                            if (value.code == 200) {
                                // lyricOffset is toggled between 0 and 1 only when the server
                                // returns 200. updateAttention runs in every case, so the button
                                // always reflects the current lyricOffset.
                                lyricOffset = if (lyricOffset == 0) {
                                    1
                                } else
                                    0
                            }
                            playControl.updateAttention()
                        }
                    })
        }

        /**
         * Shared by setAction and followCommentUser. Callers send 1 when the user is not yet
         * following and 0 otherwise, and each caller subscribes itself.
         */
        private fun requestFollow(userId: Long, action: Int): Observable<UserInfoVO> {
            return RetrofitHolder.getApiRetrofit().create(RESTInterface.Personal::class.java)
                    .getUserAction(userId, action)
                    .compose(bindToLifecycle<UserInfoVO>())
                    .subscribeOn(Schedulers.io())
                    .unsubscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
        }

        /**
         * 点赞歌曲
         */
        fun likeSong() {
            // Sends the opposite of isLiked, so a liked song sends the unlike value. Code 200
            // reloads the status, which sets isLiked again, and the animation plays on every
            // reply.
            val state = BoolUtils.getInt(!isLiked)
            RetrofitHolder.getApiRetrofit().create(RESTInterface.Song::class.java)
                    .favour(songId, state)
                    .compose(bindToLifecycle<MsgStateVO>())
                    .subscribeOn(Schedulers.io())
                    .unsubscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(object : AuthObserver<MsgStateVO> {
                        override fun onSubscribe(d: Disposable) {
                            super.onSubscribe(d)
                            addDisposable(d)
                        }

                        override fun onNext(value: MsgStateVO) {
                            if (value.code == 200)
                                loadSongStatus()
                            val animation = AnimationUtils.loadAnimation(activity, R.anim.animation_like_scale) as ScaleAnimation
                            binding.btnFavour.startAnimation(animation)
                        }

                    })
        }

        /**
         * 开始尬舞
         */
        fun startCover() {
            // The state flag is set first and is cleared on every failure and when the finished
            // cover plays. While it is set, initFinish only shows the loading dialog.
            AppHelper.setStateFlag(true)
            loadingDialog.show()
            loadingDialog.binding.tvMsg.text = loadingMessage
            RetrofitHolder.getApiRetrofit().create(RESTInterface.Song::class.java)
                    .obtainsLyric(songId)
                    .subscribeOn(Schedulers.io())
                    .unsubscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(object : AuthObserver<ObtainsSong> {
                        override fun onSubscribe(d: Disposable) {
                            super.onSubscribe(d)
                            addDisposable(d)
                        }

                        override fun onNext(value: ObtainsSong) {
                            if (value.code == 200 && value.data != null) {
                                // The song's parts go to synthesizeCover; isfilter chooses the
                                // request kind, and bpm_index is its index.
                                synthesizeCover(value.data.cover_mtp_name!!, value.data.cover_wav_name!!,
                                        value.data.section_dict_list!!, value.data.lyric_list!!,
                                        value.data.isfilter, value.data.bpm_index!!)
                            } else {
                                loadingDialog.dismiss()
                                AppHelper.setStateFlag(false)
                                toast(value.msg!!)
                            }
                        }

                        override fun onError(e: Throwable) {
                            super.onError(e)
                            loadingDialog.dismiss()
                            AppHelper.setStateFlag(false)
                        }
                    })
        }

        fun synthesizeCover(cover_mtp_name: String, cover_wav_name: String, section_info: String,
                            lyric_list: String, mode: Int, index: Int) {
            // Mode 0 submits the plain request and any other mode the indexed one. The same mode
            // later chooses the polling request.
            val observable: Observable<CoverPartVO>? = if (mode == 0) submitCover(cover_mtp_name, cover_wav_name, section_info, lyric_list)
            else submitCoverWithIndex(cover_mtp_name, cover_wav_name, index, section_info, lyric_list)
            observable!!
                    .subscribeOn(Schedulers.io())
                    .unsubscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(object : AuthObserver<CoverPartVO> {
                        override fun onSubscribe(d: Disposable) {
                            super.onSubscribe(d)
                            addDisposable(d)
                        }

                        override fun onNext(vo: CoverPartVO) {
                            // An errcode from 50000 to 70000 shows the timeout message, and the
                            // code checks below still run on the same reply.
                            if (vo.errcode in 50000..70000) {
                                loadingDialog.dismiss()
                                playControl.showMessage(timeoutTip)
                            }
                            // Code 200 means the cover is ready: it plays at once with the chosen
                            // singer and is saved as the current song and singer. Code 201 means
                            // the job was queued, and its pid is polled.
                            if (vo.code == 200) {
                                music.cover_addr = vo.url_mp3
                                coverAddr = vo.url_mp3.toString()
                                music.singerId = singerId
                                MediaPlayerManager.getInstance().playUrl(vo.url_mp3, singerId)
                                playControl.selectSinger(singerId)
                                AppHelper.saveSinger(music)
                                app.application.configPreferences.song_Id = music.pk
                                app.application.configPreferences.singer_id = music.singerId
                                loadingDialog.dismiss()
                                AppHelper.setStateFlag(false)
                            } else if (vo.code == 201) {
                                //轮询合成状态
                                songIndex = 0
                                pollCoverStatus(vo.pid, mode)
                            }
                        }

                        override fun onError(e: Throwable) {
                            super.onError(e)
                            loadingDialog.dismiss()
                            toast("合成出错啦 。。。")
                            AppHelper.setStateFlag(false)
                        }
                    })
        }

        fun pollCoverStatus(pid: Int, mode: Int) {
            // Polling stops after songIndex reaches 20. Step 0 queries at once and each later step
            // waits 5 seconds, so the failure message shows after about 20 queries, roughly 100
            // seconds.
            if (songIndex < 20) {
                when (songIndex) {
                    0 -> loadingDialog.binding.tvMsg.text = firstStageMsg
                    5 -> loadingDialog.binding.tvMsg.text = loadingMessage
                    10 -> loadingDialog.binding.tvMsg.text = backgroundLoadingMessage
                }
                // The mode picks which status request polls the pid.
                val observable: Observable<CoverPartVO>? = if (mode == 0) fetchCoverPart(pid) else fetchCoverPartList(pid)
                observable!!
                        .subscribeOn(Schedulers.io())
                        .unsubscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(object : AuthObserver<CoverPartVO> {
                            override fun onSubscribe(d: Disposable) {
                                super.onSubscribe(d)
                                addDisposable(d)
                            }

                            override fun onNext(value: CoverPartVO) {
                                if (value.errcode in 50000..70000) {
                                    loadingDialog.dismiss()
                                    playControl.showMessage(timeoutTip)
                                    AppHelper.setStateFlag(false)
                                }
                                if (value.code == 200) {
                                    music.cover_addr = value.url_mp3
                                    music.singerId = singerId
                                    playControl.selectSinger(music.singerId)
                                    songIndex = 20
                                    // A ready cover is added to the player with autoplay on, and
                                    // songIndex was just set to 20, so no further poll runs.
                                    MediaPlayerManager.getInstance().addSong(music, true)
                                    AppHelper.saveSinger(music)
                                    AppHelper.setStateFlag(false)
                                } else if (value.code == 201) {
                                    //延迟5秒后再次轮询
                                    ThreadUtil.runDelayed(5000L) {
                                        // songIndex is raised only inside the delayed block, so it
                                        // counts the replies that said the job was still running.
                                        songIndex++
                                        pollCoverStatus(pid, mode)
                                    }
                                }
                            }

                            override fun onError(e: Throwable) {
                                super.onError(e)
                                loadingDialog.dismiss()
                                toast("合成出错啦 。。。")
                                AppHelper.setStateFlag(false)
                            }
                        })
            } else {
                // Reaching 20 without a ready cover clears the state flag and shows the failure
                // message.
                loadingDialog.dismiss()
                AppHelper.setStateFlag(false)
                playControl.showMessage(failedMsg)
            }
        }


        fun deleteComment(position: Int, obj_type: Int, action: Int) {
            // Sends the menu action for the comment at this position through the comment favour
            // request, with a second argument of 0. On code 200 that row is removed and the counts
            // and comments reload.
            val commentAdapter = binding.rvComment.adapter as CommentListRecyclerAdapter
            val data = commentAdapter.data[position]
            RetrofitHolder.getApiRetrofit().create(RESTInterface.Comment::class.java)
                    .favour(data.pk, 0, obj_type, action)
                    .subscribeOn(Schedulers.io())
                    .unsubscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(object : AuthObserver<MsgStateVO> {
                        override fun onSubscribe(d: Disposable) {
                            super.onSubscribe(d)
                            addDisposable(d)
                        }

                        override fun onNext(value: MsgStateVO) {
                            if (value.code == 200) {
                                commentAdapter.remove(position)
                                helper.loadSongStatus()
                            }
                        }
                    })
        }

        fun followCommentUser(item: CommentList.Datalist.Data, commentAdapter: CommentListRecyclerAdapter) {
            // follow is the opposite of the comment author's current is_follow. On code 200 every
            // loaded comment by the same uid takes the new value, and the follow icon is hidden on
            // those rows that are now on screen.
            var follow = BoolUtils.getInt(!BoolUtils.getBool(item.is_follow))
            requestFollow(item.uid, follow)
                    .subscribe(object : AuthObserver<UserInfoVO> {
                        override fun onSubscribe(d: Disposable) {
                            super.onSubscribe(d)
                            addDisposable(d)
                        }

                        override fun onNext(value: UserInfoVO) {
                            if (value.code == 200) {
                                val data = commentAdapter.data
                                for ((index, listData) in data.withIndex()) {
                                    if (item.uid == listData.uid) {
                                        listData.is_follow = follow
                                        val viewHolder = binding.rvComment.findViewHolderForAdapterPosition(index)
                                        if (viewHolder != null) {
                                            (viewHolder as BaseViewHolder).getView<View>(R.id.iv_attention)?.visibility = View.GONE
                                        }
                                    }
                                }
                                toast(getString(R.string.attention_success))
                            }
                        }
                    })
        }

        fun submitCover(coverMtpName: String, coverWavName: String, sectionInfo: String,lyricList: String): Observable<CoverPartVO> {
            // These four requests go to the song-making retrofit. Both submit calls pass -1 and
            // music.singerId, so the singer must be set in music first; the fetch calls take the
            // pid from a 201 reply.
            return RetrofitHolder.getSongRetrofit().create(RESTInterface.SongMake::class.java).pushCoverPart(coverMtpName, coverWavName, sectionInfo,lyricList,-1,music.singerId)
        }

        fun fetchCoverPart(page: Int): Observable<CoverPartVO> {
            return RetrofitHolder.getSongRetrofit().create(RESTInterface.SongMake::class.java).obtainCoverPart(page)
        }


        fun submitCoverWithIndex(coverMtpName: String, coverWavName: String, coverID: Int, sectionInfo: String,lyricList: String): Observable<CoverPartVO> {
            return RetrofitHolder.getSongRetrofit().create(RESTInterface.SongMake::class.java).pushfilterpart(coverMtpName, coverWavName, coverID, sectionInfo,lyricList,-1,music.singerId)
        }

        fun fetchCoverPartList(page: Int): Observable<CoverPartVO> {
            return RetrofitHolder.getSongRetrofit().create(RESTInterface.SongMake::class.java).obtainfilterpart(page)
        }

    }

    // Writes song, singer, progress, follow and cover state into the views and shows the message
    // dialogs; its activity property names the outer screen.
    inner class ActionSheetHelper  {
        val activity get() = this@SongPlayerActivity

        fun showCommentDialog() {
            val panel = helper
            val dialog = ConfirmDialog(activity)
            dialog.titleView.text = panel.timeoutTip
            // Cancel leaves the screen and dismisses; confirm only dismisses.
            dialog.cancelView.onClick(handler = DismissAndBack(dialog, this))
            dialog.confirmView.onClick {
                dialog.dismiss()
            }
            dialog.show()

        }

        fun showBackDialog(title: String, message: String) {
            // Shows a dialog that cannot be cancelled. Its single button skips the player to the
            // next song, removes songId from the local playlist and leaves the screen.
            AlertDialog.Builder(activity)
                    .setTitle(title)
                    .setMessage(message)
                    .setNegativeButton("返回", object : DialogInterface.OnClickListener {
                        override fun onClick(dialog: DialogInterface?, which: Int) {
                            MediaPlayerManager.getInstance().next()
                            DBUtil.getInstance(this@SongPlayerActivity).deletePlayList(songId)
                            onBackPressed()
                        }
                    })
                    .setCancelable(false)
                    .show()
        }


        fun updateSongInfo() {
            // Fills the header from helper.data when it is present, showing the upload time as a
            // distance from now and the author's avatar cropped to a circle.
            helper.data?.let {
                binding.tvTitle.text = it.cover_name.toString()
                binding.tvNickname.text = it.author.realname
                playCount = it.playtimes
                binding.tvPlayCount.text = it.playtimes.toString()
                val createTime = DataUtil.getDayTimeMillenBySimpleDate(it.create_time)
                val timeInfo = DataUtil.getDistanceTime(createTime, System.currentTimeMillis())
                binding.tvUpTime.text = timeInfo
                Glide.with(this@SongPlayerActivity as Context).load(it.author.headimg).apply(RequestOptions.circleCropTransform()).into(binding.imgHead)
                binding.imgHead.loadImage(it.author.v_type, it.author.v_type_icon, PhotoAddVipView.defaultColor())
                binding.tvIntro.text = "简介: " + it.cover_intro
                // The cover download is posted to run later, and it reads helper.data again at
                // that point.
                ThreadUtil.runDelayed(0) {
                    imageSaver!!.downloadImageTo(helper.data!!.cover_cover, AppHelper.MUSIC_COVER_DIR, helper.data!!.pk.toString())
                }
            }
            // A logged-out user gets the follow button from the current state, while a logged-in
            // user triggers loadAuthorInfo, which redraws it.
            if (!AppHolder.app.application.userPreferences.isLogin) {
                playControl.updateAttention()
            } else {
                helper.loadAuthorInfo()
            }
        }

        fun updateLyric(songId: Long) {
            // The argument is a playback time in ms, since callers pass progress, and the picture
            // for that time is loaded into the cover.
            getLyricLine(songId)?.let {
                playControl.loadCover(it.text)
            }

        }

        // Only reloads the image when the source differs from the last one loaded
        @SuppressLint("CheckResult")
        @Synchronized private fun loadCover(cover: Any) {
            coverUrl = cover
            if (cover != lastCoverUrl) {
                lastCoverUrl = cover
                val options = RequestOptions()
                options.error(R.drawable.maye_zhanwei)
                // Glide loads the picture into a CoverTarget on the song image, falling back to
                // the placeholder drawable on error.
                val target = Glide.with(this@SongPlayerActivity as Context).load(cover).apply(options).into(CoverTarget(binding.imgSong))
            }
        }

        fun setPlaying(isPlaying: Boolean) {
            binding.ivPlay.isSelected = isPlaying
        }

        fun updateAttention() {
            // On the user's own songs the button is hidden. For a followed author (lyricOffset 1)
            // it is hidden and a pending follow toast shows once; otherwise the follow icon shows.
            binding.ivAttention.visibility = View.VISIBLE
            if (helper.lastPlayTime == AppHolder.app.application.userPreferences.uid) {
                binding.ivAttention.visibility = View.GONE
            } else {
                if (helper.lyricOffset == 1) {
                    binding.ivAttention.visibility = View.GONE
                    if (isAttentionPending) {
                        isAttentionPending = false
                        toast(getString(R.string.attention_success))
                    }
                } else {
                    binding.ivAttention.visibility = View.VISIBLE
                    binding.ivAttention.setImageResource(R.mipmap.act_player_atterntion)
                }
            }
        }

        fun startProgressUpdate() {

            // After 100 ms, reads the player's position and the current song's duration once, and
            // sets the bar, both time labels, the cover picture and the lyric views. It is used
            // when a paused song is not reloaded.
            ThreadUtil.runDelayed(100) {
               val  progress = MediaPlayerManager.getInstance().currentPosition
                val total = MediaPlayerManager.getInstance().currentSong.duration
                binding.seekBar.max = total
                binding.seekBar.progress = progress.toInt()
                binding.tvDuration.text = DataUtil.getConvertResult(total.toLong(), DataUtil.MS)
                binding.tvCurrentTime.text = DataUtil.getConvertResult(progress, DataUtil.MS)
                playControl.updateLyric(progress.toLong())
                binding.lrcView.updateTime(progress)
                binding.lrcviewBottom.updateTime(progress)
            }
        }

        fun showMessage(message: String) {
            // A plain notice with a single OK button that only closes it.
            AlertDialog.Builder(activity)
                    .setTitle("提示")
                    .setMessage(message)
                    .setPositiveButton("确定", DialogInterface.OnClickListener { dialog, _ -> dialog.dismiss() })
                    .show()
        }


        fun selectSinger(singerId: Int) {
            // For the entry that matches singerId, the avatar, which must be non-null, is loaded
            // as a circle, the name is shown and music.singerId is set. Ids 1, 2 and 3 also set
            // white text.
            selectedIndex = singerId
            LogUtil.log(singerId.toString()+"---"+music.cover_addr)
            // Iterate over a copy because non-public singerList are removed from the list
            for (data in singerList.toList()) {
                if (singerId == data.id) {
                    when (singerId) {
                        1 -> binding.tvSinger.setTextColor(resources.getColor(R.color.white))
                        2 -> binding.tvSinger.setTextColor(resources.getColor(R.color.white))
                        3 -> binding.tvSinger.setTextColor(resources.getColor(R.color.white))
                    }
                    val avatar = data.avatar!!
                    val options = RequestOptions()
                    options.placeholder(R.mipmap.fra_home_photo_default)
                    options.error(R.mipmap.fra_home_photo_default)
                    Glide.with(this@SongPlayerActivity as Context).load(
                            avatar).apply(RequestOptions.circleCropTransform()).into(binding.ivSingerphoto)
                    binding.tvSinger.text = data.name.toString()
                    music.singerId = data.id
                }
                if (data.is_public != 1) {
                    singerList.remove(data)
                }
                // Every entry's isSelect is recomputed against selectedIndex, and the singer
                // window is redrawn once the walk ends.
                data.isSelect= data.id == selectedIndex
            }
            singerWindow.refreshList()
        }

        private var coverUrl:Any? = null
        private var lastCoverUrl: Any? = null


        private val errorImage: BitmapDrawable by lazy {
            val maye_zhanwei = resources.getDrawable(R.drawable.maye_zhanwei) as BitmapDrawable
            val matri = Matrix()
            matri.preScale(1.0f, -1.0f)
            val bitmap = maye_zhanwei.bitmap
            val createBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matri, false)
            try {
                BitmapBlur.renderScriptBlur(createBitmap, activity, 25)
            } catch (e: RSRuntimeException) {
                BitmapBlur.stackBlur(createBitmap, 25, true)
            }
            BitmapDrawable(createBitmap)
        }







    }
}
