package com.selmerio.yanxi.view.activity

import android.content.ComponentName
import android.content.ServiceConnection
import android.os.IBinder
import android.widget.SeekBar
import com.selmerio.yanxi.R
import com.selmerio.yanxi.adapter.ImagePickAdapter
import com.selmerio.yanxi.entity.net.CommentList
import com.selmerio.yanxi.entity.net.ImageModelComment
import com.selmerio.yanxi.entity.net.MsgStateVO
import com.selmerio.yanxi.entity.net.SongPlayVO
import com.selmerio.yanxi.entity.net.SongPlayerObtainVO
import com.selmerio.yanxi.entity.net.Splayarg
import com.selmerio.yanxi.entity.net.UserInfoVO
import com.selmerio.yanxi.utils.captureActivityToFile
import com.selmerio.yanxi.utils.createTempFilePath
import com.selmerio.yanxi.view.community.adapter.CommentListRecyclerAdapter
import com.selmerio.yanxi.widget.lrcview.LrcView
import com.selmerio.yanxi.view.aichat.SingerListWindow
import com.selmerio.yanxi.net.ApiService
import com.selmerio.yanxi.net.AuthObserver
import com.selmerio.yanxi.net.RetrofitHolder
import com.selmerio.yanxi.prefs.getUserPreferences2
import com.selmerio.yanxi.common.GSON
import com.selmerio.yanxi.config.StringResources
import com.selmerio.yanxi.base.BaseActivity
import com.selmerio.yanxi.base.ViewLifecycle
import com.selmerio.yanxi.service.MediaPlayerManager
import com.selmerio.yanxi.service.PlayerListener
import com.selmerio.yanxi.widget.image.ImageSaveCallback
import com.selmerio.yanxi.saveSinger
import com.selmerio.base.util.retry
import com.selmerio.util.intToBoolean
import io.reactivex.disposables.Disposable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import org.jetbrains.anko.imageResource
import java.util.ArrayList

class SongPlayerActivity : BaseActivity(), SeekBar.OnSeekBarChangeListener, ViewLifecycle, PlayerListener, ShareActivity.ShareCallback, SingerListWindow.SingerSelectListener, ImageSaveCallback, LrcView.LrcPlayListener {

    /**
     * 播放服务的连接，连接和断开时不做处理
     */
    class PlayerServiceConnection : ServiceConnection {
        override fun onServiceConnected(name: ComponentName, service: IBinder) {
        }

        override fun onServiceDisconnected(name: ComponentName) {
        }
    }

