/*
 * One static list shared process-wide, null until some code assigns it.
 */
package com.belrotec.activity.live.entity;

import java.util.List;

public class LiveRoomCacheBean {

    public static List<LiveShopBean.LiveShopList> cacheData;
}
