/*
 * Builds a lyrics share card from extras in the hosting activity's intent. initStart copies the
 * lyrics, song name, user name and song id into fields. initView must run after it, because it
 * reads those fields to fill the layout. initView splits a long title over two lines, turns the
 * user name vertical with near-instant animators, draws a QR code for a play-query URL, and lists
 * at most six lyric lines in a list that does not scroll.
 */
package com.selmerio.yanxi.view.lyricsshare.fragment

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.databinding.DataBindingUtil
import android.graphics.drawable.BitmapDrawable
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.selmerio.base.view.statusbar.StatusBarHelper
import com.selmerio.yanxi.R
import com.selmerio.yanxi.base.BaseFragment
import com.selmerio.yanxi.base.ViewLifecycle
import com.selmerio.yanxi.config.ServerConfig
import com.selmerio.yanxi.extenstions.userPreferences
import com.selmerio.yanxi.databinding.LyricsshareModleFiveBinding
import com.selmerio.yanxi.util.QrCodeGenerator
import com.selmerio.yanxi.view.lyricsshare.activity.LyricsShareActivity
import com.selmerio.yanxi.view.lyricsshare.adapter.LyricsOneRecyclerAdapter
import org.jetbrains.anko.backgroundDrawable

class LyricsModleFiveFragment : BaseFragment(), ViewLifecycle {

    lateinit var binding: LyricsshareModleFiveBinding
    private var songId: Long = 0
    private var lyrics: java.util.ArrayList<String> = java.util.ArrayList()
    private var userName = ""
    private var songName = ""
    private var coverUrl=""

    override fun onCreateView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // binding is assigned before builderInit() is called, so anything that call starts can
        // already use the views.
        binding = DataBindingUtil.inflate<LyricsshareModleFiveBinding>(inflater, R.layout.fragment_lyricsshare_modle_five, container, false)
        builderInit()
        return binding.root
    }

    override fun initStart() {
        StatusBarHelper.with(this).init()
        lyrics = activity.intent.getStringArrayListExtra(LyricsShareActivity.LYRICSS)
        songName = activity.intent.getStringExtra(LyricsShareActivity.SONG_NAME)
        userName = activity.intent.getStringExtra(LyricsShareActivity.UNAME)
        // The song id defaults to 0 when the extra is absent, and that 0 then appears in the QR
        // URL.
        songId = activity.intent.getLongExtra(LyricsShareActivity.SONG_ID, 0)
        coverUrl= activity.intent.getStringExtra(LyricsShareActivity.COVER_URL)
    }

    @SuppressLint("ObjectAnimatorBinding")
    override fun initView() {
        // Titles of up to 10 characters use one line. Longer ones split at index 11: a
        // 15-character title puts characters 0–10 on the first line and the last 4 on the second.
        if (songName.length <= 10) {
            binding.actLyricsshareModleFiveTvSongnameTwo.visibility = View.GONE
            binding.actLyricsshareModleFiveTvSongname.text = songName
        } else {
            binding.actLyricsshareModleFiveTvSongnameTwo.visibility = View.VISIBLE
            val firstString: String = songName.substring(0, 11)
            val TwoString: String = songName.substring(11, songName.length)
            binding.actLyricsshareModleFiveTvSongname.text = firstString
            binding.actLyricsshareModleFiveTvSongnameTwo.text = TwoString
        }

        binding.actLyricsshareModleFiveTvUname.text = "by " + userName
        //用户名旋转90度竖直显示
        val w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        val h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        binding.actLyricsshareModleFiveTvUname.measure(w, h)
        val height = binding.actLyricsshareModleFiveTvUname.measuredHeight
        val width = binding.actLyricsshareModleFiveTvUname.measuredWidth
        val rotationAnimator = ObjectAnimator.ofFloat(binding.actLyricsshareModleFiveTvUname, "rotation", 0f, 90f)
        // The pivot sits at the right edge near the top. Rotating 90° about it swings the text
        // downward, and the translation then moves it down by its width: a 200px-wide name shifts
        // 200px.
        binding.actLyricsshareModleFiveTvUname.pivotX = width.toFloat()
        binding.actLyricsshareModleFiveTvUname.pivotY = 1f
        val transationAnimator = ObjectAnimator.ofFloat(binding.actLyricsshareModleFiveTvUname, "translationY", 0f, width.toFloat())
        // 1 ms durations make the change appear at once. The set plays the translation only after
        // the rotation.
        rotationAnimator.duration = 1
        transationAnimator.duration = 1
        val set = AnimatorSet()
        set.duration = 1
        set.play(transationAnimator).after(rotationAnimator)
        set.start()

        val baseurl = ServerConfig.INSTANCE.playQueryUrl
        val share = System.currentTimeMillis()
        val userid = activity!!.userPreferences.uid
        // share and sharetime are read by separate calls, so they can differ by a millisecond.
        val sharetime = System.currentTimeMillis()
        // The parameters are appended straight to baseurl, so playQueryUrl must already end where
        // a query parameter can follow.
        val url = baseurl + "id=$songId&share=$share&shareuserid=$userid&sharetime=$sharetime&isqrcode=0"
        val qRmap = QrCodeGenerator.createQrCode(url, 100)
        // The QR bitmap is shown as the view's background, not as image content.
        binding.fraLyricsshareQrcode.backgroundDrawable = BitmapDrawable(qRmap)

        // Disabling horizontal scrolling keeps the lyric lines fixed in place.
        val linearLayoutManager = object : LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false) {
            override fun canScrollHorizontally(): Boolean {
                return false
            }
        }
        binding.actLyricsshareModleFiveRv.layoutManager = linearLayoutManager
        val list = java.util.ArrayList<String>()
        // At most the first six lines are shown; 9 lines give 6. toMutableList() copies them, so
        // the adapter does not share the subList view.
        var strings=if (lyrics.size > 6) lyrics.subList(0, 6) else lyrics
        binding.actLyricsshareModleFiveRv.adapter = LyricsOneRecyclerAdapter(R.layout.fra_lyricsshare_modle_item_verical, strings.toMutableList())
        binding.actLyricsshareModleFiveRv.isNestedScrollingEnabled=false
    }

    override fun initEvent() {
    }

    override fun initFinish() {
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {

        /**
         * The arguments bundle stays empty; all data arrives through the activity's intent
         * instead.
         */
        fun create(): LyricsModleFiveFragment {
            val bundle = Bundle()
            val fragment = LyricsModleFiveFragment()
            fragment.arguments = bundle
            return fragment
        }
    }
}
