/*
 * Passes a pitch file path straight to PitchParser and returns its notes unchanged.
 */
package com.renritec.audiolibrary.library.score;

import com.renritec.audiolibrary.library.pitch.PitchBean;
import com.renritec.audiolibrary.library.pitch.PitchParser;

import java.util.List;

public class VoiceReader {
    /** The notes of a pitch file, times in seconds; empty when the file is missing. */
    public static List<PitchBean> read(String path) {
        return PitchParser.parse(path);
    }
}
