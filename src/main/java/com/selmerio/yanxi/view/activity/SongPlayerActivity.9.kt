package com.selmerio.yanxi.view.activity

import android.view.View
import android.view.animation.AnimationUtils
import android.view.animation.ScaleAnimation
import android.widget.SeekBar
import com.chad.library.adapter.base.BaseViewHolder
import com.selmerio.base.util.ThreadUtil
import com.selmerio.util.BoolUtils
import com.selmerio.yanxi.AppHelper
import com.selmerio.yanxi.R
import com.selmerio.yanxi.base.BaseActivity
import com.selmerio.yanxi.base.ViewLifecycle
import com.selmerio.yanxi.data.app
import com.selmerio.yanxi.data.getConfigPreferences2
import com.selmerio.yanxi.entity.net.CommentList
import com.selmerio.yanxi.entity.net.CoverPartVO
import com.selmerio.yanxi.entity.net.MsgStateVO
import com.selmerio.yanxi.entity.net.ObtainsSong
import com.selmerio.yanxi.entity.net.SongPlayVO
import com.selmerio.yanxi.entity.net.UserInfoVO
import com.selmerio.yanxi.net.AuthObserver
import com.selmerio.yanxi.net.apiRetrofit
import com.selmerio.yanxi.net.api.CommentService
import com.selmerio.yanxi.net.api.SongService
import com.selmerio.yanxi.net.api.UserService
import com.selmerio.yanxi.service.MediaPlayerManager
import com.selmerio.yanxi.service.PlayerListener
import com.selmerio.yanxi.view.aichat.SingerListWindow
import com.selmerio.yanxi.view.community.adapter.CommentListRecyclerAdapter
import com.selmerio.yanxi.widget.image.ImageSaveCallback
import com.selmerio.yanxi.widget.lrcview.LrcView
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

/**
 * 播放界面
 */
