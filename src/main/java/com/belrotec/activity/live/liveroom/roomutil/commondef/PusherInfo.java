/*
 * Holds one pusher's identity and display data (user ID, name, avatar and accelerate URL), all
 * public and set once by the constructor; nothing here checks or copies them.
 */
package com.belrotec.activity.live.liveroom.roomutil.commondef;

/**
 * One who pushes video into a room (the anchor).
 */
public class PusherInfo {
    public String userID;
    public String userName;
    public String userAvatar;
    public String accelerateURL;

    public PusherInfo(String userID, String userName, String userAvatar, String accelerateURL) {
        this.userID = userID;
        this.userName = userName;
        this.userAvatar = userAvatar;
        this.accelerateURL = accelerateURL;
    }
}
