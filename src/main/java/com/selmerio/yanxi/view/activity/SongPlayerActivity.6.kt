package com.selmerio.yanxi.view.activity

import android.content.ComponentName
import android.content.ServiceConnection
import android.graphics.Point
import android.os.IBinder
import android.view.View
import android.view.animation.AnimationUtils
import android.view.animation.ScaleAnimation
import android.widget.SeekBar
import com.selmerio.yanxi.R
import com.selmerio.yanxi.adapter.ImagePickAdapter
import com.selmerio.yanxi.base.BaseActivity
import com.selmerio.yanxi.base.ViewLifecycle
import com.selmerio.yanxi.databinding.LayoutEmptyViewBinding
import com.selmerio.yanxi.entity.net.KSongTopUser
import com.selmerio.yanxi.entity.net.MsgStateVO
import com.selmerio.yanxi.entity.net.ServerTime
import com.selmerio.yanxi.entity.net.SingerList
import com.selmerio.yanxi.net.ApiService
import com.selmerio.yanxi.net.AuthObserver
import com.selmerio.yanxi.net.RetrofitHolder
import com.selmerio.yanxi.service.PlayerListener
import com.selmerio.yanxi.util.CryptoUtils
import com.selmerio.yanxi.util.UploadFile
import com.selmerio.yanxi.util.UploadManager
import com.selmerio.yanxi.view.aichat.SingerListWindow
import com.selmerio.yanxi.widget.image.ImageSaveCallback
import com.selmerio.yanxi.widget.lrcview.LrcView
import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

