/*
 * Full-screen viewer for one image URL passed in the Intent: it loads the image into the layout
 * with Glide, and a download button saves it through ImageSaver once storage permission is
 * granted. Setup runs through the init hooks: initStart reads the URL, initView creates the saver,
 * initEvent wires the clicks and the save callback, and initFinish starts loading. Page and
 * session analytics are paired in onResume and onPause.
 */
package com.selmerio.yanxi.view.activity

import android.content.Context
import android.content.Intent
import android.databinding.DataBindingUtil
import android.os.Bundle
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.selmerio.base.view.statusbar.StatusBarHelper
import com.selmerio.yanxi.R
import com.selmerio.yanxi.base.BaseActivity
import com.selmerio.yanxi.base.ViewLifecycle
import com.selmerio.yanxi.databinding.ActivityShowBigImageBinding
import com.selmerio.yanxi.util.getInfoPermissions
import com.selmerio.yanxi.util.onPermissions
import com.selmerio.yanxi.widget.image.ImageSaveCallback
import com.selmerio.yanxi.widget.image.ImageSaver
import com.umeng.analytics.MobclickAgent
import org.jetbrains.anko.sdk25.coroutines.onClick

class ShowBingImageActivity : BaseActivity(), ViewLifecycle {
    companion object INSTANCE {
        /**
         * The extra key "imgUrl" must match the one initStart reads back.
         */
        fun createIntent(context: Context, imgUrl: String): Intent {
            return Intent(context, ShowBingImageActivity::class.java).apply {
                putExtra("imgUrl", imgUrl)
            }
        }
    }

    lateinit var binding: ActivityShowBigImageBinding
    private var imageDownloader: ImageSaver? = null
    private var imageUrl = ""
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_show_big_image)
        builderInit()
    }

    override fun initStart() {
        StatusBarHelper.with(this).init()
        StatusBarHelper.setTitleBar(activity, binding.laTitleBar)
        imageUrl = intent.getStringExtra("imgUrl")
    }

    override fun initView() {
        imageDownloader = ImageSaver(this)
    }

    /**
     * imageDownloader must already be set by initView, or the !! on the download button and in
     * setCallback throws NullPointerException.
     */
    override fun initEvent() {
        binding.laTitleBar.binding.laBack.onClick {
            onBackPressed()
        }
        binding.btnDownload.onClick {
            // Only read permission is checked here; if it is missing, both read and write are
            // requested and the user must tap again to download.
            if (activity.getInfoPermissions("android.permission.READ_EXTERNAL_STORAGE")) {
                // The file name is everything after the last slash, so for "a/b/c.jpg" it is
                // "c.jpg"; with no slash, lastIndexOf gives -1 and the whole URL is used.
                val name = imageUrl.substring(imageUrl.lastIndexOf("/") + 1, imageUrl.length)
                imageDownloader!!.downloadImage(imageUrl, name)
            } else {
                activity.onPermissions("android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE")
            }
        }
        imageDownloader!!.setCallback(object :ImageSaveCallback{
            override fun onFailed() {

            }

            // On a successful save the toast shows the path ImageSaver reports.
            override fun onSaved(path: String) {
                toast("图片下载成功地址为：\n$path")
            }
        })
    }

    override fun initFinish() {
        Glide.with(this@ShowBingImageActivity)
                .load(imageUrl).let {
                    it.apply(RequestOptions()
                            .error(R.drawable.zzz_jz))
                    it.into(binding.imgMain)
                }
    }

    override fun onResume() {
        super.onResume()
        // onPageStart here and onPageEnd in onPause both use the simple class name, so each page
        // visit is timed under the same key.
        MobclickAgent.onPageStart(javaClass.simpleName)
        MobclickAgent.onResume(this@ShowBingImageActivity)
    }

    override fun onPause() {
        super.onPause()
        MobclickAgent.onPageEnd(javaClass.simpleName)
        MobclickAgent.onPause(this)
    }
}
