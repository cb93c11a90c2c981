package com.selmerio.yanxi.view.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Build
import android.util.DisplayMetrics
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.SeekBar
import com.selmerio.base.view.bannerlayout.BannerLayoutHelper
import com.selmerio.base.view.statusbar.StatusBarHelper
import com.selmerio.util.BoolUtils
import com.selmerio.yanxi.R
import com.selmerio.yanxi.adapter.DialogSongListRecyclerAdapter
import com.selmerio.yanxi.adapter.ImagePickAdapter
import com.selmerio.yanxi.base.BaseActivity
import com.selmerio.yanxi.base.ViewLifecycle
import com.selmerio.yanxi.data.getUserPreferences2
import com.selmerio.yanxi.databinding.ActivitySongPlayerMainBinding
import com.selmerio.yanxi.entity.net.IsCanPlay
import com.selmerio.yanxi.entity.net.MsgStateVO
import com.selmerio.yanxi.entity.net.OfficialSongList
import com.selmerio.yanxi.entity.net.SingerList
import com.selmerio.yanxi.entity.net.SongList
import com.selmerio.yanxi.net.ApiService
import com.selmerio.yanxi.net.AuthObserver
import com.selmerio.yanxi.net.RetrofitHolder
import com.selmerio.yanxi.service.MediaPlayerManager
import com.selmerio.yanxi.service.PlayerListener
import com.selmerio.yanxi.util.ActivityUtils
import com.selmerio.yanxi.util.DBUtil
import com.selmerio.yanxi.util.LoginParams
import com.selmerio.yanxi.view.aichat.SingerListWindow
import com.selmerio.yanxi.view.community.adapter.CommentPictureRecyclerAdapter
import com.selmerio.yanxi.widget.image.ImageSaveCallback
import com.selmerio.yanxi.widget.lrcview.LrcView
import com.umeng.analytics.MobclickAgent
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