class SongPlayerActivity : BaseActivity(), SeekBar.OnSeekBarChangeListener, ViewLifecycle,
    PlayerListener, ShareActivity.ShareCallback, SingerListWindow.SingerSelectListener,
    ImageSaveCallback, LrcView.LrcPlayListener {
    val emptyBinding: LayoutEmptyViewBinding by lazy { LayoutEmptyViewBinding.inflate(layoutInflater) }
    val helper: SongActionHelper by lazy { SongActionHelper() }
    val playControl: PlayControl by lazy { PlayControl() }
    private var songId: Long = 0L
    private var pickedImages = ArrayList<ImagePickAdapter.ImageVO>()

    private fun loadSingerTopUser() {
        val retrofit = RetrofitHolder.instance()
        val apiService = retrofit.create(ApiService.KSongApi::class.java)
        apiService.getKSongTopUsers(songId)
            .compose(bindToLifecycle())
            .e(Schedulers.Lk()).f(Schedulers.Lk()).d(AndroidSchedulers.mainThread())
            .a(object : AuthObserver {
                override fun onNext(value: Any) {
                    handleTopUser(value as KSongTopUser)
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                }

                override fun onSubscribe(d: Disposable) {
                    super.onSubscribe(d)
                    addDisposable(d)
                }

                override fun onComplete() {
                    super.onComplete()

                }

                fun handleTopUser(value: KSongTopUser) {
                    if(value.code == 200) {
                        val topUser = value.data
                        if(topUser != null && topUser.uname != null) {
                            if (singers.size > 0) {
                                if (singers[0].id != 1) {
                                    singers.remove(singers[0])
                                }
                                singers.add(0,
                                    SingerList.Data(
                                        topUser.uid, null,
                                        topUser.uname, 0, topUser.headimg, null, 1
                                        , singerTag()
                                    )
                                )
                                playControl.selectSinger(music.singerId)
                            }
                        }
                    }
                }
            })
    }

    private fun requestLikeWithServerTime(songId: Long, count: Int, nonce : String) {
        val retrofit = RetrofitHolder.instance()
        val timeService = retrofit.create(ApiService.ServerTimeApi::class.java)
        timeService.getServerTime()
            .compose(bindToLifecycle())
            .e(Schedulers.Lk()).f(Schedulers.Lk()).d(AndroidSchedulers.mainThread())
            .a(object : AuthObserver {

                override fun onNext(value: Any) {
                    handleServerTime(value as ServerTime)
                }

                override fun onSubscribe(d: Disposable) {
                    super.onSubscribe(d)
                    addDisposable(d)
                }
                override fun onError(e: Throwable) {
                    super.onError(e)
                    toast("获取服务器数据失败请重试")
                }

                fun handleServerTime(value: ServerTime){
                    if (value.code == 200) {
                        val timestamp = value.data
                        submitCoinLike(songId, count, nonce, timestamp)
                    } else {
                        toast("获取服务器数据失败请重试")
                    }
                }
            })
    }

    private fun submitCoinLike(songId: Long, count:Int, nonce : String, timestamp: Long) {
        // request signature: the parameters in key order followed by the shared salt
        val text2SignS = "coin_cnt" + count + "nonce" + nonce + "sid" + songId + "timestamp" + timestamp +
                "YOUR_SIGN_SALT"
        val sign = CryptoUtils.md5Hex(text2SignS)
        val retrofit = RetrofitHolder.instance()
        val coinService = retrofit.create(ApiService.CoinApi::class.java)
        coinService.giveCoin(songId, count, nonce, timestamp, sign).compose(bindToLifecycle()).e(Schedulers.Lk())
            .f(Schedulers.Lk())
            .d(AndroidSchedulers.mainThread())
            .a(object : AuthObserver {

                override fun onSubscribe(d: Disposable) {
                    super.onSubscribe(d)
                    addDisposable(d)
                }

                override fun onNext(value: Any) {
                    handleLikeResult(value as MsgStateVO)
                }

                fun handleLikeResult(value: MsgStateVO) {
                    if (value.code == 200) {
                        helper.loadSongStatus()
                        val a =(AnimationUtils.loadAnimation(
                            getActivity(),
                            R.anim.animation_like_scale
                        ))
                        val animation = a as ScaleAnimation
                        binding2.ivCoin.startAnimation(animation)
                    } else {
                        toast(value.msg.toString())
                    }
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                }
            })
    }

    private fun uploadPendingImages() {
        loadingDialog.show()
        loadingDialog.binding.tvMsg.text = "正在提交..."
        loadingDialog.binding.tvMsg.visibility = View.VISIBLE

        val pickList = ArrayList<ImagePickAdapter.ImageVO>()
        pickedImages.forEach {
            pickList.add(
                ImagePickAdapter.ImageVO(it.realUrl, it.url, Point(it.point.x, it.point.y)
                            , it.state)

            )
        }

        val uploads = ArrayList<UploadFile>()

        val filter = pickList.filter {
            it.state != ImagePickAdapter.PickState.ADD
        }

        val source = ArrayList<ImagePickAdapter.ImageVO>()
        source.addAll(filter)

        Observable.a(source).a(ImageNotErrorFilter)
            .b(ImageUploadMapper)
            .e(Schedulers.Lk()).f(Schedulers.Lk())
            .d(AndroidSchedulers.mainThread())
            .a(object : Observer<UploadFile> {
                override fun onNext(value: UploadFile) {
                    uploads.add(value)
                }

                override fun onError(e: Throwable) {
                    loadingDialog.dismiss()
                    toast("图片上传失败")
                }

                override fun onComplete() {
                    this@SongPlayerActivity.awaitUploadThenSubmit(uploads, pickList)
                }

                override fun onSubscribe(d: Disposable) {
                }

            })


    }

    private fun awaitUploadThenSubmit(
        uploads: ArrayList<UploadFile>,
        list: ArrayList<ImagePickAdapter.ImageVO>
    ) {
        for(one in uploads) {
        }

        UploadManager.uploadAll(uploads)
            .e(Schedulers.Lk()).f(Schedulers.Lk())
            .d(AndroidSchedulers.mainThread()).a(object : Observer<UploadFile> {
                override fun onNext(value: UploadFile) {
                    handleUploaded(value)
                }

                override fun onComplete() {

                }

                override fun onError(e: Throwable) {
                    loadingDialog.dismiss()
                    toast("图片上传失败,请检查网络")
                }

                override fun onSubscribe(d: Disposable) {
                }

                fun handleUploaded(uploadFile: UploadFile) {
                    if(uploadFile.state == UploadFile.State.SUCCESS) { //完成
                        val item = uploadFile.tag as ImagePickAdapter.ImageVO
                        item.url = uploadFile.url
                        item.state = ImagePickAdapter.PickState.SMALL
                    }
                    // 检查是否完成
                    val remainTasks = uploads.filter { it.state == UploadFile.State.INIT }
                    if(remainTasks.isEmpty()) {
                        val errorTasks = uploads.filter { it.state == UploadFile.State.ERROR }
                        if(errorTasks.isEmpty()) {
                            submitPendingImages(list)
                        } else {
                            loadingDialog.dismiss()
                            toast("图片上传失败，请检查网络后重试")
                        }
                    }
                }
            })
    }



    private fun showLyricLines(list: ArrayList<ImagePickAdapter.ImageVO>) {

        val uploads = ArrayList<UploadFile>()

        val filter = list.filter {
            it.state != ImagePickAdapter.PickState.ADD
        }

        val source = ArrayList<ImagePickAdapter.ImageVO>()
        source.addAll(filter)

        Observable.a(source)
            .a(ImageSuccessFilter)
            .b(ImagePickMapper)
            .e(Schedulers.Lk()).f(Schedulers.Lk())
            .d(AndroidSchedulers.mainThread())
            .a(object : Observer<UploadFile> {
                override fun onNext(value: UploadFile) {
                    uploads.add(value)
                }

                override fun onError(e: Throwable) {
                    loadingDialog.dismiss()
                    toast("图片上传失败")
                }

                override fun onComplete() {
                    this@SongPlayerActivity.awaitUploadThenRefresh(uploads, list)
                }

                override fun onSubscribe(d: Disposable) {
                }

            })


    }

    private fun awaitUploadThenRefresh(
        uploads: ArrayList<UploadFile>,
        list: ArrayList<ImagePickAdapter.ImageVO>
    ) {

        UploadManager.uploadAll(uploads)
            .e(Schedulers.Lk()).f(Schedulers.Lk())
            .d(AndroidSchedulers.mainThread()).a(object : Observer<UploadFile> {
                override fun onNext(value: UploadFile) {
                    handleUploaded(value)
                }

                override fun onComplete() {

                }

                override fun onError(e: Throwable) {
                    toast("图片上传失败,请检查网络")
                    loadingDialog.dismiss()
                }

                override fun onSubscribe(d: Disposable) {
                }

                fun handleUploaded(uploadFile: UploadFile) {
                    if(uploadFile.state == UploadFile.State.SUCCESS) { //完成
                        val item = uploadFile.tag as ImagePickAdapter.ImageVO
                        item.realUrl = uploadFile.url
                        item.state = ImagePickAdapter.PickState.SUCCESS
                    }
                    // 检查是否完成
                    val remainTasks = uploads.filter { it.state == UploadFile.State.INIT }
                    if(remainTasks.isEmpty()) {
                        val errorTasks = uploads.filter { it.state == UploadFile.State.ERROR }
                        if(errorTasks.isEmpty()) {
                            this@SongPlayerActivity.helper.postComment(list)
                        } else {
                            loadingDialog.dismiss()
                            toast("图片上传失败，请检查网络后重试")
                        }
                    }
                }
            })
    }

    class PlayerServiceConnection : ServiceConnection {
        override fun onServiceConnected(name: ComponentName, service: IBinder) {
        }

        override fun onServiceDisconnected(name: ComponentName) {

        }
    }
}
