/*
 * Pairs each supported PCM sample width in bytes with Android's AudioFormat encoding constant, so
 * both can be read from one enum value.
 */
package com.renritec.audiolibrary.recorder;

import android.media.AudioFormat;

public enum PcmFormat {
    PCM_8BIT(1, AudioFormat.ENCODING_PCM_8BIT),
    PCM_16BIT(2, AudioFormat.ENCODING_PCM_16BIT);

    private int bytesPerSample;
    private int audioFormat;

    PcmFormat(int bytesPerSample, int audioFormat) {
        this.bytesPerSample = bytesPerSample;
        this.audioFormat = audioFormat;
    }

    public int getBytesPerSample() {
        return bytesPerSample;
    }

    public int getAudioFormat() {
        return audioFormat;
    }

}
