/*
 * Plain data holder with public fields and no logic. It holds paging and status values for a
 * result set (page index, page size, record and page counts, code, message) and a Data list of
 * DataBean entries, each carrying name, code and description strings, time strings and integer
 * amounts.
 */
package com.belrotec.activity.mbs8.reserveMgmt.entity;

import java.util.List;

public class StoreCouponBean {

    public String Message;
    public int PageIndex;
    public int RecordCount;
    public int PageSize;
    public String Code;
    public int Count;
    public int PageCount;
    public List<DataBean> Data;

    public static class DataBean {

        public String Remark;
        public String OperateCode;
        public String PrmDesc;
        public String CreateTime;
        public String EndTime;
        public String PrmName;
        public String PrmCode;
        public String FullDes;
        public int Units;
        public String StartTime;
        public int DisRate;
        public int DisAMT;
        public int LimitedValue;
    }
}
