/*
 * Picture-list response: a top-level error flag, code and message, with Body.Data holding the
 * picture address strings.
 */
package com.belrotec.android.entity.ProductDetail;

import java.util.List;

public class PicListEntity {

    public String ErrorCode;    //错误标识码
    public String ErrorMsg;    //错误信息
    public boolean IsError;    //true代表异常

    public PicListBean Body;

    public static class PicListBean {

        public String Code;
        public String Message;

        public List<String> Data;   // 图片地址集合

    }

}
