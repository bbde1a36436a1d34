/*
 * An immutable holder whose constructor sets three strings that only the getters read.
 */
package com.belrotec.activity.wardrobe.data;

/**
 * A love-heart medal: its name, description and reward.
 */
public class LoveHeartGridBean {
    private String name;
    private String des;
    /**
     * The reward is kept as text, exactly as given to the constructor.
     */
    private String money;

    public LoveHeartGridBean(String name, String des, String money) {
        this.name = name;
        this.des = des;
        this.money = money;
    }

    public String getName() {
        return name;
    }

    public String getDes() {
        return des;
    }

    public String getMoney() {
        return money;
    }
}
