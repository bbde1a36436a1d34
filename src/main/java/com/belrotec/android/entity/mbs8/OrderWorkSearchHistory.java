/*
 * Stores one work order search word with an int id; newInstance builds an entry with only the word
 * set, leaving id at its default 0.
 */
package com.belrotec.android.entity.mbs8;

/**
 * A searched work order keyword, kept by FinalDb (newest first by id).
 */
public class OrderWorkSearchHistory {

    private int id;
    private String word;

    public static OrderWorkSearchHistory newInstance(String word) {
        OrderWorkSearchHistory history = new OrderWorkSearchHistory();
        history.word = word;
        return history;
    }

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
