/*
 * Maps a paged comment-list reply: IsError with ErrorCode and ErrorMsg sits at the top, Body
 * carries Code and Message, and Body.Data holds the paging numbers, CommentPoint and the comments
 * as ProductCommentBean objects.
 */
package com.belrotec.ui.newproduct.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ProductCommentListBean {

    @SerializedName("ErrorMsg")
    public String ErrorMsg;
    @SerializedName("ErrorCode")
    public String ErrorCode;
    @SerializedName("IsError")
    public boolean IsError;
    @SerializedName("Body")
    public Body Body;

    public static class Body {

        @SerializedName("Code")
        public String Code;
        @SerializedName("Message")
        public String Message;
        @SerializedName("Data")
        public Data Data;

        public static class Data {

            @SerializedName("PageSize")
            public int PageSize;
            @SerializedName("PageIndex")
            public int PageIndex;
            @SerializedName("RecordCount")
            public int RecordCount;
            @SerializedName("CommentPoint")
            public double CommentPoint;
            /**
             * Shares the key name Data with its enclosing field but holds the comment array, which
             * is null when the key is absent.
             */
            @SerializedName("Data")
            public List<ProductCommentBean> Data;

        }
    }

}
