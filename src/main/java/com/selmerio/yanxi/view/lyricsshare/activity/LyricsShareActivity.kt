/*
 * Shows a song's lyrics in six selectable share templates: a horizontal thumbnail strip drives a
 * ViewPager that cannot be swiped, with one fragment per template. The lyrics and song id arrive
 * in the Intent built by createIntent and are read back in initStart. Picking a template that has
 * a line limit slides a hint in, waits a second on a background thread, then slides it out, with
 * the share button disabled meanwhile. When a share happens, ShareActivity calls the static
 * shareCallback set here, which puts a QR code on the current template, renders it to a JPEG file
 * and stores its path in the share model.
 */
package com.selmerio.yanxi.view.lyricsshare.activity

import com.selmerio.yanxi.util.newPath
import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.databinding.DataBindingUtil
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.drawable.BitmapDrawable
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.view.animation.TranslateAnimation
import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.selmerio.base.view.statusbar.StatusBarHelper
import com.selmerio.yanxi.R
import com.selmerio.yanxi.adapter.FragmentPagerListAdapter
import com.selmerio.yanxi.base.BaseActivity
import com.selmerio.yanxi.base.ViewLifecycle
import com.selmerio.yanxi.config.ServerConfig
import com.selmerio.yanxi.extenstions.userPreferences
import com.selmerio.yanxi.databinding.ActivityLyricsShareBinding
import com.selmerio.yanxi.util.QrCodeGenerator
import com.selmerio.yanxi.util.ShareInfo
import com.selmerio.yanxi.view.activity.LoginActivity
import com.selmerio.yanxi.view.activity.ShareActivity
import com.selmerio.yanxi.view.lyricsshare.adapter.LyricsShareRecyclerAdapter
import com.selmerio.yanxi.view.lyricsshare.adapter.Thumbnail
import com.selmerio.yanxi.view.lyricsshare.fragment.LyricsModleFiveFragment
import com.selmerio.yanxi.view.lyricsshare.fragment.LyricsModleFourFragment
import com.selmerio.yanxi.view.lyricsshare.fragment.LyricsModleOneFragment
import com.selmerio.yanxi.view.lyricsshare.fragment.LyricsModleSevenFragment
import com.selmerio.yanxi.view.lyricsshare.fragment.LyricsModleThreeFragment
import com.selmerio.yanxi.view.lyricsshare.fragment.LyricsModleTwoFragment
import org.jetbrains.anko.sdk25.coroutines.onClick
import java.io.File
import java.io.FileOutputStream

class LyricsShareActivity : BaseActivity(), ViewLifecycle {

    companion object {

        private const val EXTRA_LYRICS = "lyricss"
        private const val EXTRA_U_NAME = "uName"
        private const val EXTRA_PK_ID = "pkId"
        private const val EXTRA_SONG_NAME = "songName"
        private const val EXTRA_COVER_URL = "coverUrl"

        /**
         * These public getters expose the private keys, so createIntent and initStart read and
         * write the extras under the same strings.
         */
        val LYRICSS: String get() = EXTRA_LYRICS

        val UNAME: String get() = EXTRA_U_NAME

        val SONG_ID: String get() = EXTRA_PK_ID

        val SONG_NAME: String get() = EXTRA_SONG_NAME

        val COVER_URL: String get() = EXTRA_COVER_URL


        /**
         * 创建一个意图
         * @param context Context
         * @return Intent
         */
        fun createIntent(context: Context,
            lyricss: ArrayList<String>,
            uName: String,
            pkId: Long,
            songName: String,
            songCover: String): Intent {
            val intent = Intent(context, LyricsShareActivity::class.java)
            intent.putExtra(LyricsShareActivity.LYRICSS, lyricss)
            intent.putExtra(LyricsShareActivity.SONG_ID, pkId)
            intent.putExtra(LyricsShareActivity.SONG_NAME, songName)
            intent.putExtra(LyricsShareActivity.UNAME, uName)
            intent.putExtra(LyricsShareActivity.COVER_URL, songCover)
            return intent
        }
    }

    lateinit var binding: ActivityLyricsShareBinding
    /**
     * -1 stands for "no id"; it is also the default read in initStart when the extra is absent,
     * and it then goes into the QR URL as id=-1.
     */
    private var pkId: Long = -1
    /**
     * Replaced in initStart by the list from the Intent; its size is compared with each template's
     * line limit in itemClickListener.
     */
    private var lyricsList: ArrayList<String> = arrayListOf()
    /**
     * The index in this list matches the thumbnail position and the pager page, which lets
     * shareCallback find the visible template through currentItem.
     */
    val fragmentList = arrayListOf<Fragment>()
    /**
     * Kept as a field as well as being placed at index 4 of fragmentList.
     */
    lateinit var fiveFragment: LyricsModleFiveFragment

