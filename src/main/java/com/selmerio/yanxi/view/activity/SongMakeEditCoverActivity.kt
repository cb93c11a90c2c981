/*
 * Last step of making a song: the user sets a name, an intro, a cover image and a board, then
 * publishes. State lives in `data` and `pvImg`. `EditModel.loadFromCache` fills them in
 * `initFinish`, and `saveToCache` writes them back in `onPause` and just before publishing. The
 * store is a database draft row keyed by `songPk`, or the in-memory temp cache when `isEdit` is
 * set. Publishing first validates the form, then `uploadImages` collects images still marked local
 * and `uploadFiles` uploads them and writes the returned URLs back. Last, `push` calls
 * `createSong`, deletes the cached copy, posts `CloseSongEdit` and opens `SongPlayerActivity`.
 */
package com.selmerio.yanxi.view.activity

import com.selmerio.yanxi.AppHelper
import com.selmerio.yanxi.util.PutObject
import com.selmerio.yanxi.util.imageSelect
import com.selmerio.yanxi.util.imageSelectResult
import com.selmerio.yanxi.util.imageCrop
import com.selmerio.yanxi.util.imageCropResult
import com.selmerio.yanxi.util.newPath
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.databinding.DataBindingUtil
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.text.Editable
import android.text.TextWatcher
import android.transition.AutoTransition
import android.transition.TransitionManager
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.selmerio.util.BoolUtils
import com.selmerio.base.view.statusbar.StatusBarHelper
import com.selmerio.base.view.bannerlayout.BannerLayoutHelper
import com.selmerio.yanxi.R
import com.selmerio.yanxi.base.BaseActivity
import com.selmerio.yanxi.base.ViewLifecycle
import com.selmerio.yanxi.config.UpdateSongKey
import com.selmerio.yanxi.global.GSON
import com.selmerio.yanxi.data.AppHolder
import com.selmerio.yanxi.extenstions.songMakeCacheDAO
import com.selmerio.yanxi.databinding.ActivitySongMakeEditCoverBinding
import com.selmerio.yanxi.entity.transfer.CloseSongEdit
import com.selmerio.yanxi.entity.db.SongMakeCacheDO
import com.selmerio.yanxi.entity.net.SongCreateVO
import com.selmerio.yanxi.entity.net.SongEditVO
import com.selmerio.yanxi.net.ApiService
import com.selmerio.yanxi.net.AuthObserver
import com.selmerio.yanxi.net.RetrofitHolder
import com.selmerio.yanxi.util.KeyboardWatcher
import com.selmerio.yanxi.util.UploadManager
import com.selmerio.yanxi.view.dialog.ConfirmDialog
import com.selmerio.yanxi.view.aichat.EditImageWindow
import com.selmerio.yanxi.view.community.activity.SelectBoardsActivity
import com.umeng.analytics.MobclickAgent
import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.disposables.Disposable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import org.jetbrains.anko.backgroundColor
import org.jetbrains.anko.sdk25.coroutines.onClick
import org.simple.eventbus.EventBus
import java.util.ArrayList

