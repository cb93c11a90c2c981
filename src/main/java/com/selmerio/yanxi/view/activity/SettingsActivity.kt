/*
 * A settings screen that shows three playback and push switches, shows the cache size, lets the
 * user clear the cache or their drafts, and opens feedback, app-store rating, about and download
 * pages. The layout binding is created in onCreate and then builderInit() is called, so the
 * ViewLifecycle hooks below can use it. The nested Models class does the file and database work:
 * it builds a Flowable on the io scheduler and posts the result to the main thread. Each clear
 * operation ends by calling refreshCacheSize so the displayed total stays current. Views holds the
 * login check used before opening feedback.
 */
package com.selmerio.yanxi.view.activity

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.databinding.DataBindingUtil
import com.selmerio.base.util.FileUtils
import com.selmerio.base.util.LogUtil
import com.selmerio.base.view.statusbar.StatusBarHelper
import com.selmerio.yanxi.AppHelper
import com.selmerio.yanxi.R
import com.selmerio.yanxi.base.BaseActivity
import com.selmerio.yanxi.base.ViewLifecycle
import com.selmerio.yanxi.config.ServerConfig
import com.selmerio.yanxi.extenstions.configPreferences
import com.selmerio.yanxi.extenstions.songMakeCacheDAO
import com.selmerio.yanxi.extenstions.userPreferences
import com.selmerio.yanxi.databinding.ActivitySettingsBinding
import com.selmerio.yanxi.litepal.DraftRepository
import com.selmerio.yanxi.util.SPUtil
import com.selmerio.yanxi.view.dialog.ConfirmDialog
import com.selmerio.yanxi.view.download.activity.DownloadMusicActivity
import com.umeng.analytics.MobclickAgent
import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.FlowableOnSubscribe
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import org.jetbrains.anko.sdk25.coroutines.onClick
import java.io.File
import java.util.concurrent.TimeUnit

class SettingsActivity : BaseActivity(),ViewLifecycle {

    /**
     * Assigned in onCreate; reading it any earlier throws UninitializedPropertyAccessException.
     */
    lateinit var binding: ActivitySettingsBinding

    /**
     * Created on first use; as an inner class it reaches the activity's cacheDir, binding and
     * preferences directly.
     */
    val models by lazy{ Models() }

