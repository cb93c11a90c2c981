/*
 * Builds a community post from text plus either picked images or one shared song, uploads any
 * images not yet uploaded, then posts everything through the essay API. initStart reads the launch
 * extras into song or imagePath, and initView relies on them, so it must run first. Tapping the
 * title bar action runs Models.uploadAndPublish, which hands pending images to uploadImages and
 * ends in push. Images live in imageAdapter.data, whose items move from INIT to SUCCESS as uploads
 * finish. Requests are stored through addDisposable and released in onDestroy.
 */
package com.selmerio.yanxi.view.activity

import com.selmerio.yanxi.AppHelper
import com.selmerio.yanxi.util.PutObject
import com.selmerio.yanxi.util.imageSelect
import com.selmerio.yanxi.util.imageSelectResult
import com.selmerio.yanxi.util.newPath
import com.selmerio.yanxi.util.activityToView
import com.selmerio.yanxi.util.imageCompress
import com.selmerio.yanxi.util.getImageBounds
import android.content.Context
import android.content.Intent
import android.databinding.DataBindingUtil
import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.View
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.selmerio.base.utils.CharsetsCN
import com.selmerio.base.util.LogUtil
import com.selmerio.base.utils.ByteLengthFilter
import com.selmerio.base.view.statusbar.StatusBarHelper
import com.selmerio.yanxi.R
import com.selmerio.yanxi.adapter.ImagePickAdapter
import com.selmerio.yanxi.base.BaseActivity
import com.selmerio.yanxi.base.ViewLifecycle
import com.selmerio.yanxi.global.GSON
import com.selmerio.yanxi.config.StringResources
import com.selmerio.yanxi.extenstions.userPreferences
import com.selmerio.yanxi.databinding.CommunityPublishActivityBinding
import com.selmerio.yanxi.entity.net.MsgStateVO
import com.selmerio.yanxi.net.ApiService
import com.selmerio.yanxi.net.AuthObserver
import com.selmerio.yanxi.net.RetrofitHolder
import com.selmerio.yanxi.util.ShareInfo
import com.selmerio.yanxi.util.UploadManager
import com.selmerio.yanxi.widget.decoration.DividerItemDecoration
import com.umeng.analytics.MobclickAgent
import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import org.jetbrains.anko.dip
import org.jetbrains.anko.sdk25.coroutines.onClick

class CommunityPublishActivity : BaseActivity() , ViewLifecycle {

    lateinit var binding: CommunityPublishActivityBinding
    /**
     * Set only from a JSON extra when the launch type is 1; while non-null, the image list is
     * hidden and the song card is shown instead.
     */
    var song:ShareInfo? = null // 分享歌曲
        private set
    val models: Models by lazy { Models() }
    /**
     * A byte budget, not a character count: the counter measures GB18030 bytes against it, and
     * initStart may lift it to Int.MAX_VALUE.
     */
    var maxLength:Int = 280
        private set

    /**
     * Index of the tapped add tile; onActivityResult inserts the chosen images at this index, so
     * it must be set before the picker returns.
     */
    private var insertPosition = -1
    private var maxImageCount = 9
    /**
     * Built when the activity instance is created, so it captures maxImageCount as 9; changing
     * maxImageCount later does not change the adapter.
     */
    private val imageAdapter = ImagePickAdapter(maxImageCount)
    private var imagePath = ""

