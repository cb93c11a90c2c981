/*
 * Declares two no-argument callbacks, onStart and onStop, for listeners to implement.
 */
package com.renritec.audiolibrary.util;

public interface PlayerCallback {

    public void onStart();

    public void onStop();

}