    val views by lazy{ Views() }



    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_settings)
        builderInit()
    }

    override fun initStart() {

    }

    override fun initView() {
        StatusBarHelper.with(this).init()
        StatusBarHelper.setTitleBar(activity, binding.laTitleBar)
        binding.switchPush.isChecked = configPreferences.push
        binding.switchAutoPlay.isChecked = configPreferences.autoPlay
        // The mobile auto-play switch can only be changed while auto-play is on; the auto-play
        // listener keeps this in step when the user toggles it.
        binding.switchAutoPlayMobile.isEnabled = configPreferences.autoPlay
        binding.switchAutoPlayMobile.isChecked = configPreferences.autoPlayMobile
    }

    override fun initEvent() {
        binding.laTitleBar.binding.laBack.onClick {
            onBackPressed()
        }
        // Each switch writes to configPreferences as soon as it changes, so nothing needs saving
        // when the screen closes.
        binding.switchPush.setOnCheckedChangeListener { _, isOn -> this@SettingsActivity.configPreferences.push = isOn }
        binding.switchAutoPlay.setOnCheckedChangeListener { _, isOn ->
            this@SettingsActivity.configPreferences.autoPlay = isOn
            binding.switchAutoPlayMobile.isEnabled = isOn
        }

        binding.switchAutoPlayMobile.setOnCheckedChangeListener { _, isOn -> this@SettingsActivity.configPreferences.autoPlayMobile = isOn }

        binding.laCleanCache.onClick {
            val dialog = ConfirmDialog(activity)
            dialog.titleView.text = "是否要清理缓存(将同时清空草稿箱)?"
            dialog.cancelView.onClick { dialog.dismiss() }
            dialog.confirmView.onClick {
                models.clearCache()
                dialog.dismiss()
            }
            dialog.show()
        }

        binding.laCleanNotes.onClick {
            val dialog = ConfirmDialog(activity)
            dialog.titleView.text = "确定要清空创作记录"
            dialog.cancelView.onClick { dialog.dismiss() }
            dialog.confirmView.onClick {
                // Deleting drafts touches files and the database, so it runs on the io thread; the
                // emitted 1 only signals completion, after which the size is recomputed on the
                // main thread.
                Flowable.create(FlowableOnSubscribe<Long> { e ->
                    models.clearDrafts()
                    e.onNext(1)
                    e.onComplete()
                }, BackpressureStrategy.BUFFER).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(Consumer { aLong ->
                    LogUtil.log(aLong.toString())
                    models.refreshCacheSize()
                })
                dialog.dismiss()
            }
            dialog.show()
        }

        binding.laFeedback.onClick {
            // Reading isLoggedIn also opens the login screen when the user is signed out, so
            // feedback opens only for a logged-in user.
            if (views.isLoggedIn) {
                startActivity(WebActivity.createIntent(activity, ServerConfig.INSTANCE.feedbackUrl, withToken = true))
            }
        }
        binding.laComment.onClick {
            try {
                // The market: scheme is handled only by an installed app store; if none is
                // installed, startActivity throws and the catch shows a toast instead.
                val uri = Uri.parse("market://details?id=" + packageName)
                val intent = Intent(Intent.ACTION_VIEW, uri)
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                startActivity(intent)
            } catch (e: Exception) {
                toast("您的手机没有安装Android应用市场")
            }
        }
        binding.laAbout.onClick {
            startActivity(AboutMeActivity.createIntent(activity))
        }
        binding.actSettingDownload.onClick {
            startActivity(DownloadMusicActivity.newIntent(activity))
        }
    }

    override fun initFinish() {
        models.refreshCacheSize()
    }

    public override fun onResume() {
        super.onResume()
        // Page tracking uses the class's simple name; onPageStart here is paired with onPageEnd in
        // onPause.
        MobclickAgent.onPageStart(javaClass.simpleName)
        MobclickAgent.onResume(this)
    }

    public override fun onPause() {
        super.onPause()
        MobclickAgent.onPageEnd(javaClass.simpleName)
        MobclickAgent.onPause(this)
    }

    inner class Models {
        /**
         * Runs every deletion on the io thread and refreshes the displayed size on the main thread
         * when it finishes.
         */
        fun clearCache() {
            Flowable.create(FlowableOnSubscribe<Long> { e ->
                val cacheDir = cacheDir
                FileUtils.deleteContents(cacheDir, false)
                // The external cache, drafts, the music cache, the cover directory and the music
                // preferences are only cleared when the SD card is mounted; otherwise only the
                // internal cache is removed.
                if (FileUtils.getSdcardMounted()) {
                    val externalCacheDir = externalCacheDir
                    FileUtils.deleteContents(externalCacheDir, false)
                    // Drafts are cleared before the music cache directory is emptied, so each
                    // draft's own files and its database row are removed while its paths are still
                    // listed.
                    clearDrafts()
                    FileUtils.deleteContents(File(AppHelper.MUSIC_CACHE_DIR), false)
                    FileUtils.deleteContents(File(AppHelper.CORVER_DIR), false)
                    SPUtil.clearAllSP(activity)
                }
                e.onNext(1)
                e.onComplete()
            }, BackpressureStrategy.BUFFER).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(
                    Consumer { aLong ->
                        LogUtil.log(aLong.toString())
                        refreshCacheSize()
                    })
        }


        /**
         * Adds up the internal cache and, when the SD card is mounted, the external cache, each
         * current-user draft's four files and the music cache directory. After each scan, its
         * return value is added to size. Progress callbacks emit the finished total plus the
         * partial length of the current scan. Example: internal cache 2 MB finished, external scan
         * 300 KB in, emits 2.3 MB.
         */
        fun refreshCacheSize() {
            // Intermediate totals are emitted while scanning and throttled before reaching the UI
            Flowable.create(FlowableOnSubscribe<Long> { e ->
                var size: Long = 0
                val cacheDir = cacheDir
                // Here the progress length is written into size itself; the returned total then
                // replaces it, so later scans start from the full internal figure.
                size = FileUtils.calculateSize(cacheDir) { length, _ ->
                    size = length
                    e.onNext(size)
                }
                if (FileUtils.getSdcardMounted()) {
                    val externalCacheDir = externalCacheDir

                    size += FileUtils.calculateSize(externalCacheDir) { length, _ ->
                        e.onNext(size + length)
                    }
                    val drafts = DraftRepository.getDraftsByUid(this@SettingsActivity.userPreferences.uid.toInt())
                    for (song in drafts) {
                        size += FileUtils.calculateSize(File(song.murl)) { length, _ ->
                            e.onNext(size + length)
                        }
                        size += FileUtils.calculateSize(File(song.bgmurl)) { length, _ ->
                            e.onNext(size + length)
                        }
                        size += FileUtils.calculateSize(File(song.wavurl)) { length, _ ->
                            e.onNext(size + length)
                        }
                        size += FileUtils.calculateSize(File(song.hurl)) { length, _ ->
                            e.onNext(size + length)
                        }
                    }
                    size += FileUtils.calculateSize(File(AppHelper.MUSIC_CACHE_DIR)) { length, _ ->
                        e.onNext(size + length)
                    }
                }
                LogUtil.log(size.toString())
                // This final total is always emitted; throttleLatest with emitLast true lets it
                // reach the UI even if it arrives within 500 ms of the previous value.
                e.onNext(size)
                e.onComplete()
            }, BackpressureStrategy.BUFFER).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).throttleLatest(500, TimeUnit.MILLISECONDS, true).observeOn(AndroidSchedulers.mainThread()).subscribe(
                    Consumer { aLong ->
                        LogUtil.log(aLong.toString())
                        // Receives bytes as a Long and formats them as a readable size string.
                        binding.tvCacheSize.text = FileUtils.formatSize(aLong.toDouble())
                    })
        }

        /**
         * Empties every row in songMakeCacheDAO, then deletes each of the current user's drafts:
         * its four files first, then its repository entry by sid_lasttime. File.delete just
         * returns false for a missing file, and that result is ignored. Callers run this off the
         * main thread.
         */
        fun clearDrafts() {
            this@SettingsActivity.songMakeCacheDAO.deleteAll()
            val drafts = DraftRepository.getDraftsByUid(this@SettingsActivity.userPreferences.uid.toInt())
            for (song in drafts) {
                File(song.murl).delete()
                File(song.bgmurl).delete()
                File(song.wavurl).delete()
                File(song.hurl).delete()
                DraftRepository.deleteBySidLastTime(song.sid_lasttime)
            }
        }
    }

    inner class Views {
        /**
         * Recomputed on every read rather than cached; a false result also starts LoginActivity as
         * a side effect.
         */
        val isLoggedIn: Boolean
            get() {
                val isLoggedIn = this@SettingsActivity.userPreferences.isLogin
                if (!isLoggedIn) {
                    startActivity(LoginActivity.createIntent(activity))
                }
                return isLoggedIn
            }
    }

    companion object {
        /**
         * Callers use this to open the screen without naming the class.
         */
        fun createIntent(context: Context): Intent {
            return Intent(context, SettingsActivity::class.java)
        }
    }

}