    /**
     * 评论面板的相关操作Controller，用来绑定和管理和评论面板相关的操作
     */
    inner class CommentPanelController {
        //当前歌曲加载状态提示信息
        private val loadingMessage = "Music Thinking..."

        //后台数据加载状态提示信息
        private val backgroundLoadingMessage = "Semantic Analysising..."
        //第一阶段信息提示
        private val firstStageMsg = ""
        /**
         * 获取歌曲音源的重试总次数
         */
        private val retryLimit = 0

        /**
         * 当前正在重试获取音源的次数
         */
        var songIndex = 0


        /**
         * loadAuthorInfo reads this with !!, so it must be assigned before that call. While it is
         * null, postComment skips the count increment.
         */
        var data: SongPlayVO.Data? = null


        /**
         * 加载歌曲播放状态（收藏、点赞、评论数、打赏），然后加载评论
         */
        fun loadSongStatus() {
            // Each request runs on the io scheduler and delivers on the main thread, because the
            // handlers touch views. It is also bound to the activity lifecycle and its Disposable
            // is kept through addDisposable.
            RetrofitHolder.getApiRetrofit2().create(ApiService.SongApi::class.java)
                    .getSplayArg(getSongId())
                    .compose(bindToLifecycle<Splayarg>())
                    .subscribeOn(Schedulers.io())
                    .unsubscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(object : AuthObserver<Splayarg> {
                        override fun onSubscribe(d: Disposable) {
                            super.onSubscribe(d)
                            addDisposable(d)
                        }

                        override fun onNext(value: Splayarg) {
                            // Only a 200 response with data updates the buttons and loads
                            // comments. Other responses and errors leave the panel as it was.
                            if (value.code == 200 && value.data != null) {
                                value.data?.let { data ->
                                    /**
                                     * 记录是否收藏
                                     */
                                    if (data!!.`is_collect`.intToBoolean()) {
                                        isStarred = true
                                        binding.btnStar.imageResource = R.drawable.act_songplayer_yiadd
                                        binding.tvCollect.text = "已收藏"
                                    } else {
                                        binding.btnStar.imageResource = R.drawable.act_songplayer_add
                                        binding.tvCollect.text = "收藏"
                                    }
                                    /**
                                     * 记录是否点赞
                                     */
                                    if (data!!.is_love.intToBoolean()) {
                                        isLiked = true

                                        binding.btnFavour.imageResource = R.drawable.bf_dianzan_c
                                    } else {
                                        isLiked = false
                                        binding.btnFavour.imageResource = R.drawable.bf_dianzan_b
                                    }


                                    /**
                                     * 设置点赞数
                                     */
                                    if (data!!.lovecount > 0) {
                                        // Counts from 1 to 99 are shown as numbers and 100 or more
                                        // as "99+". For example, 100 shows "99+". Zero or less
                                        // shows the label instead.
                                        var lovecountstr = ""
                                        if (data!!.lovecount < 100)
                                            lovecountstr = data!!.lovecount.toString()
                                        else
                                            lovecountstr = "99+"
                                        binding.tvFavourCount.text = lovecountstr
                                    } else binding.tvFavourCount.text = "点赞"

                                    /**
                                     * 设置评论数
                                     */
                                    if (data!!.remarker_count > 0) {
                                        var commentCount = ""
                                        if (data!!.remarker_count < 100)
                                            commentCount = data!!.remarker_count.toString()
                                        else
                                            commentCount = "99+"
                                        binding.tvCommentCount.text = commentCount
                                    } else binding.tvCommentCount.text = "评论"

                                    /**
                                     * 记录是否打赏
                                     */
                                    coinState = data.is_coin

                                    /**
                                     * 加载当前这首歌曲的评论详情
                                     */
                                    page = 1
                                    loadComments()

                                }
                            }
                        }

                        override fun onError(e: Throwable) {
                        }
                    })
        }


        /**
         *
         * 发布评论/回复评论
         */
        fun postComment(list: ArrayList<ImagePickAdapter.ImageItem>? = null) {
            // With no token the comment is not sent. A screenshot of this screen is passed to the
            // login screen instead.
            if (getUserPreferences2(this@SongPlayerActivity).getToken().isEmpty()) {
                toast(StringResources.getMessage())

                val bitmap = captureActivityToFile(activity, activity.createTempFilePath())
                startActivity(
                        LoginActivity.createIntent(activity, bitmap, 4))
                return
            }


            // The edit box tag holds the id of the comment being replied to, and Long.MIN_VALUE
            // marks a top-level comment, sent as a null parent. The tag must always be a Long, or
            // the cast throws.
            val parentId: Long? = if (binding.edtText.tag as Long == Long.MIN_VALUE) null else binding.edtText.tag as Long
            var jsonImages: String? = null

            // A null or empty list sends no images. A non-empty list where no picture reached
            // SUCCESS still sends "[]" rather than null.
            list?.let {
                if (it.isNotEmpty()) {
                    val imgs = mutableListOf<ImageModelComment>()
                    //存在可选择图片
                    for (pic in list) {
                        if (pic.state == ImagePickAdapter.PickState.SUCCESS) {
                            //已经成功的上传的图片
                            val imageModelVO = pic.toModel()
                            imgs.add(ImageModelComment(imageModelVO.purl,
                                    imageModelVO.w, imageModelVO.h, imageModelVO.smallurl))
                        }
                    }

                    jsonImages = GSON.toJson(imgs)
                }
            }


            RetrofitHolder.getApiRetrofit2().create(ApiService.CommentApi::class.java)
                    .postComment(getSongId(), timeoutMillis, parentId, jsonImages)
                    .compose(bindToLifecycle<MsgStateVO>())
                    .subscribeOn(Schedulers.io())
                    .unsubscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(object : AuthObserver<MsgStateVO> {
                        override fun onSubscribe(d: Disposable) {
                            super.onSubscribe(d)
                            addDisposable(d)
                        }

                        override fun onNext(value: MsgStateVO) {
                            // The dialog is closed on every response, and also in onError.
                            loadingDialog.dismiss()
                            if (value.code == 200) {
                                //重新设置第一页
                                page = 1

                                //评论数+1
                                data?.let {
                                    // This bumps only the local data. The counts shown on screen
                                    // are refreshed from the server by loadSongStatus.
                                    it.remarker_count += 1
                                }


                                //重新加载评论和点赞信息
                                loadSongStatus()

                            } else {
                                toast(value.msg!!)
                            }
                            // The reply target, panel and picked pictures are reset whether or not
                            // the post succeeded.
                            binding.edtText.tag = Long.MIN_VALUE
                            resetPanel()
                            pictures.clear()

                        }

                        override fun onError(e: Throwable) {
                            super.onError(e)
                            loadingDialog.dismiss()
                        }
                    })
        }


        /**
         * 加载评论
         */
        fun loadComments() {
            RetrofitHolder.getApiRetrofit2().create(ApiService.CommentApi::class.java)
                    .getComments(getSongId(),
                            page,
                            15)
                    .compose(bindToLifecycle<CommentList>())
                    .subscribeOn(Schedulers.io())
                    .unsubscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(object : AuthObserver<CommentList> {
                        override fun onSubscribe(d: Disposable) {
                            super.onSubscribe(d)
                            addDisposable(d)
                        }

                        override fun onNext(value: CommentList) {
                            handleComments(value)
                        }

                        override fun onError(e: Throwable) {
                            super.onError(e)
                            (binding.rvComment.adapter as CommentListRecyclerAdapter).loadMoreFail()
                        }

                        private fun handleComments(value: CommentList) {
                            val addapter = binding.rvComment.adapter as CommentListRecyclerAdapter
                            if (value.code == 200) {

                                // Page 1 replaces the whole list and scrolls to the top. Later
                                // pages are appended.
                                if (page == 1) {
                                    //设置数据
                                    addapter.setNewData(value.data.datalist)
                                    binding.rvComment.scrollToPosition(0)

                                } else {
                                    addapter.addData(value.data.datalist)
                                    addapter.loadMoreComplete()
                                }
                                //说明已经显示完了最后一页
                                if (page >= value.data.totalpage
                                        || value.data.datalist.isEmpty()) {
                                    // Load-more stops at the last page or on an empty page.
                                    // Passing true hides the end footer when fewer than 5 comments
                                    // are listed.
                                    if (addapter.data.size < 5) {
                                        addapter.loadMoreEnd(true)
                                    } else addapter.loadMoreEnd()
                                }
                                //页码+1
                                page = page + 1
                            } else {
                                // Marks load-more as failed so the same page can be requested
                                // again.
                                addapter.loadMoreFail()
                            }
                        }
                    })
        }


        /**
         * 加载歌曲，异步获取封面地址，获取不到时延迟重试
         */
        fun loadSongPlayer() {
            // Each retry raises songIndex by one. Once it reaches retryLimit, no more requests are
            // made and the else branch ends the load as failed.
            if (songIndex < retryLimit) {
                // Only the exact counts 0, 4 and 8 change the dialog text. Any other count keeps
                // the text from the last matching stage.
                when (songIndex) {
                    0 -> {
                        with(loadingDialog) {
                            binding.tvMsg.text = firstStageMsg
                        }
                    }
                    4 -> {
                        with(loadingDialog) {
                            binding.tvMsg.text = loadingMessage
                        }
                    }
                    8 -> {
                        with(loadingDialog) {
                            binding.tvMsg.text = backgroundLoadingMessage
                        }
                    }
                }
                if (shouldShowLoading()) {
                    loadingDialog.show()
                }


                RetrofitHolder.getApiRetrofit2()
                        .create(ApiService.SongApi::class.java)
                        .obtainSongPlayer(getSongId())
                        .compose(bindToLifecycle<SongPlayerObtainVO>())
                        .subscribeOn(Schedulers.io())
                        .unsubscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(object : AuthObserver<SongPlayerObtainVO> {
                            override fun onSubscribe(d: Disposable) {
                                super.onSubscribe(d)
                                addDisposable(d)
                            }

                            override fun onError(e: Throwable) {
                                super.onError(e)
                                loadingDialog.dismiss()
                                getPlayControl().onLoadFailed()
                            }

                            override fun onNext(value: SongPlayerObtainVO) {
                                handleObtain(value)
                            }

                            private fun handleObtain(value: SongPlayerObtainVO) {
                                if (value.code == 200) {
                                    // A 200 response with no cover address counts as not ready, so
                                    // the request is repeated after retryDelay with songIndex
                                    // raised. A non-200 code is handled the same way, but onError
                                    // fails at once without retrying.
                                    if (value.data!!.cover_addr.isNullOrEmpty()) {
                                        //没有封面，应该重试
                                        retry(retryDelay, { songIndex++; loadSongPlayer() })
                                    } else {

                                        // The cover and cover path are set on music before
                                        // addSong, so the song handed to the player already
                                        // carries them.
                                        music.cover_addr = value.data!!.cover_addr

                                        //为专辑封面赋值
                                        coverUrl = value.data!!.cover_addr

                                        music.cover_xmlpath = value.data?.cover_xmlpath

                                        /**
                                         * 按歌曲的歌手Id选择歌手并加入播放
                                         */
                                        getPlayControl().selectSinger(music.singerId)
                                        // isAutoPlay decides whether the added song starts playing
                                        // at once.
                                        MediaPlayerManager.getInstance().addSong(music, isAutoPlay())


                                        //保存歌手；
                                        saveSinger(music)
                                        // Set only after the song was handed to the player. A
                                        // retry or failure leaves it unchanged.
                                        isSongLoaded = true
                                    }

                                } else {
                                    retry(retryDelay, { songIndex++; loadSongPlayer() })
                                }
                            }
                        })
            } else {
                // The limit was reached, so the dialog is closed and the player is told the load
                // failed.
                loadingDialog.dismiss()
                getPlayControl().onLoadFailed()
            }
        }


        /**
         * 加载作者信息，包括是否已关注作者
         */
        fun loadAuthorInfo() {
            RetrofitHolder.getApiRetrofit2().create(ApiService.UserApi::class.java)
                    .getUserInfo(commentPanelController.data!!.author.pk)
                    .compose(bindToLifecycle<UserInfoVO>())
                    .subscribeOn(Schedulers.io())
                    .unsubscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(object : AuthObserver<UserInfoVO> {
                        override fun onSubscribe(d: Disposable) {
                            super.onSubscribe(d)
                            addDisposable(d)
                        }

                        // On error the follow view is redrawn from the followState already held.
                        override fun onError(e: Throwable) {
                            super.onError(e)
                            getPlayControl().updateFollowView()
                        }

                        override fun onNext(value: UserInfoVO) {
                            handleUserInfo(value)
                        }

                        private fun handleUserInfo(value: UserInfoVO) {
                            if (value.code == 200) {
                                followState = value.data.`is_foucs`

                                getPlayControl().updateFollowView()

                                lastPlayTime = value.data.uid


                                // The position is saved only when the author is the logged-in
                                // user.
                                if (getUserPreferences2(this@SongPlayerActivity).getUid() == value.data.uid) {
                                    //作者就是当前用户时，保存其位置信息
                                    getUserPreferences2(this@SongPlayerActivity).setPosition(GSON.toJson(value.data.position))
                                }

                            }
                        }
                    })
        }
    }
}
