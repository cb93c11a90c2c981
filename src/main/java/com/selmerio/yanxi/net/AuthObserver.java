/*
 * Lets RxJava observers of authenticated calls get shared subscribe, error and completion handling
 * from default methods, so implementers only supply onNext. The defaults forward to
 * AuthObserverHelper, whose subscribe and complete hooks do nothing. Its error hook reacts only to
 * HTTP 401: it wipes the stored login state and, when the app is in the foreground, announces the
 * logout and opens the login screen. Every other error is dropped without any action.
 */
package com.selmerio.yanxi.net;

import android.app.Application;
import android.content.Intent;

import com.selmerio.yanxi.App;
import com.selmerio.yanxi.data.CacheAccessorsKt;
import com.selmerio.yanxi.entity.transfer.LoginStateEvent;
import com.selmerio.yanxi.AppHelper;
import com.selmerio.yanxi.view.activity.LoginActivity;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import kotlin.jvm.internal.DefaultConstructorMarker;

import org.simple.eventbus.EventBus;

import retrofit2.HttpException;

public interface AuthObserver<T> extends Observer<T> {

	@Override
	default void onSubscribe(Disposable d) {
		AuthObserverHelper.onSubscribe(this, d);
	}

	@Override
	default void onError(Throwable e) {
		AuthObserverHelper.handleError(this, e);
	}

	@Override
	default void onComplete() {
		AuthObserverHelper.onComplete(this);
	}

	/**
	 * Static bodies for the default methods; taking the observer as a parameter lets them be
	 * changed without touching implementers.
	 */
	public final class AuthObserverHelper {

		public static <T> void onSubscribe(AuthObserver<T> observer, Disposable d) {
		}

		/**
		 * Errors that are not an HttpException, or carry any code other than 401, fall through and
		 * are silently ignored.
		 */
		public static <T> void handleError(AuthObserver<T> observer, Throwable e) {
			// An HTTP 401 means the session is no longer valid: clear the stored login state
			if (e instanceof HttpException && ((HttpException) e).code() == 401) {
				Application application = App.getInstance().getApplication();
				CacheAccessorsKt.getUserPreferences(application).setLogin(false);
				application = App.getInstance().getApplication();
				CacheAccessorsKt.getUserPreferences(application).setAccessToken("");
				application = App.getInstance().getApplication();
				CacheAccessorsKt.getUserPreferences(application).setUid(0L);
				application = App.getInstance().getApplication();
				CacheAccessorsKt.getUserPreferences(application).setUser("");
				application = App.getInstance().getApplication();
				// After the single-field resets, the editor pass clears user info and token
				// together and commits them with one asynchronous apply.
				CacheAccessorsKt.getUserPreferences(application).edit().clearUserInfo().clearToken().apply();
				application = App.getInstance().getApplication();
				// Live2d preferences are wiped completely, not field by field.
				CacheAccessorsKt.getLive2dPreferences(application).edit().clear().apply();
				Application context = App.getInstance().getApplication();
				// The redirect to login happens only in the foreground; in the background the
				// stored state is still cleared, so the next foreground request goes out without
				// credentials.
				if (!AppHelper.isBackground(context)) {
					EventBus.getDefault().post(new LoginStateEvent(false, false, 2, (DefaultConstructorMarker) null));
					application = App.getInstance().getApplication();
					LoginActivity.Companion companion = LoginActivity.Companion;
					context = App.getInstance().getApplication();
					Intent intent = companion.createIntent(context, "", 0);
					// NEW_TASK is needed because the activity is started from the Application
					// context rather than an Activity; CLEAR_TOP drops activities above an
					// existing login screen.
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					application.startActivity(intent);
				}
			}
		}

		public static <T> void onComplete(AuthObserver<T> observer) {
		}
	}
}
