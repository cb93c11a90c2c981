/*
 * Reads a space-separated pitch track file into a list of PitchBean notes in file order. The first
 * token of the first line is the warp given to every note, the second line is skipped, and each
 * later line becomes one note. A path that is not a file yields an empty list, and a malformed
 * warp ends parsing with an empty list too.
 */
package com.renritec.audiolibrary.library.pitch;

import android.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

public class PitchParser {

    public static List<PitchBean> parse(String trackFile) {
        List<PitchBean> pitchs = new ArrayList<>();
        new TreeMap<>();
        File pitenote = null;
        FileInputStream fstream;
        try {
            pitenote = new File(trackFile);
            if (pitenote.isFile()) {
                fstream = new FileInputStream(pitenote);
                BufferedReader reader = new BufferedReader(new InputStreamReader(fstream));
                String nextLine = "";
                int nLine = 0;
                float warp = 0;
                while ((nextLine = reader.readLine()) != null) {
                    // A new bean per line; it is added even when parsing stops partway, keeping
                    // whatever fields were set before the error.
                    PitchBean pitchBean = new PitchBean();
                    if (nLine == 0) {
                        String[] warpLst = nextLine.trim().split(" ");
                        warp = Float.parseFloat(warpLst[0]);
                    }
                    if (nLine > 1) {
                        String[] trackLst = nextLine.trim().split(" ");
                        try {
                            if (trackLst.length > 0)
                                if (trackLst[0].equals(" ")) {
                                    pitchBean.setWarp(warp);
                                    pitchBean.setWord(trackLst[1]).
                                            setSpell(trackLst[2]).
                                            setStartTime(Double.parseDouble(trackLst[3])).
                                            setDuration(Double.parseDouble(trackLst[4])).
                                            setNormMidi(Integer.parseInt(trackLst[5]));
                                } else {
                                    pitchBean.setWarp(warp);
                                    // Tokens are word, spell, start, duration and reference MIDI;
                                    // "a ah 16 4 60" with warp 120 gives start 1.0, length 0.25
                                    // and normMidi 60.
                                    pitchBean.setWord(trackLst[0]).
                                            setSpell(trackLst[1]).
                                            setStartTime(Double.parseDouble(trackLst[2])).
                                            setDuration(Double.parseDouble(trackLst[3])).
                                            setNormMidi(Integer.parseInt(trackLst[4]));
                                }
                            Log.i("歌词==", pitchBean.toString());
                        } catch (NumberFormatException | ArrayIndexOutOfBoundsException e) {
                            // A bad number or too few tokens only skips the remaining fields of
                            // this note.
                            e.printStackTrace();
                        }
                        pitchs.add(pitchBean);
                    }
                    nLine++;
                }
                fstream.close();
            }
        } catch (FileNotFoundException e1) {
            // Read errors end parsing and return the notes gathered so far.
            e1.printStackTrace();
        } catch (IOException ex1) {
            ex1.printStackTrace();
        } catch (NumberFormatException e2) {
            e2.printStackTrace();
        }
        return pitchs;
    }
}