class SongPlayerActivity : BaseActivity(), SeekBar.OnSeekBarChangeListener, ViewLifecycle, PlayerListener,
        ShareActivity.ShareCallback, SingerListWindow.SingerSelectListener, ImageSaveCallback, LrcView.LrcPlayListener {

    inner class CommentPanelController {

        var data: SongPlayVO.Data? = null
        /**
         * getString needs the activity's base context, so this controller cannot be constructed
         * before the activity is attached.
         */
        private val firstStageMsg: String = getString(R.string.first_loading)
        private val loadingMessage: String = getString(R.string.loading)
        private val backgroundLoadingMessage: String = getString(R.string.background_loading)
        private val failedMsg: String = getString(R.string.failed_msg)

        fun setAction(action: Int) {
            // This throws if helper.data is still null, so it must only be called after the song
            // data has loaded.
            val authorId = helper.data!!.author.pk
            requestFollow(authorId, action)
                    .subscribe(object : AuthObserver<UserInfoVO> {
                        // Each subscription is passed to addDisposable together with the
                        // activity's other requests.
                        override fun onSubscribe(d: Disposable) {
                            super.onSubscribe(d)
                            addDisposable(d)
                        }

                        override fun onNext(value: UserInfoVO) {
                            if (value.code == 200) {
                                // followState is toggled between 0 and 1 only when the server
                                // returns 200. updateAttention runs in every case, so the button
                                // always reflects the current followState.
                                followState = if (followState == 0) {
                                    1
                                } else
                                    0
                            }
                            playControl.updateAttention()
                        }
                    })
        }

        /**
         * The request runs on the io scheduler and its result arrives on the main thread, so
         * observers may touch views. bindToLifecycle ties it to this activity's lifecycle.
         */
        private fun requestFollow(userId: Long, action: Int): Observable<UserInfoVO> {
            return apiRetrofit.create(UserService::class.java)
                    .getUserRelation(userId, action)
                    .compose(bindToLifecycle<UserInfoVO>())
                    .subscribeOn(Schedulers.io())
                    .unsubscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
        }

        /**
         * 点赞歌曲
         */
        fun likeSong() {
            // The requested state is the inverse of the current like flag, so every call toggles
            // it.
            val state = BoolUtils.booleanToInt(!isLiked)
            apiRetrofit.create(SongService::class.java)
                    .favourSong(songId, state)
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
                            // On success the song status is reloaded from the server instead of
                            // flipping isLiked locally. The animation plays whatever the reply
                            // code is.
                            if (value.code == 200)
                                loadSongStatus()
                            val animation = AnimationUtils.loadAnimation(activity, R.anim.animation_like_scale) as ScaleAnimation
                            binding.likeTv.startAnimation(animation)
                        }

                    })
        }

        /**
         * 开始尬舞
         */
        fun startCover() {
            // The state flag is set before the request starts. The success and error paths below
            // clear it again.
            AppHelper.setStateFlag(true)
            loadingDialog.show()
            loadingDialog.binding.tvMsg.text = loadingMessage
            apiRetrofit.create(SongService::class.java)
                    .getSongLyric(songId)
                    .subscribeOn(Schedulers.io())
                    .unsubscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(object : AuthObserver<ObtainsSong> {
                        override fun onSubscribe(d: Disposable) {
                            super.onSubscribe(d)
                            addDisposable(d)
                        }

                        override fun onNext(value: ObtainsSong) {
                            if (value.code == 200 && value.data != null) {
                                // These non-null assertions throw if any field is missing from a
                                // 200 reply, and the error goes to the observer instead of
                                // starting synthesis.
                                synthesizeCover(value.data.cover_mtp_name!!, value.data.cover_wav_name!!,
                                        value.data.section_dict_list!!, value.data.lyric_list!!,
                                        value.data.isfilter, value.data.bpm_index!!)
                            } else
                                toast(value.msg!!)
                        }
                    })
        }

        fun synthesizeCover(cover_mtp_name: String, cover_wav_name: String, section_info: String,
                            lyric_list: String, mode: Int, index: Int) {
            // Mode 0 uses the plain cover task. Any other mode uses the filter task, and only that
            // task receives the bpm index.
            val observable: Observable<CoverPartVO>? = if (mode == 0) startCoverTask(cover_mtp_name, cover_wav_name, section_info, lyric_list)
            else startFilterCoverTask(cover_mtp_name, cover_wav_name, section_info, lyric_list, index)
            observable!!
                    .subscribeOn(Schedulers.io())
                    .unsubscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(object : AuthObserver<CoverPartVO> {
                        override fun onSubscribe(d: Disposable) {
                            super.onSubscribe(d)
                            addDisposable(d)
                        }

                        override fun onNext(vo: CoverPartVO) {
                            // The range 50000..70000 includes both ends. There is no return here,
                            // so the code check below still runs on the same reply.
                            if (vo.errcode in 50000..70000) {
                                loadingDialog.dismiss()
                                playControl.showMessage(timeoutTip)
                            }
                            // Code 200 means the mp3 is ready now. It is played at once, and the
                            // song id and singer id are saved to preferences.
                            if (vo.code == 200) {
                                music.cover_addr = vo.url_mp3
                                coverUrl = vo.url_mp3.toString()
                                music.singerId = singerIndex
                                MediaPlayerManager.getInstance().playUrl(vo.url_mp3, singerIndex)
                                playControl.selectSinger(singerIndex)
                                AppHelper.saveSinger(music)
                                app.application.getConfigPreferences2().songId = music.pk
                                app.application.getConfigPreferences2().singer_id = music.singerId
                                loadingDialog.dismiss()
                                AppHelper.setStateFlag(false)
                            } else if (vo.code == 201) {
                                //轮询合成状态
                                loadStep = 0
                                pollCoverStatus(vo.pid, mode)
                            }
                        }

                        override fun onError(e: Throwable) {
                            super.onError(e)
                            loadingDialog.dismiss()
                            toast("合成出错啦 。。。")
                            AppHelper.setStateFlag(false)
                        }
                    })
        }

        fun pollCoverStatus(pid: Int, mode: Int) {
            // Polling stops after loadStep reaches 20. Step 0 queries at once and each later step
            // waits 5 seconds, so the failure message shows after about 20 queries, roughly 100
            // seconds.
            if (loadStep < 20) {
                // The dialog text changes at steps 0, 5 and 10, which is about 0, 25 and 50
                // seconds into polling.
                when (loadStep) {
                    0 -> loadingDialog.binding.tvMsg.text = firstStageMsg
                    5 -> loadingDialog.binding.tvMsg.text = loadingMessage
                    10 -> loadingDialog.binding.tvMsg.text = backgroundLoadingMessage
                }
                // The query must match the task chosen in synthesizeCover, so the same mode is
                // passed through every poll.
                val observable: Observable<CoverPartVO>? = if (mode == 0) queryCoverTask(pid) else queryFilterCoverTask(pid)
                observable!!
                        .subscribeOn(Schedulers.io())
                        .unsubscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(object : AuthObserver<CoverPartVO> {
                            override fun onSubscribe(d: Disposable) {
                                super.onSubscribe(d)
                                addDisposable(d)
                            }

                            override fun onNext(value: CoverPartVO) {
                                // The range includes both ends and does not return, so a reply may
                                // both show the timeout tip and go on to the code checks.
                                if (value.errcode in 50000..70000) {
                                    loadingDialog.dismiss()
                                    playControl.showMessage(timeoutTip)
                                    AppHelper.setStateFlag(false)
                                }
                                if (value.code == 200) {
                                    music.cover_addr = value.url_mp3
                                    music.singerId = singerIndex
                                    playControl.selectSinger(music.singerId)
                                    songIndex = 20
                                    MediaPlayerManager.getInstance().addSong(music, true)
                                    AppHelper.saveSinger(music)
                                    AppHelper.setStateFlag(false)
                                } else if (value.code == 201) {
                                    //延迟5秒后再次轮询
                                    ThreadUtil.runDelayed(5000L) {
                                        // loadStep is raised only inside the delayed block, so it
                                        // counts the replies that said the job was still running.
                                        loadStep++
                                        pollCoverStatus(pid, mode)
                                    }
                                }
                            }

                            override fun onError(e: Throwable) {
                                super.onError(e)
                                loadingDialog.dismiss()
                                toast("合成出错啦 。。。")
                            }
                        })
            } else {
                loadingDialog.dismiss()
                playControl.showMessage(failedMsg)
            }
        }


        fun deleteComment(position: Int, obj_type: Int, action: Int) {
            val commentAdapter = binding.rvComment.adapter as CommentListRecyclerAdapter
            // The item is read at the given position before the request. On success the row at
            // that same position is removed.
            val data = commentAdapter.data[position]
            apiRetrofit.create(CommentService::class.java)
                    .requestAction(data.pk, 0, obj_type, action)
                    .subscribeOn(Schedulers.io())
                    .unsubscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(object : AuthObserver<MsgStateVO> {
                        override fun onSubscribe(d: Disposable) {
                            super.onSubscribe(d)
                            addDisposable(d)
                        }

                        override fun onNext(value: MsgStateVO) {
                            if (value.code == 200) {
                                commentAdapter.remove(position)
                                helper.loadSongStatus()
                            }
                        }
                    })
        }

        fun followCommentUser(item: CommentList.Datalist.Data, commentAdapter: CommentListRecyclerAdapter) {
            // The requested follow state is the inverse of the comment author's current is_follow.
            var follow = BoolUtils.booleanToInt(!BoolUtils.intToBoolean(item.is_follow))
            requestFollow(item.uid, follow)
                    .subscribe(object : AuthObserver<UserInfoVO> {
                        override fun onSubscribe(d: Disposable) {
                            super.onSubscribe(d)
                            addDisposable(d)
                        }

                        override fun onNext(value: UserInfoVO) {
                            if (value.code == 200) {
                                val data = commentAdapter.data
                                // Every comment by the same uid is updated, because one user may
                                // have written several comments in the list.
                                for ((index, listData) in data.withIndex()) {
                                    if (item.uid == listData.uid) {
                                        listData.is_follow = follow
                                        // Only bound rows have a view holder. For them the
                                        // attention icon is hidden at once. Other rows carry only
                                        // the updated is_follow.
                                        val viewHolder = binding.rvComment.findViewHolderForAdapterPosition(index)
                                        if (viewHolder != null) {
                                            (viewHolder as BaseViewHolder).getView<View>(R.id.iv_attention)?.visibility = View.GONE
                                        }
                                    }
                                }
                                toast(getString(R.string.attention_success))
                            }
                        }
                    })
        }
    }

}
