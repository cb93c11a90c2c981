package com.selmerio.yanxi.view.activity

import android.content.ComponentName
import android.content.Intent
import android.content.ServiceConnection
import android.binding.DataBindingUtil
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
import com.selmerio.yanxi.config.IntentExtras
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
import com.selmerio.yanxi.widget.lrcview.LrcEntry
import com.selmerio.yanxi.widget.lrcview.LrcView
import com.selmerio.yanxi.widget.photopicker.PhotoPicker
import com.umeng.analytics.MobclickAgent
import org.jetbrains.anko.imageResource

class SongPlayerActivity : BaseActivity()
        , SeekBar.OnSeekBarChangeListener
        , ViewLifecycle
        , PlayerListener
        , ShareActivity.ShareCallback
        , SingerListWindow.SingerSelectListener
        , ImageSaveCallback
        , LrcView.LrcPlayListener {

    private var imageSaver: ImageSaver? = null
    private var playIndex:Int =0
    private var isPrepared: Boolean = false
    // Set only from the intent in onNewIntent.
    var isAutoPlay: Boolean = false
        private set
    private var isCommenting: Boolean = false
    private var albumDialog: BottomDialog? = null
    private var albumListAdapter: DialogSongListRecyclerAdapter? = null

    class PlayerServiceConnection : ServiceConnection {
        // Connection events need no handling here.
        override fun onServiceDisconnected(name: ComponentName) {

        }
        override fun onServiceConnected(name: ComponentName, service: IBinder) {

        }
    }


    var isHomeIn: Boolean = false
        private set
    var isSongListIn: Boolean = false
        private set
    private var isSingerLoaded: Boolean = false
    private var singerCount: Int = 0
    private lateinit var singerWindow: SingerListWindow
    private var isCollected: Boolean = false
    private var isLoading: Boolean = false
    private var commentPage: Int = 0
    private var playlistPopup: PlaylistPopup? = null

    private var isSeeking: Boolean = false
    private var isReleased: Boolean = false
    private var isOpen = false



    // Built once, on first use, with no parent view; the button is hidden so only the icon and the
    // empty-comment text show.
    val NO_COMMENT by lazy {
        val binding = DataBindingUtil.inflate<LayoutEmptyViewBinding>(
                getActivity().layoutInflater,
                R.layout.layout_empty_view,
                null,
                false
        )
        binding.imgIcon.imageResource = R.mipmap.zhuangtaipeitu
        binding.tvToast.text = "还没有评论哦~"
        binding.btnOk.visibility = View.GONE
        binding
    }
    val models by lazy { Models() }
    val views by lazy { Views() }
    var songId: Long = -1


    var music: Music = Music()
        private set
    var coverAddr: String = ""

    var needsReload: Boolean = true
    var isLyricLoaded: Boolean = true

    private val lyricLines = mutableListOf<LrcEntry>()

    lateinit var binding: ActivitySongPlayerMainBinding

    private var serviceConnection: PlayerServiceConnection = PlayerServiceConnection()

    private var singerId: Int = 1

    private var lastPlayedSongId: Long = -1

    private var page: Int = 1
    private var singerList: List<SingerList.Data> = ArrayList()
    private var pictureList = ArrayList<ImagePickAdapter.ImageItem>()
    // Upper limit on pictures attached to one comment.
    private val maxPictureCount = 9
    private var commentContent: String = ""
    private val pickImageRequestCode = 2333
    private var selectedIndex: Int = -1

    private val songListItemClickListener = object : OnItemClickListener() {
        override fun onSimpleItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
            // Each row is a user-created song list, and the current song is collected into the
            // list with that id.
            val createsonglist = adapter.getItem(position) as SongList.Createsonglist
            collectSong(createsonglist.id)
        }
    }

    private val pictureItemChildClickListener = object : OnItemChildClickListener() {
        override fun onSimpleItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
            val pictureAdapter = adapter as CommentPictureRecyclerAdapter
            when (view.id) {
                R.id.act_community_detail_rv_picture_item_rl -> {
                    // The preview gets every picture path and opens at the one that was tapped.
                    val list = ArrayList<String>()
                    for (item in pictureAdapter.data) {
                        list.add(item.path.toString())
                    }
                    PhotoPicker.Builder()
                            .setPreviewOnly(true)
                            .setPhotos(list)
                            .setCurrentItem(position)
                            .start(getActivity())
                }
                R.id.act_community_detail_rv_picture_item_delete -> {
                    pictureAdapter.remove(position)
                    // Hide the picture row once the last picture is removed
                    if (pictureList.size == 0) {
                        binding.actSongplayerVLine.visibility = View.GONE
                        binding.actSongplayerRvPicture.visibility = View.GONE
                    }
                }
                else -> {
                }
            }
        }
    }

    override fun initStart() {
        songId = intent.getLongExtra(IntentExtras.Song.SONG_PK,songId)
        // A songId still at -1 means no SONG_PK extra was passed, so the id is taken from the
        // link's query parameter of the same name instead.
        if (songId== (-1).toLong()&&intent != null){
            if (intent.data != null){
                val query = intent.data.getQueryParameter(IntentExtras.Song.SONG_PK)
                songId = java.lang.Long.parseLong(query)
                MobclickAgent.onEvent(getActivity(),"LinkToMutaPlayer")
            }

        }

        imageSaver = ImageSaver(this)
        imageSaver!!.setCallback(this)
        // Unless entered from a song list or from home, the shared player's song sheet id is reset
        // to -1.
        if (!isSongListIn&&!isHomeIn) {
            MediaPlayerManager.getInstance().songSheetId = -1
        }
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // The previous songId is the fallback, so an intent without SONG_PK keeps the current
        // song.
        songId = intent!!.getLongExtra(IntentExtras.Song.SONG_PK, songId)
        if (songId == (-1).toLong() && intent.data != null) {
            val query = intent.data.getQueryParameter(IntentExtras.Song.SONG_PK)
            songId = java.lang.Long.parseLong(query)
            MobclickAgent.onEvent(getActivity(), "LinkToMutaPlayer")
        }
        // Missing extras give no autoplay, lyrics treated as loaded, and entry from neither a song
        // list nor home.
        isAutoPlay = intent.getBooleanExtra(IntentExtras.Song.SONG_PUSH, false)
        isLyricLoaded = intent.getBooleanExtra(IntentExtras.Song.SONG_IN, true)
        isSongListIn = intent.getBooleanExtra(IntentExtras.Song.SONG_LIST_IN, false)
        isHomeIn = intent.getBooleanExtra(IntentExtras.Song.HOME_IN,false)
        LogUtil.log("----"+songId + "---" + isAutoPlay + "----" + isLyricLoaded)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Reads the launch intent's extras before the layout is inflated, so songId and the entry
        // flags are already set when builderInit runs.
        onNewIntent(intent)

        var binding = DataBindingUtil.setContentView<ActivitySongPlayerMainBinding>(this@SongPlayerActivity, R.layout.activity_songplayer_main)

        // The local binding shadows the property, so it is copied into the property for the other
        // methods to use.
        this@SongPlayerActivity.binding = binding

        builderInit()


    }


}
