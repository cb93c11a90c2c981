/*
 * Holds one note of a pitch track: its word, spell, start and length, the reference MIDI note and
 * a running average of recorded MIDI samples. Times arrive in track units and are converted by
 * dividing by 8, multiplying by 60 and dividing by warp. setWarp has to come before setStartTime,
 * which converts once when called, while getLength converts the stored duration on every call.
 */
package com.renritec.audiolibrary.library.pitch;

import java.util.ArrayList;
import java.util.List;

public class PitchBean {


    private float warp;

    private int lineNum;
    private int wordsOneLine;
    private String word;
    private String spell;
    private double startTime;
    private double duration;


    private double endTime;

    private int normMidi;
    private int recordMidi;

    /**
     * Counts addMidi calls; setWarp resets it while the sample list is kept.
     */
    int sampleCount = 0;

    List<Integer> listCurrentMidi = new ArrayList<>();

    public PitchBean() {
        if (listCurrentMidi != null) {
            listCurrentMidi.clear();
        } else {
            listCurrentMidi = new ArrayList<>();
        }
    }


    public int getLineNum() {
        return lineNum;
    }

    public PitchBean setLineNum(int lineNum) {
        this.lineNum = lineNum;
        return this;
    }

    public int getWordsOneLine() {
        return wordsOneLine;
    }

    public PitchBean setWordsOneLine(int wordsOneLine) {
        this.wordsOneLine = wordsOneLine;
        return this;
    }

    @Override
    public String toString() {
        return "PitchBean{" +
                "warp=" + warp +
                ", word='" + word + '\'' +
                ", spell='" + spell + '\'' +
                ", startTime=" + startTime +
                ", length=" + getLength() +
                ", endTime=" + getEndTime() +

                ", lineNum=" + lineNum +
                ", wordsOneLine=" + wordsOneLine +
                ", normMidi=" + normMidi +
                ", recordMidi=" + recordMidi +

                ", listCurrentMidi=" + listCurrentMidi +
                '}';
    }

    public int getRecordMidi() {
        return recordMidi;
    }

    /**
     * Appends the sample and recomputes recordMidi as the integer mean of all samples so far,
     * truncated; samples 60, 61 and 61 give 182 / 3 = 60.
     */
    public PitchBean addMidi(int recordMidi) {
        listCurrentMidi.add(recordMidi);
        int sum = 0;
        for (Integer i : listCurrentMidi) {
            sum += i;
        }
        this.recordMidi = sum / listCurrentMidi.size();
        sampleCount += 1;
        return this;
    }

    public double getEndTime() {
        // Also stores the sum in endTime each time it is read.
        endTime = startTime + getLength();
        return endTime;
    }

    public float getWarp() {
        return warp;
    }

    public PitchBean setWarp(float warp) {
        sampleCount = 0;
        this.warp = warp;
        return this;
    }


    public PitchBean setWord(String word) {
        this.word = word;
        return this;
    }

    public PitchBean setSpell(String spell) {
        this.spell = spell;
        return this;
    }

    public double getStartTime() {
        return startTime;
    }

    public PitchBean setStartTime(double startTime) {
        // With warp 120, a start of 16 becomes 16 / 8 * 60 / 120 = 1.0; a warp of zero gives an
        // infinite or NaN time.
        this.startTime = (startTime / 8.0 * 60.0) / (getWarp());
        return this;
    }

    public double getLength() {
        return (duration / 8.0 * 60.0) / (getWarp());
    }

    public PitchBean setDuration(double duration) {
        this.duration = duration;
        return this;
    }

    public int getMidiOffset() {
        // For example, normMidi 67 gives 4.
        return 71 - normMidi;
    }


    public PitchBean setNormMidi(int normMidi) {
        this.normMidi = normMidi;
        return this;
    }
}
