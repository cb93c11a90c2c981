/*
 * Drives the play screen. It loads a song's details, sends star, favour and attention requests,
 * and reports the results to the IPlayModel view passed in. Each method builds a RESTInterface
 * service, subscribes on the io scheduler, observes on the Android main thread and registers its
 * Disposable with the inherited listener. Most handlers act only on code 200 and discard errors
 * after the super call, so a failed request leaves the view unchanged. The class keeps no state of
 * its own: the caller supplies the current values as curStatus or status.
 */
package com.selmerio.yanxi.view.model

import com.selmerio.util.BoolUtils
import com.selmerio.yanxi.entity.net.MsgStateVO
import com.selmerio.yanxi.entity.net.SongPlayVO
import com.selmerio.yanxi.entity.net.UserInfoVO
import com.selmerio.yanxi.model.BaseModel
import com.selmerio.yanxi.net.AuthObserver
import com.selmerio.yanxi.net.RESTInterface
import com.selmerio.yanxi.net.apiRetrofit
import com.selmerio.yanxi.view.imodel.IPlayModel

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

/**
 * listener must be non-null before any call here, because every onSubscribe dereferences it with
 * !!.
 */
class PlayFragmentModel(val iPlayModel: IPlayModel) : BaseModel() {

    /**
     * Fetches play data for pkId and forwards value.data to setSongData only when code is 200. Any
     * other code, or an error, produces no view call.
     */
    fun getSongInfo(pkId : Long) {
        apiRetrofit.create(RESTInterface.Song::class.java)
                .play(pkId)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        object : AuthObserver<SongPlayVO> {
                            override fun onComplete() {
                                super.onComplete()
                            }

                            override fun onError(e: Throwable) {
                                super.onError(e)
                            }

                            override fun onSubscribe(d: Disposable) {
                                super.onSubscribe(d)
                                listener!!.addDisposable(d)
                            }

                            override fun onNext(value: SongPlayVO) {
                                if (value.code == 200) {
                                    iPlayModel.setSongData(value.data)
                                }
                            }

                        }
                )
    }

    /**
     * Sends curStatus for pkId to the star endpoint. On code 200 the view gets changeStarState
     * with no argument, so the view has to flip its own state; the reply body is not read. Any
     * other code, or an error, leaves the view as it was.
     */
    fun star(pkId : Long,curStatus : Int){
        apiRetrofit.create(RESTInterface.Song::class.java).star(pkId,curStatus)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        object : AuthObserver<MsgStateVO>{
                            override fun onComplete() {
                                super.onComplete()
                            }

                            override fun onError(e: Throwable) {
                                super.onError(e)
                            }

                            override fun onSubscribe(d: Disposable) {
                                super.onSubscribe(d)
                                listener!!.addDisposable(d)
                            }

                            override fun onNext(value: MsgStateVO) {
                                if(value.code == 200){
                                    iPlayModel.changeStarState()
                                }
                            }

                        }
                )
    }

    /**
     * Follows the same flow as star against the favour endpoint: curStatus goes out, and only code
     * 200 triggers changeFavourState, which carries no value of its own.
     */
    fun favour(pkId : Long,curStatus : Int){
        apiRetrofit.create(RESTInterface.Song::class.java).favour(pkId,curStatus)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        object : AuthObserver<MsgStateVO>{
                            override fun onComplete() {
                                super.onComplete()
                            }

                            override fun onError(e: Throwable) {
                                super.onError(e)
                            }

                            override fun onSubscribe(d: Disposable) {
                                super.onSubscribe(d)
                                listener!!.addDisposable(d)
                            }

                            override fun onNext(value: MsgStateVO) {
                                if(value.code == 200){
                                    iPlayModel.changeFavourState()
                                }
                            }

                        }
                )
    }
    
    /**
     * Fetches user info for pkId through RESTInterface.User. Unlike the other handlers in this
     * class, onNext does not check value.code, so any response that arrives updates the view; only
     * onError skips the update.
     */
    fun getIsAttention(pkId : Long){
        apiRetrofit.create(RESTInterface.User::class.java).getUserInfo(pkId)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        object : AuthObserver<UserInfoVO>{
                            override fun onComplete() {
                                super.onComplete()
                            }

                            override fun onSubscribe(d: Disposable) {
                                super.onSubscribe(d)
                                listener!!.addDisposable(d)
                            }

                            override fun onError(e: Throwable) {
                                super.onError(e)
                            }

                            override fun onNext(value: UserInfoVO) {
                                // is_foucs is converted with BoolUtils.getBool into the
                                // attention flag.
                                iPlayModel.changeAttentionState(BoolUtils.getBool(value.data.is_foucs))
                            }

                        }
                )
    }

    /**
     * Sends status for pkId through getUserAction on RESTInterface.Personal. On code 200 the
     * attention state is set from the requested status, converted by BoolUtils.getBool, and not
     * from anything in the reply, so the screen shows the requested state once the server accepts
     * it.
     */
    fun setAttention(pkId : Long,status : Int){
        apiRetrofit.create(RESTInterface.Personal::class.java).getUserAction(pkId,status)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        object : AuthObserver<UserInfoVO>{
                            override fun onComplete() {
                                super.onComplete()
                            }

                            override fun onSubscribe(d: Disposable) {
                                super.onSubscribe(d)
                                listener!!.addDisposable(d)
                            }

                            override fun onError(e: Throwable) {
                                super.onError(e)
                            }

                            override fun onNext(value: UserInfoVO) {
                                if(value.code == 200){
                                    iPlayModel.changeAttentionState(BoolUtils.getBool(status))
                                }
                            }

                        }
                )
    }
}
