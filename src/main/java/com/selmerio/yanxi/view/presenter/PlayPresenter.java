/*
 * Runs the play screen's network requests: a song's play data, like and unlike, and a user's
 * follow state and changes to it. Each public method builds one Retrofit request that subscribes
 * on Schedulers.io(), delivers on the main thread and hands its Disposable to the base view from
 * getListener(). Results reach PlayView only on a response code of 200. The exception is
 * loadUserInfo, which reports the follow state without checking the code. Errors go only to
 * AuthObserverHelper; this class makes no PlayView call on failure. The only state held is the
 * view, so the methods can be called in any order.
 */
package com.selmerio.yanxi.view.presenter;

import com.selmerio.util.BoolUtils;
import com.selmerio.yanxi.rx.BasePresenter;
import com.selmerio.yanxi.entity.net.MsgStateVO;
import com.selmerio.yanxi.entity.net.SongPlayVO;
import com.selmerio.yanxi.entity.net.UserInfoVO;
import com.selmerio.yanxi.net.ApiService;
import com.selmerio.yanxi.net.AuthObserver;
import com.selmerio.yanxi.net.RetrofitHolder;
import com.selmerio.yanxi.view.contract.PlayView;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public final class PlayPresenter extends BasePresenter {
    private final PlayView playView;

    public PlayPresenter(PlayView iPlayModel) {
        super();
        this.playView = iPlayModel;
    }

    public final PlayView getPlayView() {
        return this.playView;
    }

    /**
     * Requests play data for songId and passes the data part of a 200 response to showPlayInfo.
     * Other codes are dropped without any view call.
     */
    public final void loadSongPlayInfo(long songId) {
        RetrofitHolder.getApiRetrofit().create(ApiService.SongApi.class).getSongPlayUrl(songId).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe((Observer) new AuthObserver() {
            @Override
            public void onComplete() {
                AuthObserver.AuthObserverHelper.onComplete(this);
            }

            @Override
            public void onNext(Object value) {
                handlePlayInfo((SongPlayVO) value);
            }

            @Override
            public void onSubscribe(Disposable d) {
                AuthObserver.AuthObserverHelper.onSubscribe(this, d);
                BasePresenter.BaseView baseView = PlayPresenter.this.getListener();
                baseView.addDisposable(d);
            }

            @Override
            public void onError(Throwable e) {
                AuthObserver.AuthObserverHelper.handleError(this, e);
            }

            public void handlePlayInfo(SongPlayVO value) {
                if (value.getCode() == 200) {
                    PlayPresenter.this.getPlayView().showPlayInfo(value.getData());
                }

            }
        });
    }

    /**
     * Sends a star request for songId with the given type. onLikeSuccess is the only signal of
     * success; other codes and errors produce no view call.
     */
    public final void likeSong(long songId, int type) {
        // mask 4: the third argument takes its default value
        ApiService.SongApi.DefaultImpls.star$default(RetrofitHolder.getApiRetrofit().create(ApiService.SongApi.class), songId, type, 0, 4, (Object) null).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe((Observer) new AuthObserver() {
            @Override
            public void onComplete() {
                AuthObserver.AuthObserverHelper.onComplete(this);
            }

            @Override
            public void onNext(Object value) {
                handleLike((MsgStateVO) value);
            }

            @Override
            public void onSubscribe(Disposable d) {
                AuthObserver.AuthObserverHelper.onSubscribe(this, d);
                BasePresenter.BaseView baseView = PlayPresenter.this.getListener();
                baseView.addDisposable(d);
            }

            @Override
            public void onError(Throwable e) {
                AuthObserver.AuthObserverHelper.handleError(this, e);
            }

            public void handleLike(MsgStateVO value) {
                if (value.getCode() == 200) {
                    PlayPresenter.this.getPlayView().onLikeSuccess();
                }

            }
        });
    }

    /**
     * Works like likeSong but calls favour, and a 200 response calls onUnlikeSuccess instead.
     */
    public final void unlikeSong(long songId, int type) {
        // mask 4: the third argument takes its default value
        ApiService.SongApi.DefaultImpls.favour$default(RetrofitHolder.getApiRetrofit().create(ApiService.SongApi.class), songId, type, 0, 4, (Object) null).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe((Observer) new AuthObserver() {
            @Override
            public void onComplete() {
                AuthObserver.AuthObserverHelper.onComplete(this);
            }

            @Override
            public void onNext(Object value) {
                handleUnlike((MsgStateVO) value);
            }

            @Override
            public void onSubscribe(Disposable d) {
                AuthObserver.AuthObserverHelper.onSubscribe(this, d);
                BasePresenter.BaseView baseView = PlayPresenter.this.getListener();
                baseView.addDisposable(d);
            }

            @Override
            public void onError(Throwable e) {
                AuthObserver.AuthObserverHelper.handleError(this, e);
            }

            public void handleUnlike(MsgStateVO value) {
                if (value.getCode() == 200) {
                    PlayPresenter.this.getPlayView().onUnlikeSuccess();
                }

            }
        });
    }

    /**
     * Requests info for userId and hands is_foucs, passed through BoolUtils.getBool, to
     * showFollowState.
     */
    public final void loadUserInfo(long userId) {
        RetrofitHolder.getApiRetrofit().create(ApiService.UserApi.class).getUserInfo(userId).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe((Observer) new AuthObserver() {
            @Override
            public void onComplete() {
                AuthObserver.AuthObserverHelper.onComplete(this);
            }

            @Override
            public void onNext(Object value) {
                handleUserInfo((UserInfoVO) value);
            }

            @Override
            public void onSubscribe(Disposable d) {
                AuthObserver.AuthObserverHelper.onSubscribe(this, d);
                BasePresenter.BaseView baseView = PlayPresenter.this.getListener();
                baseView.addDisposable(d);
            }

            @Override
            public void onError(Throwable e) {
                AuthObserver.AuthObserverHelper.handleError(this, e);
            }

            // The response code is not checked here, so getData() is read from whatever response
            // arrives.
            public void handleUserInfo(UserInfoVO value) {
                PlayPresenter.this.getPlayView().showFollowState(BoolUtils.getBool(value.getData().is_foucs()));
            }
        });
    }

    /**
     * Sends the follow action for userId with the given state. state is final so that the observer
     * can still read it when the response arrives.
     */
    public final void changeFollowState(long userId, final int state) {
        // mask 4: the third argument takes its default value
        ApiService.SongListApi.DefaultImpls.getUserAction$default(RetrofitHolder.getApiRetrofit().create(ApiService.SongListApi.class), userId, state, 0, 4, (Object) null).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe((Observer) new AuthObserver() {
            @Override
            public void onComplete() {
                AuthObserver.AuthObserverHelper.onComplete(this);
            }

            @Override
            public void onNext(Object t) {
                handleFollow((UserInfoVO) t);
            }

            @Override
            public void onSubscribe(Disposable d) {
                AuthObserver.AuthObserverHelper.onSubscribe(this, d);
                BasePresenter.BaseView baseView = PlayPresenter.this.getListener();
                baseView.addDisposable(d);
            }

            @Override
            public void onError(Throwable e) {
                AuthObserver.AuthObserverHelper.handleError(this, e);
            }

            public void handleFollow(UserInfoVO value) {
                if (value.getCode() == 200) {
                    // The follow state shown is taken from the state argument sent with the
                    // request, not from the response body.
                    PlayPresenter.this.getPlayView().showFollowState(BoolUtils.getBool(state));
                }

            }
        });
    }
}
