/*
 * Lets the user pick up to nine images, compresses each one, and publishes them with a text as a
 * post in three stages. The grid is seeded in initView from the path handed to newInstance, or
 * else the picker opens, and onActivityResult appends what the picker returns. The shared onUpload
 * callback calls submit, which uploads compressed copies (INIT to SMALL), then uploadAll and
 * uploadAndPush upload the originals (SMALL to SUCCESS), then push sends the post. Each image's
 * PickState records how far it got, so a later submit only repeats the stages that image has not
 * yet passed.
 */
package com.selmerio.yanxi.view.community.fragment

import com.selmerio.yanxi.AppHelper
import com.selmerio.yanxi.util.PutObject
import com.selmerio.yanxi.util.imageSelect
import com.selmerio.yanxi.util.imageSelectResult
import com.selmerio.yanxi.util.newPath
import com.selmerio.yanxi.util.activityToView
import com.selmerio.yanxi.util.imageCompress
import com.selmerio.yanxi.util.getImageBounds
import android.app.Activity
import android.content.Intent
import android.databinding.DataBindingUtil
import android.os.Bundle
import android.support.v7.widget.GridLayoutManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.selmerio.base.util.LogUtil
import com.selmerio.yanxi.R
import com.selmerio.yanxi.view.community.bean.ImageVO
import com.selmerio.yanxi.adapter.ImagePickAdapter.PickState
import com.selmerio.yanxi.base.BaseFragment
import com.selmerio.yanxi.base.ViewLifecycle
import com.selmerio.yanxi.global.GSON
import com.selmerio.yanxi.config.StringResources
import com.selmerio.yanxi.extenstions.userPreferences
import com.selmerio.yanxi.databinding.NcPushPhotoBinding
import com.selmerio.yanxi.entity.net.MsgStateVO
import com.selmerio.yanxi.net.ApiService
import com.selmerio.yanxi.net.AuthObserver
import com.selmerio.yanxi.net.RetrofitHolder
import com.selmerio.yanxi.util.UploadManager
import com.selmerio.yanxi.view.activity.LoginActivity
import com.selmerio.yanxi.view.community.adapter.PhotoGridAdapter
import com.selmerio.yanxi.view.community.CommunityCallbacks.onSuccess
import com.selmerio.yanxi.view.community.CommunityCallbacks.onToggle
import com.selmerio.yanxi.view.community.CommunityCallbacks.onUpload
import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

class PhotoPushFragment : BaseFragment(), ViewLifecycle {
    override fun initStart() {

    }

    companion object {

        /**
         * The path is stored in the arguments Bundle rather than a field, so onCreate can read it
         * back when the system recreates the fragment; a null path makes initView open the picker
         * at once.
         */
        fun newInstance(path: String? = null): PhotoPushFragment {

            val photoPushFragment = PhotoPushFragment()
            photoPushFragment.putPath(path)
            return photoPushFragment
        }
    }

    /**
     * Cap on images per post; the picker is asked for maxCount minus the current size, e.g. 2
     * images already chosen leaves 7 more.
     */
    private val maxCount = 9
    private lateinit var gridManager: GridLayoutManager
    /**
     * Stays null until initView runs, and every later use force-unwraps it, so initView must come
     * before any event, result or upload.
     */
    private var pictures: ArrayList<ImageVO>? = null
    private lateinit var binding: NcPushPhotoBinding
    private lateinit var photoAdapter: PhotoGridAdapter
    /**
     * boardId, txt and withLink are stored by submit and read by push only after the asynchronous
     * uploads finish.
     */
    private var boardId: Long = 0
    private lateinit var txt: String
    private var withLink: Boolean = false
    private var path: String? = null

    /**
     * Creates the Bundle only when none exists, so any argument already set is kept.
     */
    private fun putPath(path: String?): Bundle {
        if (arguments == null) {
            arguments = Bundle()
        }
        arguments.putString("path", path)
        return arguments
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        path = arguments.getString("path")
    }

