/*
 * Holds one page of work-order communication records: paging counters, a result Code and Message,
 * and a list of Data entries, each with reply text, acceptor, times, work-order code, an id and an
 * operator type. Gson fills every field by its SerializedName key. Both toString methods build
 * their text by hand, and the outer one prints the list through each entry's own toString.
 */
package com.belrotec.android.entity.mbs8;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 工单沟通记录
 */

public class GetWorkOrderLogBean {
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
    /**
     * Stays null when the reply has no Data key, because no initializer gives it an empty list.
     */
    @SerializedName("Data")
    public List<Data> Data;

    public static class Data {
        @SerializedName("ReplyContent")
        public String ReplyContent;
        @SerializedName("Accepter")
        public String Accepter;
        @SerializedName("AccepterTime")
        public String AccepterTime;
        @SerializedName("WorkOrderCode")
        public String WorkOrderCode;
        @SerializedName("id")
        public long id;
        @SerializedName("AccepterCode")
        public String AccepterCode;
        @SerializedName("ReqFinishTime")
        public String ReqFinishTime;
        @SerializedName("OperatorType")
        public int OperatorType;

        @Override
        public String toString() {
            return "Data{" +
                    "ReplyContent='" + ReplyContent + '\'' +
                    ", Accepter='" + Accepter + '\'' +
                    ", AccepterTime='" + AccepterTime + '\'' +
                    ", WorkOrderCode='" + WorkOrderCode + '\'' +
                    ", id=" + id +
                    ", AccepterCode='" + AccepterCode + '\'' +
                    ", ReqFinishTime='" + ReqFinishTime + '\'' +
                    ", OperatorType=" + OperatorType +
                    '}';
        }
    }

    @Override
    public String toString() {
        // Data is appended through List.toString, which prints "null" for an absent list and
        // otherwise each entry in brackets through Data.toString.
        return "GetWorkOrderLogBean{" +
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
