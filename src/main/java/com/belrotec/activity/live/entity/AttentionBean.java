/*
 * Holds a name, a fan string and an int pbox, each mapped by Gson to the key of the same name; the
 * two-argument constructor leaves pbox at 0.
 */
package com.belrotec.activity.live.entity;

import com.google.gson.annotations.SerializedName;

public class AttentionBean  {
    @SerializedName("name")
    public String name;
    @SerializedName("fan")
    public String fan;

    @SerializedName("pbox")
    public int pbox;

    public AttentionBean(String name, String fan) {
        this.name = name;
        this.fan = fan;
    }
    public AttentionBean(String name, String fan, int pbox) {
        this.name = name;
        this.fan = fan;
        this.pbox = pbox;
    }

}
