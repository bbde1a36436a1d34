/*
 * Response shape for body data: BaseResult plus a Body that holds paging counters, a code and
 * message, and the current page's list of CustomizedBodyDataBean records.
 */
package com.belrotec.android.entity.custumized;

import com.belrotec.android.entity.BaseResult;

import java.util.List;

public class CustomizedBodyShapeDataResultBean extends BaseResult {

    public BodyBean Body;

    public static class BodyBean {

        public int PageIndex;
        public int PageSize;
        public int RecordCount;
        public int PageCount;
        public String Code;
        public String Message;
        public List<CustomizedBodyDataBean> Data;
    }
}
