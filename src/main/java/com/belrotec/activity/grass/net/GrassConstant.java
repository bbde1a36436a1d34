/*
 * Collects the integer request and result codes and the string keys that screens of the grass
 * feature use when passing values to each other, so the sender and the receiver refer to one
 * definition.
 */
package com.belrotec.activity.grass.net;

/**
 * 这里面放省掉各种来回传值的常量
 */

public class GrassConstant {
    public final static int SELECT_SHOP_REQUESTCODE = 1000;
    public final static int GRASS_SHOP_NAME = 1001;

    /**
     * Keys are compared as exact strings, so a value written under one of these keys is found only
     * by reading with the same constant.
     */
    public final static String USER_CUSCODE = "USER_CUSCODE";

    public final static String GRASS_GAID = "grass_gaid";
    public final static String GRASS_REID = "grass_reid";
    public final static String GRASS_NEWID = "grass_newid";
    public final static String GRASS_CUSCODE = "grass_cuscode";// 登录账号
    public final static String GRASS_USER_NAME = "grass_user_name";// 用户名
    public final static String GRASS_USER_HEAD = "grass_user_head";// 用户头像

    public final static String GRASS_FILE = "grass_file";// 文件类型

    public final static String GRASS_TYPE = "grass_type";// 草有那么多种：草

    public final static String GRASS_INFO_TYPE = "grass_info_type";// 信息种类

    public final static String GRASS_PAGE_TYPE = "grass_page_type";// 这里用来判断是从哪里跳过来的

    public final static int FREESTYLE_CROP_MODE_DISABLE = 0;

    public final static int GRASSREQUEST = 1001;
    public final static int GRASSRESULT = 1002;

}
