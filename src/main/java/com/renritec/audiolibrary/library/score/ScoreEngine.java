/*
 * Process-wide singleton whose note list comes from pitch data or, when none is loaded, from lyric
 * lines. Once setVoiceList loads any notes, setLrc is ignored until a setVoiceList call with none.
 * feed marks every note whose span contains a timestamp at volume 2 or above. getScore returns the
 * percentage of notes marked, rounded down.
 */
package com.renritec.audiolibrary.library.score;

import com.renritec.audiolibrary.library.mylrc.LrcLine;
import com.renritec.audiolibrary.library.pitch.PitchBean;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/** Scores a take 0-100 by the share of notes (or, without pitch data, lyric lines) during which the singer was heard. */
public class ScoreEngine {
    private static final ScoreEngine INSTANCE = new ScoreEngine();
    private static final int MIN_VOLUME = 2;
    private final List<long[]> notes = new ArrayList<>();
    private final Set<Integer> sung = new HashSet<>();
    private boolean fromPitch;

    public static ScoreEngine getInstance() {
        return INSTANCE;
    }

    public synchronized void setVoiceList(List<PitchBean> voices) {
        notes.clear();
        sung.clear();
        for (PitchBean p : voices)
            notes.add(new long[]{(long) (p.getStartTime() * 1000), (long) (p.getEndTime() * 1000)});
        fromPitch = !notes.isEmpty();
    }

    public synchronized void setLrc(List<LrcLine> lines) {
        if (fromPitch) return;
        notes.clear();
        sung.clear();
        // Each line lasts until the next one starts, and the last line never ends, so any later
        // sound counts for it.
        for (int i = 0; i < lines.size(); i++)
            notes.add(new long[]{lines.get(i).time, i + 1 < lines.size() ? lines.get(i + 1).time : Long.MAX_VALUE});
    }

    /** timestamp in ms since the take began; volume 0-100 of the microphone at that time. */
    public synchronized void feed(long timestamp, int decibel, int volume) {
        if (volume < MIN_VOLUME) return;
        for (int i = 0; i < notes.size(); i++)
            if (timestamp >= notes.get(i)[0] && timestamp <= notes.get(i)[1]) sung.add(i);
    }

    public synchronized long getScore() {
        // Example: 7 of 9 notes sung gives 700 / 9 = 77.
        return notes.isEmpty() ? 0 : 100L * sung.size() / notes.size();
    }
}
