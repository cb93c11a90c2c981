/*
 * Each public load method builds one Retrofit request, and an anonymous AuthObserver turns its
 * response into calls on MainFragmentView. Only the paged song list keeps state between calls. It
 * uses a page counter and a generation counter, which loadSongs(true) resets and bumps, and a page
 * response is shown only if no refresh happened after its request was sent. Official songs are
 * never shown; they are written into the local database, one DBUtil insert per entry. Error paths
 * first go to AuthObserverHelper; most then settle the matching view state, and loadOfficialSongs
 * does nothing more.
 */
package com.selmerio.yanxi.view.presenter;

import android.content.Context;

import com.selmerio.yanxi.rx.BasePresenter;
import com.selmerio.yanxi.App;
import com.selmerio.yanxi.entity.net.HomeBannerListVO;
import com.selmerio.yanxi.entity.net.HomeListVO;
import com.selmerio.yanxi.entity.net.SongListVO;
import com.selmerio.yanxi.litepal.SongList;
import com.selmerio.yanxi.net.ApiService;
import com.selmerio.yanxi.net.AuthObserver;
import com.selmerio.yanxi.net.RetrofitHolder;
import com.selmerio.yanxi.util.DBUtil;
import com.selmerio.yanxi.view.contract.MainFragmentView;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

/**
 * Drives the home screen: banners, two song rows, the paged song list and a local save of official
 * songs. Every request subscribes on Schedulers.io() and delivers on the main thread, and each
 * Disposable is handed to the base view so it can be disposed with it.
 */
public final class MainFragmentPresenter extends BasePresenter {
    /**
     * The next page to request, counting from 1. Only loadSongs(true) resets it, and it only moves
     * forward after a non-empty page has been shown.
     */
    private int page = 1;
    /**
     * Bumped on every refresh so that responses to requests made before it are ignored.
     */
    private int generation;
    private final MainFragmentView view;

    public MainFragmentPresenter(MainFragmentView iMainFragmentMode) {
        super();
        this.view = iMainFragmentMode;
    }

    public final MainFragmentView getView() {
        return this.view;
    }

    /**
     * Requests the banner list. On error only the loading indicator is hidden, so no banner call
     * is made.
     */
    public final void loadBanners() {
        RetrofitHolder.getApiRetrofit().create(ApiService.HomeApi.class).getHomeBanners().subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe((Observer) new AuthObserver() {
            @Override
            public void onComplete() {
                AuthObserver.AuthObserverHelper.onComplete(this);
            }

            @Override
            public void onNext(Object t) {
                handleBanners((HomeBannerListVO) t);
            }

            @Override
            public void onSubscribe(Disposable d) {
                AuthObserver.AuthObserverHelper.onSubscribe(this, d);
                BasePresenter.BaseView baseView = MainFragmentPresenter.this.getListener();
                baseView.addDisposable(d);
            }

            @Override
            public void onError(Throwable e) {
                AuthObserver.AuthObserverHelper.handleError(this, e);
                MainFragmentPresenter.this.getView().hideLoading();
            }

            public void handleBanners(HomeBannerListVO t) {
                ArrayList list = t.getList();
                // A null or empty list makes no view call, so the banners already on screen stay
                // as they are.
                if ((List) list != null ? !((Collection) list).isEmpty() : false) {
                    MainFragmentPresenter.this.getView().showBanners(list);
                }
                return;
            }
        });
    }