    override fun onCreateView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_nc_push_photo, container, false)
        builderInit()
        return binding.root
    }

    override fun initView() {
        // Three columns per row.
        gridManager = GridLayoutManager(activity, 3)
        binding.recyclerView.layoutManager = gridManager
        pictures = ArrayList()

        photoAdapter = PhotoGridAdapter(activity, pictures!!)
        binding.recyclerView.adapter = photoAdapter
        if (path != null) {
            val compressImage: String
            // A GIF is compressed into a new path with a .gif suffix, any other file into a .jpg
            // one.
            if (path!!.toLowerCase().endsWith(".gif")) {
                compressImage = imageCompress(path!!, activity.newPath(suffix = ".gif"))
            } else {

                compressImage = imageCompress(path!!, activity.newPath(suffix = ".jpg"))
            }
            // A new image starts as INIT, meaning nothing of it has been uploaded yet.
            photoAdapter.pictures.add(ImageVO(path!!, compressImage, getImageBounds(path!!), PickState.INIT))
            photoAdapter.notifyDataSetChanged()
        } else {
            imageSelect(maxCount - pictures!!.size, false, true)
        }

    }


    override fun initEvent() {

        // The add tile asks the picker only for the slots that are still free.
        photoAdapter.addClickListener = {
            imageSelect(maxCount - pictures!!.size, false, true)
        }

        // The index check skips positions past the list, so a tap outside it removes nothing; the
        // size checks still run afterwards.
        photoAdapter.imageClickListener = { int: Int ->
            if (int < pictures!!.size) {
                pictures!!.removeAt(int)
                photoAdapter.notifyDataSetChanged()
            }
            if (pictures!!.size > 0 && pictures!!.size < maxCount) {
                onToggle?.invoke(true)
            } else if (pictures!!.size == maxCount) {
                onToggle?.invoke(false)
            } else if (pictures!!.size == 0) {
                onSuccess?.invoke()
            }
        }
        // Only type 0 is handled here; the last argument becomes withLink in push.
        onUpload = { content, type, board_id, it ->
            if (type == 0) {
                submit(content, board_id, it)
            }
        }
    }

    private fun submit(content: String, board_id: Long, it: Boolean) {
        this.txt = content
        this.boardId = board_id
        this.withLink = it
        // An empty access token means no login: the user gets a toast and LoginActivity is started
        // with 4, and no upload begins.
        if (activity!!.userPreferences.accessToken.isEmpty()) {
            showToast(StringResources.instance.message)
            startActivity(LoginActivity.createIntent(activity, activityToView(activity, activity.newPath()), 4))
        } else {
            // Every failure branch below and both outcomes of push dismiss this dialog.
            loadingDialog.show()
            loadingDialog.binding.tvMsg.text = "正在提交..."
            loadingDialog.binding.tvMsg.visibility = View.VISIBLE
            // Placeholders in ADD state are dropped and only INIT images are wrapped; each task
            // uploads compressPath and carries its ImageVO as tag so the result can be written
            // back to it.
            val uploadList = ArrayList<PutObject>()

            // The compressed images are uploaded first, the originals afterwards.
            Observable.fromIterable(pictures!!.filter { it.state != PickState.ADD })
                    .filter { it.state == PickState.INIT }
                    .map { PutObject(AppHelper.getCommunityPublishUploadKey(), it.compressPath, tag = it) }
                    .subscribeOn(Schedulers.io())
                    .unsubscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(object : Observer<PutObject> {
                        override fun onSubscribe(d: Disposable) {

                        }

                        // Each task is only collected here; nothing is uploaded until onComplete
                        // hands the whole list to uploadFiles, and an empty list goes straight
                        // on to uploadAll.
                        override fun onNext(t: PutObject) {
                            uploadList.add(t)
                        }

                        // Images stay INIT, so a later submit tries them again.
                        override fun onError(e: Throwable) {
                            loadingDialog.dismiss()
                            showToast("图片上传失败")
                        }

                        override fun onComplete() {
                            if (uploadList.isEmpty()) {
                                uploadAll()
                            } else {
                                uploadFiles(uploadList)
                            }
                        }

                    })

        }
    }

    /**
     * First stage: each successful task stores its url and moves its image to SMALL. Example: 3
     * tasks where the second fails; after the third onNext delivered is 3, one ERROR is found, the
     * toast shows, and only the INIT image is uploaded again on the next submit.
     */
    fun uploadFiles(fileList: ArrayList<PutObject>) {
        var delivered = 0
        UploadManager.upload(fileList)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<PutObject> {
                    // The dialog is dismissed on a stream error here, as in the per-file ERROR
                    // branch below.
                    override fun onError(e: Throwable) {
                        loadingDialog.dismiss()
                        showToast("图片上传失败,请检查网络")
                    }

                    override fun onSubscribe(d: Disposable) {
                    }

                    override fun onNext(uploadFile: PutObject) {
                        // A task in any other state leaves its image INIT.
                        if (uploadFile.state == PutObject.State.SUCCESS) {
                            val vo = uploadFile.tag as ImageVO
                            vo.url = uploadFile.url
                            vo.state = PickState.SMALL
                        }

                        // onNext fires once per finished task, so the batch is judged only when
                        // the last task's result has been handled here; that onNext decides
                        // between going on and reporting failure.
                        if (++delivered == fileList.size) {
                            // Looks at the states of all tasks in the list rather than only the
                            // emitted ones, so one failure anywhere stops the chain.
                            val failFile1 = fileList.filter { it.state == PutObject.State.ERROR }
                            if (failFile1.isEmpty()) {
                                uploadAll()
                            } else {
                                loadingDialog.dismiss()
                                showToast("图片上传失败，请检查网络后重试")


                            }
                        }
                    }

                    override fun onComplete() {
                    }
                })
    }

    /**
     * Second stage: every image now at SMALL gets its original file, not the compressed one,
     * uploaded.
     */
    private fun uploadAll() {
        val uploadList = ArrayList<PutObject>()

        Observable.fromIterable(pictures!!.filter { it.state != PickState.ADD })
                .filter { it.state == PickState.SMALL }
                .map { PutObject(AppHelper.getCommunityPublishUploadKey(), it.path, tag = it) }
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<PutObject> {
                    override fun onSubscribe(d: Disposable) {

                    }

                    override fun onNext(t: PutObject) {
                        uploadList.add(t)
                    }

                    override fun onError(e: Throwable) {
                        loadingDialog.dismiss()
                        showToast("图片上传失败")
                    }

                    override fun onComplete() {
                        // An empty list means every image is already at SUCCESS from an earlier
                        // attempt, or there are no images, so the post is sent at once.
                        if (uploadList.isEmpty()) {
                            push()
                        } else {
                            uploadAndPush(uploadList)
                        }
                    }

                })
    }

    /**
     * Works the same way as uploadFiles but stores realUrl and moves images to SUCCESS; push runs
     * only when no task ended in ERROR.
     */
    private fun uploadAndPush(uploadList: ArrayList<PutObject>) {
        var delivered = 0
        UploadManager.upload(uploadList)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<PutObject> {
                    override fun onError(e: Throwable) {
                        loadingDialog.dismiss()
                        showToast("图片上传失败,请检查网络")
                    }

                    override fun onSubscribe(d: Disposable) {
                    }

                    override fun onNext(uploadFile: PutObject) {
                        if (uploadFile.state == PutObject.State.SUCCESS) {
                            val vo = uploadFile.tag as ImageVO
                            vo.realUrl = uploadFile.url
                            vo.state = PickState.SUCCESS
                        }

                        if (++delivered == uploadList.size) {
                            val failFile1 = uploadList.filter { it.state == PutObject.State.ERROR }
                            if (failFile1.isEmpty()) {
                                push()
                            } else {
                                loadingDialog.dismiss()
                                showToast("图片上传失败，请检查网络后重试")
                            }
                        }
                    }

                    override fun onComplete() {

                    }
                })
    }


    fun push() {

        // Only SUCCESS images go into the post, converted with toModel and sent as one JSON
        // string.
        val imageList = pictures!!.filter { it.state == PickState.SUCCESS }.map { it.toModel() }
        LogUtil.log("上传图片==" + GSON.toJson(imageList))
        (if (withLink)
            RetrofitHolder.getApiRetrofit().create(ApiService.PostApi::class.java).essay(txt, GSON.toJson(imageList), null, null, null, null, null, 2)
        else
            RetrofitHolder.getApiRetrofit().create(ApiService.PostApi::class.java).essay(txt, GSON.toJson(imageList), null, null, null, null, null, 2, boardId)
                )
                .compose(bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .subscribe(object : AuthObserver<MsgStateVO> {

                    // super.onError runs first, then the dialog is closed; image states are left
                    // as they are, so another submit goes straight to push.
                    override fun onError(e: Throwable) {
                        super.onError(e)
                        loadingDialog.dismiss()
                    }

                    override fun onSubscribe(d: Disposable) {
                        super.onSubscribe(d)
                        // The subscription is registered with the fragment as well as tied to its
                        // lifecycle by compose above.
                        addDisposable(d)
                    }

                    override fun onNext(value: MsgStateVO) {
                        loadingDialog.dismiss()
                        // Code 200 finishes the host activity with RESULT_OK; any other code only
                        // shows the server's msg and leaves the screen open for another try.
                        if (value.code == 200) {
                            showToast("发布成功")
                            activity.setResult(Activity.RESULT_OK)
                            activity.finish()
                        } else {
                            showToast(value.msg.toString())
                        }
                    }

                })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Each returned path is compressed like the initial one in initView and appended as an
        // INIT image.
        imageSelectResult(requestCode, resultCode, data, block = {

            photoAdapter.pictures.addAll(it.map {
                val compressImage: String
                if (it.toLowerCase().endsWith(".gif")) {
                    compressImage = imageCompress(it, activity.newPath(suffix = ".gif"))
                } else {

                    compressImage = imageCompress(it, activity.newPath(suffix = ".jpg"))
                }

                ImageVO(it, compressImage, getImageBounds(it), PickState.INIT)
            })
            photoAdapter.notifyDataSetChanged()
        })
        // Runs on every activity result, not only picker results, with the same size thresholds as
        // removal: 1 to 8 gives onToggle(true), 9 gives false, 0 calls onSuccess.
        if (pictures!!.size > 0 && pictures!!.size < maxCount) {
            onToggle?.invoke(true)
        } else if (pictures!!.size == maxCount) {
            onToggle?.invoke(false)
        } else if (pictures!!.size == 0) {
            onSuccess?.invoke()
        }
    }

    /**
     * Opens the picker for the remaining slots; it needs initView to have run first, since
     * pictures is force-unwrapped.
     */
    fun reopenPicker() {
        imageSelect(maxCount - pictures!!.size, false, true)
    }

    override fun initFinish() {

    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
