/*
 * Lets the user give a song draft a cover picture, an intro text and one picture per lyric line,
 * then uploads any local pictures and publishes the song. The draft is a SongEditVO.Data read
 * either from a record cache row (new song) or from a JSON string in the DataManager cache map
 * (edit mode), as set by the intent extras. RecordPushModel loads and persists that data and runs
 * the publish chain: filter local images, upload them, save the draft, call createSong.
 * RecordPushView recomputes previews from the cover and earlier rows. Picked images arrive over
 * two RxBus events, first to crop into selectPath and then to attach that file to the cover or to
 * the row at position.
 */
package com.selmerio.yanxi.view.activity

import com.selmerio.yanxi.util.PutObject
import com.selmerio.yanxi.util.UploadManager
import com.selmerio.yanxi.AppHelper
import android.animation.ObjectAnimator
import android.content.Context
import android.content.Intent
import android.databinding.DataBindingUtil
import android.net.Uri
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.util.TypedValue
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import android.widget.Toast

import cn.fenbenex.animation.RotateAnimatorHolder
import cn.fenbenex.rxbus.RxEvent
import cn.fenbenex.rxbus.RxBus
import com.chad.library.adapter.base.BaseQuickAdapter
import com.selmerio.yanxi.R
import com.selmerio.yanxi.databinding.RecordPushSongBinding
import com.selmerio.yanxi.adapter.RecordPushAdapter
import com.selmerio.yanxi.base.BaseActivity
import com.selmerio.yanxi.base.IntentHelper
import com.selmerio.yanxi.config.UpdateSongKey
import com.selmerio.yanxi.data.DataManager
import com.selmerio.yanxi.entity.db.RecordCacheDO
import com.selmerio.yanxi.entity.net.SongCreateVO
import com.selmerio.yanxi.entity.net.SongEditVO
import com.selmerio.yanxi.net.RESTInterface
import com.selmerio.yanxi.presenter.net.ResponseObserver
import com.selmerio.yanxi.presenter.net.ApiClient
import com.selmerio.yanxi.util.PhotoPicker
import com.selmerio.yanxi.global.GSON
import com.selmerio.yanxi.util.newPath
import com.selmerio.yanxi.util.ImageLoader
import com.selmerio.yanxi.view.aichat.EditImageWindow
import com.selmerio.yanxi.view.singsong.activity.MySongActivity

import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

import org.jetbrains.anko.sdk25.coroutines.onClick
import org.jetbrains.anko.toast

import java.io.File
import java.util.ArrayList

class RecordPushSongActivity : BaseActivity() {

    private lateinit var binding : RecordPushSongBinding
    private lateinit var model : RecordPushModel
    private lateinit var view : RecordPushView

    private lateinit var adapter : RecordPushAdapter
    private var animHelper : RotateAnimatorHolder? =null
    private lateinit var selectPath : String
    /**
     * Which target a picked image goes to: -1 means the cover, any other value is the adapter
     * position of the tapped lyric row. The crop-result handler and the delete button both read
     * it.
     */
    private var position : Int = -1
    /**
     * The cover is held as a PushItem so that submit can send it through the same filter and
     * upload path as the lyric rows. Submit puts it ahead of them.
     */
    private var curImage : RecordPushAdapter.PushItem = RecordPushAdapter.PushItem()
    private lateinit var editImgWin : EditImageWindow