    companion object {
        /**
         * The same extra carries either a serialized ShareInfo or a plain image path, depending on
         * the "type" int extra.
         */
        private var songExtraKey = "song"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this,R.layout.activity_community_publish)
        builderInit()
    }

    override fun initStart() {
        val data = intent.getStringExtra(songExtraKey)
        if (!data.isNullOrEmpty()){
            val type = intent.getIntExtra("type",0)
            if (type == 1){
                song=GSON.fromJson(data,ShareInfo::class.java)
            }
            else{
                imagePath = data
            }
        }

        // Only for this exact stored mobile value is no input filter installed. Every other
        // account gets a 282-byte filter, so text can run 2 bytes past maxLength, and the counter
        // then shows red "-1".
        if (this.userPreferences.mobile == "10000000000"){
            maxLength = Int.MAX_VALUE
        }
        else{
            maxLength = 280
            binding.edtText.filters = arrayOf<InputFilter>(ByteLengthFilter(maxLength + 2))
        }
    }

    override fun initView() {
        StatusBarHelper.with(this).init()
        StatusBarHelper.setTitleBar(activity, binding.laTitleBar)
        binding.lvImageList.addItemDecoration(
          DividerItemDecoration(
            0,
            dip(5),
            resources.getColor(R.color.color_write_01)
          )
        )
        binding.lvImageList.adapter = imageAdapter
        // The shown count is GB18030 bytes divided by 2, with integer division. For example, "你好"
        // is 4 bytes and shows 2, "ab" shows 1, and "a" shows 0. Full Chinese text reaches 280
        // bytes at 140.
        if (binding.edtText.text.toString().toByteArray(CharsetsCN.GB18030).size  <= maxLength){
            binding.tvCount.text = (binding.edtText.text.toString().toByteArray(CharsetsCN.GB18030).size / 2).toString()
            binding.tvCount.setTextColor(Color.GRAY)
        }
        else{
            binding.tvCount.text = "-1"
            binding.tvCount.setTextColor(Color.RED)
        }
        if (song != null){
            binding.tvImgHint.text = ""
            binding.lvImageList.visibility = View.GONE
            binding.laSong.visibility = View.VISIBLE
            // Both song and its album must be non-null here, or the double-bang throws and the
            // screen fails to open.
            val album = song!!.album!!
            Glide.with(this as Context).load(album).also {
                it.apply(RequestOptions().placeholder(R.drawable.zuopin_a))
            }.into(binding.imgSong)
            binding.tvUname.text=song!!.title.toString()
            binding.tvSongname.text=song!!.subtitle.toString()
        }
        LogUtil.log(imagePath)
        // A path passed at launch becomes the first item, in INIT state, so it is uploaded like a
        // freshly picked image.
        if (!imagePath.isEmpty()){
            imageAdapter.data.add(0, ImagePickAdapter.ImageItem("", imagePath, getImageBounds(imagePath), ImagePickAdapter.PickState.INIT))
            // updateAddItem is called after every change to data, keeping the add tile in step
            // with the list.
            imageAdapter.updateAddItem()
            imageAdapter.notifyDataSetChanged()
        }
    }

    override fun initEvent() {
        binding.laTitleBar.binding.laBack.onClick { onBackPressed() }
        binding.laTitleBar.binding.laAction.onClick { models.uploadAndPublish() }

        binding.edtText.addTextChangedListener(object : TextWatcher{
            override fun afterTextChanged(s: Editable?) {
                if (binding.edtText.text.toString().toByteArray(CharsetsCN.GB18030).size <= maxLength){
                    binding.tvCount.text = (binding.edtText.text.toString().toByteArray(CharsetsCN.GB18030).size / 2).toString()
                    binding.tvCount.setTextColor(Color.GRAY)
                }
                else{
                    binding.tvCount.text = "-1"
                    binding.tvCount.setTextColor(Color.RED)
                }

            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

        })

        // Requests only the slots left. For example, with the add tile at position 3, the picker
        // is asked for 9 - 3 = 6 images.
        imageAdapter.addClickListener = { position ->
            insertPosition = position
            // 选择图片
            imageSelect(maxImageCount - insertPosition)
        }

        imageAdapter.deleteListener = { position ->
            imageAdapter.data.removeAt(position)
            if (imageAdapter.updateAddItem()) {
                imageAdapter.notifyDataSetChanged()
            } else {
                imageAdapter.notifyItemRemoved(position)
            }
        }

    }


    override fun initFinish() {
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        imageSelectResult(requestCode, resultCode, data) { list ->
            val selects = ArrayList<ImagePickAdapter.ImageItem>()
            list.forEach {
                // Each picked file is compressed into a new .jpg path, and that copy is what gets
                // measured, shown and later uploaded.
                val path = imageCompress(it,newPath(suffix = ".jpg"))
                selects.add(ImagePickAdapter.ImageItem("", path, getImageBounds(path), ImagePickAdapter.PickState.INIT))
            }
            // Inserting at insertPosition places new images where the add tile was, ahead of it.
            imageAdapter.data.addAll(insertPosition, selects)
            imageAdapter.updateAddItem()
            imageAdapter.notifyDataSetChanged()
        }

    }

    override fun onResume() {
        super.onResume()
        // Page start and end are paired by the class's simple name in onResume and onPause, so the
        // two calls must keep using the same string.
        MobclickAgent.onPageStart(this.javaClass.simpleName)
        MobclickAgent.onResume(this)
    }

    override fun onPause() {
        super.onPause()
        MobclickAgent.onPageEnd(this.javaClass.simpleName)
        MobclickAgent.onPause(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the subscriptions registered through addDisposable, including the essay request
        // from push.
        dispose()
    }

    inner class Models{
        // 上传图片 发布
        fun uploadAndPublish(){
            // Without a stored mobile, a login screen is opened with a target back to this page,
            // and nothing is uploaded.
            if (this@CommunityPublishActivity.userPreferences.mobile.isEmpty()){
                toast(StringResources.instance.message)
                val to = activityToView(activity,activity.newPath())
                startActivity(LoginActivity.createIntent(activity,to,4))
                return
            }

            if (isContentEmpty()) {
                toast("内容不能为空")
                return
            }

            loadingDialog.show()
            val uploadFiles = ArrayList<PutObject>()
            val images = ArrayList<ImagePickAdapter.ImageItem>()
            // The add tile is excluded, so an empty list here means the post has text only, or a
            // song, and can be pushed at once.
            images.addAll(imageAdapter.data.filter { it.state != ImagePickAdapter.PickState.ADD })
            if (images.isEmpty()) {
                push()
                return
            }
            // Only INIT items become upload tasks. Items marked SUCCESS by an earlier, partly
            // failed attempt are skipped, so a retry uploads only what is still missing. Each
            // task's tag is the adapter item itself.
            Observable.fromIterable(images)
              .filter { it.state == ImagePickAdapter.PickState.INIT }
              .map { PutObject(AppHelper.getCommunityPublishUploadKey(), it.url, tag = it) }
              .subscribeOn(Schedulers.io())
              .unsubscribeOn(Schedulers.io())
              .observeOn(AndroidSchedulers.mainThread())
              .subscribe(object : Observer<PutObject>{
                  override fun onNext(value: PutObject) {
                      uploadFiles.add(value)
                  }

                  override fun onComplete() {
                    // If every image was already uploaded, nothing is pending and the post goes
                    // straight out.
                    if (uploadFiles.isEmpty()) push() else uploadImages(uploadFiles)
                  }

                  override fun onError(e: Throwable) {
                      loadingDialog.dismiss()
                      toast("图片上传失败")
                  }

                  override fun onSubscribe(d: Disposable) {}

              })
        }

        fun uploadImages(fileList: ArrayList<PutObject>){
            // Counts results delivered to onNext. The publish check fires only when this count
            // reaches fileList.size.
            var delivered = 0
            UploadManager.upload(fileList)
              .subscribeOn(Schedulers.io())
              .unsubscribeOn(Schedulers.io())
              .observeOn(AndroidSchedulers.mainThread())
              .subscribe(object :Observer<PutObject>{
                  override fun onComplete() {

                  }

                  override fun onNext(uploadFile: PutObject) {
                      // The tag set when the task was built is the adapter's own ImageItem, so
                      // writing url and state here changes the list item in place.
                      if (uploadFile.state == PutObject.State.SUCCESS) {
                          val oldItem = uploadFile.tag as ImagePickAdapter.ImageItem
                          oldItem.url = uploadFile.url
                          oldItem.state = ImagePickAdapter.PickState.SUCCESS
                      }
                      // Publishing waits until the last task's result has been handled here. Then
                      // it posts only if no task ended in ERROR; one failed image aborts the whole post.
                      if (++delivered == fileList.size) {
                          val successList = fileList.filter {
                              it.state == PutObject.State.ERROR
                          }
                          if (successList.isEmpty()) {
                              push()
                          } else {
                              loadingDialog.dismiss()
                              toast("图片上传失败，请检查网络后重试")
                          }
                      }
                  }

                  // A stream error leaves items that already reached SUCCESS as they are, so the
                  // next tap skips them.
                  override fun onError(e: Throwable) {
                      loadingDialog.dismiss()
                      toast("图片上传失败，请检查网络后重试")
                  }

                  override fun onSubscribe(d: Disposable) {}

              })
        }



        fun push(){
            val text = binding.edtText.text.toString()
            // Only items in SUCCESS state are sent, each converted by toModel and serialized as
            // one JSON array.
            val imageList = ArrayList<Any>()
            imageAdapter.data.filter {
                it.state == ImagePickAdapter.PickState.SUCCESS
            }.forEach {
                imageList.add(it.toModel())
            }
            RetrofitHolder.getApiRetrofit().create(ApiService.PostApi::class.java)
              .essay(text, GSON.toJson(imageList), song?.let { "[${it.type}]" }, null, null)
              .compose(bindToLifecycle())
              .observeOn(AndroidSchedulers.mainThread())
              .subscribeOn(Schedulers.io())
              .unsubscribeOn(Schedulers.io())
              .subscribe(object : AuthObserver<MsgStateVO> {
                  override fun onNext(t: MsgStateVO) {
                      loadingDialog.dismiss()
                      // Only code 200 closes the screen. Any other code just hides the dialog,
                      // leaving the text and images for another try.
                      when(t.code){
                          200 -> {
                              toast("发布成功")
                              finish()
                          }
                      }
                  }

                  override fun onSubscribe(d: Disposable) {
                      super.onSubscribe(d)
                      // Registering the disposable lets onDestroy cancel a request that is still
                      // in flight.
                      addDisposable(d)
                  }

                  override fun onError(e: Throwable) {
                      super.onError(e)
                      loadingDialog.dismiss()
                  }
              })
        }

       /**
        * Blank or whitespace-only text counts as empty, even when images or a song are attached,
        * so such a post is refused.
        */
       fun isContentEmpty(): Boolean {
           return binding.edtText.getText().isNullOrBlank()
       }

    }



}
