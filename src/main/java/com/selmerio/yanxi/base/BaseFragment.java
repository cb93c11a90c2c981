/*
 * Base fragment that ties event-bus subscribers and Rx subscriptions to its own lifetime, and adds
 * toast, loading-dialog and lazy-load helpers. bindEventBus registers each subscriber on the
 * default bus and records it in eventBusList. Disposables go into a shared container through
 * addDisposable. onDestroy then unregisters everything recorded and disposes the container.
 * onLazyLoad is driven from both setUserVisibleHint and onViewCreated, so it fires once both a
 * view exists and the fragment is visible, whichever of the two comes last.
 */
package com.selmerio.yanxi.base;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.selmerio.yanxi.view.dialog.LoadingDialog;
import com.selmerio.yanxi.widget.toast.ToastUtils;
import com.trello.rxlifecycle2.components.support.RxFragment;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Set;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;

public class BaseFragment extends RxFragment
        implements EventBusHost {

    /**
     * Insertion-ordered, so clearEventBus unregisters subscribers in the order they were bound; a
     * subscriber bound twice appears here only once.
     */
    private final Set<Object> eventBusList = new LinkedHashSet<>();

    /**
     * 用于添加订阅
     */
    private CompositeDisposable disposables;

    public void bindEventBus(Object... subscriber) {
        EventBusHost.EventBusHelper.register2(this, subscriber);
    }

    public void clearEventBus() {
        EventBusHost.EventBusHelper.unregisterAll(this);
    }

    @Override
    public Set<Object> getEventBusList() {
        return eventBusList;
    }

    /**
     * The container is created on first use. After dispose has run, RxJava's CompositeDisposable
     * disposes any disposable added later straight away instead of holding it.
     */
    public void addDisposable(Disposable disposable) {
        if (disposables == null) {
            disposables = new CompositeDisposable();
        }
        disposables.add(disposable);
    }

    public final void dispose() {
        if (disposables != null) {
            disposables.dispose();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        clearEventBus();
        dispose();
    }

    public final void toast(String message, int duration) {
        ToastUtils.makeToast((Context) getActivity(), message, duration);
    }

    public final void toast(String message) {
        toast(message, android.widget.Toast.LENGTH_SHORT);
    }

    public final void showToast(String message) {
        toast(message, android.widget.Toast.LENGTH_SHORT);
    }

    /**
     * The older generation's setup steps, run by a fragment that uses them from its onCreateView in
     * this order; onLazyLoad runs when the fragment is shown to the user with its view made.
     */
    protected void onViewPrepared() {
    }

    protected void initViews() {
    }

    protected void bindBusEvents() {
    }

    protected void onDataReady() {
    }

    protected void onLazyLoad() {
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Runs on every call with true while a view exists, so onLazyLoad can run more than once;
        // callers must tolerate repeats.
        if (isVisibleToUser && getView() != null) {
            onLazyLoad();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Covers the case where the hint was already true before the view existed, when
        // setUserVisibleHint skipped the call because getView() was null.
        if (getUserVisibleHint()) {
            onLazyLoad();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // 不保存子Fragment的状态，恢复时不重建它们
        if (outState != null) {
            outState.remove("android:support:fragments");
        }
    }

    private HashMap _$_findViewCache;

    public void _$_clearFindViewByIdCache() {
        if (_$_findViewCache != null) {
            _$_findViewCache.clear();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        _$_clearFindViewByIdCache();
    }

    /**
     * The dialog is built once, on the first getLoadingDialog call, with whatever activity is
     * attached at that moment; later calls return the same instance.
     */
    private final Lazy<LoadingDialog> loadingDialog$delegate = LazyKt.lazy(new Function0<LoadingDialog>() {
        @Override
        public LoadingDialog invoke() {
            return new LoadingDialog(getActivity());
        }
    });

    public final LoadingDialog getLoadingDialog() {
        Lazy<LoadingDialog> lazy = loadingDialog$delegate;

        return (LoadingDialog) lazy.getValue();
    }
}