    /**
     * Clears the selection flag on every thumbnail, flags the tapped one, redraws the strip and
     * jumps the pager to the same index without animation. This only works while the thumbnail
     * list and fragmentList stay in the same order.
     */
    private val itemClickListener = object : OnItemClickListener() {
        @SuppressLint("ResourceType")
        override fun onSimpleItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
            (adapter.data as ArrayList<Thumbnail>).forEach { it.flag = false }

            val item = adapter.getItem(position) as Thumbnail
            item.flag = true
            adapter.notifyDataSetChanged()
            binding.actLyricsshareVp.setCurrentItem(position, false)

            val topBottomAnimation =
                AnimationUtils.loadAnimation(this@LyricsShareActivity,
                    R.anim.view_top_bottom_animation) as TranslateAnimation
            // Example: with 10 lyric lines, tapping position 2 gives 10 > 8, so the hint text is
            // filled with "8" and the slide-in starts. Positions 3 and 4 use a limit of 6 instead.
            if (position == 2 && lyricsList.size > 8) {
                binding.tvShowMore.text =
                        getString(R.string.this_template_can_display_up_to_eight_lines_of_lyrics, "8")
                topBottomAnimation.setAnimationListener(hintShowListener)
                binding.actLyricsshareHint.startAnimation(topBottomAnimation)
            } else if (position == 3 && lyricsList.size > 6) {
                binding.tvShowMore.text =
                        getString(R.string.this_template_can_display_up_to_eight_lines_of_lyrics, "6")
                topBottomAnimation.setAnimationListener(hintShowListener)
                binding.actLyricsshareHint.startAnimation(topBottomAnimation)
            } else if (position == 4 && lyricsList.size > 6) {
                binding.tvShowMore.text =
                        getString(R.string.this_template_can_display_up_to_eight_lines_of_lyrics, "6")
                topBottomAnimation.setAnimationListener(hintShowListener)
                binding.actLyricsshareHint.startAnimation(topBottomAnimation)
            } else if (position == 6 && lyricsList.size > 8) {
                binding.tvShowMore.text =
                        getString(R.string.this_template_can_display_up_to_eight_lines_of_lyrics, "8")
                topBottomAnimation.setAnimationListener(hintShowListener)
                binding.actLyricsshareHint.startAnimation(topBottomAnimation)
            } else {
                // With no limit exceeded, the hint is hidden at once and any animation still
                // running on it is cleared.
                binding.actLyricsshareHint.visibility = View.GONE
                binding.actLyricsshareHint.alpha = 0f
                binding.actLyricsshareHint.clearAnimation()
            }
        }
    }

    /**
     * Drives the first half of the hint cycle. onAnimationEnd sleeps for 1000 ms on a new thread,
     * so the UI thread is not blocked, then posts the slide-out back to the UI thread, because
     * views may only be touched there.
     */
    val hintShowListener = object : Animation.AnimationListener {
        override fun onAnimationEnd(animation: Animation?) {
            Thread(Runnable {
                Thread.sleep(1000)
                runOnUiThread {
                    val topAnimation = AnimationUtils.loadAnimation(this@LyricsShareActivity,
                        R.anim.view_top_animation) as TranslateAnimation
                    topAnimation.setAnimationListener(hintHideListener)
                    binding.actLyricsshareHint.startAnimation(topAnimation)
                }
            }).start()
        }

        override fun onAnimationStart(animation: Animation?) {
            // Showing the hint also disables the share button; hintHideListener turns it back on.
            binding.actLyricsshareHint.visibility = View.VISIBLE
            binding.actLyricsshareHint.alpha = 1f
            binding.actLyricsshareTb.binding.imgAction.isClickable = false
        }

        override fun onAnimationRepeat(animation: Animation?) {

        }
    }

    /**
     * Ends the cycle begun in hintShowListener: it hides the hint again and makes the share button
     * clickable.
     */
    val hintHideListener = object : Animation.AnimationListener {
        override fun onAnimationEnd(animation: Animation?) {
            binding.actLyricsshareHint.visibility = View.GONE
            binding.actLyricsshareHint.alpha = 0f
            binding.actLyricsshareTb.binding.imgAction.isClickable = true
        }

        override fun onAnimationStart(animation: Animation?) {

        }

        override fun onAnimationRepeat(animation: Animation?) {

        }
    }

    /**
     * 初始化
     * 如果有必要可以重写该方法
     */
    override fun builderInit() {
        super.builderInit()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // binding is lateinit and is set before builderInit, so anything started from there can
        // use it; reading it earlier throws UninitializedPropertyAccessException.
        binding = DataBindingUtil.setContentView(this,
            R.layout.activity_lyricsshare)

        builderInit()
    }

    /**
     * 初始化启动
     * 用于初始化数据。
     */
    override fun initStart() {
        StatusBarHelper.with(this).init()
        StatusBarHelper.setTitleBar(this, binding.actLyricsshareHint)
        StatusBarHelper.setTitleBar(this, binding.actLyricsshareTb)
        lyricsList = intent.getStringArrayListExtra(LYRICSS)
        // Falls back to -1 when the Intent carries no id.
        pkId = intent.getLongExtra(SONG_ID, -1)
        // Paired with shareCallback = null in onDestroy so the callback is not kept after this
        // activity is gone.
        ShareActivity.shareCallback = shareCallback
    }

    /**
     * 初始化视图
     * 在此处设置对应的view属性
     * 或者数据绑定
     */
    override fun initView() {
        // Moves the hint up by its own height and makes it transparent. If layout has not run yet
        // the height is 0, and only the zero alpha keeps it hidden.
        binding.actLyricsshareHint.translationY = (-binding.actLyricsshareHint.height).toFloat()
        binding.actLyricsshareHint.alpha = 0f
        //返回按钮点击事件
        binding.actLyricsshareTb.binding.imgBack.onClick {
            finish()
        }

        //分享按钮点击事件
        binding.actLyricsshareTb.binding.imgAction.onClick {
            // Only logged-in users reach the share screen; anyone else is sent to login first.
            if (this@LyricsShareActivity.userPreferences.isLogin) {
                startActivity(ShareActivity.createIntent(activity, "", 1))
                overridePendingTransition(R.anim.fade_in, 0)
            } else {
                startActivity(LoginActivity.createIntent(activity))
            }
        }

        //设置RecyclerView
        binding.actLyricsshareRv.layoutManager = LinearLayoutManager(activity).apply {
            orientation = LinearLayoutManager.HORIZONTAL
        }
        val thumbnailList: ArrayList<Thumbnail> = arrayListOf()
        // The first thumbnail starts flagged, matching the pager's initial page 0.
        thumbnailList.add(Thumbnail(R.mipmap.act_lyricsshare_thumbnail_one, true))
        thumbnailList.add(Thumbnail(R.mipmap.act_lyricsshare_thumbnail_two))
        thumbnailList.add(Thumbnail(R.mipmap.act_lyricsshare_thumbnail_three))
        thumbnailList.add(Thumbnail(R.mipmap.act_lyricsshare_thumbnail_four))
        thumbnailList.add(Thumbnail(R.mipmap.act_lyricsshare_thumbnail_five))
        // The sixth thumbnail uses the "seven" image to line up with LyricsModleSevenFragment at
        // index 5 of fragmentList.
        thumbnailList.add(Thumbnail(R.mipmap.act_lyricsshare_thumbnail_seven))
        val recyclerAdapter = LyricsShareRecyclerAdapter(R.layout.act_lyricsshare_rv_item, thumbnailList)
        binding.actLyricsshareRv.adapter = recyclerAdapter
        binding.actLyricsshareRv.addOnItemTouchListener(itemClickListener)

        fiveFragment = LyricsModleFiveFragment.create()
        fragmentList.add(LyricsModleOneFragment.newInstance())
        fragmentList.add(LyricsModleTwoFragment.factory.newInstance())
        fragmentList.add(LyricsModleThreeFragment.factory.newInstance())
        fragmentList.add(LyricsModleFourFragment.factory.newInstance())
        fragmentList.add(fiveFragment)
        fragmentList.add(LyricsModleSevenFragment.factory.newInstance())

        val fragmentPagerAdapter = FragmentPagerListAdapter(supportFragmentManager, fragmentList)
        //设置Vp
        binding.actLyricsshareVp.adapter = fragmentPagerAdapter
        // A limit of 6 keeps every template fragment alive, so the view of the current page is
        // already built when shareCallback reads it.
        binding.actLyricsshareVp.offscreenPageLimit = 6
        //设置禁止左右滑动
        binding.actLyricsshareVp.setScanScroll(false)
    }

    /**
     * 初始化事件
     * 用于在view初始化完成之后做的一些事件操作
     */
    override fun initEvent() {

    }

    /**
     * 初始化结束
     * 用于处理扩展操作
     */
    override fun initFinish() {

    }

    /**
     * 保存图片到sd卡
     */
    private fun saveBitmapToFile(bitmap: Bitmap, shareTitle: String): String {
        // 首先保存图片
        val file = File(shareTitle)
        // Treats shareTitle as a file path. The file is created if needed, and the JPEG written at
        // quality 100 replaces any old contents. The bitmap is recycled afterwards, so callers
        // must not draw it again. The same path is returned.
        if (!file.exists()) {
            file.createNewFile()
        }
        val fos = FileOutputStream(file)
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos)
        fos.flush()
        fos.close()

        if (!bitmap.isRecycled) {
            bitmap.recycle()
            System.gc()
        }

        return shareTitle
    }

    /**
     * 生成图片
     */
    fun createViewBitmap(view: View?): Bitmap? {
        // Returns null for a null view, a zero width or measured height, or when allocation fails
        // twice.
        if (view == null) return null

        view.isDrawingCacheEnabled = true
        view.buildDrawingCache()
        val widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(
            0, View.MeasureSpec.UNSPECIFIED)
        // An UNSPECIFIED spec lets the view report its full content height. The bitmap then uses
        // the laid-out width with that height; for example, a 1080-wide view whose content
        // measures 2400 tall gives a 1080x2400 bitmap.
        view.measure(widthMeasureSpec, widthMeasureSpec)
        if (view.width <= 0 || view.measuredHeight <= 0) {
            return null
        }
        // OutOfMemoryError is caught here; if the second createBitmap also fails, the method
        // returns null.
        val bitmap: Bitmap = try {
            Bitmap.createBitmap(view.width, view.measuredHeight,
                Bitmap.Config.ARGB_4444)
        } catch (e: OutOfMemoryError) {
            System.gc()
            try {
                Bitmap.createBitmap(view.width, view.measuredHeight,
                    Bitmap.Config.ARGB_8888)
            } catch (e2: OutOfMemoryError) {
                return null
            }
        }

        val canvas = Canvas(bitmap)
        val paint = Paint()
        bitmap.height
        // Draws the view and its children onto the canvas, which writes into the bitmap.
        view.draw(canvas)

        return bitmap
    }

    /**
     * ShareActivity calls this with its share model and platform. If the current page's fragment
     * has no view, nothing is drawn and the model keeps its old lyrics value.
     */
    private val shareCallback = object : ShareActivity.ShareCallback {
        override fun onShared(shareModel: Any, platform: Int) {
            fragmentList[binding.actLyricsshareVp.currentItem].view?.let {
                val topView = it.findViewById<ImageView>(R.id.fra_lyricsshare_modle_one_camera)
                val qrcode = it.findViewById<ImageView>(R.id.fra_lyricsshare_qrcode)
                val itemRv = it.findViewById<RecyclerView>(R.id.act_lyricsshare_modle_five_rv)
                //设置二维码
                var qrEncoderUrl = ServerConfig.INSTANCE.playQueryUrl + "id=${pkId}&share=" + System.currentTimeMillis() + "&shareuserid=" + activity.userPreferences.uid + "&sharetime=" + System.currentTimeMillis() + "&isqrcode=1"
                if (platform != -1) qrEncoderUrl += "&platform=$platform"
                qrcode.setImageDrawable(BitmapDrawable(QrCodeGenerator.createQrCode(qrEncoderUrl, 115)))
                // View.draw skips children that are not VISIBLE, so this image is left out of the
                // capture even though no layout pass runs in between. It is made visible again
                // after saving.
                topView?.visibility = View.GONE

                val bitmap = createViewBitmap(it)
                if (bitmap != null) {
                    // The path is stored only when a bitmap was produced and the model is a
                    // ShareInfo.
                    val path = saveBitmapToFile(bitmap, activity.newPath())
                    (shareModel as? ShareInfo)?.lyrics = path
                }
                topView?.visibility = View.VISIBLE
            }
        }
    }

    override fun onDestroy() {
        // Clears the static callback before teardown, so ShareActivity no longer holds this
        // activity's callback.
        ShareActivity.shareCallback = null
        super.onDestroy()
    }
}
