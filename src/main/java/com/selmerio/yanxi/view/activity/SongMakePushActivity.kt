/*
 * Lets the user attach an image to each lyric line of a song being made or edited, one list row
 * per line. The song record is read from the local song-make cache by songPk, or from the app-wide
 * temp cache when isEdit is set. On every pause, the chosen images are written back as the
 * record's pv_list. SongModel and SongView share the activity's data, adapter, coverItem and
 * selectedPosition. Loading in initFinish fills the lateinit data and cacheDO that saving later
 * relies on.
 */
package com.selmerio.yanxi.view.activity

import com.selmerio.yanxi.util.imageSelect
import com.selmerio.yanxi.util.imageSelectResult
import com.selmerio.yanxi.util.imageCrop
import com.selmerio.yanxi.util.imageCropResult
import com.selmerio.yanxi.util.newPath
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.databinding.DataBindingUtil
import com.bumptech.glide.Glide
import com.selmerio.base.view.statusbar.StatusBarHelper
import com.selmerio.yanxi.R
import com.selmerio.yanxi.adapter.SongMakePushAdapter
import com.selmerio.yanxi.base.BaseActivity
import com.selmerio.yanxi.base.ViewLifecycle
import com.selmerio.yanxi.global.GSON
import com.selmerio.yanxi.config.UpdateSongKey
import com.selmerio.yanxi.data.AppHolder
import com.selmerio.yanxi.extenstions.songMakeCacheDAO
import com.selmerio.yanxi.databinding.ActivitySongMakePushBinding
import com.selmerio.yanxi.entity.db.SongMakeCacheDO
import com.selmerio.yanxi.entity.net.SongEditVO
import com.selmerio.yanxi.entity.transfer.CloseSongEdit
import com.selmerio.yanxi.entity.transfer.SongListEvent
import com.selmerio.yanxi.entity.transfer.SongNameEvent
import com.selmerio.yanxi.view.aichat.EditImageWindow
import com.umeng.analytics.MobclickAgent
import org.jetbrains.anko.sdk25.coroutines.onClick
import org.simple.eventbus.EventBus
import org.simple.eventbus.Subscriber
import java.io.File

class SongMakePushActivity : BaseActivity(), ViewLifecycle {

    /**
     * songPk defaults to -1 and the other fields to 1 and -1 when the starting intent lacks the
     * extra; they are only read and passed on to the next screen.
     */
    private var songPk: Long = -1
    private var singerId: Int = 1
    private var bpmId: Int = -1
    /**
     * Destination file of the current crop, created when a selection arrives and assigned to the
     * tapped row when the crop finishes.
     */
    private var artPath: String = ""
    /**
     * Adapter position of the last tapped image, including any header offset; the delete button
     * and crop result both act on this row.
     */
    private var selectedPosition = -1

    // 编辑歌曲
    private var isEdit = false

    // 禁止保存到数据库
    private var isDelete = false

    // 保存后发送关闭编辑界面的事件
    private var finishAfterSave = false

    private lateinit var cacheDO: SongMakeCacheDO
    private lateinit var data: SongEditVO.Data

    /**
     * Holds the song's original cover and its state; refreshItemLabels copies its image into the
     * first row when that row has none.
     */
    private var coverItem = SongMakePushAdapter.LyricItem()

