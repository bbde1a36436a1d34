/*
 * An immutable pair of strings, set once by the constructor and read through getters.
 */
package com.belrotec.activity.wardrobe.data;

/**
 * One entry of the love-heart record: its time and description.
 */
public class LoveHeartListBean {
    private String time;
    private String des;

    public LoveHeartListBean(String time, String des) {
        this.time = time;
        this.des = des;
    }

    public String getTime() {
        return time;
    }

    public String getDes() {
        return des;
    }
}
