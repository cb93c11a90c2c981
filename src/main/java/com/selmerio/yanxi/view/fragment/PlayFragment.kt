/*
 * Shows the song that MediaPlayerManager currently holds, with cover art, author, counts, lyrics
 * and a seek bar, and lets the user like, favour, follow, comment, share, report or challenge it.
 * Server results reach the fragment through the PlayView overrides (showPlayInfo, showFollowState
 * and the two success methods), while the player pushes load, progress and state events through
 * PlayerListener. The shared state is the current music and author, the loaded data, the starred,
 * favoured and attention flags, and a time-sorted list of picture entries. As playback runs or the
 * user drags the seek bar, the entry for that time is looked up and its picture replaces both the
 * cover and the blurred, inverted background.
 */
package com.selmerio.yanxi.view.fragment

import com.selmerio.yanxi.util.newPath
import com.selmerio.yanxi.util.activityToView
import android.databinding.DataBindingUtil
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.SeekBar
import com.bumptech.glide.Glide
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestOptions
import com.selmerio.base.util.LogUtil
import com.selmerio.util.BoolUtils
import com.selmerio.yanxi.R
import com.selmerio.yanxi.base.BaseFragment
import com.selmerio.yanxi.base.ViewLifecycle
import com.selmerio.yanxi.global.GSON
import com.selmerio.yanxi.extenstions.app
import com.selmerio.yanxi.extenstions.userPreferences
import com.selmerio.yanxi.databinding.PlayFragmentBinding
import com.selmerio.yanxi.dao.Music
import com.selmerio.yanxi.dao.SongMaker
import com.selmerio.yanxi.entity.net.SongPlayVO
import com.selmerio.yanxi.rx.BasePresenter
import com.selmerio.yanxi.service.MediaPlayerManager
import com.selmerio.yanxi.service.PlayerListener
import com.selmerio.yanxi.util.DBUtil
import com.selmerio.yanxi.util.DataUtil
import com.selmerio.yanxi.image.BlurTransformation
import com.selmerio.yanxi.image.CoverTarget
import com.selmerio.yanxi.image.InvertTransformation
import com.selmerio.yanxi.view.dialog.ReportDialog
import com.selmerio.yanxi.view.activity.ChallengeActivity
import com.selmerio.yanxi.view.activity.LoginActivity
import com.selmerio.yanxi.view.activity.ShareActivity
import com.selmerio.yanxi.view.activity.SongPlayerCommentActivity
import com.selmerio.yanxi.view.activity.UserHomeActivity
import com.selmerio.yanxi.view.contract.PlayView
import com.selmerio.yanxi.view.presenter.PlayPresenter
import com.selmerio.yanxi.widget.lrcview.LrcEntry
import org.jetbrains.anko.imageResource
import org.jetbrains.anko.sdk25.coroutines.onClick

