/*
 * A plain holder of three public fields set by its constructor, whose userId argument fills the
 * field userid.
 */
package com.belrotec.activity.live.liveroom.roomutil;

/**
 * A room member as a message names them: user id, nickname, avatar.
 */
public class TCSimpleUserInfo {
    public String userid;
    public String nickname;
    public String headpic;

    public TCSimpleUserInfo(String userId, String nickname, String headpic) {
        this.userid = userId;
        this.nickname = nickname;
        this.headpic = headpic;
    }
}
