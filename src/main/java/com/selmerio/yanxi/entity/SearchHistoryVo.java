/*
 * Serializable holder of a list of search terms and a position int; both travel with the object
 * when it is serialized.
 */
package com.selmerio.yanxi.entity;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Recent search terms, written to disk by serialization.
 */
public class SearchHistoryVo implements Serializable {
    private int position;
    /**
     * Starts as an empty list, so getHistory returns null only after setHistory is passed null.
     */
    private ArrayList<String> history = new ArrayList<>();

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public ArrayList<String> getHistory() {
        return history;
    }

    public void setHistory(ArrayList<String> history) {
        this.history = history;
    }
}
