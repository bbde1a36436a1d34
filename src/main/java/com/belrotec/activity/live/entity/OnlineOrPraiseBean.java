/*
 * Holds a code, a message and a Data pair of like and online counts kept as strings.
 */
package com.belrotec.activity.live.entity;

/**
 * 描述：在线人数或点赞框架添加
 */
public class OnlineOrPraiseBean {
    public String Code;
    public OnlineOrPraise Data;
    public String Message;

    public class OnlineOrPraise{
        public String LikeNum;
        public String OnlineNum;
    }
}
