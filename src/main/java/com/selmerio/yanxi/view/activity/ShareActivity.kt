/*
 * Shows a grid of share targets over a dimmed, translucent window and routes each tap to a social
 * platform, the in-app community post screen, the clipboard or an audio save. Callers build the
 * launch Intent with createIntent; initStart reads its extras and parses the shareUrl extra as
 * JSON into shareModel, and initFinish, which relies on those extras already being read, picks the
 * grid cells from the integer shareType. Each platform method checks that the client is installed,
 * appends a "&platform=N" marker to shareModel.author, notifies the static shareCallback, hands
 * shareModel to ShareUtil and, for some share types, reports the share to the server. ShareUtil's
 * listener closes the screen on success, while shareType 5 skips sharing and returns the chosen
 * platform to the caller through setResult.
 */
package com.selmerio.yanxi.view.activity

import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.databinding.DataBindingUtil
import android.os.Bundle
import android.support.v7.widget.GridLayoutManager
import android.view.KeyEvent
import android.view.View
import cn.sharesdk.framework.Platform
import cn.sharesdk.sina.weibo.SinaWeibo
import cn.sharesdk.tencent.qq.QQ
import cn.sharesdk.tencent.qzone.QZone
import cn.sharesdk.wechat.friends.Wechat
import cn.sharesdk.wechat.moments.WechatMoments
import cn.fenbenex.a.b
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.selmerio.base.util.LogUtil
import com.selmerio.base.view.statusbar.StatusBarHelper
import android.view.WindowManager
import com.selmerio.yanxi.R
import com.selmerio.yanxi.base.BaseActivity
import com.selmerio.yanxi.base.ViewLifecycle
import com.selmerio.yanxi.global.GSON
import com.selmerio.yanxi.databinding.ActivityShareBinding
import com.selmerio.yanxi.litepal.DownloadMusicStore
import com.selmerio.yanxi.net.ApiService
import com.selmerio.yanxi.net.RetrofitHolder
import com.selmerio.yanxi.service.MediaPlayerManager
import com.selmerio.yanxi.util.ShareInfo
import com.selmerio.yanxi.util.ShareUtil
import com.selmerio.yanxi.view.community.activity.PushDynamicActivity
import com.selmerio.yanxi.view.download.activity.DownloadMusicActivity
import com.selmerio.yanxi.view.download.bean.DownloadMusic
import com.selmerio.yanxi.view.lyricsshare.activity.LyricsFullscreenActivity
import com.selmerio.yanxi.view.makevideo.activity.LyricsSelectMakeVideoActivity
import com.umeng.analytics.MobclickAgent
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import org.jetbrains.anko.sdk25.coroutines.onClick

class ShareActivity : BaseActivity(), ViewLifecycle {

    /**
     * shareCallback sits on the companion, so it is shared by every ShareActivity instance and
     * must be set before the activity starts if the caller wants onShared events.
     */
    companion object ShareLauncher {
        var shareCallback: ShareCallback? = null

        /**
         * The extra keys "background", "mType" and "shareUrl" must match the ones initStart reads.
         * With the defaults, shareModel stays a default ShareInfo and copyShareLink refuses to
         * copy.
         */
        fun createIntent(
            context: Context,
            imgPath: String = "",
            shareType: Int = 0,
            shareUrl: String = ""
        ): Intent {
            val intent = Intent(context, ShareActivity::class.java)
            intent.putExtra("background", imgPath)
            intent.putExtra("mType", shareType)
            intent.putExtra("shareUrl", shareUrl)
            return intent
        }
    }

    /**
     * onShared receives shareModel with a platform code (-1 community, 0 Moments, 1 WeChat, 2
     * Weibo, 3 QQ, 4 QZone) or a new DownloadMusic with typeVideo or typeSaveAudio; the platform
     * codes differ from the grid type constants below.
     */
    interface ShareCallback {
        fun onShared(data: Any, shareType: Int)
    }

