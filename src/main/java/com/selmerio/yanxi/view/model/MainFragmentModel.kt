/*
 * Fetches home-screen data over Retrofit and pushes the results to the IMainFragmentModel view
 * given at construction. Each method builds a fresh RESTInterface service, runs the request on the
 * io scheduler, delivers on the Android main thread, and registers the subscription's Disposable
 * with the inherited listener through addDisposable. The banner, recommended and new-work lists
 * are one-shot loads. getDateList pages through a list using curPager, which is the only state the
 * class keeps between calls. getDefaultPlayList has no view callback and writes songs into the
 * local database instead.
 */
package com.selmerio.yanxi.view.model

import com.selmerio.yanxi.entity.net.HomeBannerListVO
import com.selmerio.yanxi.entity.net.HomeListVO
import com.selmerio.yanxi.entity.net.SongListVO
import com.selmerio.yanxi.extenstions.app
import com.selmerio.yanxi.litepal.SongList
import com.selmerio.yanxi.model.BaseModel
import com.selmerio.yanxi.net.AuthObserver
import com.selmerio.yanxi.net.RESTInterface
import com.selmerio.yanxi.net.apiRetrofit
import com.selmerio.yanxi.util.DBUtil
import com.selmerio.yanxi.view.imodel.IMainFragmentModel

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

/**
 * The constructor's view receives every result. listener, inherited from BaseModel, must be
 * non-null before any method here is called, because each onSubscribe dereferences it with !!.
 */
class MainFragmentModel(val iMainFragmentMode: IMainFragmentModel) : BaseModel() {

