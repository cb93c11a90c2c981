/*
 * Shows an update prompt built from a JSON extra, then downloads and installs the new APK.
 * createIntent puts the JSON under the companion key. initView parses it into versionInfo and
 * copies the url, name and version into upgradeInfo, which is then parcelled to DownloadService
 * and also names the APK file. Clicking OK binds the service, and its progress callbacks drive the
 * bar and switch the button to install. onResume can go straight to install if a matching newer
 * APK is already in the download directory. The OK button's text doubles as the download state.
 */
package com.selmerio.yanxi.view.activity

import android.Manifest
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.databinding.DataBindingUtil
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.IBinder
import android.os.Parcelable
import android.support.v4.content.FileProvider
import android.text.method.ScrollingMovementMethod
import android.view.KeyEvent
import android.view.View
import com.selmerio.base.util.LogLevel
import com.selmerio.base.util.LogUtil
import com.selmerio.util.BoolUtils
import com.selmerio.yanxi.AppHelper
import com.selmerio.yanxi.R
import com.selmerio.yanxi.base.BaseActivity
import com.selmerio.yanxi.base.ViewLifecycle
import com.selmerio.yanxi.global.GSON
import com.selmerio.yanxi.databinding.ActivityUpdateBinding
import com.selmerio.yanxi.entity.net.VersionUpdateVO
import com.selmerio.yanxi.service.DownloadService
import com.selmerio.yanxi.update.UpdateInfo
import com.selmerio.yanxi.util.getInfoPermissions
import com.selmerio.yanxi.util.onPermissions
import com.umeng.analytics.MobclickAgent
import org.jetbrains.anko.sdk25.coroutines.onClick
import java.io.File

class UpdateActivity : BaseActivity(), ViewLifecycle {
    /**
     * True from a successful bindService until the service reports completion; it guards the
     * one-time switch to the install label.
     */
    var downloading = false
    lateinit var binding : ActivityUpdateBinding

    /**
     * Shared by the download request, the resume check and the installer, so all three build the
     * same file name.
     */
    val upgradeInfo = UpdateInfo()

    private val serviceConnection = object : ServiceConnection {
        override fun onServiceConnected(name: ComponentName, service: IBinder) {

            val binder = service as DownloadService.DownloadBinder
            val downloadService = binder.getService()

            downloadService.setProgressListener(object : DownloadService.ProgressListener {
                override fun onProgress(progress: Float) {
                    // 正在下载的进度
                    LogUtil.log("--progress--${progress}")
                    //下载进度在10%以内时,显示固定的8
                    if (progress * 100 < 10) {
                        // Below 10% the bar is pinned at 8. For example, progress 0.05 gives 5 and
                        // shows 8, while 0.42 shows 42.
                        binding.progressBar.setProgress(8)
                    } else {
                        binding.progressBar.setProgress((progress * 100).toInt())
                    }

                    // 下载完成后按钮改为安装
                    if (progress == 2f && downloading) {
                        // Clearing the flag here means later callbacks cannot set the label again.
                        downloading = false
                        binding.btnOk.text = "安装"
                    }
                }
            })
        }

        override fun onServiceDisconnected(name: ComponentName) {
        }
    }

    lateinit var views: ExitHandler


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(activity, R.layout.activity_update)
        views = ExitHandler()