    /**
     * Requests the recommend list with 0 as the first argument, where loadLatestSongs passes 1.
     * Every outcome, including an error, ends in one showRecommendSongs call with a list, so the
     * row is never left without an answer.
     */
    public final void loadRecommendSongs() {
        // mask 4: the third argument takes its default value
        ApiService.HomeApi.DefaultImpls.getRecommendList$default(RetrofitHolder.getApiRetrofit().create(ApiService.HomeApi.class), 0, 1, 0, 4, (Object) null).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe((Observer) new AuthObserver() {
            @Override
            public void onComplete() {
                AuthObserver.AuthObserverHelper.onComplete(this);
            }

            @Override
            public void onNext(Object value) {
                handleRecommend((HomeListVO) value);
            }

            @Override
            public void onSubscribe(Disposable d) {
                AuthObserver.AuthObserverHelper.onSubscribe(this, d);
                BasePresenter.BaseView baseView = MainFragmentPresenter.this.getListener();
                baseView.addDisposable(d);
            }

            @Override
            public void onError(Throwable e) {
                AuthObserver.AuthObserverHelper.handleError(this, e);
                MainFragmentView mainView = MainFragmentPresenter.this.getView();
                List emptyList = (List) (new ArrayList());
                mainView.showRecommendSongs(emptyList);
            }

            public void handleRecommend(HomeListVO value) {
                // A non-200 code and an empty song list both turn into a fresh empty ArrayList.
                // The view therefore handles "nothing to show" the same way in both cases.
                if (value.getCode() == 200) {
                    List songs = value.getData().getHomesong();
                    if (!songs.isEmpty()) {
                        MainFragmentPresenter.this.getView().showRecommendSongs(value.getData().getHomesong());
                    } else {
                        MainFragmentPresenter.this.getView().showRecommendSongs((List) (new ArrayList()));
                    }
                } else {
                    MainFragmentPresenter.this.getView().showRecommendSongs((List) (new ArrayList()));
                }

            }
        });
    }

    /**
     * The same request as loadRecommendSongs, except for 1 as the first argument. Results go to
     * showLatestSongs with the same empty-list fallbacks for non-200 codes, empty data and errors.
     */
    public final void loadLatestSongs() {
        // mask 4: the third argument takes its default value
        ApiService.HomeApi.DefaultImpls.getRecommendList$default(RetrofitHolder.getApiRetrofit().create(ApiService.HomeApi.class), 1, 1, 0, 4, (Object) null).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe((Observer) new AuthObserver() {
            @Override
            public void onComplete() {
                AuthObserver.AuthObserverHelper.onComplete(this);
            }

            @Override
            public void onNext(Object value) {
                handleLatest((HomeListVO) value);
            }

            @Override
            public void onSubscribe(Disposable d) {
                AuthObserver.AuthObserverHelper.onSubscribe(this, d);
                BasePresenter.BaseView baseView = MainFragmentPresenter.this.getListener();
                baseView.addDisposable(d);
            }

            @Override
            public void onError(Throwable e) {
                AuthObserver.AuthObserverHelper.handleError(this, e);
                MainFragmentView mainView = MainFragmentPresenter.this.getView();
                List emptyList = (List) (new ArrayList());
                mainView.showLatestSongs(emptyList);
            }

            public void handleLatest(HomeListVO value) {
                if (value.getCode() == 200) {
                    List songs = value.getData().getHomesong();
                    if (!songs.isEmpty()) {
                        MainFragmentPresenter.this.getView().showLatestSongs(value.getData().getHomesong());
                    } else {
                        MainFragmentPresenter.this.getView().showLatestSongs((List) (new ArrayList()));
                    }
                } else {
                    MainFragmentPresenter.this.getView().showLatestSongs((List) (new ArrayList()));
                }

            }
        });
    }

