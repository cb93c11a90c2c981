/*
 * Lets the user rename a song list and replace its cover, starting from the id, name and cover URL
 * that newIntent puts into the launching intent. Renaming is handed to CreateSongActivity, and the
 * new name is read back from the result data. A new cover goes through image selection, then
 * cropping to a fresh local jpg, then a local preview and an upload through UploadManager. Only a
 * successful upload sends the remote URL to the song-list API through updateSongPicture. initView
 * reads the fields that initStart fills, so initStart has to run first.
 */
package com.selmerio.yanxi.view.activity

import com.selmerio.yanxi.util.PutObject
import com.selmerio.yanxi.util.imageSelect
import com.selmerio.yanxi.util.imageSelectResult
import com.selmerio.yanxi.util.imageCrop
import com.selmerio.yanxi.util.imageCropResult
import com.selmerio.yanxi.util.newPath
import android.content.Context
import android.content.Intent
import android.databinding.DataBindingUtil
import android.os.Bundle
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.selmerio.base.view.statusbar.StatusBarHelper
import com.selmerio.yanxi.AppHelper
import com.selmerio.yanxi.R
import com.selmerio.yanxi.base.BaseActivity
import com.selmerio.yanxi.base.ViewLifecycle
import com.selmerio.yanxi.databinding.ActivityEditorSongInfoBinding
import com.selmerio.yanxi.entity.net.CreateSongList
import com.selmerio.yanxi.net.ApiService
import com.selmerio.yanxi.net.AuthObserver
import com.selmerio.yanxi.net.RetrofitHolder
import com.selmerio.yanxi.util.UploadManager
import com.umeng.analytics.MobclickAgent
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import org.jetbrains.anko.sdk25.coroutines.onClick

class EditorSongInfoActivity : BaseActivity(), ViewLifecycle {
    lateinit var binding: ActivityEditorSongInfoBinding

    /**
     * Id of the song list being edited; it is 0 when the launching intent has no id extra.
     */
    private var songList = 0

    private var songName = ""

    private var pictureUrl = ""

    /**
     * Holds the local cropped file path at first, and is replaced by the remote URL once the
     * upload succeeds.
     */
    var selectedPictureUrl = ""
    /**
     * Output path of the current crop, generated for each selection so that the crop result knows
     * which file to preview and upload.
     */
    var tempPicturePath = ""

