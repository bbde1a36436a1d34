/*
 * Response wrapper with a code, message and a list of entries whose fields match
 * BusiApplyProceduceLineBean, held in a nested DataBean.
 */
package com.belrotec.android.entity.mbs8;

import java.util.List;

public class BusiApplyProceduceLineEntity {
    public String Code;
    public String Message;
    public List<DataBean> Data;

    public static class DataBean {
        public String ProdLineCode;
        public String ProdLineName;
        public int IsStop;
    }
}