    /**
     * Requests one page of 18 songs at the current page. With refresh true, page returns to 1 and
     * generation is bumped before the request is built, so this request already carries the new
     * generation. With refresh false, page is read as it stands; it only advances inside the
     * response handler.
     */
    public final void loadSongs(boolean refresh) {
        if (refresh) {
            this.page = 1;
            ++this.generation;
        }
        // Captured in the observer and compared with the field when the response arrives. For
        // example, a page-2 request sent at generation 3 is dropped if a refresh raises generation
        // to 4 before it returns.
        final int requestGeneration = this.generation;

        RetrofitHolder.getApiRetrofit().create(ApiService.HomeApi.class).getYouMayLike(this.page, 18).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe((Observer) new AuthObserver() {
            @Override
            public void onComplete() {
                AuthObserver.AuthObserverHelper.onComplete(this);
            }

            @Override
            public void onNext(Object t) {
                handleSongPage((HomeListVO) t);
            }

            @Override
            public void onSubscribe(Disposable d) {
                AuthObserver.AuthObserverHelper.onSubscribe(this, d);
                BasePresenter.BaseView baseView = MainFragmentPresenter.this.getListener();
                baseView.addDisposable(d);
            }

            // On failure the loading indicator is hidden and a load-failure message with type 0 is
            // shown. Page is not advanced, so the next call asks for the same page again.
            @Override
            public void onError(Throwable e) {
                AuthObserver.AuthObserverHelper.handleError(this, e);
                MainFragmentPresenter.this.getView().hideLoading();
                MainFragmentPresenter.this.getView().showMessage("数据加载失败", 0);
            }

            public void handleSongPage(HomeListVO t) {
                if (requestGeneration != MainFragmentPresenter.this.generation) {
                    return;
                }
                // A non-200 code makes no view call and leaves page unchanged.
                if (t.getCode() == 200) {
                    List songs = t.getData().getHomesong();
                    if (((Collection) songs).isEmpty()) {
                        // An empty page 1 means there are no songs at all, so showEmpty is called.
                        // An empty later page marks the end of the list, so showNoMore is called.
                        // Neither case advances page: after pages 1 and 2 held songs, page is 3,
                        // and an empty page 3 calls showNoMore and leaves page at 3.
                        if (MainFragmentPresenter.this.page == 1) {
                            MainFragmentPresenter.this.getView().showEmpty();
                        } else {
                            MainFragmentPresenter.this.getView().showNoMore();
                        }
                    } else {
                        // Page 1 replaces the whole list and later pages are appended. Page then
                        // moves on, for example from 1 to 2 after the first page is shown.
                        if (MainFragmentPresenter.this.page == 1) {
                            MainFragmentPresenter.this.getView().showSongs(songs);
                        } else {
                            MainFragmentPresenter.this.getView().appendSongs(songs);
                        }

                        ++MainFragmentPresenter.this.page;
                    }
                }

            }
        });
    }

    /**
     * Fetches the official song list and stores each entry as a SongList row. No view method is
     * called on success or on error.
     */
    public final void loadOfficialSongs() {
        RetrofitHolder.getApiRetrofit().create(ApiService.SongApi.class).getOfficialSongs().subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe((Observer) new AuthObserver() {
            @Override
            public void onComplete() {
                AuthObserver.AuthObserverHelper.onComplete(this);
            }

            @Override
            public void onNext(Object value) {
                handleOfficial((SongListVO) value);
            }

            @Override
            public void onSubscribe(Disposable d) {
                AuthObserver.AuthObserverHelper.onSubscribe(this, d);
                BasePresenter.BaseView baseView = MainFragmentPresenter.this.getListener();
                baseView.addDisposable(d);
            }

            @Override
            public void onError(Throwable e) {
                AuthObserver.AuthObserverHelper.handleError(this, e);
            }

            public void handleOfficial(SongListVO value) {
                if (value.getCode() == 200) {
                    // Entries are inserted one at a time in response order, each with its own
                    // DBUtil insert call.
                    Iterator iterator = value.getData().getOfficialsonglist().iterator();

                    while (iterator.hasNext()) {
                        SongListVO.Data.ListBean bean = (SongListVO.Data.ListBean) iterator.next();
                        SongList song = new SongList();
                        // Both cover_name and songname take the bean's songname, and intro, cover
                        // and music URL fill the cover and play fields. The level is fixed at 100
                        // for every row.
                        song.setPk(bean.getSong_id());
                        song.setCover_intro(bean.getIntro());
                        song.setCover_cover(bean.getCover());
                        song.setCover_name(bean.getSongname());
                        song.setSinger(bean.getNickname());
                        song.setSongname(bean.getSongname());
                        song.setLevel(100);
                        song.setPlay_url(bean.getMusic_url());
                        // The database helper is obtained from the application Context rather than
                        // from a screen, and it is looked up again on every loop pass.
                        Context context = (Context) App.getInstance().getApplication();
                        DBUtil.getInstance(context).insert(song);
                    }
                }

            }
        });
    }
}
