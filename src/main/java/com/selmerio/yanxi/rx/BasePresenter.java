/*
 * Holds one BaseView listener, a view that can accept Disposables. setListener fails on a null
 * listener through Kotlin's parameter check, and getListener returns null until a listener is set.
 */
package com.selmerio.yanxi.rx;

import kotlin.jvm.internal.Intrinsics;

import io.reactivex.disposables.Disposable;

public class BasePresenter {

	private BaseView listener;

	public interface BaseView {
		void addDisposable(Disposable disposable);
	}

	public final BaseView getListener() {
		return this.listener;
	}

	public final void setListener(BaseView listener) {
		Intrinsics.checkParameterIsNotNull(listener, "listener");
		this.listener = listener;
	}
}
