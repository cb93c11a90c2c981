package com.renritec.audiolibrary.convert;

/**
 * Outcome callbacks for AudioConverter.convert, one of which runs per call.
 */
public interface ConvertCallback {
    void onConvertSuccess();

    void onConvertFailure();
}