class PlayFragment : BaseFragment(), SeekBar.OnSeekBarChangeListener,
        ViewLifecycle, BasePresenter.BaseView, PlayerListener, PlayView {
    private lateinit var binding: PlayFragmentBinding
    /**
     * Mirrors the follow state last reported by showFollowState and decides which value the follow
     * tap sends.
     */
    private var attention: Boolean = false
    private var currentCover: Any? = null
    /**
     * Holds the picture that loadCover last started loading, so that repeated lookups for the same
     * entry do not reload it.
     */
    private var lastCover: Any? = null
    /**
     * starred and favoured start false, and showPlayInfo sets them only to true. After that, they
     * change only in the two success callbacks.
     */
    private var starred: Boolean = false
    private var favoured: Boolean = false
    /**
     * Set only by showPlayInfo. Every reader checks isInitialized first, because taps and like
     * callbacks can come before the play info.
     */
    private lateinit var data: SongPlayVO.Data
    private val player = PlayPresenter(this)
    /**
     * Starts empty and is replaced in initFinish with the manager's current song, and again in
     * onLoaded.
     */
    private var music = Music()
    private var author = SongMaker()
    /**
     * Each entry pairs a time in milliseconds with a picture to show from that time on, not with a
     * lyric line.
     */
    private val lyricLines = ArrayList<LrcEntry>()

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (isVisibleToUser) {
            LogUtil.log("-------------visible")
        } else {
            LogUtil.log("-------------hint")
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // attachToRoot is false because the container attaches the returned root itself.
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_play, container, false)
        // binding is assigned first so that anything builderInit triggers can already read it.
        builderInit()
        return binding.root
    }

    override fun initStart() {
        // The matching removeListener is in onDestroyView.
        MediaPlayerManager.getInstance().addListener(this)
        binding.seekBar.setOnSeekBarChangeListener(this)
    }

    override fun initView() {
        binding.reTop.layoutParams.height = binding.reTop.layoutParams.height
    }

    override fun initEvent() {
        player.setListener(this)
        binding.btnBack.onClick {
            activity!!.onBackPressed()
        }
        binding.btnMore.onClick {
            activity!!.let {
                ReportDialog(it, music.pk, ReportDialog.ReportTarget.SONG,music.cover_name.orEmpty())
                        .show()
            }
        }
        binding.imgSong.onClick(handler = PlayToggleHandler())
        binding.imgHead.onClick {
            if (app.application
                    .userPreferences.isLogin) {
                // The author is looked up again at tap time from the current music.pk, so it
                // matches a song that onLoaded may have swapped in.
                author = DBUtil.getInstance(activity!!).queryAuthorById(music.pk)
                activity!!.startActivity(UserHomeActivity.createIntent(activity!!, author.makerRank))
            } else {
                activity!!.startActivity(LoginActivity.createIntent(activity!!))
            }
        }
        binding.btnStar.onClick {
            // Sends the opposite of the current flag. starred itself flips only in onLikeSuccess,
            // so a failed request leaves the icon unchanged.
            player.likeSong(music.pk, BoolUtils.getInt(!starred))
        }
        binding.btnFavour.onClick {
            player.unlikeSong(music.pk, BoolUtils.getInt(!favoured))
        }
        binding.btnComment.onClick {
            // data is set only in showPlayInfo. Until the play info arrives, the tap does nothing.
            if (!this@PlayFragment::data.isInitialized) return@onClick
            activity!!.startActivity(SongPlayerCommentActivity.newIntent(activity!!, music.pk, GSON.toJson(data)))
            activity!!.overridePendingTransition(R.anim.fade_in, 0)
        }
        binding.btnForward.onClick {
            if (!this@PlayFragment::data.isInitialized) return@onClick
            // The file from activityToView and the play info as JSON are both handed to
            // ShareActivity.
            val file = activityToView(activity!!, activity!!.newPath())
            activity!!.startActivity(ShareActivity.createIntent(activity!!, file,0, GSON.toJson(data)))
            activity!!.overridePendingTransition(R.anim.fade_in, 0)
        }
        binding.ivAttention.onClick {
            // Sends 1 to follow while attention is false and 0 to unfollow otherwise. attention
            // changes only when showFollowState reports back.
            if (!attention) {
                player.changeFollowState(author.makerRank, 1)
            } else {
                player.changeFollowState(author.makerRank, 0)
            }
        }
        binding.ivPk.onClick {
            startActivity(ChallengeActivity.createIntent(activity!!, music.pk, 0))
        }
    }

    override fun initFinish() {
        // With no current song nothing is loaded, and the views keep their layout defaults.
        if (MediaPlayerManager.getInstance().currentSong != null) {
            music = MediaPlayerManager.getInstance().currentSong
            author = DBUtil.getInstance(activity!!).queryAuthorById(music.pk)
            player.loadSongPlayInfo(music.pk)
            if (app.application
                    .userPreferences.uid == author.makerRank) {
                binding.ivAttention.visibility = View.GONE
            } else {
                if (app.application
                        .userPreferences.isLogin) {
                    player.loadUserInfo(author.makerRank)
                }
            }
            // Must run after music and author are set above, since it reads both.
            loadCovers()

        }
    }

    override fun showPlayInfo(data: SongPlayVO.Data) {
        this.data = data
        // The play icon is an overlay shown only while the player is not playing.
        if (MediaPlayerManager.getInstance().isPlaying()) {
            binding.imgPlay.visibility = View.GONE
        } else {
            binding.imgPlay.visibility = View.VISIBLE
        }
        val imgs = data.picturemovies
        binding.tvPlayCount.text = data.playtimes.toString()
        // This replaces the text loadCovers set, using mv_name from the server data instead of the
        // song's cover_name.
        binding.tvAuthor.text = "原唱:" + music.mv_orisinger +
                "   原曲:《 " + data.mv_name + "》"
        lyricLines.clear()
        // The base cover sits at time 0, so there is a picture to show before the first timed
        // picture.
        lyricLines.add(LrcEntry(0, data.cover_cover))
        for (picturemovies in imgs) {
            // longtime is in seconds and the seek bar in milliseconds: longtime 12 becomes an
            // entry at 12000.
            lyricLines.add(LrcEntry(
                    picturemovies.longtime.times(1000).toLong(), picturemovies.picture))
        }
        // The entries are sorted before lookup because findLineIndex searches this list by time and
        // the picture list may arrive in any order.
        lyricLines.sort()
        // Shows the picture for time 0 at once, without waiting for the first progress event.
        showLyricAt(0)
        val lrcStr = data.songlrc
        // An empty lyric string is skipped, so the lyric view keeps whatever it had.
        if (data.songlrc.isNotEmpty()) {
            binding.lrcView.loadLrc(lrcStr)
        }
        // When is_collect is false, only the icon is set and starred keeps its current value.
        if (BoolUtils.getBool(data.is_collect)) {
            starred = true
            binding.btnStar.imageResource = R.drawable.bf_shoucang_checked
        } else {
            binding.btnStar.imageResource = R.drawable.bf_shoucang
        }
        if (BoolUtils.getBool(data.is_love)) {
            favoured = true
            binding.btnFavour.imageResource = R.drawable.bf_dianzan_checked
        } else {
            binding.btnFavour.imageResource = R.drawable.bf_dianzan
        }
        // A count of 0 hides the label, 1 to 99 shows the number, and 100 or more shows "99+". For
        // example, 150 shows "99+".
        if (data.lovecount > 0) {
            val lvcContent = if (data.lovecount < 100)
                data.lovecount.toString()
            else
                "99+"
            binding.tvFavourCount.visibility = View.VISIBLE
            binding.tvFavourCount.text = lvcContent
        } else {
            binding.tvFavourCount.visibility = View.GONE
        }
        if (data.remarker_count > 0) {
            val remaCount = if (data.remarker_count < 100)
                data.remarker_count.toString()
            else
                "99+"
            binding.tvCommentCount.visibility = View.VISIBLE
            binding.tvCommentCount.text = remaCount
        } else {
            binding.tvCommentCount.visibility = View.GONE
        }
    }

    override fun onLikeSuccess() {
        // Flips the local flag without a fresh server value, trusting that the request it answers
        // asked for the opposite state.
        starred = !starred
        if (starred) {
            binding.btnStar.imageResource = R.drawable.bf_shoucang_checked
        } else {
            binding.btnStar.imageResource = R.drawable.bf_shoucang
        }
    }

    override fun onUnlikeSuccess() {
        favoured = !favoured
        if (favoured) {
            binding.btnFavour.imageResource = R.drawable.bf_dianzan_checked
            // The count is adjusted locally rather than reloaded, and the label below is rebuilt
            // with the same 0, 1–99 and "99+" rule as showPlayInfo.
            if (this::data.isInitialized) data.lovecount += 1
        } else {
            binding.btnFavour.imageResource = R.drawable.bf_dianzan
            if (this::data.isInitialized) data.lovecount -= 1
        }
        if (!this::data.isInitialized) return
        if (data.lovecount > 0) {
            val lvcContent = if (data.lovecount < 100)
                data.lovecount.toString()
            else
                "99+"
            binding.tvFavourCount.visibility = View.VISIBLE
            binding.tvFavourCount.text = lvcContent
        } else {
            binding.tvFavourCount.visibility = View.GONE
        }
    }

    override fun showFollowState(attention: Boolean) {
        this.attention = attention
        // The icon is shown only while not following, so a visible icon's tap sends 1.
        if (!attention) {
            binding.ivAttention.visibility = View.VISIBLE
        } else {
            binding.ivAttention.visibility = View.GONE
        }
    }

    override fun onProgressChanged(bar: SeekBar?, progress: Int, fromUser: Boolean) {
        // Progress is in milliseconds, the same unit as the lrc view and the picture entries.
        // Updates set from onProgress also land here, with fromUser false.
        binding.lrcView.updateTime(progress.toLong())
        // During a drag while playing, both branches run. The second call costs little because
        // loadCover returns early for the same picture.
        if (MediaPlayerManager.getInstance().isPlaying()) {
            showLyricAt(progress.toLong())
        }
        if (fromUser) {
            showLyricAt(progress.toLong())
        }
    }

    override fun onStartTrackingTouch(seekBar: SeekBar?) {

    }

    override fun onStopTrackingTouch(bar: SeekBar?) {
        // Seeking happens only when the drag ends, not on every step of it.
        MediaPlayerManager.getInstance().seekTo(bar!!.progress)
    }

    override fun onLoaded(music: Music?) {
        binding.imgPlay.visibility = View.GONE
        this.music = music!!
        // The seek bar's range becomes the song length, so progress values map directly to
        // playback positions.
        binding.seekBar.max = music.duration
    }

    override fun onPlayStart() {
        binding.imgPlay.visibility = View.GONE
    }

    override fun onCancel() {
        binding.imgPlay.visibility = View.VISIBLE
    }

    override fun onRetry() {
        binding.imgPlay.visibility = View.VISIBLE
    }

    override fun onCompleted() {

    }

    override fun onProgress(duration: Int, position: Int) {
        // Both values come from the player, and DataUtil turns them from milliseconds into the
        // shown time strings.
        binding.seekBar.progress = position
        binding.seekBar.max = duration
        binding.tvDuration.text = DataUtil.getConvertResult(duration.toLong(), DataUtil.MS)
        binding.tvCurrentTime.text = DataUtil.getConvertResult(position.toLong(), DataUtil.MS)
    }

    override fun onCode(secondary: Int) {
        // The secondary bar uses the same scale as the main progress.
        binding.seekBar.secondaryProgress = secondary
    }

    private fun loadCovers() {
        // The same cover is loaded twice: plain into the main image, with a placeholder on error,
        // and inverted plus blurred into the background image.
        Glide.with(this).load(music.cover_cover)
                .also { it.apply(RequestOptions().error(R.drawable.maye_zhanwei)) }
                .transition(DrawableTransitionOptions().crossFade())
                .into(CoverTarget(binding.imgSong))
        Glide.with(this).load(music.cover_cover)
                .also { it.apply(RequestOptions().transform(MultiTransformation(InvertTransformation(), BlurTransformation()))) }
                .transition(DrawableTransitionOptions().crossFade())
                .into(CoverTarget(binding.imgSongInverted))
        // The author's picture is cropped to a circle for the head icon.
        Glide.with(this).load(author.makerPicture)
                .also { it.apply(RequestOptions.circleCropTransform()) }
                .into(binding.imgHead)
        binding.tvTitle.text = music.cover_name.toString()
        binding.tvNickname.text = author.realname.toString()
        // Shows how long ago the song was created, measured against the current clock.
        binding.tvUpTime.text = DataUtil.getDistanceTime(DataUtil.getDayTimeMillenBySimpleDate(music.create_time), System.currentTimeMillis())
        binding.tvAuthor.text = "原唱：" + music.mv_orisinger + "   原曲：《 " + music.cover_name + "》"
    }

    private fun showLyricAt(time: Long) {
        findLyricLine(time)?.let {
            loadCover(it.text)
        }
    }

    private fun loadCover(cover: Any?) {
        // lastCover is not set by loadCovers, so the first call here always loads, even if the URL
        // equals the one loadCovers used.
        currentCover = cover
        if (cover == lastCover) {
            return
        }
        // Both images are cleared before the new loads, so the old picture does not linger during
        // the crossfade.
        binding.imgSong.setImageBitmap(null)
        binding.imgSongInverted.setImageBitmap(null)
        lastCover = cover
        Glide.with(this).load(cover)
                .also { it.apply(RequestOptions().error(R.drawable.maye_zhanwei)) }
                .transition(DrawableTransitionOptions().crossFade())
                .into(CoverTarget(binding.imgSong))
        Glide.with(this).load(cover)
                .also { it.apply(RequestOptions().transform(MultiTransformation(InvertTransformation(), BlurTransformation()))) }
                .transition(DrawableTransitionOptions().crossFade())
                .into(CoverTarget(binding.imgSongInverted))
    }

    /**
     * Returns null only when the list is empty. A filled list always yields the entry that
     * findLineIndex picks for the time.
     */
    private fun findLyricLine(time: Long): LrcEntry? {
        var line: LrcEntry? = null

        if (lyricLines.isNotEmpty()) {
            val lineIndex = LrcEntry.findLineIndex(lyricLines, time)
            line = lyricLines[lineIndex]
        }
        return line
    }

    /**
     * This pairs with addListener in initStart, so player callbacks stop before the
     * binding's views are gone.
     */
    override fun onDestroyView() {
        MediaPlayerManager.getInstance().removeListener(this)
        super.onDestroyView()
    }

    override fun onDestroy() {
        super.onDestroy()
        // dispose runs once the fragment itself is destroyed, later than the listener removal in
        // onDestroyView.
        dispose()
    }
}