    private lateinit var editImgWin: EditImageWindow

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
    }

    private lateinit var binding: ActivitySongMakePushBinding
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // model and view are created before builderInit because the init callbacks and event
        // handlers call into them.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_song_make_push)
        model = SongModel()
        view = SongView()
        builderInit()
    }

    override fun initStart() {
        StatusBarHelper.with(this).init()
        StatusBarHelper.setTitleBar(activity, binding.actSongmakepushRlTitle)

        songPk = intent.getLongExtra(songPkKey, -1)
        isEdit = intent.getBooleanExtra(isEditKey, false)
        singerId = intent.getIntExtra(singerIdKey, 1)
        bpmId = intent.getIntExtra(bpmIdKey, -1)
    }

    override fun initView() {
        editImgWin = EditImageWindow(this)

        binding.lvList.layoutManager = LinearLayoutManager(activity)
        binding.lvList.adapter = SongMakePushAdapter()
        adapter = binding.lvList.adapter as SongMakePushAdapter

        // Empty 40dp footer so the last row is not flush with the bottom edge.
        adapter.addFooterView(View(this).apply {
            layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40f, resources.displayMetrics).toInt())
        })
    }

    override fun initEvent() {
        bindEventBus(SubscriberHandler())

        binding.actSongmakepushIvBack.onClick {
            onBackPressed()
        }

        binding.actSongmakepushIvClose.onClick {
            finishAfterSave = true
            onBackPressed()
        }

        // Forwards the same song key, mode, singer and bpm values to the cover screen.
        binding.actSongmakepushTvNext.onClick {
            startActivity(SongMakeEditCoverActivity.newIntent(activity, songPk, isEdit, singerId, bpmId))
        }

        adapter.setOnItemChildClickListener { adapter, view, position ->
            when (view.id) {
                R.id.iv_lyric_img -> {
                    selectedPosition = position
                    // Subtracting headerLayoutCount turns the adapter position into an index into
                    // adapter.data.
                    val item = adapter.getItem(position - adapter.headerLayoutCount) as SongMakePushAdapter.LyricItem
                    // A row with an image opens the preview window; an empty row goes straight to
                    // image selection.
                    if (item.curImg.isNotEmpty()) {
                        Glide.with(this@SongMakePushActivity as Context).load(item.curImg).into(editImgWin.binding.ivImg)
                        editImgWin.show()

                        editImgWin.binding.btnDel.apply {
                            // The first row's delete button is hidden; every other row can clear
                            // its image.
                            if (position == 0) {
                                visibility = View.GONE
                            } else {
                                visibility = View.VISIBLE
                            }
                        }
                    } else {
                        this@SongMakePushActivity.imageSelect()
                    }
                }
            }
        }

        editImgWin.binding.btnDel.onClick {
            // 设置为没有图片
            val item = adapter.getItem(selectedPosition - adapter.headerLayoutCount) as SongMakePushAdapter.LyricItem
            // Clearing curImg and refreshing makes later rows inherit the image of the nearest
            // earlier row that still has one.
            item.curImg = ""
            view.refreshItemLabels()
            editImgWin.dismiss()
        }

        editImgWin.binding.btnEdit.onClick {
            this@SongMakePushActivity.imageSelect()
        }
    }

    override fun initFinish() {
        model.loadSongData()
    }

    override fun onResume() {
        super.onResume()
        MobclickAgent.onPageStart(this::class.java.simpleName)
        MobclickAgent.onResume(this)
    }

    override fun onPause() {
        super.onPause()
        MobclickAgent.onPageEnd(this::class.java.simpleName)
        MobclickAgent.onPause(this)

        // Saving runs on every pause, including when the image picker or the next screen opens, so
        // edits survive leaving this screen.
        model.saveSongData()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Every result goes to both the selection and the crop handlers, each with its own poster.
        imageSelectResult(requestCode, resultCode, data, SongMakePushListPoster)
        imageCropResult(requestCode, resultCode, data, SongMakePushStringPoster)
    }

    inner class SubscriberHandler {
        @Subscriber
        fun onEvent(selectTO: SongListEvent) {
            // start crop
            artPath = this@SongMakePushActivity.newPath(suffix = ".jpg")
            // Only the first selected image is cropped; an empty imageList throws
            // IndexOutOfBoundsException.
            this@SongMakePushActivity.imageCrop(selectTO.imageList[0], artPath)
        }

        @Subscriber
        fun onEvent(cropTO: SongNameEvent) {
            val item = adapter.getItem(selectedPosition - adapter.headerLayoutCount) as SongMakePushAdapter.LyricItem
            // Marking the row STATE_LOCAL means that, on a later load, buildCoverItems keeps it
            // only if the cropped file still exists.
            item.curImg = artPath
            item.state = SongEditVO.Data.PvImg.STATE_LOCAL
            Glide.with(this@SongMakePushActivity as Context).load(item.curImg).into(editImgWin.binding.ivImg)
            view.refreshItemLabels()
        }

        @Subscriber
        fun onEvent(closeSongEdit: CloseSongEdit) {
            if (closeSongEdit.isCloseMakePush) {
                finish()
            }
        }
    }

    // 歌曲数据
    inner class SongModel {
        /**
         * Flattens the grouped lyrics in order, e.g. groups [[a, b], [c]] give [a, b, c].
         */
        fun collectLyricLines(): List<String> {
            val result = ArrayList<String>()
            data.lyric_list.forEach {
                result.addAll(it.lyric_list)
            }
            return result
        }

        /**
         * Each line starts with no image and STATE_ERROR. Stored pv entries then overlay rows by
         * index. Uploaded entries are taken as they are, and local ones only if the path is an
         * existing file. Entries in any other state are ignored, and an index beyond the line
         * count throws.
         */
        fun buildCoverItems(): List<SongMakePushAdapter.LyricItem> {
            val result = ArrayList<SongMakePushAdapter.LyricItem>()
            collectLyricLines().forEach {
                result.add(SongMakePushAdapter.LyricItem("", "", SongEditVO.Data.PvImg.STATE_ERROR, it))
            }

            if (data.pv_list.isNotEmpty()) {
                data.pv_list.forEach { pvImg ->
                    if (pvImg.isUpload == SongEditVO.Data.PvImg.STATE_UPLOADED) {
                        result[pvImg.index].curImg = pvImg.url
                        result[pvImg.index].state = pvImg.isUpload
                    } else if (pvImg.isUpload == SongEditVO.Data.PvImg.STATE_LOCAL && File(pvImg.url).exists() && File(pvImg.url).isFile) {
                        result[pvImg.index].curImg = pvImg.url
                        result[pvImg.index].state = pvImg.isUpload
                    }
                }
            }

            return result
        }

        /**
         * The index counts every row, empty ones included, so stored indices match row positions;
         * images on rows 0 and 2 give PvImg(0, ...) and PvImg(2, ...).
         */
        fun collectPvImages(): ArrayList<SongEditVO.Data.PvImg> {
            val result = ArrayList<SongEditVO.Data.PvImg>()
            var index = 0
            adapter.data.forEach {
                if (it.curImg.isNotEmpty()) {
                    result.add(SongEditVO.Data.PvImg(index, it.curImg, it.state))
                }
                index++
            }

            return result
        }

        fun loadSongData() {
            if (!isEdit) {
                // The !! throws if no cache row exists for songPk.
                cacheDO = this@SongMakePushActivity.songMakeCacheDAO.select(songPk)!!
                data = GSON.fromJson(cacheDO.lyric_cache, SongEditVO.Data::class.java)
            } else {
                // A missing temp-cache entry makes the cast to String fail.
                data = GSON.fromJson(AppHolder.app.tempCache[UpdateSongKey.instance.updateSong] as String, SongEditVO.Data::class.java)
            }

            coverItem.curImg = data.ori_cover_cover
            coverItem.state = data.cover_cover_state

            // The first row's empty image is filled from coverItem by the following refresh.
            adapter.setNewData(model.buildCoverItems())
            view.refreshItemLabels()
        }

        /**
         * The stored record is re-read before only pv_list is replaced, so the record's other
         * fields keep their currently stored values. The function always returns true.
         */
        fun saveSongData(): Boolean {
            if (!isDelete) {
                if (!isEdit) {
                    // If the cache row is gone, the cacheDO and data from the last load are
                    // written back instead.
                    if (this@SongMakePushActivity.songMakeCacheDAO.select(songPk) != null) {
                        cacheDO = this@SongMakePushActivity.songMakeCacheDAO.select(songPk)!!
                        data = GSON.fromJson(cacheDO.lyric_cache, SongEditVO.Data::class.java)
                    }
                } else {
                    data = GSON.fromJson(AppHolder.app.tempCache[UpdateSongKey.instance.updateSong] as String, SongEditVO.Data::class.java)
                }

                data.pv_list = collectPvImages()

                if (!isEdit) {
                    cacheDO.lyric_cache = GSON.toJson(data)
                    this@SongMakePushActivity.songMakeCacheDAO.put(cacheDO)
                } else {
                    AppHolder.app.tempCache[UpdateSongKey.instance.updateSong] = GSON.toJson(data)
                }
            }

            // Set only by the close button; the CloseSongEdit event is posted after saving so
            // listeners see saved data.
            if (finishAfterSave) {
                EventBus.getDefault().post(CloseSongEdit(false, false))
            }

            return true
        }
    }

    // UI
    inner class SongView {
        /**
         * Row 0 takes the cover image if it has none. Each later row's preImg is the previous
         * row's curImg, or that row's own preImg when it is empty, so gaps carry the last image
         * forward. E.g. images [A, "", "", B] give preImg A for rows 1, 2 and 3.
         */
        fun refreshItemLabels() {
            var index = 0
            adapter.data.forEach {
                if (index == 0) {
                    if (it.curImg.isEmpty()) {
                        it.curImg = coverItem.curImg
                    }
                } else {
                    adapter.data[index - 1].let { up ->
                        it.let { dp ->
                            dp.preImg = if (up.curImg.isNotEmpty()) up.curImg else up.preImg
                        }
                    }
                }

                index++
            }

            // A full refresh is needed because one change can alter preImg on every row after it.
            adapter.notifyDataSetChanged()
        }
    }

    private lateinit var model: SongModel
    private lateinit var view: SongView

    private lateinit var adapter: SongMakePushAdapter

    /**
     * Extra keys shared by createIntent and initStart; both must use the same names.
     */
    companion object {
        val songPkKey = "song_pk"
        val isEditKey = "is_edit"
        val singerIdKey = "singer_id"
        val bpmIdKey = "bpm_id"

        fun createIntent(
                context: Context,
                songPk: Long,
                isEdit: Boolean,
                singerId: Int,
                bpmId: Int
        ) = Intent(context, SongMakePushActivity::class.java).apply {
            putExtra(songPkKey, songPk)
            putExtra(isEditKey, isEdit)
            putExtra(singerIdKey, singerId)
            putExtra(bpmIdKey, bpmId)
        }
    }
}
