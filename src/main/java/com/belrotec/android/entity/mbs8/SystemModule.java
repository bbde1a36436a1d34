/*
 * Holds the list of system function modules: a Code, a Message and one DataBean per module with
 * its name, code, icon, stop flag, type and template. Both classes implement Serializable so the
 * whole list can be passed as one object, and toString prints them for logging.
 */
package com.belrotec.android.entity.mbs8;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * 获取系统功能模块
 */
public class SystemModule implements Serializable {

    /**
     * Code : 0
     * Message : null
     * Data : [{"ModuleName":"商品管理","ModuleCode":"MBS8WOGPGL","IconUrl":"2002","IsStop":0,"ModuleType":5,"TemplateCode":""}]
     */

    @SerializedName("Code")
    public String Code;
    /**
     * Message is typed Object because the sample reply sends null here; toString prints it without
     * quotes.
     */
    @SerializedName("Message")
    public Object Message;
    @SerializedName("Data")
    public List<DataBean> Data;

    @Override
    public String toString() {
        return "SystemModule{" +
                "Code='" + Code + '\'' +
                ", Message=" + Message +
                ", Data=" + Data +
                '}';
    }

    /**
     * One module entry; it is Serializable too, since serializing the outer object walks into each
     * element of Data.
     */
    public static class DataBean implements Serializable {
        /**
         * ModuleName : 商品管理
         * ModuleCode : MBS8WOGPGL
         * IconUrl : 2002
         * IsStop : 0
         * ModuleType : 5
         * TemplateCode :
         */

        @SerializedName("ModuleName")
        public String ModuleName;
        @SerializedName("ModuleCode")
        public String ModuleCode;
        @SerializedName("PopIconUrl")
        public String PopIconUrl;
        /**
         * IsStop and ModuleType are ints; the sample shows IsStop 0 and ModuleType 5.
         */
        @SerializedName("IsStop")
        public int IsStop;
        @SerializedName("ModuleType")
        public int ModuleType;
        @SerializedName("TemplateCode")
        public String TemplateCode;

        @Override
        public String toString() {
            return "DataBean{" +
                    "ModuleName='" + ModuleName + '\'' +
                    ", ModuleCode='" + ModuleCode + '\'' +
                    ", IconUrl='" + PopIconUrl + '\'' +
                    ", IsStop=" + IsStop +
                    ", ModuleType=" + ModuleType +
                    ", TemplateCode='" + TemplateCode + '\'' +
                    '}';
        }
    }
}
