/*
 * Plain holder pairing a lyric's start time with its text; both fields are mutable.
 */
package com.renritec.audiolibrary.library.mylrc;

public class LrcLine {
    public long time;
    public String text;

    public LrcLine(long time, String text) {
        this.time = time;
        this.text = text;
    }
}
