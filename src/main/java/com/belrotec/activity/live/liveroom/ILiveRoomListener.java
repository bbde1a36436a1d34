/*
 * Callbacks that a room delivers to its screen. Custom messages carry their type as the cmd text,
 * and gift messages also carry a picture. LiveRoom calls onDebugLog when a group message fails to
 * send.
 */
package com.belrotec.activity.live.liveroom;

import com.belrotec.activity.live.liveroom.roomutil.commondef.PusherInfo;

import java.util.List;

/**
 * What a live room tells the screen in it: pushers coming and going, the room's text and custom
 * messages (cmd: 1 text, 2 join, 3 quit, 4 like, 5 danmu, 6 share, 7 gift, 8 cart, 9 explain),
 * the room closing, and errors.
 */
public interface ILiveRoomListener {
    void onGetPusherList(List<PusherInfo> pusherInfoList);

    void onPusherJoin(PusherInfo pusherInfo);

    void onPusherQuit(PusherInfo pusherInfo);

    void onRecvRoomTextMsg(String roomId, String userId, String userName, String headPic, String textMsg);

    /**
     * giftPic is empty for messages sent through LiveRoom's text and plain custom sends.
     */
    void onRecvRoomCustomMsg(String roomId, String userId, String userName, String headPic, String cmd, String msg, String giftPic);

    void onRoomClosed(String roomId);

    void onDebugLog(String log);

    void onError(int errorCode, String errorMsg);
}
