/*
 * Mirrors the reply's nesting: Body holds Code, Message and the Data list of combinations.
 */
package com.belrotec.activity.combination;

import java.io.Serializable;
import java.util.List;

/**
 * One page of the combination list: each item is a theme picture with its like state.
 */
public class CombinationBean {
    public BodyBean Body;

    public static class BodyBean {
        public String Code;
        public String Message;
        public List<DataBean> Data;

        /** Sent to the detail screen inside an Intent, hence Serializable. */
        public static class DataBean implements Serializable {
            public String CombinCode;
            public String ThemeUrl;
            /** "0" while the user has not liked it. */
            public String EnjoyStatus;
            /**
             * EnjoyCount is a number, while the other fields are strings.
             */
            public int EnjoyCount;
        }
    }
}
