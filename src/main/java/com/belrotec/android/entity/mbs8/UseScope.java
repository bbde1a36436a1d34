/*
 * Holds the use scope options: each DataBean is a category, such as platform, customer level or
 * order type, with a list of DetailsBean choices. Each choice has a display Name and a Value code.
 * Both levels carry an isSelect flag beside the server fields, and every class is Serializable.
 */
package com.belrotec.android.entity.mbs8;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * 获取使用范围
 */
public class UseScope implements Serializable {

    /**
     * Code : 0
     * Message : null
     * Data : [{"Name":"适用平台","Value":"PlatformType","Details":[{"Name":"跨境购","Value":"2","Details":null},{"Name":"APP","Value":"5","Details":null},{"Name":"微商城","Value":"11","Details":null}]},{"Name":"客户级别","Value":"Level","Details":[{"Name":"公开","Value":"0","Details":null},{"Name":"店主","Value":"7","Details":null},{"Name":"分享美眉","Value":"8","Details":null},{"Name":"分享达人","Value":"9","Details":null}]},{"Name":"订单类型","Value":"OrderType","Details":[{"Name":"订单首免","Value":"10","Details":null},{"Name":"满就送","Value":"11","Details":null}]}]
     */

    @SerializedName("Code")
    public String Code;
    /**
     * Message is typed Object because the sample sends null.
     */
    @SerializedName("Message")
    public Object Message;
    @SerializedName("Data")
    public List<DataBean> Data;

    @Override
    public String toString() {
        return "UseScope{" +
                "Code='" + Code + '\'' +
                ", Message=" + Message +
                ", Data=" + Data +
                '}';
    }

    public static class DataBean implements Serializable {
        /**
         * Name : 适用平台
         * Value : PlatformType
         * Details : [{"Name":"跨境购","Value":"2","Details":null},{"Name":"APP","Value":"5","Details":null},{"Name":"微商城","Value":"11","Details":null}]
         */

        @SerializedName("Name")
        public String Name;
        @SerializedName("Value")
        public String Value;
        @SerializedName("Details")
        public List<DetailsBean> Details;

        /**
         * isSelect has no SerializedName and is not in the sample reply; it starts false and is
         * left out of toString.
         */
        public boolean isSelect;
        @Override
        public String toString() {
            return "DataBean{" +
                    "Value='" + Value + '\'' +
                    ", Name='" + Name + '\'' +
                    ", Details=" + Details +
                    '}';
        }

        /**
         * One choice in a category; in the sample, Value is a number in string form, such as 2, 5
         * or 11.
         */
        public static class DetailsBean implements Serializable {
            /**
             * Name : 跨境购
             * Value : 2
             * Details : null
             */

            @SerializedName("Name")
            public String Name;
            @SerializedName("Value")
            public String Value;
            /**
             * Details is Object because the sample sends null here for every choice.
             */
            @SerializedName("Details")
            public Object Details;

            /**
             * Like the category flag, this selection state starts false, is not read from the
             * sample and does not show in toString.
             */
            public boolean isSelect;

            @Override
            public String toString() {
                return "DetailsBean{" +
                        "Value='" + Value + '\'' +
                        ", Name='" + Name + '\'' +
                        ", Details=" + Details +
                        '}';
            }
        }
    }
}
