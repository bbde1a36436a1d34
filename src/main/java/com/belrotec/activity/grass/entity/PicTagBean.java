/*
 * One picture tag using the keys SendGrassContract writes for each mark, all held as strings, plus
 * an isSelect flag.
 */
package com.belrotec.activity.grass.entity;

import com.google.gson.annotations.SerializedName;

public class PicTagBean {
    @SerializedName("picID")
    public String picID;
    @SerializedName("markname")
    public String markname;
    @SerializedName("x_c")
    public String x_c;
    @SerializedName("y_c")
    public String y_c;
    @SerializedName("w_r")
    public String w_r;
    @SerializedName("h_r")
    public String h_r;
    @SerializedName("stylecode")
    public String stylecode;

    @SerializedName("isSelect")
    public boolean isSelect;

    /**
     * Sets only the name and selection state; all position and size fields stay null.
     */
    public PicTagBean(String name, boolean isSelect) {
        this.markname = name;
        this.isSelect = isSelect;
    }

}
