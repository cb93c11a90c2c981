package com.selmerio.yanxi.view.activity

import android.annotation.SuppressLint
import android.content.ComponentName
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.ServiceConnection
import android.graphics.Bitmap
import android.graphics.Matrix
import android.graphics.drawable.BitmapDrawable
import android.os.IBinder
import android.renderscript.RSRuntimeException
import android.support.v7.app.AlertDialog
import android.view.View
import android.widget.SeekBar
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.selmerio.base.util.LogUtil
import com.selmerio.base.util.ThreadUtil
import com.selmerio.yanxi.AppHelper
import com.selmerio.yanxi.R
import com.selmerio.yanxi.base.BaseActivity
import com.selmerio.yanxi.base.ViewLifecycle
import com.selmerio.yanxi.config.Keys
import com.selmerio.yanxi.data.AppHolder
import com.selmerio.yanxi.data.getUserPreferences2
import com.selmerio.yanxi.entity.net.CoverPartVO
import com.selmerio.yanxi.net.ApiService
import com.selmerio.yanxi.net.RetrofitHolder
import com.selmerio.yanxi.service.MediaPlayerManager
import com.selmerio.yanxi.util.BitmapBlur
import com.selmerio.yanxi.util.DBUtil
import com.selmerio.yanxi.util.TimeFormatter
import com.selmerio.yanxi.image.CoverTarget
import com.selmerio.yanxi.view.aichat.SingerListWindow
import com.selmerio.yanxi.view.dialog.ConfirmDialog
import com.selmerio.yanxi.widget.image.ImageSaveCallback
import com.selmerio.yanxi.widget.lrcview.LrcView
import io.reactivex.h_2
import org.a.a.b.a.a

