/*
 * Carries one keyword entry for a room. It holds a KEYWORD with its REPLYURL, the ROOMID, three
 * time strings, the STATUS and ISDELETED ints and an Action. Each field is tied to the upper-case
 * key in its @SerializedName.
 */
package com.belrotec.activity.live.entity;

import com.google.gson.annotations.SerializedName;
import com.belrotec.android.entity.homepage.Action;

import java.io.Serializable;

public class KeyWordBean implements Serializable {
    @SerializedName("ID")
    public int ID;

    @SerializedName("KEYWORD")
    public String KEYWORD;

    @SerializedName("REPLYURL")
    public String REPLYURL;

    @SerializedName("ROOMID")
    public int ROOMID;

    @SerializedName("STARTTIME")
    public String STARTTIME;

    @SerializedName("CREATETIME")
    public String CREATETIME;

    @SerializedName("ENDTIME")
    public String ENDTIME;

    @SerializedName("ANCHORCUSCODE")
    public String ANCHORCUSCODE;

    @SerializedName("STATUS")
    public int STATUS;

    @SerializedName("ISDELETED")
    public int ISDELETED;

    /**
     * Java serialization of a KeyWordBean whose Action is non-null succeeds only if Action is
     * Serializable too.
     */
    @SerializedName("Action")
    public Action Action;
}
