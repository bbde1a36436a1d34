/*
 * Response wrapper with a code, a message and a list of KeyType, KeyCode and KeyValue entries
 * nested as DataBean.
 */
package com.belrotec.android.entity.mbs8;

import java.util.List;

/**
 * 入驻类型实体类
 */

public class BusiTypeEntityV1 {
    public String Code;
    public String Message;
    public List<DataBean> Data;

    public static class DataBean {
        public String KeyType;
        public String KeyCode;
        public String KeyValue;
    }
}
