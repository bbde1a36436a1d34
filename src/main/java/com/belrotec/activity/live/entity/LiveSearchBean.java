/*
 * Holds one search word with a numeric id, through plain getters and setters and no logic.
 */
package com.belrotec.activity.live.entity;

/**
 * A searched live keyword, kept by FinalDb (newest first by id).
 */
public class LiveSearchBean {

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
