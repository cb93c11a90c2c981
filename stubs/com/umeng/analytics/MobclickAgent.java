// Stand-in for Umeng analytics' MobclickAgent: records nothing, only writes a log line per call.
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

public class MobclickAgent {
    private static void log(String what, Object arg) { Log.d("MobclickAgent", what + " " + arg); }
    public static void onResume(Context context) { log("onResume", context); }
    public static void onPause(Context context) { log("onPause", context); }
    public static void onPageStart(String page) { log("onPageStart", page); }
    public static void onPageEnd(String page) { log("onPageEnd", page); }
    public static void onEvent(Context context, String eventId) { log("onEvent", eventId); }
    public static void onProfileSignIn(String provider, String userId) { log("onProfileSignIn", provider + " " + userId); }
    public static void onProfileSignOff() { log("onProfileSignOff", ""); }
    public static void reportError(Context context, Throwable error) { log("reportError", error); }
    public static void openActivityDurationTrack(boolean on) { log("openActivityDurationTrack", on); }
}
