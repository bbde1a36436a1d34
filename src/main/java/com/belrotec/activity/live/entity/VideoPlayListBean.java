/*
 * Models a response listing recorded video files: Code and Message describe the call, and Data
 * holds one VideoPlay per recording. Gson fills the fields through the SerializedName keys, so
 * renaming a Java field leaves the JSON mapping unchanged. Keys missing from the payload leave
 * strings null and ints at 0.
 */
package com.belrotec.activity.live.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class VideoPlayListBean {


    @SerializedName("Code")
    public String Code;
    @SerializedName("Message")
    public String Message;
    @SerializedName("Data")
    public List<VideoPlay> Data;


    /**
     * Implements Serializable, unlike the outer class, so a single entry can be stored or handed
     * on without its list. Timestamps and sizes arrive as strings and are not parsed here.
     */
    public static class VideoPlay implements Serializable {


        @SerializedName("FILE_FORMAT")
        public String FILE_FORMAT;
        @SerializedName("STREAM_ID")
        public String STREAM_ID;
        @SerializedName("RoomID")
        public int RoomID;
        @SerializedName("CREATETIME")
        public String CREATETIME;
        @SerializedName("VID")
        public String VID;
        @SerializedName("FILE_ID")
        public String FILE_ID;
        @SerializedName("END_TIME")
        public String END_TIME;
        @SerializedName("REPORT_MESSAGE")
        public String REPORT_MESSAGE;
        @SerializedName("CREATE_TIME")
        public String CREATE_TIME;
        @SerializedName("VOD2FLAG")
        public String VOD2FLAG;
        @SerializedName("EXPIRE_TIME")
        public String EXPIRE_TIME;
        @SerializedName("RECORD_FILE_URL")
        public String RECORD_FILE_URL;
        @SerializedName("TENCENT_ID")
        public String TENCENT_ID;
        @SerializedName("ERR_CODE")
        public int ERR_CODE;
        @SerializedName("TASK_SUB_TYPE")
        public String TASK_SUB_TYPE;
        @SerializedName("RECORD_TYPE")
        public String RECORD_TYPE;
        @SerializedName("RECORD_FILE_ID")
        public String RECORD_FILE_ID;
        @SerializedName("FILE_SIZE")
        public String FILE_SIZE;
        @SerializedName("START_TIME")
        public String START_TIME;
        @SerializedName("ID")
        public int ID;
        /**
         * The JSON key is ANCHORCUSCODE, so only this annotation string has to match the server.
         */
        @SerializedName("ANCHORCUSCODE")
        public String ANCHORCUSCODEANCHORCUSCODE;
        @SerializedName("TASK_ID")
        public String TASK_ID;


    }


}