    /**
     * Marks placeholder cells: the adapter hides their icon and the click dispatch matches no
     * branch, so tapping one does nothing.
     */
    private val NONE = -1

    //分享到我的社区
    private val typeCommunity = 0
    //分享到微信朋友圈
    private val typeMoments = 1
    //分享到微信
    private val typeWeixin = 2
    //分享到微博
    private val typeWeibo = 3
    //分享到QQ
    private val typeQq = 4
    //分享到QQ空间
    private val typeQzone = 5
    //复制链接
    private val typeCopyLink = 6
    //保存音频
    private val typeSaveAudio = 7
    //分享视频
    val typeVideo = 8
    //分享歌词
    private val typeLyrics = 9

    lateinit var binding: ActivityShareBinding
    lateinit var views: ShareViews
    private var playerHelper: b? = null

    /**
     * Caller-chosen mode that drives both the grid layout in initFinish and the branch each share
     * method takes; the methods handle 0 to 5 and show a not-supported toast for any other value.
     */
    private var shareType: Int = 0

    private var shareUrl = ""

    private lateinit var shareUtil: ShareUtil

    private var shareModel: ShareInfo = ShareInfo()

    /**
     * Image path extra; for shareType 1 initFinish copies it into shareModel.lyrics as text.
     */
    private var background = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_share)
        views = ShareViews()
        builderInit()
        // Assigning the modified attributes back to the window makes the new dimAmount take
        // effect; 0.2 dims the screen behind only lightly.
        window.attributes = window.attributes.apply { dimAmount = 0.2f }//遮罩
    }

    override fun initStart() {
        StatusBarHelper.with(this).init()
        StatusBarHelper.setTitleBar(activity, binding.toolbar)
        window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION)
        // These String fields are non-null, so the activity must be started with an Intent that
        // carries all three extras, as createIntent does.
        background = intent.getStringExtra("background")
        shareType = intent.getIntExtra("mType", 0)
        shareUrl = intent.getStringExtra("shareUrl")
        shareUtil = ShareUtil(this)
        LogUtil.log(background)
        // shareUrl holds a JSON ShareInfo, not a plain URL. If it is empty, the default
        // ShareInfo stays in place and fields such as type may be null.
        if (shareUrl.isNotEmpty()) {
            shareModel = GSON.fromJson(shareUrl, ShareInfo::class.java)
        }
    }

    override fun initView() {
        //点击空白处退出
        binding.rootLayout.onClick {
            finish()
            overridePendingTransition(0, 0)
        }
        binding.laMain.onClick(handler = ShareClickCoroutine())
    }

    override fun initEvent() {
        binding.btnBack.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                finish()
                overridePendingTransition(0, 0)
            }
        })

        // Only a completed share closes the sheet; on error or cancel it stays open so another
        // target can be picked.
        shareUtil.setShareListener(object : ShareUtil.ShareListener {
            override fun onComplete(platform: Platform?, action: Int) {
                toast("分享成功")
                finish()
                overridePendingTransition(0, 0)
            }

            override fun onError(platform: Platform?, action: Int) {
                toast("分享失败")
            }

            override fun onCancel(platform: Platform?, action: Int) {
                toast("分享已取消")
            }

        })
    }

    // 数据初始化
    override fun initFinish() {

        // Lyrics mode: the text travels in lyrics, and title and description are blanked.
        if (shareType == 1) {
            shareModel.lyrics = background
            shareModel.title = ""
            shareModel.description = ""
        }

        // Unless shareType is 5, the first row is padded to exactly five cells so the platform row
        // always starts the second row of the five-column grid. For example, shareType 2 gives
        // lyrics, video, community, copy link, save audio; shareType 0 gives community, copy link
        // and three placeholders; shareType 4 gives copy link and four placeholders; shareType 5
        // shows only the five platforms in one row.
        var shareItems: MutableList<ShareBean> = mutableListOf()
        if (shareType != 5) {
            if (shareType == 2) {
                shareItems.add(ShareBean("分享歌词", R.mipmap.icon_share_song_lrc, typeLyrics))
                shareItems.add(ShareBean("分享视频", R.mipmap.icon_share_video, typeVideo))
            }
            if (shareType != 4) {
                shareItems.add(ShareBean("我的社区", R.mipmap.act_share_shequ, typeCommunity))
            }
            shareItems.add(ShareBean("复制链接", R.mipmap.act_share_fuzlj, typeCopyLink))//复制连接
            if (shareType == 2) {
                shareItems.add(ShareBean("保存音频", R.mipmap.act_share_download, typeSaveAudio))
            } else {
                shareItems.add(ShareBean("", R.mipmap.act_share_pyq, NONE))//空图标用来占位
            }

            if (shareType == 4) {
                shareItems.add(ShareBean("", R.mipmap.act_share_pyq, NONE))//空图标用来占位
            }

            if (shareType != 2) {
                shareItems.add(ShareBean("", R.mipmap.act_share_pyq, NONE))
                shareItems.add(ShareBean("", R.mipmap.act_share_pyq, NONE))//空图标用来占位
            }
        }
        shareItems.add(ShareBean("朋友圈", R.mipmap.act_share_pyq, typeMoments))
        shareItems.add(ShareBean("微信", R.mipmap.act_share_weixin, typeWeixin))
        shareItems.add(ShareBean("新浪微博", R.mipmap.act_share_xinlangweibo, typeWeibo))
        shareItems.add(ShareBean("QQ", R.mipmap.act_share_tengxunqq, typeQq))
        shareItems.add(ShareBean("空间", R.mipmap.act_share_qqkj, typeQzone))//QQ空间

        // The span count of 5 must stay equal to the row width that the padding above assumes.
        binding.actShareRv.layoutManager = GridLayoutManager(activity, 5)
        binding.actShareRv.adapter = ShareRecyclerAdapter(shareItems)
        binding.actShareRv.addOnItemTouchListener(itemClickListener)
    }

    inner class ShareViews {

        fun refresh() {
        }
    }

    /**
     * Dispatches on the tapped cell's type constant; NONE cells fall through every branch.
     */
    private val itemClickListener = object : OnItemClickListener() {
        override fun onSimpleItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
            val item: ShareActivity.ShareBean = adapter.getItem(position) as ShareActivity.ShareBean
            when (item.type) {
                typeCommunity -> shareToCommunity()
                typeMoments -> shareToMoments()
                typeWeixin -> shareToWechat()
                typeWeibo -> shareToWeibo()
                typeQq -> shareToQq()
                typeQzone -> shareToQzone()
                typeCopyLink -> copyShareLink()
                typeSaveAudio -> saveAudio()
                // music is read after onShared returns, so any values the callback sets on it are
                // what the video screen receives. Playback is paused first, and shareModel.type
                // must be non-null or the !! throws.
                typeVideo -> {
                    val music = DownloadMusic()
                    shareCallback?.onShared(music, typeVideo)
                    MediaPlayerManager.getInstance().pause()
                    startActivity(LyricsSelectMakeVideoActivity.createIntent(activity, shareModel.type!!.toLong(), music.singerName, music.path))
                }
                typeLyrics -> {
                    //分享歌词
                    startActivity(LyricsFullscreenActivity.createIntent(activity, pk = shareModel.type!!.toLong()))
                }
            }
        }
    }

    /**
     * type holds one of the type constants above or NONE.
     */
    inner class ShareBean(
        val name: String,
        val iconRes: Int,
        val type: Int
    )


    inner class ShareRecyclerAdapter(
        data: MutableList<ShareBean>
    ) : BaseQuickAdapter<ShareBean, BaseViewHolder>(R.layout.act_share_rv_item, data) {

        /**
         * Both visibility branches are needed because view holders are recycled: a holder that
         * showed a placeholder must get its icon back. setVisible(false) makes the icon invisible,
         * so the cell keeps its place in the grid.
         */
        override fun convert(helper: BaseViewHolder, item: ShareBean) {
            helper
                    .setText(R.id.act_share_rv_item_tv_name, item.name)
                    .setBackgroundRes(R.id.act_share_rv_item_iv_picture, item.iconRes)
            if (item.type == NONE) {
                helper
                        .setVisible(R.id.act_share_rv_item_iv_picture, false)
            } else {
                helper
                        .setVisible(R.id.act_share_rv_item_iv_picture, true)
            }
        }
    }

    //*************************************** 点击响应 *****************************************************

    //分享到我的社区
    fun shareToCommunity() {
        // shareType 0 and 2 pass shareModel as JSON with 1, shareType 3 passes JSON with 2, and
        // shareType 1 passes only the lyrics text; every branch, including the unsupported ones,
        // ends in finish.
        shareCallback?.onShared(shareModel, -1)
        when (shareType) {
            0 -> {  //需要转发个gson字符串
                startActivity(PushDynamicActivity.createIntent(activity, GSON.toJson(shareModel), 1, "king", 1L, true))
            }
            2 -> {
                startActivity(PushDynamicActivity.createIntent(activity, GSON.toJson(shareModel), 1, "king", 1L, true))
            }
            1 -> {
                startActivity(PushDynamicActivity.createIntent(activity, shareModel.lyrics, boardName = "king", boardId = 1L, isSelect = true))
            }
            3 -> {
                startActivity(PushDynamicActivity.createIntent(activity, GSON.toJson(shareModel), 2, "king", 1L, true))
            }
            4 -> toast("暂不支持分享")
            5 -> toast("暂不支持分享")
            else -> toast("暂不支持分享")
        }
        finish()
    }

    fun shareToWeibo() {//分享到微博
        // If the client is missing, only a toast is shown: no callback, no marker and no report.
        if (ShareUtil.isClientInstalled(this, SinaWeibo.NAME)) {
            shareCallback?.onShared(shareModel, 2)
            // The marker is added before sharing, so ShareUtil receives the author field with it.
            shareModel.author = shareModel.author + "&platform=2"
            when (shareType) {
                0 -> shareUtil.share(SinaWeibo.NAME, shareModel)
                1 -> {
                    // The lyrics mode shares as an image; reportShareResult runs as soon as the
                    // share starts, whatever the ShareListener later reports.
                    shareUtil.share(SinaWeibo.NAME, shareModel, Platform.SHARE_IMAGE)
                    reportShareResult()

                }
                2 -> {
                    shareUtil.share(SinaWeibo.NAME, shareModel)
                    reportShareResult()
                }
                3 -> {
                    // Only this mode prefixes the Weibo title with the song label.
                    shareModel.title = "歌曲: ${shareModel.title}"
                    shareUtil.share(SinaWeibo.NAME, shareModel)
                }
                4 -> {
                    shareUtil.share(SinaWeibo.NAME, shareModel)
                    reportShareCount()
                }
                5 -> {
                    // Return mode: nothing is shared, and the caller receives "type" = 3 for
                    // Weibo.
                    var shareIntent = Intent()
                    shareIntent.putExtra("type", 3)
                    setResult(Activity.RESULT_OK, shareIntent)
                    finish()
                }
                else -> toast("暂不支持分享")
            }
        } else {
            toast("您未安装微博客户端")
        }
    }

    fun shareToQq() {//分享到QQ
        // QQ uses SHARE_MUSIC for shareType 2 and SHARE_IMAGE for shareType 1; other modes use
        // ShareUtil's default share.
        if (ShareUtil.isClientInstalled(this, QQ.NAME)) {
            shareCallback?.onShared(shareModel, 3)
            shareModel.author = shareModel.author + "&platform=3"
            when (shareType) {
                0 -> shareUtil.share(QQ.NAME, shareModel)
                1 -> {
                    shareUtil.share(QQ.NAME, shareModel, Platform.SHARE_IMAGE)
                    reportShareResult()
                }
                2 -> {
                    shareUtil.share(QQ.NAME, shareModel, Platform.SHARE_MUSIC)
                    reportShareResult()
                }
                3 -> {
                    shareUtil.share(QQ.NAME, shareModel)
                }
                4 -> {
                    shareUtil.share(QQ.NAME, shareModel)
                    reportShareCount()
                }
                5 -> {
                    // Return mode: the caller receives "type" = 2 for QQ.
                    var shareIntent = Intent()
                    shareIntent.putExtra("type", 2)
                    setResult(Activity.RESULT_OK, shareIntent)
                    finish()
                }
                else -> toast("暂不支持分享")
            }
        } else {
            toast("您未安装QQ客户端")
        }
    }

    fun shareToQzone() {//分享到QQ空间
        // Mirrors shareToQq except for platform code 4 and the QZone client check.
        if (ShareUtil.isClientInstalled(this, QZone.NAME)) {
            shareCallback?.onShared(shareModel, 4)
            shareModel.author = shareModel.author + "&platform=4"
            when (shareType) {
                0 -> shareUtil.share(QZone.NAME, shareModel)
                1 -> {
                    shareUtil.share(QZone.NAME, shareModel, Platform.SHARE_IMAGE)
                    reportShareResult()
                }
                2 -> {
                    shareUtil.share(QZone.NAME, shareModel, Platform.SHARE_MUSIC)
                    reportShareResult()
                }
                3 -> {
                    shareUtil.share(QZone.NAME, shareModel)
                }
                4 -> {
                    shareUtil.share(QZone.NAME, shareModel)
                    reportShareCount()
                }
                5 -> {
                    // Return mode: the caller receives "type" = 4 for QZone.
                    var shareIntent = Intent()
                    shareIntent.putExtra("type", 4)
                    setResult(Activity.RESULT_OK, shareIntent)
                    finish()
                }
                else -> toast("暂不支持分享")
            }
        } else {
            toast("您未安装QQ客户端")
        }
    }

    fun shareToWechat() {//分享到微信
        // For shareType 2, WeChat shares with the default type and prefixes the title with the
        // song label instead of using SHARE_MUSIC.
        if (ShareUtil.isClientInstalled(this, Wechat.NAME)) {
            shareCallback?.onShared(shareModel, 1)
            shareModel.author = shareModel.author + "&platform=1"
            when (shareType) {
                0 -> shareUtil.share(Wechat.NAME, shareModel)
                1 -> {
                    shareUtil.share(Wechat.NAME, shareModel, Platform.SHARE_IMAGE)
                    reportShareResult()
                }
                2 -> {
                    shareModel.title = "歌曲: ${shareModel.title}"
                    shareUtil.share(Wechat.NAME, shareModel)
                    reportShareResult()
                }
                3 -> {
                    shareUtil.share(Wechat.NAME, shareModel)
                }
                4 -> {
                    shareUtil.share(Wechat.NAME, shareModel)
                    reportShareCount()
                }
                5 -> {
                    // Return mode: the caller receives "type" = 1 for WeChat.
                    var shareIntent = Intent()
                    shareIntent.putExtra("type", 1)
                    setResult(Activity.RESULT_OK, shareIntent)
                    finish()
                }
                else -> toast("暂不支持分享")
            }
        } else {
            toast("您未安装微信客户端")
        }
    }

    fun shareToMoments() {//分享到朋友圈
        // Same branches as shareToQq, sent to Moments with platform code 0.
        if (ShareUtil.isClientInstalled(this, WechatMoments.NAME)) {
            shareCallback?.onShared(shareModel, 0)
            shareModel.author = shareModel.author + "&platform=0"
            when (shareType) {
                0 -> shareUtil.share(WechatMoments.NAME, shareModel)
                1 -> {
                    shareUtil.share(WechatMoments.NAME, shareModel, Platform.SHARE_IMAGE)
                    reportShareResult()
                }
                2 -> {
                    shareUtil.share(WechatMoments.NAME, shareModel, Platform.SHARE_MUSIC)
                    reportShareResult()
                }
                3 -> {
                    shareUtil.share(WechatMoments.NAME, shareModel)
                }
                4 -> {
                    shareUtil.share(WechatMoments.NAME, shareModel)
                    reportShareCount()
                }
                5 -> {
                    // Return mode: the caller receives "type" = 1 for Moments.
                    var shareIntent = Intent()
                    shareIntent.putExtra("type", 1)
                    setResult(Activity.RESULT_OK, shareIntent)
                    finish()
                }

                else -> toast("暂不支持分享")
            }
        } else {
            toast("您未安装微信客户端")
        }
    }

    fun copyShareLink() { //复制分享链接
        // The marker is appended even when the copy is refused below. The check uses the raw
        // shareUrl extra, but what reaches the clipboard is shareModel.author with "&platform=5".
        shareModel.author = shareModel.author + "&platform=5"
        if ("" == shareUrl) {
            toast("不支持的复制类型")
            finish()
        } else {
            (getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager)
                    .setPrimaryClip(ClipData.newPlainText("shareURL", shareModel.author))
            toast("复制成功")
            finish()
            overridePendingTransition(0, 0)
        }
    }

    /**
     * The DownloadMusic is stored after onShared returns, so whatever the callback sets on it is
     * what DownloadMusicStore saves before the download list opens.
     */
    fun saveAudio() {
        val music = DownloadMusic()
        shareCallback?.onShared(music, typeSaveAudio)
        DownloadMusicStore.save(music)
        startActivity(DownloadMusicActivity.newIntent(activity))
        finish()
    }
