/*
 * Keeps profile values in static fields shared across the process. They persist until overwritten,
 * and mapPic stays null until assigned.
 */
package com.belrotec.activity.live.entity;

import java.util.Map;

/**
 * 描述：个人中心 --- 个人信息
 */
public class ProfileBean {
    public static String profile;
    public static String name;
    public static String idCard;
    public static String phone;
    public static String qq;
    public static String cuscode;
    public static boolean haveData; //数据是否拿到(服务器存的照片地址)
    public static Map<String, String> mapPic; //图片名字 -- 选取方式(相机，相册，扫描)
}
