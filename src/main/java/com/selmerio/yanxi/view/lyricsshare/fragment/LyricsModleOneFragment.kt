/*
 * Renders one lyrics-share card from data in the hosting activity's intent: song name, user name,
 * song id, cover URL and lyric lines. It shows a rounded cover, a share QR code and a list of the
 * lyric lines. initStart must fill the private fields before initView reads them. The camera
 * button starts an image pick, and onActivityResult chains the picked image into a crop and then
 * shows the crop as the cover.
 */
package com.selmerio.yanxi.view.lyricsshare.fragment

import com.selmerio.yanxi.util.imageSelect
import com.selmerio.yanxi.util.imageSelectResult
import com.selmerio.yanxi.util.imageCrop
import com.selmerio.yanxi.util.imageCropResult
import com.selmerio.yanxi.util.newPath
import android.content.Intent
import android.databinding.DataBindingUtil
import android.graphics.drawable.BitmapDrawable
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.selmerio.base.view.statusbar.StatusBarHelper
import com.selmerio.yanxi.R
import com.selmerio.yanxi.base.BaseFragment
import com.selmerio.yanxi.base.ViewLifecycle
import com.selmerio.yanxi.config.ServerConfig
import com.selmerio.yanxi.extenstions.userPreferences
import com.selmerio.yanxi.databinding.LyricsShareOneBinding
import com.selmerio.yanxi.util.QrCodeGenerator
import com.selmerio.yanxi.view.lyricsshare.activity.LyricsShareActivity
import com.selmerio.yanxi.view.lyricsshare.adapter.LyricsOneRecyclerAdapter
import org.jetbrains.anko.sdk25.coroutines.onClick
import org.jetbrains.anko.backgroundDrawable

class LyricsModleOneFragment : BaseFragment(),ViewLifecycle {

    private lateinit var binding: LyricsShareOneBinding
    /**
     * These defaults are overwritten in initStart with values from the activity intent.
     */
    private var songId = 0L
    private var lyricsLines = arrayListOf<String>()
    private var userName = ""
    private var songName = ""
    private var coverUrl = ""
    /**
     * Stays empty until an image is picked; the crop step writes to this path and then reads it
     * back.
     */
    var coverPath =""

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_lyricsshare_modle_one, container, false)
        builderInit()
        return binding!!.root
    }

    override fun initStart() {

        StatusBarHelper.with(this).init()

        // All card data comes from the activity's intent, not from this fragment's arguments.
        lyricsLines = activity.intent.getStringArrayListExtra(LyricsShareActivity.LYRICSS)
        songName = activity.intent.getStringExtra(LyricsShareActivity.SONG_NAME)
        userName = activity.intent.getStringExtra(LyricsShareActivity.UNAME)
        songId = activity.intent.getLongExtra(LyricsShareActivity.SONG_ID, 0)
        coverUrl = activity.intent.getStringExtra(LyricsShareActivity.COVER_URL)

    }

    override fun initView() {
        binding.fraLyricsshareModleOneSongname.text = songName
        binding.fraLyricsshareModleOneUname.text = "by " + userName

        // 设置封面
        val glideRequest = Glide.with(this).load(coverUrl)
        // The 20-pixel corner radius matches the cropped-cover reload in onActivityResult, so both
        // covers look the same.
        glideRequest.apply(RequestOptions().transform(RoundedCorners(20)))
        glideRequest.into(binding.fraLyricsshareModleOneCover)

        // 设置二维码
        val url = ServerConfig.INSTANCE.playQueryUrl
        // The current millisecond time becomes the share value; sharetime reads the clock again,
        // so the two values can differ slightly.
        val imageUrl: Long = System.currentTimeMillis()
        // Because "id=" is appended directly, playQueryUrl must already end in a query separator,
        // giving for example ...id=42&share=…&shareuserid=…&sharetime=…&isqrcode=1.
        val mQrCodeBitmap = QrCodeGenerator.createQrCode(
            url + "id=" + songId + "&share=" + imageUrl + "&shareuserid=" + activity!!.userPreferences.uid + "&sharetime=" + System.currentTimeMillis() + "&isqrcode=1",
            115
        )
        // The QR bitmap is shown as the view's background rather than as image content.
        binding.fraLyricsshareQrcode.backgroundDrawable = BitmapDrawable(mQrCodeBitmap)

        binding.fraLyricsshareModleOneCamera.onClick {
            // The picked image comes back through onActivityResult.
            imageSelect()
        }

        //歌词列表
        binding.fraLyricsshareModleOneRv.layoutManager=LinearLayoutManager(activity)
        val oneAdapter = LyricsOneRecyclerAdapter(R.layout.fra_lyricsshare_modle_item_left, lyricsLines)
        binding.fraLyricsshareModleOneRv.adapter = oneAdapter
        // With nested scrolling off, the list does not run its own nested scroll inside the card.
        binding.fraLyricsshareModleOneRv.isNestedScrollingEnabled = false


    }

    override fun initEvent() {
    }

    override fun initFinish() {

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Each result helper is given the same callback arguments; the select callback takes the
        // first picked image and crops it into a new .jpg path.
        imageSelectResult(requestCode, resultCode, data) {
            coverPath = activity.newPath(suffix = ".jpg")
            imageCrop(it[0], coverPath)
        }
        imageCropResult(requestCode, resultCode, data) {

            // Loading from coverPath replaces the remote cover with the locally cropped file.
            val glideRequest = Glide.with(this).load(coverPath)
            glideRequest.apply(RequestOptions().transform(RoundedCorners(20)))
            glideRequest.into(binding.fraLyricsshareModleOneCover)

        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }


    companion object {

        fun newInstance(): LyricsModleOneFragment {
            // The bundle stays empty because the fragment reads its data from the activity intent.
            val args = Bundle()
            val fragment = LyricsModleOneFragment()
            fragment.arguments = args
            return fragment
        }

    }

    }
