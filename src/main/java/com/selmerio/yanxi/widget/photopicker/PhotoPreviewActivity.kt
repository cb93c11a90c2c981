/*
 * Shows the photo paths passed in the intent in an ImagePagerFragment pager, opening at a given
 * page, with the toolbar title tracking the page number. Leaving through back or the up button
 * returns the fragment's current path list as the result. The save action has Glide download the
 * current image to a file, and SaveImageTarget copies it into the Pictures folder under the SD
 * card directory, reporting the outcome in a Snackbar.
 */
package com.selmerio.yanxi.widget.photopicker

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.support.design.widget.Snackbar
import android.support.v4.view.ViewPager
import android.support.v7.app.ActionBar
import android.support.v7.widget.Toolbar
import android.view.Menu
import android.view.MenuItem
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.selmerio.base.util.FileUtils
import com.selmerio.base.util.ThreadUtil
import com.selmerio.yanxi.R
import com.selmerio.yanxi.base.BaseActivity
import me.iwf.photopicker.fragment.ImagePagerFragment
import java.io.File
import java.io.Serializable

class PhotoPreviewActivity : BaseActivity() {
    private var pagerFragment: ImagePagerFragment? = null
    private var actionBar: ActionBar? = null
    /**
     * Read from the "show_delete" extra, defaulting to true; it decides whether
     * onCreateOptionsMenu inflates the preview menu.
     */
    private var showDelete = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.__picker_activity_photo_pager)

        // With no "current_item" extra the pager opens at the first photo.
        val currentItem = intent.getIntExtra("current_item", 0)
        val paths = intent.getStringArrayListExtra("photos")
        showDelete = intent.getBooleanExtra("show_delete", true)

        if (pagerFragment == null) {
            pagerFragment = supportFragmentManager.findFragmentById(R.id.photoPagerFragment) as ImagePagerFragment
        }
        pagerFragment!!.setPhotos(paths, currentItem)

        // The toolbar must be set as the support action bar before supportActionBar is read, or
        // actionBar stays null and no title is shown.
        setSupportActionBar(findViewById(R.id.toolbar) as Toolbar)
        actionBar = supportActionBar
        if (actionBar != null) {
            actionBar!!.setDisplayHomeAsUpEnabled(true)
            updateTitle()

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                actionBar!!.setElevation(25f)
            }
        }


        // The title is refreshed on every scroll callback, not only when a page settles, so the
        // counter follows the swipe.
        pagerFragment!!.viewPager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageScrolled(i: Int, v: Float, i1: Int) {
                updateTitle()
            }
        })
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        if (showDelete)
            menuInflater.inflate(R.menu.menu_picker_preview, menu)
        // Returning true shows the menu even when nothing was inflated.
        return true
    }

    override fun onBackPressed() {
        // The result is set before finish so the caller receives the fragment's current paths
        // under "SELECTED_PHOTOS" with RESULT_OK.
        val data = Intent()
        data.putExtra("SELECTED_PHOTOS", pagerFragment!!.paths as Serializable)
        setResult(RESULT_OK, data)
        finish()
        super.onBackPressed()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The up button goes through onBackPressed, so it returns the same result as the back key.
        if (item.itemId == android.R.id.home) {
            onBackPressed()
            return true
        } else if (item.itemId == R.id.save) {
            val index = pagerFragment!!.currentItem
            val item = (pagerFragment!!.paths[index] as String)
            // Keeps only the part after the last '/'. For example, "/storage/a/b.jpg" is saved
            // as Pictures/b.jpg.
            val substring = item.substring(item.lastIndexOf('/') + 1)
            // Glide fetches the image as a File, with the path as the load model, and the target
            // copies that file.
            Glide.with(this).download(item).into(SaveImageTarget(item as String,this,substring))
            return true
        }

        return super.onOptionsItemSelected(item)
    }

    fun updateTitle() {
        if (actionBar != null)
            // The pager index is zero-based, so the first of five photos passes 1 and 5 to the
            // title string.
            actionBar!!.title = getString(R.string.__picker_image_index, pagerFragment!!.viewPager.currentItem + 1,
                pagerFragment!!.paths.size)
    }

    class SaveImageTarget(private val model:Any,private val activity:PhotoPreviewActivity,private val fileName: String):SimpleTarget<File>(){
        override fun onResourceReady(file: File?, transition: Transition<in File>?) {
            try {
                val dirRoot = "${FileUtils.getSdcardDir()}/Pictures"
                val saveFile = File(dirRoot,fileName)
                // Passing true overwrites any existing file with the same name.
                file?.copyTo(saveFile,true)

                ThreadUtil.runOnUiThread {
                    val snackbar = Snackbar.make(activity.pagerFragment!!.view!!, "保存到${saveFile}", Snackbar.LENGTH_LONG)
                    snackbar.show()
                }
            }catch (e:Throwable){
                // Any Throwable from building the path or copying ends up here and shows the
                // permission hint instead of the saved path.
                val snackbar = Snackbar.make(activity.pagerFragment!!.view!!, "保存失败，请检查读写权限", Snackbar.LENGTH_LONG)
                snackbar.show()
            }
        }
    }
}