class SongPlayerActivity : BaseActivity(),SeekBar.OnSeekBarChangeListener,ViewLifecycle, com.selmerio.yanxi.service.PlayerListener,
        ShareActivity.ShareCallback, SingerListWindow.SingerSelectListener, ImageSaveCallback
        , LrcView.LrcPlayListener {

    // Both callbacks do nothing, and the binder is not kept.
    class PlayerServiceConnection : ServiceConnection {
        override fun onServiceConnected(name: ComponentName, service: IBinder) {
        }

        override fun onServiceDisconnected(name: ComponentName) {

        }


    }


    companion object {

        /**
         * Only the context and songId are required; every flag defaults as shown, with isMusic
         * true.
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

    inner class CommentPanelController {

        /**
         * The singer id is read when called, so a prior selectSinger sets which singer is sent.
         */
        fun submitCover(coverMtpName: String, coverWavName: String, sectionInfo: String,lyricList: String): h_2<CoverPartVO> {
            return RetrofitHolder.songRetrofit2.create(ApiService.MakeSongApi::class.java).pushCoverPart(coverMtpName, coverWavName, sectionInfo,lyricList,-1,music.singerId)
        }

        fun fetchCoverPart(page: Int): h_2<CoverPartVO> {
            return RetrofitHolder.songRetrofit2.create(ApiService.MakeSongApi::class.java).obtainCoverPart(page)
        }


        fun submitCoverWithIndex(coverMtpName: String, coverWavName: String, coverID: Int, sectionInfo: String,lyricList: String): h_2<CoverPartVO> {
            return RetrofitHolder.songRetrofit2.create(ApiService.MakeSongApi::class.java).pushFilterPart(coverMtpName, coverWavName, coverID, sectionInfo,lyricList,-1,music.singerId)
        }

        fun fetchCoverPartList(page: Int): h_2<CoverPartVO> {
            return RetrofitHolder.songRetrofit2.create(ApiService.MakeSongApi::class.java).obtainFilterPart(page)
        }

    }



    inner class ActionSheetHelper  {

        fun showCommentDialog() {
            val panel = helper
            val dialog = ConfirmDialog(activity)
            dialog.titleView.text = panel.timeoutTip
            // Cancel dismisses and leaves the screen; confirm only dismisses.
            dialog.cancelView.a {
                dialog.dismiss()
                onBackPressed()
            }
            dialog.confirmView.a {
                dialog.dismiss()
            }
            dialog.show()

        }

        fun showBackDialog(title: String, message: String) {
            AlertDialog.Builder(activity)
                    .setTitle(title)
                    .setMessage(message)
                    .setNegativeButton("返回", object : DialogInterface.OnClickListener {
                        // Order: skip to the next track, delete this song's list entry, then leave
                        // the screen.
                        override fun onClick(dialog: DialogInterface?, which: Int) {
                            MediaPlayerManager.getInstance().next()
                            DBUtil.getInstance(this@SongPlayerActivity).deleteSongListByPk(songId)
                            onBackPressed()
                        }
                    })
                    .setCancelable(false)
                    .show()
        }


        fun updateSongInfo() {
            helper.data?.let {
                binding.tvTitle.text = it.cover_name.toString()
                binding.tvNickname.text = it.author.realname
                playCount = it.playtimes
                binding.tvPlayCount.text = it.playtimes.toString()
                val createTime = TimeFormatter.parseDateTime(it.create_time)
                val timeInfo = TimeFormatter.formatRelativeTime(createTime, System.currentTimeMillis())
                binding.tvUpTime.text = timeInfo
                Glide.with(this@SongPlayerActivity as Context).load(it.author.headimg).apply(RequestOptions.gT()).into(binding.imgHead)
                binding.imgHead.loadImage(it.author.v_type, it.author.v_type_icon)
                binding.tvIntro.text = "简介: " + it.cover_intro
                if (isVipAuthor) {
                    binding.vipBadge.show()
                }
                // The posted block reads helper.data again when it runs, not the value captured by
                // let.
                ThreadUtil.getMainHandler().post {
                    imageSaver!!.downloadImageTo(helper.data!!.cover_cover, AppHelper.MUSIC_COVER_DIR, helper.data!!.pk.toString())
                }
            }
            if (!getUserPreferences2(AppHolder.app.application).isLogin) {
                playControl.updateAttention()
            } else {
                helper.loadAuthorInfo()
            }
        }

        fun updateLyric(songId: Long) {
            getLyricLine(songId)?.let {
                playControl.loadCover(it.text)
            }

        }

        // Only reloads the image when the source differs from the last one loaded
        @SuppressLint("CheckResult")
        @Synchronized private fun loadCover(cover: Any) {
            // coverUrl records every requested source, even when the reload below is skipped; the
            // comparison uses equals, so two equal URL strings count as the same image.
            coverUrl = cover
            if (cover != lastCoverUrl) {
                lastCoverUrl = cover
                val options = RequestOptions()
                options.Z(R.drawable.maye_zhanwei)
                val target = Glide.with(this@SongPlayerActivity as Context).load(cover).apply(options).into(CoverTarget(binding.imgSong))
            }
        }

        fun setPlaying(isPlaying: Boolean) {
            binding.ivPlay.isSelected = isPlaying
        }

        fun updateAttention() {
            binding.ivAttention.visibility = View.VISIBLE
            // The icon starts visible and is hidden when lastPlayTime equals the user's uid or
            // lyricOffset is 1.
            if (helper.lastPlayTime == getUserPreferences2(AppHolder.app.application).uid) {
                binding.ivAttention.visibility = View.GONE
            } else {
                if (helper.lyricOffset == 1) {
                    binding.ivAttention.visibility = View.GONE
                    // The flag is cleared so the success toast shows once, however often this
                    // runs.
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

            // The block is posted with a 100 ms delay, so the views show the position as of that
            // moment, not as of the call.
            ThreadUtil.postDelayed(100) {
               val  progress = MediaPlayerManager.getInstance().currentPosition
                val total = MediaPlayerManager.getInstance().playMusic.duration
                // Max is set before progress so the new position is not clamped to the previous
                // track's length.
                binding.seekBar.max = total
                // Position is in milliseconds; toInt keeps values up to 2,147,483,647 ms, about
                // 24.8 days.
                binding.seekBar.progress = progress.toInt()
                binding.tvDuration.text = TimeFormatter.formatMillis(total.toLong(), TimeFormatter.getMinuteSecondFormat())
                binding.tvCurrentTime.text = TimeFormatter.formatMillis(progress, TimeFormatter.getMinuteSecondFormat())
                playControl.updateLyric(progress)
                binding.lrcView.time = progress
                binding.lrcViewFull.time = progress
            }
        }

        fun showMessage(message: String) {
            AlertDialog.Builder(activity)
                    .setTitle("提示")
                    .setMessage(message)
                    .setPositiveButton("确定", DialogInterface.OnClickListener { dialog, _ -> dialog.dismiss() })
                    .show()
        }


        fun selectSinger(singerId: Int) {
            selectedSingerId = singerId
            LogUtil.log(singerId.toString()+"---"+music.cover_addr)
            // Iterate over a copy because non-public singers are removed from the list
            for (data in singerList.toList()) {
                if (singerId == data.id) {
                    // All three known ids set white text; other ids keep the current color.
                    when (singerId) {
                        1 -> binding.tvSinger.setTextColor(resources.getColor(R.color.white))
                        2 -> binding.tvSinger.setTextColor(resources.getColor(R.color.white))
                        3 -> binding.tvSinger.setTextColor(resources.getColor(R.color.white))
                    }
                    val avatar = data.avatar!!
                    val options = RequestOptions()
                    options.Y(R.mipmap.fra_home_photo_default)
                    options.Z(R.mipmap.fra_home_photo_default)
                    Glide.with(this@SongPlayerActivity as Context).load(
                            avatar).apply(RequestOptions.gT()).into(binding.ivSingerphoto)
                    binding.tvSinger.text = data.name.toString()
                    // This is the singer id later sent with submitted cover parts.
                    music.singerId = data.id
                }
                if (data.is_public != 1) {
                    singerList.remove(data)
                }
                // Every entry gets its flag reset, so at most the entries with the chosen id stay
                // selected.
                data.select= data.id == selectedSingerId
            }
            singerWindow.refreshList()
        }

        private var coverUrl:Any? = null
        private var lastCoverUrl: Any? = null


        /**
         * Built once on first use. createBitmap with the flip matrix (1, -1) makes a new,
         * upside-down bitmap, so the blur never touches the resource's own bitmap. RenderScript is
         * tried first at radius 25, and stack blur with the same radius is used when it throws.
         */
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
