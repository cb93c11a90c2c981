/*
 * Adds a context field to AuthObserver for screen subclasses.
 */
package com.selmerio.yanxi.presenter.net;

import android.content.Context;

import com.selmerio.yanxi.net.AuthObserver;

import org.jetbrains.annotations.Nullable;

/**
 * Observer for screens: subscribe, error and complete use AuthObserver's handling.
 */
public abstract class ResponseObserver<T> implements AuthObserver<T> {

	protected final Context context;

	public ResponseObserver(Context context) {
		this.context = context;
	}

	/**
	 * Does nothing by default; subclasses override it to use the value, which may be null.
	 */
	@Override
	public void onNext(@Nullable T t) {
	}
}
