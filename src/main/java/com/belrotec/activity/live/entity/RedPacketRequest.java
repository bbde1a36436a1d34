/*
 * Wraps the parameters in a nested object, so Gson serializes them under a query key.
 */
package com.belrotec.activity.live.entity;

import com.belrotec.android.entity.request.BaseRequest;

/**
 * 商品链接、卡片以及聊天内容推送用户请求
 */
public class RedPacketRequest extends BaseRequest {

    // 请求参数
    public RootEntity query;

    public static class RootEntity {
        public String keyword;
        public String version;
        public String platform;
    }
}
