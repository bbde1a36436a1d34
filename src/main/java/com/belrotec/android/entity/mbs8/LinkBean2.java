/*
 * Holds one page of bottom-link entries for a second-level home navigation: paging counters, a
 * result Code and Message, and a list of page entries. Gson fills it by the SerializedName keys.
 * Because the class is Serializable, a whole instance, list included, can be stored as a single
 * value, for example in a Bundle.
 */
package com.belrotec.android.entity.mbs8;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * 首页二级导航的底部跳转链接列表
 */

public class LinkBean2 implements Serializable{
    @SerializedName("Count")
    public int Count;
    @SerializedName("PageCount")
    public int PageCount;
    @SerializedName("PageIndex")
    public int PageIndex;
    @SerializedName("PageSize")
    public int PageSize;
    @SerializedName("RecordCount")
    public int RecordCount;
    @SerializedName("Code")
    public String Code;
    @SerializedName("Message")
    public String Message;
    @SerializedName("Data")
    public List<DataBean> Data;

    /**
     * DataBean must be Serializable too, since Java serialization writes every element of Data and
     * throws NotSerializableException on any element that is not.
     */
    public static class DataBean implements Serializable{
        @SerializedName("PageName")
        public String PageName;
        @SerializedName("PageType")
        public int PageType;
        @SerializedName("CN")
        public String CN;
        @SerializedName("PageCode")
        public String PageCode;
        @SerializedName("IsStop")
        public int IsStop;
        @SerializedName("IsPublished")
        public int IsPublished;
        @SerializedName("PublishTime")
        public String PublishTime;
        @SerializedName("Url")
        public String Url;
        @SerializedName("MCCode")
        public String MCCode;

        @Override
        public String toString() {
            return "DataBean{" +
                    "PageName='" + PageName + '\'' +
                    ", PageType=" + PageType +
                    ", CN='" + CN + '\'' +
                    ", PageCode='" + PageCode + '\'' +
                    ", IsStop=" + IsStop +
                    ", IsPublished=" + IsPublished +
                    ", PublishTime='" + PublishTime + '\'' +
                    ", Url='" + Url + '\'' +
                    ", MCCode='" + MCCode + '\'' +
                    '}';
        }
    }

    @Override
    public String toString() {
        // Data is appended through List.toString, so each entry prints via DataBean.toString, and
        // an absent list prints as "null".
        return "LinkBean2{" +
                "Count=" + Count +
                ", PageCount=" + PageCount +
                ", PageIndex=" + PageIndex +
                ", PageSize=" + PageSize +
                ", RecordCount=" + RecordCount +
                ", Code='" + Code + '\'' +
                ", Message='" + Message + '\'' +
                ", Data=" + Data +
                '}';
    }
}
