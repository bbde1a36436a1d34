package com.belrotec.activity.live.entity;

/**
 * 描述：记录消息数据
 */
public class MessageBean {
    //点击卡片消息
    public static boolean goLiveActivity;
    /**
     * Static fields hold a single pending navigation state for the whole process. A new message
     * overwrites any earlier one, and nothing here clears it.
     */
    public static String roomId;

    //点击提醒消息
    public static boolean goRemindActivity;
    public static String remindRoomId;

    //点击直播中心消息
    public static boolean goLiveCenterActivity;
    public static boolean isRemind;     //快到你了提醒  显示用
    public static boolean isAnchorApply;//主播申请消息   显示用
    public static String anchorCode;    //主播申请消息   显示用
}
