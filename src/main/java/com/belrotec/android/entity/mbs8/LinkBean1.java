/*
 * Holds home navigation tab data parsed by Gson: a result Code and Message plus a list of tabs,
 * each with a type code, a name and a page type number. Both toString methods print their fields
 * by hand, and the outer one shows each tab through DataBean.toString.
 */
package com.belrotec.android.entity.mbs8;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 首页导航信息
 */

public class LinkBean1 {
    @SerializedName("Code")
    public String Code;
    @SerializedName("Message")
    public String Message;
    @SerializedName("Data")
    public List<DataBean> Data;

    public static class DataBean {
        @SerializedName("TabTypeCode")
        public String TabTypeCode;
        @SerializedName("TabName")
        public String TabName;
        @SerializedName("PageType")
        public int PageType;

        @Override
        public String toString() {
            return "DataBean{" +
                    "TabTypeCode='" + TabTypeCode + '\'' +
                    ", TabName='" + TabName + '\'' +
                    ", PageType=" + PageType +
                    '}';
        }
    }

    @Override
    public String toString() {
        return "LinkBean1{" +
                "Code='" + Code + '\'' +
                ", Message='" + Message + '\'' +
                ", Data=" + Data +
                '}';
    }
}