    /**
     * Loads the banner list. A response whose list is null or empty produces no view call, so the
     * view keeps whatever it showed before; only onError reaches showErrorView.
     */
    fun getBannerDate() {
        apiRetrofit.create(RESTInterface.Home::class.java)
                .getHomeBanner()
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        object : AuthObserver<HomeBannerListVO> {
                            override fun onComplete() {
                                super.onComplete()
                            }

                            override fun onSubscribe(d: Disposable) {
                                super.onSubscribe(d)
                                listener!!.addDisposable(d)
                            }

                            override fun onError(e: Throwable) {
                                super.onError(e)
                                iMainFragmentMode.showErrorView()
                            }

                            override fun onNext(value: HomeBannerListVO) {
                                val list = value.list
                                if (list != null && list.isNotEmpty()) {
                                    iMainFragmentMode.setBannerViewDate(list)
                                }
                            }

                        }
                )
    }

    /**
     * Loads the recommended list with getRecommendList(0, 1). On each response or error the view
     * gets showRecommendData: the server's homesong list when code is 200 and the list is
     * non-empty, and an empty list otherwise, so a failed load looks the same to the view as an
     * empty one.
     */
    fun getRecommendData() {
        apiRetrofit.create(RESTInterface.Home::class.java)
                .getRecommendList(0, 1)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        object : AuthObserver<HomeListVO> {
                            override fun onComplete() {
                                super.onComplete()
                            }

                            override fun onSubscribe(d: Disposable) {
                                super.onSubscribe(d)
                                listener!!.addDisposable(d)
                            }

                            override fun onError(e: Throwable) {
                                super.onError(e)
                                iMainFragmentMode.showRecommendData(arrayListOf())
                            }

                            override fun onNext(value: HomeListVO) {
                                // For example, code 200 with three songs shows those three, while
                                // code 200 with none, or any other code, shows an empty list.
                                if (value.code == 200) {
                                    if (value.data.homesong.isNotEmpty()) {
                                        iMainFragmentMode.showRecommendData(value.data.homesong)
                                    } else
                                        iMainFragmentMode.showRecommendData(arrayListOf())
                                } else
                                    iMainFragmentMode.showRecommendData(arrayListOf())
                            }

                        }
                )
    }

    /**
     * Same as getRecommendData except that it calls getRecommendList(1, 1) and reports through
     * showNewWorkData, with the same empty-list fallback on error, a non-200 code or no songs.
     */
    fun getNewWorkData() {
        apiRetrofit.create(RESTInterface.Home::class.java)
                .getRecommendList(1, 1)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        object : AuthObserver<HomeListVO> {
                            override fun onComplete() {
                                super.onComplete()
                            }

                            override fun onSubscribe(d: Disposable) {
                                super.onSubscribe(d)
                                listener!!.addDisposable(d)
                            }

                            override fun onError(e: Throwable) {
                                super.onError(e)
                                iMainFragmentMode.showNewWorkData(arrayListOf())
                            }

                            override fun onNext(value: HomeListVO) {
                                if (value.code == 200) {
                                    if (value.data.homesong.isNotEmpty()) {
                                        iMainFragmentMode.showNewWorkData(value.data.homesong)
                                    } else
                                        iMainFragmentMode.showNewWorkData(arrayListOf())
                                } else
                                    iMainFragmentMode.showNewWorkData(arrayListOf())
                            }
                        }
                )
    }

    /**
     * The next page that getDateList will request, starting at 1. Only a refresh resets it and
     * only a non-empty page advances it, so an error, a non-200 code or an empty page leaves the
     * next call on the same page.
     */
    private var curPager = 1

    /**
     * Requests page curPager with a page size of 18. isRefresh = true starts again from page 1,
     * while false continues after the last non-empty page. curPager is read again when the
     * response arrives, and its value then decides between first-page and later-page handling.
     */
    fun getDateList(isRefresh: Boolean) {
        if (isRefresh) {
            curPager = 1
        }
        apiRetrofit.create(RESTInterface.Home::class.java)
                .getLikeList(curPager, 18)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        object : AuthObserver<HomeListVO> {
                            override fun onComplete() {
                                super.onComplete()
                            }

                            override fun onSubscribe(d: Disposable) {
                                super.onSubscribe(d)
                                listener!!.addDisposable(d)
                            }

                            // An error on any page shows both the error view and a failure toast,
                            // and leaves curPager unchanged so the same page is requested again.
                            override fun onError(e: Throwable) {
                                super.onError(e)
                                iMainFragmentMode.showErrorView()
                                iMainFragmentMode.showToast("数据加载失败", 0)
                            }

                            override fun onNext(value: HomeListVO) {
                                // A non-200 code produces no view call at all, neither the error
                                // view nor the empty view.
                                if (value.code == 200) {
                                    val list = value.data.homesong
                                    // An empty page gives the empty view on page 1 and the
                                    // end-of-list signal on any later page. Trace: a refresh
                                    // returns 18 songs, so setListData runs and curPager becomes
                                    // 2; the next call gets 5 songs, so loadMoreData runs and
                                    // curPager becomes 3; the next call gets none, so noMoreData
                                    // runs and curPager stays 3.
                                    if (list.isEmpty()) {
                                        if (curPager == 1) {
                                            iMainFragmentMode.showEmptyView()
                                        } else {
                                            iMainFragmentMode.noMoreData()
                                        }
                                    } else {
                                        if (curPager == 1) {
                                            iMainFragmentMode.setListData(list)
                                        } else {
                                            iMainFragmentMode.loadMoreData(list)
                                        }
                                        curPager += 1
                                    }
                                }
                            }
                        }
                )
    }

    /**
     * Downloads the default song list and stores it locally, with no view callback. Errors and
     * non-200 codes are dropped after the super calls, so nothing is stored and the view is not
     * told.
     */
    fun getDefaultPlayList() {
        apiRetrofit.create(RESTInterface.Song::class.java)
                .getDefaultSongList()
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        object : AuthObserver<SongListVO> {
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

                            override fun onNext(value: SongListVO) {
                                if (value.code == 200) {
                                    // Stores each official song in the local database
                                    value.data.officialsonglist.forEach {
                                        // Each entry becomes one SongList row: song_id becomes pk,
                                        // songname fills both cover_name and songname, nickname
                                        // becomes singer, and level is fixed at 100. Rows are
                                        // inserted one at a time in list order.
                                        SongList().apply {
                                            pk = it.song_id
                                            cover_intro = it.intro
                                            cover_cover = it.cover
                                            cover_name = it.songname
                                            singer = it.nickname
                                            songname = it.songname
                                            level = 100
                                            play_url = it.music_url
                                        }.run {
                                            DBUtil.getInstance(app.application).insert(this)
                                        }
                                    }
                                }
                            }

                        }
                )
    }
}
