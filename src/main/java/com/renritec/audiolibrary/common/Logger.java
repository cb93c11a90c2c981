/*
 * Sends an error message and a throwable to the Android log under one fixed tag.
 */
package com.renritec.audiolibrary.common;

import android.util.Log;

public class Logger {
    public static void error(String msg, Throwable e) {
        Log.e("audiolibrary", msg, e);
    }
}
