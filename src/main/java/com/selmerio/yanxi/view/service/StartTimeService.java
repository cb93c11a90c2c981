/*
 * Android service whose lifecycle callbacks all hand off to Service and which gives bind requests
 * no binder.
 */
package com.selmerio.yanxi.view.service;

import android.annotation.SuppressLint;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import kotlin.jvm.internal.Intrinsics;

public final class StartTimeService extends Service {

  @Override
  public IBinder onBind(Intent intent) {
    // Throws on a null intent; otherwise null is returned, so clients cannot bind.
    Intrinsics.checkParameterIsNotNull(intent, "intent");
    return null;
  }

  @Override
  public void onCreate() {
    super.onCreate();
  }


  @SuppressLint("NewApi")
  @Override
  public int onStartCommand(Intent intent, int flags, int startId) {
    // Returns Service's default start mode unchanged.
    return super.onStartCommand(intent, flags, startId);
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
  }
}