class SongMakeEditCoverActivity : BaseActivity
(), ViewLifecycle
{
    // Inner class, so it reads and writes the activity's `binding`, `data`, `pvImg`, `boardId` and
    // `boardName` directly. It moves values between the form and the store that `isEdit` selects.
    inner class EditModel {


        /**
         * Copies the form into `data` and serializes it. It does nothing once `isDelete` is set
         * after a successful publish, so the `onPause` that follows `finish()` cannot recreate the
         * cache that `push` just removed. It always returns true.
         */
        fun saveToCache(): Boolean {
            if (!isDelete) {
                // A draft is written to the database row under songPk. An edit of an existing song
                // is kept only in the in-memory temp cache under the update_song key.
                if (!isEdit) {
                    data.mv_name = binding.actSongmakeeditcoverTvSongname.text.toString()
                    data.cover_cover = pvImg.url.toString()
                    data.cover_cover_state = pvImg.isUpload
                    data.cover_intro = binding.actSongmakeeditcoverEtIntor.text.toString()
                    data.boardId = boardId
                    data.boardName = boardName
                    // The whole `Data` object, lyrics included, is stored as JSON in
                    // `lyric_cache`, so this one row holds both the lyrics and the cover details.
                    cacheDO.lyric_cache = GSON.toJson(data)
                    this@SongMakeEditCoverActivity.songMakeCacheDAO.put(cacheDO)
                }
                else {
                    data.mv_name = binding.actSongmakeeditcoverTvSongname.text.toString()
                    data.cover_cover = pvImg.url.toString()
                    data.cover_cover_state = pvImg.isUpload
                    data.cover_intro = binding.actSongmakeeditcoverEtIntor.text.toString()
                    data.boardId = boardId
                    data.boardName = boardName
                    val tempCache = AppHolder.instance.tempCache
                    tempCache.put(UpdateSongKey.instance.updateSong, GSON.toJson(data))
                }
            }
            return true
        }

        /**
         * In draft mode this needs a row for `songPk` to exist. In edit mode it needs a String
         * under the `updateSong` key.
         */
        fun loadFromCache() {
            if (!isEdit) {
                cacheDO = this@SongMakeEditCoverActivity.songMakeCacheDAO.select(songPk)!!
                data = GSON.fromJson(cacheDO.lyric_cache, SongEditVO.Data::class.java)
            }
            else {
                val json = AppHolder.instance.tempCache[UpdateSongKey.instance.updateSong] as String
                data = GSON.fromJson(json, SongEditVO.Data::class.java)
            }
            // `pvImg` holds the cover only while the screen is open. `saveToCache` copies it back
            // into `cover_cover` and `cover_cover_state`.
            pvImg.url = data.cover_cover
            pvImg.isUpload = data.cover_cover_state
            // The name is shown only when it differs from `ori_mv_name`, or when editing. For
            // example, a draft with `ori_mv_name` "A" and `mv_name` "A" fills in an empty name,
            // but in edit mode "A" is shown.
            val songName = if (data.ori_mv_name != data.mv_name || isEdit) data.mv_name else ""
            // A `boardId` of 0 means no board is chosen. The publish check rejects 0, and the
            // selected state styles the board label.
            if (data.boardId  == 0L)
            {
                binding.tvSelectBoard.isSelected = false
            } else {
                binding.tvSelectBoard.isSelected = true
            }
            binding.actSongmakeeditcoverTvSongname.setText(songName)
            binding.actSongmakeeditcoverEtIntor.setText(data.cover_intro.toString())
            binding.tvSelectBoard.text =
                    (if (data.boardName != null) data.boardName!! else "选择话题").toString()
            boardId = data.boardId
            boardName = if (data.boardName != null) data.boardName!! else "选择话题"
            // The same image goes into two views: the form cover with 5dp rounded corners, and the
            // popup preview with 30px corners.
            Glide.with(this@SongMakeEditCoverActivity)
                    .load(pvImg.url)
                    .apply(RequestOptions().transform(RoundedCorners(BannerLayoutHelper.DEFAULT.dpToPx(activity, 5f))))
                    .into(binding.actSongmakeeditcoverIvCover)
            Glide.with(this@SongMakeEditCoverActivity)
                    .load(pvImg.url)
                    .apply(RequestOptions().transform(RoundedCorners(30)))
                    .into(editImgWin.binding.ivImg)
        }
    }


    // Request code for the board picker only. `onActivityResult` hands every other code to the
    // image-select and crop helpers.
    private val requestCode = 3
    lateinit var binding: ActivitySongMakeEditCoverBinding
    // Initial label, replaced by the board name or fallback text in `loadFromCache`.
    private var boardName: String = "选择版区"
    private lateinit var cacheDO: SongMakeCacheDO
    // Target path for the cropped cover. It is set when a picked image is sent to crop and read
    // again in the crop result.
    private lateinit var selectPath: String

    // Builds one string per lyric entry by joining its `lyric_list` with `joinToString`'s default
    // ", " separator. For example, ["a", "b"] becomes "a, b". `push` sends the result as JSON.
    fun getLyricList(): List<String> {
        val list = ArrayList<String>()
        for (data1 in data.lyric_list) {
            list.add(data1.lyric_list.joinToString())
        }
        return list
    }

    // Selects the cache store in `EditModel`. It also makes `push` send `songPk` as `song_pk`;
    // otherwise that argument is null.
    private var isEdit = false

    private lateinit var editImgWin: EditImageWindow
    // Written by `uploadFiles` when no task is left in INIT; `onComplete` reads it to decide
    // whether to save and push.
    private var allUploaded: Boolean = true
    private lateinit var model: EditModel
    private var boardId: Long = 0
    private lateinit var data: SongEditVO.Data

    private var isDelete: Boolean = false
    // Key of the draft row; -1 until `initStart` reads the extra.
    private var songPk: Long = -1
    private var singerId: Int = 1
    // -1 means no tempo was given, and `push` then sends null instead.
    private var bpmId: Int = -1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(activity, R.layout.activity_songmakeeditcover)
        model = EditModel()

        builderInit()
    }

    // Reads the extras written by `newIntent`. A missing extra leaves the default shown in the
    // field declarations.
    override fun initStart() {
        songPk = intent.getLongExtra(pkExtraKey, songPk)
        isEdit = intent.getBooleanExtra(isEditExtraKey, isEdit)
        singerId = intent.getIntExtra(singerIdExtraKey, 1)
        bpmId = intent.getIntExtra(bpmIdExtraKey, -1)
    }

    override fun initView() {
        StatusBarHelper.with(this).init()
        StatusBarHelper.setTitleBar(activity, binding.actSongmakeeditcoverRlTitle)

        editImgWin = EditImageWindow(this)

        // When editing an existing song, the save button is hidden and only publish remains.
        if (isEdit) {
            binding.actSongmakeeditcoverLlSave.visibility = View.GONE
        }
    }

    override fun initEvent() {
        // The picked board comes back through `onActivityResult` under `requestCode`.
        binding.tvSelectBoard.onClick {
            startActivityForResult(SelectBoardsActivity.createIntent(activity), requestCode)
        }
        binding.actSongmakeeditcoverIvBack.onClick {onBackPressed() }
        binding.actSongmakeeditcoverIvClose.onClick {
            // Posts `CloseSongEdit(true, false)` to the event bus before closing. The edits
            // themselves are kept by the `saveToCache` call in `onPause`.
            EventBus.getDefault().post(CloseSongEdit(true, false))
            finish()
        }

        binding.actSongmakeeditcoverTvSongname.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {
                // An empty name uses 14sp so the hint is smaller; any text switches to 16sp.
                if (s.length == 0) {
                    binding.actSongmakeeditcoverTvSongname.textSize = 14f
                } else {
                    binding.actSongmakeeditcoverTvSongname.textSize = 16f
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }
        })

        binding.actSongmakeeditcoverIvAdd.onClick{
            // While the cover is still the original `ori_cover_cover`, a tap opens the image
            // picker directly. Otherwise the popup shows the current cover, and its edit button
            // opens the picker.
            if (data.ori_cover_cover == pvImg.url) {
                this@SongMakeEditCoverActivity.imageSelect()
            } else {
                editImgWin.show()
                Glide.with(this@SongMakeEditCoverActivity)
                        .load(pvImg.url)
                        .into(editImgWin.binding.ivImg)
            }
        }

        // Divider and delete button are hidden, so the popup offers only replacing the cover.
        editImgWin.binding.line.visibility = View.GONE
        editImgWin.binding.btnDel.visibility = View.GONE
        editImgWin.binding.btnEdit.onClick() {
            this@SongMakeEditCoverActivity.imageSelect()
        }

        binding.actSongmakeeditcoverLlSave.onClick {
            EventBus.getDefault().post(CloseSongEdit(true, false))
            finish()
        }

        binding.actSongmakeeditcoverLlPublish.onClick {
            // Checks run in order: name, then board, then intro. The first failure shows a toast
            // and stops, and only a complete form reaches `uploadImages`.
            val songName = binding.actSongmakeeditcoverTvSongname.text.toString().trim()
            if (songName.isEmpty()) {
                toast("歌曲名不能为空")
                return@onClick
            }
            if (boardId == 0L) {
                toast("请选择版区")
                return@onClick
            }
            val intro = binding.actSongmakeeditcoverEtIntor.text.toString().trim()
            if (intro.isEmpty()) {
                toast("请填写作品简介~")
                return@onClick
            }
            uploadImages()
        }

        // Hides the bottom menu while the soft keyboard is shown, animating the layout change.
        KeyboardWatcher(this) { keyboardShown ->
            TransitionManager.beginDelayedTransition(
                    binding.root as ViewGroup,
                    AutoTransition())
            if (keyboardShown) {
                binding.actSongmakeeditcoverLlMenu.visibility = View.GONE
            } else {
                binding.actSongmakeeditcoverLlMenu.visibility = View.VISIBLE
            }
        }

    }

    override fun initFinish() {
        // Runs after `initStart` has set `songPk` and `isEdit`, and after `initView` has created
        // `editImgWin`, whose image view is loaded here.
        model.loadFromCache()
    }

    override fun onResume() {
        super.onResume()
        MobclickAgent.onPageStart("SongMakeEditCoverActivity") //统计页面
        MobclickAgent.onResume(this)
    }

    override fun onPause() {
        super.onPause()
        MobclickAgent.onPageEnd("SongMakeEditCoverActivity")
        MobclickAgent.onPause(this)
        // Saving on every pause keeps the form across leaving the screen, including trips to the
        // board and image pickers.
        model.saveToCache()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == this.requestCode) {
            if (resultCode == Activity.RESULT_OK && data != null) {
                // A missing `boardId` falls back to 0, which the publish check rejects.
                boardId = data.getLongExtra("boardId", 0)
                boardName = data.getStringExtra("boardName")
                binding.tvSelectBoard.isSelected = true
                binding.tvSelectBoard.text = boardName ?: "版区出现错误，请重新选择"
            }
        } else {
            // The select callback crops the first picked image into a new .jpg path. The crop
            // callback then makes that path the cover.
            imageSelectResult(requestCode,
                    resultCode,
                    data) { images ->
                selectPath = newPath(suffix = ".jpg")
                imageCrop(images.get(0), selectPath)
            }
            imageCropResult(requestCode,
                    resultCode,
                    data
            ) {
                pvImg.url = selectPath
                // STATE_LOCAL is what `uploadImages` filters on, so this cover is uploaded at the
                // next publish.
                pvImg.isUpload = SongEditVO.Data.PvImg.STATE_LOCAL
                Glide.with(this@SongMakeEditCoverActivity)
                        .load(pvImg.url)
                        .apply(RequestOptions().transform(RoundedCorners(BannerLayoutHelper.DEFAULT.dpToPx(activity, 5F))))
                        .into(binding.actSongmakeeditcoverIvCover)
                Glide.with(this)
                        .load(pvImg.url)
                        .into(editImgWin.binding.ivImg)
            }
        }
    }







    // Starts with pk -1, an empty URL and the uploaded state. `loadFromCache` overwrites the URL
    // and state before the user can act.
    private val pvImg = SongEditVO.Data.PvImg(-1, "", SongEditVO.Data.PvImg.STATE_UPLOADED)


    // Starts the publish chain and shows the loading dialog. The dialog is dismissed on any upload
    // error or once `push` gets a reply. The cover and every entry of `data.pv_list` are
    // candidates, but only those in STATE_LOCAL become upload tasks. For example, a local cover
    // plus one local item among three pv items gives two tasks.
    fun uploadImages() {
        loadingDialog.show()

        val taskList = ArrayList<PutObject>()
        val filesNeedUpload = ArrayList<SongEditVO.Data.PvImg>()
        filesNeedUpload.add(pvImg)
        filesNeedUpload.addAll(data.pv_list)

        Observable
            .fromIterable(filesNeedUpload)
            .filter { it.isUpload == SongEditVO.Data.PvImg.STATE_LOCAL }
            .map { PutObject(AppHelper.getSongPvUploadKey(), it.url, tag = it) }
            .subscribeOn(Schedulers.io())
            .unsubscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<PutObject> {
                override fun onSubscribe(d: Disposable) {}
                override fun onNext(downloadTask: PutObject) {
                    taskList.add(downloadTask)
                }

                override fun onError(e: Throwable) {
                    loadingDialog.dismiss()
                    toast("图片上传失败")
                }

                // The full task list is passed on once mapping ends, even when it is empty.
                override fun onComplete() {
                    uploadFiles(taskList)
                }
            })
    }

    // Handles each reported upload, then decides on completion whether to save and publish.
    fun uploadFiles(fileList: ArrayList<PutObject>) {
        UploadManager.uploadAll(fileList)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<PutObject> {
                    override fun onSubscribe(d: Disposable) {}
                    override fun onNext(uploadFile: PutObject) {
                        // On success the remote URL replaces the local path in the tagged `PvImg`.
                        // This updates `pvImg` or the entry in `data.pv_list` before `saveToCache`
                        // and `push` read them.
                        if (uploadFile.state == PutObject.State.SUCCESS) {
                            val pv = uploadFile.tag as SongEditVO.Data.PvImg
                            pv.url = uploadFile.url
                            pv.isUpload = SongEditVO.Data.PvImg.STATE_UPLOADED
                        }
                        // Decides only once no task is left in INIT. For example, with three tasks
                        // of which one ended in ERROR, the third result triggers the toast and
                        // sets `allUploaded` false, so `onComplete` skips publishing.
                        if (fileList.filter { it.state == PutObject.State.INIT }.isEmpty()) {
                            if (fileList.filter { it.state == PutObject.State.ERROR }.isEmpty()) {
                                allUploaded = true
                            } else {
                                loadingDialog.dismiss()
                                toast("图片上传失败，请检查网络后重试")
                                allUploaded = false
                            }
                        }
                    }

                    override fun onError(e: Throwable) {
                        loadingDialog.dismiss()
                        toast("图片上传失败，请检查网络后重试")
                    }

                    override fun onComplete() {
                        // Saving before `push` stores the uploaded URLs, so a failed publish does
                        // not upload the same images again.
                        if (allUploaded) {
                            model.saveToCache()
                            push()
                        }
                    }
                })
    }


    fun push() {
        // `song_pk` is sent only when editing; a new song sends null.
        val song_pk = if (isEdit) songPk else null
        RetrofitHolder.getApiRetrofit().create(ApiService.MakeSongApi::class.java)
                .createSong(data.mv_name, GSON.toJson(getLyricList()), GSON.toJson(data.pv_list), pvImg.url, data.cover_intro, data.cm_pk
                        , song_pk, singerId
                        , if (bpmId!=-1) bpmId else null, boardId)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : AuthObserver<SongCreateVO> {
                    override fun onSubscribe(d: Disposable) {
                        super.onSubscribe(d)
                        addDisposable(d)
                    }

                    override fun onNext(value: SongCreateVO) {
                        loadingDialog.dismiss()
                        // Codes 200 and 201 count as success. 201 also shows the server message as
                        // a long toast, and any other code shows the message and keeps the screen
                        // open.
                        if (value.code != 200 && value.code != 201) {
                            toast(value.msg)
                        } else {
                            if (value.code == 201) {
                                longToast(value.msg)
                            }
                            // Set before deleting so that the later `onPause` skips `saveToCache`
                            // and cannot write the data back.
                            isDelete = true
                            if (!isEdit) {
                                this@SongMakeEditCoverActivity.songMakeCacheDAO.delete(songPk)
                            }
                            else {
                                AppHolder.instance.tempCache.remove(UpdateSongKey.instance.updateSong)
                            }
                            val pk = value.data.pk
                            toast("发布成功")
                            // When `is_coin` is true, a dialog with only a confirm button appears.
                            // Closing the flow and opening the player wait until it is tapped.
                            if (BoolUtils.getBool(value.data.is_coin)) {
                                val dialog = ConfirmDialog(activity)
                                dialog.messageView.text = "写的很棒,金币+3"
                                dialog.cancelView.visibility = View.GONE

                                dialog.confirmView.backgroundColor = ContextCompat.getColor(activity, R.color.black_33)
                                dialog.confirmView.onClick{
                                    EventBus.getDefault().post(CloseSongEdit(true, true))
                                    finish()
                                    startActivity(SongPlayerActivity.createIntent(activity, pk, true))
                                    dialog.dismiss()

                                }
                                dialog.show()
                            } else {
                                EventBus.getDefault().post(CloseSongEdit(true, true))
                                finish()
                                startActivity(SongPlayerActivity.createIntent(activity, pk, true))
                            }
                        }
                    }

                    override fun onError(e: Throwable) {
                        super.onError(e)
                        loadingDialog.dismiss()
                        toast("发布失败")
                    }
                })

    }

    // On ACTION_DOWN, a touch outside the focused EditText hides the keyboard before normal
    // dispatch. Other actions go to the window first and fall back to `onTouchEvent` when the
    // window does not consume them.
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        val is_consumed: Boolean
        if (ev.action == MotionEvent.ACTION_DOWN) {
            val v = currentFocus
            if (isTouchOutsideEditText(v, ev)) {
                val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                imm?.run { imm.hideSoftInputFromWindow(v!!.windowToken, 0) }
            }
            is_consumed = super.dispatchTouchEvent(ev)
        } else {
            val consumed_by_window = this@SongMakeEditCoverActivity.window.superDispatchTouchEvent(ev)
            if (consumed_by_window) {
                is_consumed = true
            } else {
                is_consumed = onTouchEvent(ev)
            }
        }
        return is_consumed
    }


    // Returns false unless the focused view is an EditText. It then compares the touch point with
    // the EditText's bounds in window coordinates using strict inequalities. For example, with the
    // field at (100, 200) and size 300x50, (150, 220) is inside, but (100, 220) on the left edge
    // counts as outside.
    private fun isTouchOutsideEditText(v: View?, ev: MotionEvent): Boolean {
        var is_outside = false
        if (v != null && v is EditText) {
            val edit_text_location = intArrayOf(0, 0)
            v.getLocationInWindow(edit_text_location)
            val left = edit_text_location[0]
            val top = edit_text_location[1]
            val bottom = top + v.getHeight()
            val right = left + v.getWidth()
            if (ev.x > left && ev.x < right && ev.y > top && ev.y < bottom) {
            } else {
                is_outside = true
            }
        }
        return is_outside
    }

    // Extra keys shared by `newIntent` and `initStart`.
    companion object Keys {
        var pkExtraKey = "song_pk"
        var isEditExtraKey = "is_edit"
        var singerIdExtraKey = "singer_id"
        var bpmIdExtraKey = "bpm_id"


        /**
         * Builds the launch intent. `pk` is the draft row or song to edit, and a `bpmId` of -1
         * means no tempo.
         */
        fun newIntent(context: Context, pk: Long, isEdit: Boolean, singerId: Int, bpmId: Int): Intent {
            val intent = Intent(context, SongMakeEditCoverActivity::class.java)
            intent.putExtra(pkExtraKey, pk)
            intent.putExtra(isEditExtraKey, isEdit)
            intent.putExtra(singerIdExtraKey, singerId)
            intent.putExtra(bpmIdExtraKey, bpmId)
            return intent
        }
    }

}
