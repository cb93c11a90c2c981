/*
 * Shows a full-screen pager of photo paths passed in the launching intent, titled with the current
 * position, and returns the pager's path list as the result when the user backs out. The toolbar
 * title is recomputed from the pager on every scroll callback. An options item downloads the
 * current photo through Glide and copies the resulting file into a Pictures folder on external
 * storage, reporting the outcome in a Snackbar. The pager fragment comes from the layout and must
 * be found in onCreate before any menu, title or back handling runs, since those paths dereference
 * it with !!.
 */
package me.iwf.photopicker

import android.os.Build
import android.os.Bundle
import android.support.design.widget.Snackbar
import android.support.v4.view.ViewPager
import android.support.v7.widget.Toolbar
import android.view.Menu
import android.view.MenuItem
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.SimpleTarget
import com.selmerio.base.util.FileUtils
import com.selmerio.base.util.ThreadUtil
import com.selmerio.yanxi.R
import com.selmerio.yanxi.base.BaseActivity
import me.iwf.photopicker.fragment.ImagePagerFragment
import java.io.File
import java.io.Serializable

class PhotoPreviewActivity : BaseActivity() {

    private var pagerFragment: ImagePagerFragment? = null
    private var actionBar: android.support.v7.app.ActionBar? = null
    private var showDelete: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.__picker_activity_photo_pager)

        // Three extras are read: the starting index (default 0), the list of paths, and whether to
        // show the menu (default true).
        val currentItem = intent.getIntExtra("current_item", 0)
        val paths = intent.getStringArrayListExtra("photos")
        showDelete = intent.getBooleanExtra("show_delete", true)

        if (pagerFragment == null) {
            pagerFragment = supportFragmentManager.findFragmentById(R.id.photoPagerFragment) as ImagePagerFragment
        }

        pagerFragment!!.setPhotos(paths, currentItem)
        val toolbar: Toolbar = findViewById(R.id.toolbar) as Toolbar
        setSupportActionBar(toolbar)
        actionBar = supportActionBar
        if (actionBar != null) {
            actionBar!!.setDisplayHomeAsUpEnabled(true)
            updateTitle()
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                actionBar!!.elevation = 25f
            }
        }
        pagerFragment!!.viewPager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                updateTitle()
            }

        })
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // Menu items exist only when the show_delete extra was true or absent.
        if (showDelete) {
            menuInflater.inflate(R.menu.menu_picker_preview, menu)
        }
        return true
    }

    override fun onBackPressed() {
        val intent = android.content.Intent()
        // The list is read from the fragment at back time, so it is the fragment's current list
        // rather than the launch extra.
        intent.putExtra("SELECTED_PHOTOS", pagerFragment!!.paths as Serializable)
        setResult(android.app.Activity.RESULT_OK, intent)
        finish()
        super.onBackPressed()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                onBackPressed()
                return true
            }
            R.id.save -> {
                val currentItem = pagerFragment!!.currentItem
                val deletedPath = pagerFragment!!.paths[currentItem]
                // The name keeps its leading slash, so /storage/a/img.jpg gives /img.jpg, which
                // File then resolves as a child of the Pictures folder.
                val fileName = deletedPath.substring(deletedPath.lastIndexOf('/'))
                // Glide fetches the path into its cache and hands the cached File to the target
                // below.
                Glide.with(getContext())
                        .download(deletedPath)
                        .into(SaveToGalleryTarget(deletedPath, this, fileName))
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }

    fun updateTitle() {
        if (actionBar == null) return
        // The position is shown one-based, so viewing the first of five photos passes 1 and 5 to
        // the format string.
        actionBar!!.title = getString(R.string.__picker_image_index,
                pagerFragment!!.viewPager.currentItem + 1, pagerFragment!!.paths.size)
    }

    private class SaveToGalleryTarget(tag: Any, private val activity: PhotoPreviewActivity,
                                      private val fileName: String) : SimpleTarget<File>() {
        override fun onResourceReady(resource: File?,
                                 glideAnimation: com.bumptech.glide.request.transition.Transition<in File>?) {
            try {
                val file = File("${FileUtils.getSdcardDir()}/Pictures", fileName)
                // Passing true overwrites any existing file of the same name in Pictures.
                resource?.copyTo(file, true)
                ThreadUtil.runOnUiThread {
                    Snackbar.make(activity.pagerFragment!!.view!!,
                            "保存到${file.toString()}", Snackbar.LENGTH_LONG).show()
                }
            } catch (e: Throwable) {
                // Unlike the success path, this message is not posted through
                // ThreadUtil.runOnUiThread.
                Snackbar.make(activity.pagerFragment!!.view!!,
                        "保存失败，请检查读写权限", Snackbar.LENGTH_LONG).show()
            }
        }
    }

}