    companion object {
        private val songListIdKey = "songListId"
        /**
         * Public, and also used in onActivityResult to read the edited name from the returned
         * data.
         */
        val songNameKey = "songName"
        private val pictureUrlKey = "pictureUrl"

        fun newIntent(context: Context, songListId: Int, songName: String, pictureUrl: String): Intent {
            val intent = Intent(context, EditorSongInfoActivity::class.java)
            intent.putExtra(songNameKey, songName)
            intent.putExtra(pictureUrlKey, pictureUrl)
            intent.putExtra(songListIdKey, songListId)
            return intent
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The binding must be assigned before builderInit, because the init callbacks read views
        // from it.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_editorsonginfo)
        builderInit()
    }

    override fun initStart() {
        songName = intent.getStringExtra(songNameKey)
        pictureUrl = intent.getStringExtra(pictureUrlKey)
        songList = intent.getIntExtra(songListIdKey, 0);
    }

    override fun initView() {
        StatusBarHelper
                .with(this)
                .init()
        StatusBarHelper.setTitleBar(activity, binding.actEditorsonginfoTb)
        binding.actEditorsonginfoTvName.setText(songName)

        Glide.with(this)
                .load(pictureUrl)
                .apply(RequestOptions().transform(RoundedCorners(1)))
                .into(binding.actEditorsonginfoIvPhoto)
    }

    override fun initEvent() {
        binding.actEditorsonginfoTb.binding.imgBack.onClick {
            finish()
        }
        binding.actEditorsonginfoLlPicture.onClick {
            imageSelect()
        }
        binding.actEditorsonginfoLlTitle.onClick {
            // Request code 1 is passed here, but onActivityResult does not check it; it looks for
            // the name extra instead.
            startActivityForResult(CreateSongActivity.newEditIntent(activity, songList, songName), 1)
        }
    }

    override fun initFinish() {
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Checked for every result that carries data, whatever its request or result code; only a
        // non-null name updates the label, and the songName field is left unchanged.
        data?.let {
            val name = it.getStringExtra(songNameKey)
            if (name != null) {
                binding.actEditorsonginfoTvName.setText(name)
            }
        }
        imageSelectResult(requestCode, resultCode, data) {
            tempPicturePath = newPath(suffix = ".jpg")
            // The first selected image is cropped into the new temporary path.
            imageCrop(it[0], tempPicturePath)
        }

        imageCropResult(requestCode, resultCode, data) {
            // The local crop is previewed right away, before the upload finishes.
            selectedPictureUrl = tempPicturePath
            selectedPictureUrl.let {
                Glide.with(this)
                        .load(it)
                        .apply(RequestOptions().transform(RoundedCorners(1)))
                        .into(binding.actEditorsonginfoIvPhoto)
            }
            uploadCoverPicture()
        }
    }

    // Uploads the cropped cover; on failure the previous cover is shown again.
    fun uploadCoverPicture() {
        // The object key comes from AppHelper, and the file is the local cropped path.
        UploadManager.upload(PutObject(AppHelper.getSongPvUploadKey(), selectedPictureUrl))
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<PutObject> {
                    override fun onNext(uploadFile: PutObject) {
                        // Emissions in any state other than SUCCESS are ignored, so the API update
                        // runs only after a finished upload.
                        if (uploadFile.state == PutObject.State.SUCCESS) {
                            selectedPictureUrl = uploadFile.url
                            updateSongPicture(selectedPictureUrl)
                        }
                    }

                    override fun onComplete() {
                    }

                    override fun onError(e: Throwable) {
                        // The original pictureUrl is restored in the view, but selectedPictureUrl
                        // still holds the local path.
                        toast("封面上传失败")
                        Glide.with(this@EditorSongInfoActivity)
                                .load(pictureUrl)
                                .apply(RequestOptions().transform(RoundedCorners(1)))
                                .into(binding.actEditorsonginfoIvPhoto)
                    }

                    override fun onSubscribe(d: Disposable) {
                    }
                })
    }

    fun updateSongPicture(url: String) {
        // Saves the cover URL for songList; bindToLifecycle ties the request to the activity
        // lifecycle.
        RetrofitHolder.getApiRetrofit().create(ApiService.SongListApi::class.java)
                .updateSongListCover(songList, url)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : AuthObserver<CreateSongList> {
                    override fun onSubscribe(d: Disposable) {
                        super.onSubscribe(d)
                        // Registering the subscription lets dispose() in onDestroy cancel a
                        // request that is still running.
                        addDisposable(d)
                    }

                    override fun onError(e: Throwable) {
                        super.onError(e)
                        toast("保存失败，请稍后重试")
                    }

                    override fun onNext(value: CreateSongList) {
                        when {
                            // Only server code 200 counts as success; any other code shows the
                            // server's own message.
                            value.code == 200 -> toast("修改成功")
                            else -> toast(value.msg)
                        }
                    }
                })

    }
    override fun onResume() {
        super.onResume()
        // Paired with onPageEnd in onPause, so analytics times the "EditAlbum" page while it is
        // visible.
        MobclickAgent.onPageStart("EditAlbum")
    }
    override fun onPause() {
        super.onPause()
        MobclickAgent.onPageEnd("EditAlbum")
    }
    override fun onDestroy() {
        super.onDestroy()
        // Releases the subscriptions collected through addDisposable, such as the cover update
        // request.
        dispose()
    }
}