        builderInit()
    }

    companion object {
        /**
         * The one key both createIntent and initView use for the JSON extra.
         */
        private var extraKey = "json"

        fun getExtraKey() = extraKey

        /**
         * json may be null, in which case initView finishes the activity.
         */
        fun createIntent(context: Context, json: String?): Intent {
            val intent = Intent(context, UpdateActivity::class.java)
            intent.putExtra(getExtraKey(), json)
            return intent
        }
    }

    lateinit var versionInfo: VersionUpdateVO

    override fun initStart() {
    }

    override fun initView() {

        binding.tvContent.movementMethod = ScrollingMovementMethod.getInstance()

        val stringExtra = intent.getStringExtra(getExtraKey())

        if (stringExtra != null) {
            // The parsed data block supplies both the shown release text and the download target.
            versionInfo = GSON.fromJson(stringExtra, VersionUpdateVO::class.java)
            binding.tvContent.text = versionInfo.data.content
            upgradeInfo.url = versionInfo.data.appdownurl
            upgradeInfo.name = "App"
            upgradeInfo.versionName = versionInfo.data.versionName
            upgradeInfo.versionCode = versionInfo.data.versionCode

            // A forced update labels cancel as exit, otherwise as skip; exitApp repeats the same
            // check to decide how to close.
            if (BoolUtils.getBool(versionInfo.data.isforce))
                binding.btnCancel.text = getString(R.string.exit)
            else
                binding.btnCancel.text = getString(R.string.jump)
            binding.btnOk.text = getString(R.string.immediately_update)
        } else {
            finish()
        }
    }

    override fun initEvent() {

        binding.btnOk.onClick {
            // The branch taken depends on the button's current text, compared against literal
            // strings, so these labels must match the ones set elsewhere.
            if (binding.btnOk.text.equals("立即更新")) {
                val bindIntent = Intent(activity, DownloadService::class.java)
                bindIntent.putExtra("upgradeAppBean", upgradeInfo as Parcelable)

                // downloading records whether the bind succeeded, but the label and the visible
                // bar change either way.
                downloading = activity.bindService(bindIntent, serviceConnection, Context.BIND_AUTO_CREATE)
                binding.btnOk.text = "下载中..."
                binding.progressBar.visibility = View.VISIBLE
            } else if (binding.btnOk.text.equals("下载中...")) {
                toast("下载中...")
            } else if (binding.btnOk.text.equals("安装")) {
                installApk()
            }
        }

        binding.btnCancel.onClick {
            views.exitApp()
        }
    }


    /**
     * 防止点击返回键的时候退出应用而导致下载任务后台运行
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // Reports every key as unhandled and never calls super.
        return false
    }

    inner class ExitHandler {

        /**
         * A forced update ends the whole process with System.exit(0); otherwise only this screen
         * closes.
         */
        fun exitApp() {
            if (BoolUtils.getBool(versionInfo.data.isforce))
                System.exit(0)
            else
                this@UpdateActivity.finish()
        }
    }

    override fun initFinish() {
    }

    override fun onResume() {
        super.onResume()
        MobclickAgent.onPageStart(javaClass.simpleName)
        MobclickAgent.onResume(this)

        // Storage and phone-state permissions are requested on every resume; the check below runs
        // only once read access is granted.
        activity.onPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE)

        if (activity.getInfoPermissions(Manifest.permission.READ_EXTERNAL_STORAGE)) {
            checkDownloadedApk()
        }
    }

    /**
     * 检测有没有下载过
     */
    private fun checkDownloadedApk() {
        try {
            // Same path as in installApk. For example, name App and versionCode 12 give App-12.apk
            // under DOWNLOAD_DIR.
            val downloadedApkFile = File(AppHelper.DOWNLOAD_DIR + upgradeInfo.name + "-" + upgradeInfo.versionCode + ".apk")
            if (downloadedApkFile.exists()) {
                val packageInfo = activity.packageManager.getPackageArchiveInfo(downloadedApkFile.absolutePath, 0)
                val apkPackageName = packageInfo.packageName
                val apkCode = packageInfo.versionCode.toDouble()
                // The button switches to install only for an archive of this same package whose
                // version code is higher than the running app's.
                if (activity.packageName.equals(apkPackageName) && AppHelper.getVersionCode() < apkCode) {
                    binding.btnOk.text = "安装"
                }
            }
        } catch (e: Exception) {
            // Any failure, such as an archive that can't be parsed, is only logged, and the button
            // text stays unchanged.
            LogUtil.log("检测失败", LogLevel.Debug)
        }

    }

    /**
     * 安装已下载的 APK
     */
    private fun installApk() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            intent.action = "android.settings.MANAGE_UNKNOWN_APP_SOURCES"
        } else {
            intent.action = "android.settings.SECURITY_SETTINGS"
        }

        val installIntent = Intent(Intent.ACTION_VIEW)
        installIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        val apkFile = File(AppHelper.DOWNLOAD_DIR + upgradeInfo.name + "-" + upgradeInfo.versionCode + ".apk")
        // Below API 24 a plain file URI is passed. From 24 on, a FileProvider content URI with a
        // read grant is used so the installer can open the file.
        if (Build.VERSION.SDK_INT < 24) {
            installIntent.setDataAndType(
                Uri.fromFile(apkFile),
                "application/vnd.android.package-archive"
            )
        } else {
            installIntent.setDataAndType(
                FileProvider.getUriForFile(activity, "com.selmerio.yanxi.FileProvider", apkFile),
                "application/vnd.android.package-archive"
            )
            installIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        }
        startActivity(installIntent)
    }


    override fun onPause() {
        super.onPause()
        MobclickAgent.onPageEnd(javaClass.simpleName)
        MobclickAgent.onPause(this)
    }

}