    /**
     * The animator is built only once, on the first focus change, because llBottom has a real
     * height only after layout. Until then animHelper is null, and the scroll listener's safe
     * calls do nothing.
     */
    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        if(animHelper == null) {
            binding.llBottom.run {
                val animator = ObjectAnimator.ofFloat(this,"translationY",0f,height.toFloat())
                animator.interpolator = LinearInterpolator()
                animator.duration = 300
                animHelper = RotateAnimatorHolder(animator)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding   = DataBindingUtil.setContentView(this, R.layout.activity_record_push_songs_layout)
        // Both helpers are inner classes that read and write this activity's fields directly:
        // data, cacheDO, adapter and curImage.
        model = RecordPushModel()
        view = RecordPushView()
        initPresenter()
    }

    companion object {
        private var songPkKey = "song_pk"
        fun songPkExtra() = songPkKey

        private var isEditKey = "is_edit"
        fun isEditExtra() = isEditKey

        fun newIntent(context: Context,songPk : Long,isEdit : Boolean) = Intent(context, RecordPushSongActivity::class.java).apply {
            putExtra(songPkExtra(),songPk)
            putExtra(isEditExtra(),isEdit)
        }
    }

    /**
     * These defaults, -1 and false, stay in place when an extra is missing from the intent.
     */
    private var songPk = -1L
    private var isEdit = false
    override fun initIntentData() {
        songPk = intent.getLongExtra(songPkExtra(),songPk)
        isEdit = intent.getBooleanExtra(isEditExtra(),isEdit)
    }

    /**
     * Set only after the server accepts the song. It then makes saveDraft a no-op, so a later
     * onPause cannot write back the draft that push just deleted.
     */
    private var submitted = false
    inner class RecordPushModel {

        /**
         * Edit mode takes the JSON string stored under the updateSong key. New mode requires that
         * a cache row exists for songPk. The adapter rows must be set before refreshView, which
         * walks adapter.data.
         */
        fun loadData() {
            if(isEdit) {
                val lyric = DataManager.getInstance().getCacheMap()[UpdateSongKey.instance.updateSong] as String
                val gson = GSON.fromJson(lyric, SongEditVO.Data::class.java)
                data = gson
            } else {
                cacheDO = DataManager.recordCacheDao(this@RecordPushSongActivity).find(songPk)!!
                data = GSON.fromJson(cacheDO.lyric_cache, SongEditVO.Data::class.java)
            }
            curImage.curImage = data.cover_cover
            curImage.state = data.cover_cover_state
            adapter.setNewData(buildAdapterItems())
            binding.etIntro.setText(data.cover_intro)
            view.refreshView()
        }

        /**
         * One adapter row is made per lyric line. For example, groups [a, b] and [c] give [a, b,
         * c], so a PvImg index is a position in this flat list.
         */
        fun getFlatLyricList() : List<String> {
            val flatLyricList = mutableListOf<String>()
            for (item in data.lyric_list) {
                flatLyricList.addAll(item.lyric_list)
            }
            return flatLyricList
        }

        /**
         * Each group is joined with joinToString's default ", " separator. For example, groups [a,
         * b] and [c] give ["a, b", "c"], one string per group, for the createSong request.
         */
        fun getLyricList() : List<String> {
            val newLyricList = mutableListOf<String>()
            for (item in data.lyric_list) {
                val s = item.lyric_list.joinToString()
                newLyricList.add(s)
            }
            return newLyricList
        }

        /**
         * Every row starts with no image and STATE_ERROR. Saved pv entries are then written back
         * by index. Uploaded entries are always restored, while local ones are restored only if
         * the file still exists as a regular file. Entries in any other state are dropped. Each
         * index must be less than the number of flat lyric lines.
         */
        fun buildAdapterItems() : List<RecordPushAdapter.PushItem> {
            val moundPushItem = mutableListOf<RecordPushAdapter.PushItem>()
            getFlatLyricList().forEach {
                moundPushItem.add(RecordPushAdapter.PushItem("", "", SongEditVO.Data.PvImg.STATE_ERROR, it))
            }

            if (data.pv_list.isNotEmpty()) {
                data.pv_list.forEach {
                    if (it.isUpload == SongEditVO.Data.PvImg.STATE_UPLOADED) {
                        moundPushItem[it.index].curImage = it.url
                        moundPushItem[it.index].state = it.isUpload
                    } else if(it.isUpload == SongEditVO.Data.PvImg.STATE_LOCAL) {
                        if(File(it.url).exists() && File(it.url).isFile) {
                            moundPushItem[it.index].curImage = it.url
                            moundPushItem[it.index].state = it.isUpload
                        }
                    }
                }
            }
            return moundPushItem
        }

        /**
         * Only rows that have an image are kept, each with its row index, so rows without one
         * leave gaps. For example, images on rows 0 and 2 give two entries with index 0 and index
         * 2.
         */
        fun getPvData() : ArrayList<SongEditVO.Data.PvImg> {
            val pvItems = adapter.data as MutableList<RecordPushAdapter.PushItem>
            val pvImage = ArrayList<SongEditVO.Data.PvImg>()
            pvItems.forEachIndexed { index, item ->
                if(item.curImage.isNotEmpty()) {
                    pvImage.add(SongEditVO.Data.PvImg(index, item.curImage,item.state))
                }
            }
            return pvImage
        }

        /**
         * Copies the screen state (cover, cover state, intro text, row images) into data, then
         * serializes it to the cache row or to the cache map, whichever loadData read from. It
         * always returns true.
         */
        fun saveDraft() :Boolean {
            if(!submitted) {
                data.cover_cover = curImage.curImage
                data.cover_cover_state = curImage.state
                data.cover_intro = binding.etIntro.text.toString()
                data.pv_list = getPvData()
                if(!isEdit) {
                    cacheDO.lyric_cache = GSON.toJson(data)
                    DataManager.recordCacheDao(this@RecordPushSongActivity).save(cacheDO)
                } else {
                    DataManager.getInstance().getCacheMap()[UpdateSongKey.instance.updateSong] = GSON.toJson(data)
                }
            }
            return true
        }

        /**
         * Only items in STATE_LOCAL become PutObjects. Each one gets a fresh upload key, and its
         * tag keeps the PushItem so that the upload result can write the remote URL back into the
         * same item.
         */
        fun submit() {
            loadingDialog.show()
            val fileList = ArrayList<PutObject>()
            val libList = mutableListOf<RecordPushAdapter.PushItem>()
            libList.add(curImage)
            libList.addAll(adapter.data as MutableList<RecordPushAdapter.PushItem>)
            Observable.fromIterable(libList)
                    .filter { it.state == SongEditVO.Data.PvImg.STATE_LOCAL }
                    .map { item -> PutObject(AppHelper.uploadKey("songpv/android"), item.curImage).apply { tag = item } }
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(object :Observer<PutObject> {
                        override fun onComplete() {
                            // With no new picture to send, the song is published at once.
                            if (fileList.isEmpty()) { saveDraft(); push() } else uploadFiles(fileList)
                        }

                        override fun onSubscribe(d: Disposable) {
                        }

                        override fun onNext(t: PutObject) {
                            fileList.add(t)
                        }

                        override fun onError(e: Throwable) {
                            loadingDialog.dismiss()
                            Toast.makeText(applicationContext,"图片上传失败",Toast.LENGTH_SHORT).show()
                        }

                    })
        }

        /**
         * onNext runs once for each PutObject the upload reports. On success it points the tagged
         * item at the remote URL and marks it uploaded. It then checks every PutObject in
         * fileList, and push runs only when all of them are SUCCESS. A PutObject reported in any
         * other state starts nothing, and onComplete does nothing.
         */
        fun uploadFiles(fileList:ArrayList<PutObject>) {
            UploadManager.upload(fileList)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(object :Observer<PutObject> {
                        override fun onComplete() {
                        }

                        override fun onSubscribe(d: Disposable) {
                        }

                        override fun onNext(t: PutObject) {
                            if((t.state == PutObject.State.SUCCESS)) {
                                val item = t.tag as RecordPushAdapter.PushItem
                                item.curImage = t.url
                                item.state = SongEditVO.Data.PvImg.STATE_UPLOADED
                                var loopFinish = true
                                fileList.forEach {
                                    loopFinish = (it.state == PutObject.State.SUCCESS) && loopFinish
                                }
                                if(loopFinish) {
                                    // saveDraft has to run first because push sends
                                    // data.cover_cover and data.cover_intro, which hold the remote
                                    // cover URL and the current intro text only after this copy.
                                    saveDraft()
                                    push()
                                }
                            }
                        }

                        override fun onError(e: Throwable) {
                            loadingDialog.dismiss()
                            Toast.makeText(applicationContext,"图片上传失败，稍后重试",Toast.LENGTH_SHORT).show()
                        }

                    })
        }

        /**
         * A non-null song pk makes the request edit that song. Null, used for a new song, creates
         * one. The lyric groups and the pv rows are sent as JSON strings, and bindToLifecycle ties
         * the request to this activity.
         */
        fun push() {
            val editSongPk = if(isEdit) { songPk } else { null }
            ApiClient.getRetrofit().create(RESTInterface.SongMake::class.java)
                    .createSong(data.mv_name,GSON.toJson(getLyricList()),GSON.toJson(getPvData()),
                            data.cover_cover,data.cover_intro,
                            data.cm_pk,editSongPk, bpm_id = null)
                    .compose(bindToLifecycle())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(object : ResponseObserver<SongCreateVO>(activity) {
                        override fun onError(e: Throwable) {
                            super.onError(e)
                            loadingDialog.dismiss()
                        }

                        override fun onNext(value: SongCreateVO) {
                            super.onNext(value)
                            loadingDialog.dismiss()
                            // Only code 200 counts as success. The draft is then removed from its
                            // store, and the user is sent to record selection for a new song or to
                            // the song list after an edit. Any other code keeps the draft and
                            // shows a toast.
                            if(value.code == 200) {
                                submitted = true
                                if(!isEdit) {
                                    DataManager.recordCacheDao(this@RecordPushSongActivity).delete(songPk)
                                } else {
                                    DataManager.getInstance().getCacheMap().remove(UpdateSongKey.instance.updateSong)
                                }
                                // This local songPk hides the field; it is the pk the server
                                // returned for the created song.
                                val songPk = value.data.pk
                                if(!isEdit) {
                                    val intent= RecordSelectActivity.newIntentWithPk(activity,songPk.toInt())
                                    IntentHelper.prepare(intent)
                                    startActivity(intent)
                                } else {
                                    val intent= MySongActivity.createIntent(activity,1)
                                    IntentHelper.prepare(intent)
                                    startActivity(intent)
                                }
                             } else {
                                toast("发布失败, 稍后重试")
                            }
                        }
                    })
        }
    }

    inner class RecordPushView {
        /**
         * Row 0's preview is the cover. Every later row shows the previous row's image or, if that
         * row has none, the previous row's own preview. For example, cover C and rows ["", X, ""]
         * give previews C, C, X.
         */
        fun refreshView() {
            ImageLoader.load(activity,binding.ivCover,curImage.curImage)
            adapter.data.forEachIndexed { index, item ->
                if(index==0) {
                    item.preImage = curImage.curImage
                } else {
                    item.preImage = adapter.data[index - 1].curImage.run {
                        if(isNotEmpty())
                            this
                        else
                            adapter.data[index - 1].preImage
                    }
                }
            }
            adapter.notifyDataSetChanged()
        }
    }

    private lateinit var cacheDO : RecordCacheDO
    private lateinit var data : SongEditVO.Data
    override fun loadData() {
        model.loadData()
    }

    override fun initView() {
        editImgWin = EditImageWindow(activity)

        binding.rvList.layoutManager = LinearLayoutManager(activity)
        binding.rvList.adapter = RecordPushAdapter()
        adapter = (binding.rvList.adapter as RecordPushAdapter)
        // Adds a blank footer 40dp high after the last row. Footers are not part of adapter.data.
        adapter.addFooterView(View(this).apply { layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40f, this@RecordPushSongActivity.resources.displayMetrics).toInt()) })
    }

    override fun initListener() {
        // Scroll steps no larger than the touch slop are ignored. A larger step toggles the holder
        // only when its isReversed flag does not already match the direction, so repeated events
        // in one direction do not restart it.
        val touchSlop = ViewConfiguration.get(this).scaledTouchSlop

        binding.rvList.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView?, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                if(dy > touchSlop) {
                    animHelper?.takeIf { !it.isReversed }?.toggleReverse()
                } else if(dy < -touchSlop) {
                    animHelper?.takeIf { it.isReversed }?.toggleForward()
                }
            }
        })

        binding.ivBack.setOnClickListener { activity.onBackPressed() }
        binding.tvPush.setOnClickListener { model.submit() }
        binding.ivCover.onClick { position = -1; PhotoPicker.pickImage(activity,1,true, true) }
        adapter.setOnItemChildClickListener(object : BaseQuickAdapter.OnItemChildClickListener{
            override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                when(view.id) {
                    R.id.cover_iv -> {
                        this@RecordPushSongActivity.position = position
                        // Subtracting headerLayoutCount turns the adapter position into an index
                        // into adapter.data. A row that has an image opens the edit window, and an
                        // empty row goes straight to the picker.
                        val item = (adapter.getItem(position-adapter.headerLayoutCount) as RecordPushAdapter.PushItem)
                        if(item.curImage.isNotEmpty()) {
                            ImageLoader.load(activity,editImgWin.binding.ivImg,item.curImage)
                            editImgWin.show()
                        } else {
                            PhotoPicker.pickImage(activity,1,true, true)
                        }
                    }
                }
            }
        })
        // Clearing the image and setting STATE_ERROR makes getPvData skip this row and submit
        // ignore it. refreshView then passes earlier previews down past it.
        editImgWin.binding.btnDel.onClick {
            val item = (adapter.getItem(position-adapter.headerLayoutCount) as RecordPushAdapter.PushItem)
            item.curImage = ""
            item.state = SongEditVO.Data.PvImg.STATE_ERROR
            view.refreshView()
            editImgWin.dismiss()
        }
        // position is left unchanged, so the cropped result replaces the image of the row shown in
        // the window.
        editImgWin.binding.btnEdit.onClick {
            PhotoPicker.pickImage(activity,1,true, true)
        }

        // picked image: crop it into a new local file
        RxBus.get().with(this)
                .observeOn(AndroidSchedulers.mainThread())
                .tag(activity.javaClass.name)
                .onNext(object : Consumer<RxEvent<ArrayList<String>>>{
                    // Only the first picked path is used. A new local file is reserved as the crop
                    // target, and the crop is 300 by 300 with a 1:1 aspect.
                    override fun accept(t: RxEvent<ArrayList<String>>) {
                        val path = t.content[0]
                        selectPath = activity.newPath()
                        PhotoPicker.cropImage(activity,Uri.fromFile(File(path)),Uri.fromFile(File(selectPath)),300, 300,1,1)
                    }
                })
                .create()

        // cropped image: attach it to the cover or to the selected lyric item
        RxBus.get().with(this)
                .observeOn(AndroidSchedulers.mainThread())
                .code(234)
                .tag(activity.javaClass.name)
                .onNext(object : Consumer<RxEvent<Uri?>>{
                    // The event's Uri is not read. The file written to selectPath in the previous
                    // step is attached, marked local so that submit will upload it, and shown in
                    // the edit window when a row was targeted.
                    override fun accept(t: RxEvent<Uri?>) {
                        if (position == -1) {
                            curImage.curImage = selectPath
                            curImage.state = SongEditVO.Data.PvImg.STATE_LOCAL
                        } else {
                            val item = adapter.getItem(position-adapter.headerLayoutCount) as RecordPushAdapter.PushItem
                            item.curImage = selectPath
                            item.state = SongEditVO.Data.PvImg.STATE_LOCAL
                            ImageLoader.load(activity,editImgWin.binding.ivImg,item.curImage)
                        }
                        view.refreshView()
                    }

                })
                .create()
    }

    /**
     * The draft is saved every time the screen is paused. This does nothing once a submit has
     * succeeded.
     */
    override fun onPause() {
        super.onPause()
        model.saveDraft()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        PhotoPicker.onActivityResult(this, requestCode, resultCode, data)
    }
}