class SongPlayerActivity : BaseActivity(), SeekBar.OnSeekBarChangeListener,
        ViewLifecycle, PlayerListener, ShareActivity.ShareCallback
        , SingerListWindow.SingerSelectListener, ImageSaveCallback, LrcView.LrcPlayListener {
    private var isCommenting: Boolean = false
    lateinit var binding: ActivitySongPlayerMainBinding

    // Stays 0 until a song is assigned; every request here sends this value.
    var songId: Long = 0
    private var pickedImages = ArrayList<ImagePickAdapter.ImageItem>()
    private val pickPictureRequestCode = 0

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == LoginParams.getPickRequestCode() && resultCode == Activity.RESULT_OK) {
            // data is assumed non-null whenever the result is OK.
            val intExtra = data!!.getIntExtra(CreateSongActivity.launcher.getSongListIdKey(), 0)
            // An id of 0 means no song list came back, so nothing is collected.
            if (intExtra != 0) {
                collectSong(intExtra)
            }
        }
        if (requestCode == pickPictureRequestCode && resultCode == Activity.RESULT_OK) {
            LoginParams.onPickerResult(this, LoginParams.getPickRequestCode(), resultCode, data) { imagePaths ->
                binding.actSongplayerVLine.visibility = View.VISIBLE
                binding.actSongplayerRvPicture.visibility = View.VISIBLE
                for (imagePath in imagePaths) {
                    var compressedImagePath: String

                    // The extension check ignores case, so ".GIF" also keeps a GIF temp file
                    // instead of being turned into a JPEG.
                    if (imagePath.toLowerCase().endsWith(".gif")) {
                        compressedImagePath = ActivityUtils.compressImage(imagePath, LoginParams.createTempFilePath(activity, ".gif"))
                    } else
                        compressedImagePath = ActivityUtils.compressImage(imagePath, LoginParams.createTempFilePath(activity, ".jpg"))
                    // Images add up across several picks until resetCommentInput clears the list.
                    pickedImages.add(ImagePickAdapter.ImageItem(imagePath, compressedImagePath, LoginParams.readImageSize(imagePath), ImagePickAdapter.PickState.INIT))
                }
                (binding.actSongplayerRvPicture.adapter as CommentPictureRecyclerAdapter).setNewData(pickedImages)
            }
        }
    }

    private fun resetCommentInput() {
        // Nothing is cleared while a comment is still being written.
        if (!isCommenting) {
            binding.edtText.setText("")
            binding.edtText.setHint("不说些什么想走...")
            binding.actSongplayerVLine.visibility = View.GONE
            binding.actSongplayerRvPicture.visibility = View.GONE
            pickedImages.clear()
        }
    }


    private var baseHeight = 0

    fun updateIntroHeight(): Int {
        val layoutParams: ViewGroup.LayoutParams = binding.svIntro.layoutParams as ViewGroup.LayoutParams
        // 这两款机型不调整简介高度
        if ("MI 8" == Build.MODEL || "PACM00" == Build.MODEL) {
        } else {
            // 剩余高度 = 基准高度 + 标题栏高度 - 歌曲信息、SeekBar、时间、控制栏、歌词view等所占的高度
            val remainHeight = baseHeight + getTitleHeight() - 18 - getViewVerticalSpace(binding.actSonginfoRlSonginfo) - getViewVerticalSpace(binding.seekBar) - getViewVerticalSpace(binding.actSonginfoLlTime) - getViewVerticalSpace(binding.reControl) - BannerLayoutHelper.DEFAULT.dpToPx(activity, 50f) - getViewVerticalSpace(binding.lrcviewBottom)
            val tempIntroHeight = getViewVerticalSpace(binding.tvIntro) + BannerLayoutHelper.DEFAULT.dpToPx(activity, 15f)
            // The two checks exclude each other. With remainHeight 600 and an intro needing 700
            // the intro is capped at 600; needing 400 it becomes 400 plus 18dp.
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
        // Heights read here are 0 until the views have been laid out, so calling this too early
        // returns nearly the full screen height.
        return dm.heightPixels - getTitleHeight() - binding.laCtrl.height
    }

    /**
     * 歌曲标题栏
     */
    fun getTitleHeight(): Int {
        var titleHeight = binding.reTitle.height
        // The reported title height is reduced by one status bar height on MI 8 and by two on
        // PACM00, e.g. 200px with an 80px bar gives 120 or 40.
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
            view.height + it.bottomMargin + it.topMargin
        }

    fun loadSongLists(adapter: DialogSongListRecyclerAdapter) {
        RetrofitHolder.getApiRetrofit2().create<ApiService.SongListApi>(ApiService.SongListApi::class.java)
                .getSongLists(getUserPreferences2(this).uid, 1)
                .a(bindToLifecycle<SongList>())
                .e(Schedulers.Lk())
                .f(Schedulers.Lk())
                .d(AndroidSchedulers.mainThread())
                .a(object : AuthObserver<SongList> {
                    override fun onSubscribe(d: Disposable) {
                        super.onSubscribe(d)
                        // Each request's subscription is handed to the activity's disposables.
                        addDisposable(d)
                    }

                    override fun onNext(value: SongList) {
                        val collectSongList = value.data!!.collectsonglist
                        val createSongList = value.data!!.createsonglist
                        // The first created list is dropped, so an empty createsonglist throws
                        // here. Created lists are shown before collected ones.
                        createSongList.removeAt(0)
                        adapter.setNewData(createSongList)
                        adapter.addData(collectSongList!!)
                    }
                })
    }

    fun collectSong(songListId: Int) {
        RetrofitHolder.getApiRetrofit2().create<ApiService.SongListApi>(ApiService.SongListApi::class.java)
                .collectSongToList(songListId, songId)
                .a(this.bindToLifecycle<MsgStateVO>())
                .e(Schedulers.Lk())
                .f(Schedulers.Lk())
                .d(AndroidSchedulers.mainThread())
                .a(object : AuthObserver<MsgStateVO> {
                    override fun onSubscribe(d: Disposable) {
                        super.onSubscribe(d)
                        addDisposable(d)
                    }

                    override fun onNext(value: MsgStateVO) {
                        when (value.code) {
                            // Only code 200 counts as collected. bottomDialog must be non-null at
                            // this point or the !! throws.
                            200 -> {
                                toast("收藏成功")
                                binding.btnStar.setImageResource(R.drawable.act_songplayer_yiadd)
                                binding.tvCollect.text = "已收藏"
                                bottomDialog!!.dismiss()
                                MobclickAgent.onPageEnd("MarkToAlbum")
                            }
                            else -> {
                                // The server message must be non-null on failure or the !! throws.
                                toast(value.msg!!)
                            }
                        }
                    }
                })
    }


    private fun checkSongPlayable() {
        RetrofitHolder.getApiRetrofit2()
                .create<ApiService.SongApi>(ApiService.SongApi::class.java)
                .canPlaySong(songId)
                .a(bindToLifecycle<IsCanPlay>())
                .e(Schedulers.Lk())
                .f(Schedulers.Lk())
                .d(AndroidSchedulers.mainThread())
                .a(object : AuthObserver<IsCanPlay> {
                    override fun onNext(value: IsCanPlay) {
                        if (value.code == 200) {
                            if (BoolUtils.intToBoolean(value.data.isplay)) {
                                val playerManager = MediaPlayerManager.getInstance()
                                // While a song is loading or uploading, the current song plays
                                // whatever the player manager holds.
                                if (isLoadingSong || isUploading) {
                                    playCurrentSong()
                                    return
                                }
                                val playMusic = playerManager.playMusic
                                if (playMusic != null) {
                                    // A different song in the player clears the playlist and
                                    // refills it with official songs, which then start playing.
                                    if (playMusic.pk == songId) {
                                        playCurrentSong()
                                    } else {
                                        MediaPlayerManager.getInstance().clearPlaylist()
                                        loadOfficialSongs()
                                    }
                                } else {
                                    playCurrentSong()
                                }
                            } else {
                                toast("作品已被删除")
                                // A deleted song or any non-200 code closes the player screen.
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
        RetrofitHolder.getApiRetrofit2().create<ApiService.SongApi>(ApiService.SongApi::class.java)
                .getOfficialSongList(18)
                .a(bindToLifecycle<OfficialSongList>())
                .e(Schedulers.Lk())
                .f(Schedulers.Lk())
                .d(AndroidSchedulers.mainThread())
                .a(object : AuthObserver<OfficialSongList> {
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
                                    DBUtil.getInstance(activity).saveSongList(mSongList)
                                }
                                // Playback starts only after every official song has been saved to
                                // the database.
                                playCurrentSong()
                            }
                            else -> {
                                toast(value.msg!!)
                            }
                        }
                    }
                })
    }

    private fun loadSingers() {
        RetrofitHolder.getApiRetrofit2()
                .create<ApiService.VersionApi>(ApiService.VersionApi::class.java)
                .getSingerList()
                .a(bindToLifecycle<SingerList>())
                .e(Schedulers.Lk())
                .f(Schedulers.Lk())
                .d(AndroidSchedulers.mainThread())
                .a(object : AuthObserver<SingerList> {
                    override fun onSubscribe(d: Disposable) {
                        super.onSubscribe(d)
                        addDisposable(d)
                    }

                    override fun onNext(value: SingerList) {
                        if (value.code == 200) {
                            val singerList = value.data
                            if (singerList != null) {
                                setSingers(singerList)
                                // Songs load only after singers are set; a non-200 code or null
                                // data skips both.
                                helper.loadSong()
                            }
                        }
                    }
                })
    }


}