//******************************  回调监听 *************************************

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        views.refresh()
        // focusHandled makes the aO call happen at most once per activity instance, even though
        // focus changes repeat.
        if (playerHelper != null && playerHelper!!.aN() && !focusHandled) {
            focusHandled = true
            playerHelper!!.aO()
        }
    }

    /**
     * One-shot flag for the focus handling above.
     */
    private var focusHandled = false

    /**
     * Any key, not only back, closes the sheet without animation; the event is still passed to
     * super.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        finish()//退出当前Activity
        overridePendingTransition(0, 0)
        return super.onKeyDown(keyCode, event)
    }

    override fun onResume() {
        super.onResume()
        // Umeng page tracking uses the class's simple name as the page name and is paired with
        // onPause below.
        MobclickAgent.onPageStart(javaClass.simpleName)
        MobclickAgent.onResume(this)
    }

    override fun onPause() {
        super.onPause()
        MobclickAgent.onPageEnd(javaClass.simpleName)
        MobclickAgent.onPause(this)
    }

    //分享回调函数
    fun reportShareResult() {
        // Skips the request when shareModel.type is null, which happens when shareUrl was empty or
        // its JSON had no type. The type value is passed to shareSong. bindToLifecycle ties the
        // subscription to this activity's lifecycle, the request runs on the io scheduler, and the
        // result is observed on the main thread.
        if (shareModel != null && shareModel.type != null) {
            RetrofitHolder.getApiRetrofit().create(ApiService.SongApi::class.java)
                    .shareSong(shareModel.type!!)
                    .compose(bindToLifecycle())
                    .subscribeOn(Schedulers.io())
                    .unsubscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(ShareMsgObserverAlt())
        }
    }

    /**
     * Used only for shareType 4. It has no null guard, so shareModel.type must be set or the !!
     * throws; the threading and lifecycle binding match reportShareResult.
     */
    fun reportShareCount() {
        RetrofitHolder.getApiRetrofit().create(ApiService.PostApi::class.java)
                .addCommunityShare(shareModel.type!!)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ShareMsgObserver())
    }
}
