/*
 * Stores one searched word together with an int id that orders the entries, with plain getters and
 * setters.
 */
package com.belrotec.android.entity.search;

/**
 * A searched keyword, kept by FinalDb (newest first by id).
 */
public class SearchWordHistory {

    private int id;
    private String word;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getWord() {
        return word;
    }

    public void setWord(String word) {
        this.word = word;
    }
}
